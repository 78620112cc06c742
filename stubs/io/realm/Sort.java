// Stand-in for Realm's Sort. In memory, with only the members this app calls: Realm's native core
// can't load on the JVM.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
