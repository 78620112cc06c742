// Stand-in for Realm's RealmRecyclerViewAdapter. With autoUpdate, a RecyclerView showing it redraws
// after each commit that changes its RealmResults. In memory, with only the members this app calls:
// Realm's native core can't load on the JVM.
package adapter;

import android.support.v7.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

public abstract class RealmRecyclerAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener =
            (results, changeSet) -> notifyDataSetChanged();

    public RealmRecyclerAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int index) {
        if (data == null || index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index);
    }

    public OrderedRealmCollection<T> getCollection() {
        return data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(listener);
        }
    }
}
