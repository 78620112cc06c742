// Stand-in for Realm's Case. In memory, with only the members this app calls: Realm's native core
// can't load on the JVM.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
