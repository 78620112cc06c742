/*
 * Shows installed apps from a Realm collection as a grid of icon and label cells and gives each
 * cell a letter section for the sticky header scroller. A tap launches the app and counts the
 * launch, and a long press opens the action sheet for that package. Icons come from AppIcons using
 * the icon map handed in by the caller, and rows use stable ids derived from the package name.
 */
package com.galrevio.appdrawer.adapters.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import com.galrevio.appdrawer.R;

import scroll.StickyHeaderAdapter;

import io.realm.OrderedRealmCollection;

import java.util.Map;

import app.action.AppActions;
import app.action.AppIcons;
import app.action.IconSizes;
import app.drawer.sheet.AppActionSheet;

import app.model.AppInfo;

import app.prefs.Preferences;

import adapter.RealmRecyclerAdapter;

public class MainGridAdapter extends RealmRecyclerAdapter<AppInfo, MainAdapterGridViewHolder>
        implements StickyHeaderAdapter {

    public Context context;
    /**
     * Read once from IconSizes in the constructor and applied to every bound icon view.
     */
    public int iconSize;

    public Map<String, Drawable> iconMap;

    public MainGridAdapter(OrderedRealmCollection<AppInfo> data, boolean autoUpdate, Context context,
                           Map<String, Drawable> iconMap) {
        super(data, autoUpdate);
        // Stable ids let RecyclerView match cells across data changes by package rather than by
        // position.
        this.setHasStableIds(true);
        this.context = context;
        this.iconMap = iconMap;

        iconSize = IconSizes.getIconSize(context);
    }

    @Override
    public void onBindViewHolder(final MainAdapterGridViewHolder holder, int position) {
        AppInfo app = getItem(position);

        if (app == null) {
            return;
        }

        // Reads the single line preference on every bind, defaulting to single line when it was
        // never set.
        holder.textView.setSingleLine(Preferences.getBoolean("appNameSingleLine", true));
        holder.textView.setText(app.getLabel());
        IconSizes.setViewSize(holder.imageView, iconSize);
        holder.imageView.setImageDrawable(AppIcons.getCachedAppIcon(context, iconMap, app.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at click time from the holder's current position, because
                // the position given to onBindViewHolder can be stale after the data changes.
                AppInfo app = getItem(holder.getAdapterPosition());

                if (app == null) {
                    return;
                }

                AppActions.launchAppAndCount(context, app.getPackageName());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AppInfo app = getItem(holder.getAdapterPosition());

                if (app == null) {
                    return false;
                }

                new AppActionSheet(context, app.getPackageName()).show();

                return true;
            }
        });
    }

    @Override
    public MainAdapterGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainAdapterGridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_grid, parent, false));
    }

    @Override
    public String getSectionName(int position) {
        AppInfo app = getItem(position);

        // Missing rows and empty labels have no section.
        if (app == null || app.getLabel().isEmpty()) {
            return null;
        }

        // Uses the label's first character, uppercased, so a label of "maps" falls under section
        // "M".
        return app.getLabel().substring(0, 1).toUpperCase();
    }

    @Override
    public long getItemId(int position) {
        AppInfo app = getItem(position);

        if (app == null) {
            // Missing rows get NO_ID instead of a package hash.
            return RecyclerView.NO_ID;
        }

        // Ids come from the package name's hash, so a cell keeps its id when rows move.
        return app.getPackageName().hashCode();
    }
}
