// Stand-in for Realm: one store per process. Rows are the model objects themselves, so a
// setter on a row changes the stored row; each commit refreshes the live results. In memory, with
// only the members this app calls: Realm's native core can't load on the JVM.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final List<WeakReference<RealmResults<?>>> LIVE = new ArrayList<>();

    private boolean closed;

    // Empties the store, so each start of the app (each test's Application) begins with no rows.
    public static void init(Context context) {
        synchronized (LOCK) {
            TABLES.clear();
            LIVE.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        List<RealmResults<?>> live = new ArrayList<>();
        synchronized (LOCK) {
            LIVE.removeIf(ref -> ref.get() == null);
            for (WeakReference<RealmResults<?>> ref : LIVE) {
                live.add(ref.get());
            }
        }
        for (RealmResults<?> results : live) {
            if (results != null) {
                results.onCommit();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (LOCK) {
            TABLES.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copy = new ArrayList<>();
        rows.forEach(copy::add);
        return copy;
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>(TABLES.getOrDefault(clazz, new ArrayList<>()));
        }
    }

    static void track(RealmResults<?> results) {
        synchronized (LOCK) {
            LIVE.add(new WeakReference<>(results));
        }
    }
}
