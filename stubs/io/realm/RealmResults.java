// Stand-in for Realm's RealmResults. Each commit re-runs its query; if rows or values changed, it
// calls its listeners. Both run on the Looper of the thread that made it (at once if it has none;
// on that thread itself the rows update at once and the listeners are posted). In memory, with only
// the members this app calls: Realm's native core can't load on the JVM.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    private final RealmQuery<E> query;
    private final Handler handler;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners =
            new CopyOnWriteArrayList<>();
    private volatile List<E> rows;
    private List<List<Object>> state;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
        refresh();
        Realm.track(this);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    void onCommit() {
        if (handler == null) {
            update();
        } else if (handler.getLooper().isCurrentThread()) {
            if (refresh()) {
                handler.post(this::callListeners);
            }
        } else {
            handler.post(this::update);
        }
    }

    private void update() {
        if (refresh()) {
            callListeners();
        }
    }

    // Runs the query again; true when the rows or their values differ from the last run.
    private synchronized boolean refresh() {
        List<E> fresh = query.run();
        List<List<Object>> values = new ArrayList<>();
        for (E row : fresh) {
            values.add(RealmQuery.values(row));
        }
        boolean changed = !values.equals(state);
        rows = fresh;
        state = values;
        return changed;
    }

    private void callListeners() {
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this, CHANGES);
        }
    }
}
