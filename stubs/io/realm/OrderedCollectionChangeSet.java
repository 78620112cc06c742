// Stand-in for Realm's OrderedCollectionChangeSet (the app reads nothing from it). In memory, with
// only the members this app calls: Realm's native core can't load on the JVM.
package io.realm;

public interface OrderedCollectionChangeSet {
}
