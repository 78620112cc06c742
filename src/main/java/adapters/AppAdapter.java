/*
 * Shows the dock's stored items as a grid of icons with optional labels and turns a tap on one
 * into a call to the DockService listener with that item's package. The item list and the label
 * setting are both read when the adapter is built, so binding only looks them up by position.
 * ViewHolder finds the icon and label views once per inflated row and is also used by the settings
 * list and the app chooser adapters.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.dock.services.DockService;

import java.util.List;

import app.action.AppIcons;
import app.prefs.Preferences;
import models.DockItem;
import storage.DockItemStore;

/**
 * The dock's grid: the stored items' icons, with their names when "item_show_label" is on. A tap
 * hands the item's package to the listener.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder>
{
    private final Context context;
    private final DockService.AppSelectionListener listener;
    /**
     * Read from the store once, when the adapter is built; getItemCount and onBindViewHolder both
     * index into this list, so its size sets the row count.
     */
    private final List<DockItem> items = DockItemStore.load();
    /**
     * Read at construction, so Preferences.init must already have run, and a change to the setting
     * shows only in a newly built adapter.
     */
    private final boolean showLabel = Preferences.getBoolean("item_show_label", false);

    public AppAdapter(Context context, DockService.AppSelectionListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dock_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final DockItem item = items.get(position);
        holder.icon.setImageDrawable(AppIcons.getAppIcon(context, item.getPackageName()));
        holder.label.setText(item.getAppName());
        // GONE rather than INVISIBLE, so a hidden label takes no room in the row's layout.
        holder.label.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is set again on each bind because holders are recycled; it captures
                // the item bound at this position.
                listener.onAppSelected(item.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * A row with an icon and a label; the settings' list and the app chooser use it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
        }
    }
}
