/*
 * Lists hidden apps with an icon, a label and a visibility button that unhides the app through a
 * Realm transaction. An empty view passed in by the caller is shown when the list starts empty or
 * becomes empty after an unhide. Icons are looked up through AppIcons with a cache this adapter
 * creates for itself.
 */
package com.galrevio.appdrawer.adapters.hidden;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrevio.appdrawer.R;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.concurrent.ConcurrentHashMap;

import app.action.AppIcons;

import app.model.AppInfo;

import adapter.RealmRecyclerAdapter;

public class HiddenAppsAdapter extends RealmRecyclerAdapter<AppInfo, HiddenAppsAdapterViewHolder> {

    public Context context;
    public View emptyView;

    /**
     * Concurrent map so icon lookups can share it safely across threads; it starts empty for each
     * adapter.
     */
    public ConcurrentHashMap<String, Drawable> iconCache;

    public HiddenAppsAdapter(OrderedRealmCollection<AppInfo> data,
                             boolean autoUpdate,
                             Context context,
                             View emptyView) {
        super(data, autoUpdate);
        this.context = context;
        this.emptyView = emptyView;

        this.iconCache = new ConcurrentHashMap<>();

        // Also covers a null collection, so the empty state shows before any row is bound.
        if (data == null || data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(final HiddenAppsAdapterViewHolder holder, int position) {
        final AppInfo app = getItem(position);

        if (app == null) {
            return;
        }

        holder.title.setText(app.getLabel());
        holder.appIcon.setImageDrawable(AppIcons.getCachedAppIcon(context, iconCache, app.getPackageName()));

        holder.visibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hidden flag must change inside a write transaction, so it is set between
                // begin and commit on the default instance, which is then closed.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                app.setHidden(false);
                realm.commitTransaction();
                realm.close();

                // Checked after the commit, so it sees the collection as it stands once this app
                // is no longer hidden.
                if (getCollection() == null || getCollection().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public HiddenAppsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HiddenAppsAdapterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hidden, parent, false));
    }
}
