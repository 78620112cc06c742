/*
 * Shows a list of installed apps, given later through setApps, with each row's icon and name, and
 * reports the tapped app's package and name to the DockChooseAppActivity listener. It starts with
 * an empty list, so it can be attached to a view before the apps are loaded. Rows use
 * AppAdapter.ViewHolder with the dock list layout, and each icon is looked up with the holder's
 * own context.
 */
package chooser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrevio.appdrawer.R;
import com.galrevio.dock.activities.DockChooseAppActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.AppAdapter;
import app.action.AppIcons;
import app.entry.InstalledApp;

/**
 * The installed apps to choose from; a tap hands the app's package and name to the listener.
 */
public class AppChooserAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final DockChooseAppActivity.OnAppSelectedListener listener;
    private List<InstalledApp> apps = new ArrayList<>();

    public AppChooserAdapter(DockChooseAppActivity.OnAppSelectedListener listener) {
        this.listener = listener;
    }

    public void setApps(List<InstalledApp> apps) {
        // The given list is kept as it is, not copied; notifyDataSetChanged redraws every row
        // because no finer change is known.
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dock_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppAdapter.ViewHolder holder, int position) {
        final InstalledApp app = apps.get(position);
        holder.icon.setImageDrawable(AppIcons.getAppIcon(holder.itemView.getContext(), app.getPackageName()));
        holder.label.setText(app.getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppSelected(app.getPackageName(), app.getAppName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
