// Stand-in for Realm's OrderedRealmCollection. In memory, with only the members this app calls:
// Realm's native core can't load on the JVM.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
