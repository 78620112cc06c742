// Stand-in for Realm's RealmObject: base of the model classes, whose objects are the rows. In
// memory, with only the members this app calls: Realm's native core can't load on the JVM.
package io.realm;

public abstract class RealmObject {
}
