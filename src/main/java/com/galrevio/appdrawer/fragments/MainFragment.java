package com.galrevio.appdrawer.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.adapters.grid.MainCustomLayoutManager;
import com.galrevio.appdrawer.adapters.grid.MainGridAdapter;

import java.util.Map;

import app.model.AppInfo;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import swipeback.SwipeBackHelper;

/**
 * One page of the drawer: the grid of the installed, not hidden apps of one category, or of one
 * of the fixed pages ALL, RECENTLY_UPDATED, RECENTLY_INSTALLED and FREQUENTLY_USED.
 */
public class MainFragment extends Fragment {
    private SwipeBackHelper swipeBackHelper;
    private int columnCount;
    private Map<String, Drawable> icons;
    private String categoryId;
    private RecyclerView recyclerView;
    private Realm realm;

    public void configure(SwipeBackHelper swipeBackHelper, int columnCount, Map<String, Drawable> icons, String categoryId) {
        this.swipeBackHelper = swipeBackHelper;
        this.columnCount = columnCount;
        this.icons = icons;
        this.categoryId = categoryId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the fragment manager brings back after a restart of the activity has no
        // category: the pager builds its pages anew, so this one goes.
        if (categoryId == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (categoryId == null) {
            return null;
        }
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main, container, false);
        realm = Realm.getDefaultInstance();
        recyclerView.setLayoutManager(new MainCustomLayoutManager(getContext(), columnCount, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new MainGridAdapter(findApps(), true, getContext(), icons));
        // Pull-to-close would fight the grid's own scrolling, so it is held off while the grid
        // is away from its top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (isScrolled()) {
                    swipeBackHelper.lock();
                } else {
                    swipeBackHelper.unlock();
                }
            }
        });
        return recyclerView;
    }

    private RealmResults<AppInfo> findApps() {
        final RealmQuery<AppInfo> query = realm.where(AppInfo.class)
                .equalTo("installed", true)
                .equalTo("hidden", false);
        switch (categoryId) {
            case "ALL":
                return query.sort("sortKey").findAll();
            case "RECENTLY_UPDATED":
                return query.sort("updateTime", Sort.DESCENDING).findAll();
            case "RECENTLY_INSTALLED":
                return query.sort("installTime", Sort.DESCENDING).findAll();
            case "FREQUENTLY_USED":
                return query.sort("launchCount", Sort.DESCENDING).findAll();
            default:
                return query.equalTo("category", categoryId).sort("sortKey").findAll();
        }
    }

    @Override
    public void onDestroyView() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroyView();
    }

    public boolean isScrolled() {
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public String getCategoryId() {
        return categoryId;
    }
}
