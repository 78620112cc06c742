// Stand-in for Realm's OrderedRealmCollectionChangeListener. In memory, with only the members this
// app calls: Realm's native core can't load on the JVM.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
