/*
 * Lists the installed apps whose hidden flag is set, ordered by sort key, through
 * HiddenAppsAdapter, which also receives the empty view. One Realm instance is opened in onCreate
 * and closed in onDestroy, and the live results shown need it to stay open.
 */
package com.galrevio.appdrawer.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.adapters.hidden.HiddenAppsAdapter;

import app.model.AppInfo;
import io.realm.Realm;

/**
 * Lists the hidden apps; tapping an app's eye shows it in the drawer again.
 */
public class HiddenAppsActivity extends BaseActivity {
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemes(R.style.Activity_Light, R.style.Activity_Dark, R.style.Activity_Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_apps);
        setScreenTitle(R.string.menu_hidden);

        realm = Realm.getDefaultInstance();
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Hidden rows of uninstalled apps are filtered out, because refreshes keep such rows with
        // installed set to false.
        recyclerView.setAdapter(new HiddenAppsAdapter(
                realm.where(AppInfo.class).equalTo("installed", true).equalTo("hidden", true).sort("sortKey").findAll(),
                true, this, findViewById(R.id.emptyView)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow that setScreenTitle turns on, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
