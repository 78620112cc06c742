/*
 * Lists the dock's items in the settings with their icons and names and lets a drag reorder them,
 * using AppAdapter.ViewHolder with the list row layout. The list is the one the caller passes in
 * and is changed in place, so the caller sees the new order too. Each move is written back through
 * DockItemStore at once.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galrevio.appdrawer.R;

import java.util.List;

import app.action.AppIcons;
import dragdrop.ItemTouchManager;
import models.DockItem;
import storage.DockItemStore;

/**
 * The dock's items in the settings, in the dock's order. A drag moves an item and saves the new
 * order.
 */
public class DockItemsAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> implements ItemTouchManager.DraggableAdapter {
    private final Context context;
    private final List<DockItem> dockItems;

    public DockItemsAdapter(Context context, List<DockItem> dockItems) {
        this.context = context;
        this.dockItems = dockItems;
    }

    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dock_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppAdapter.ViewHolder holder, int position) {
        final DockItem item = dockItems.get(position);
        holder.icon.setImageDrawable(AppIcons.getAppIcon(context, item.getPackageName()));
        holder.label.setText(item.getAppName());
    }

    @Override
    public int getItemCount() {
        return dockItems.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing and then inserting keeps the other items in their relative order; for example,
        // moving 0 to 2 in [A, B, C] gives [B, C, A].
        dockItems.add(toPosition, dockItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        DockItemStore.save(dockItems);
    }
}
