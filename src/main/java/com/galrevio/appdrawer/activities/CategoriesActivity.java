/*
 * Lists every stored AppCategory for CategoriesAdapter, sorted by the localized title in its
 * linked CategoryTitle. The activity owns one Realm instance from onCreate to onDestroy, and the
 * live results passed to the adapter can only be read while that instance is open.
 */
package com.galrevio.appdrawer.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.adapters.categories.CategoriesAdapter;

import app.model.AppCategory;
import io.realm.Realm;

/**
 * Chooses the drawer's pages: the smart filters and the app categories.
 */
public class CategoriesActivity extends BaseActivity {
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemes(R.style.Activity_Light, R.style.Activity_Dark, R.style.Activity_Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        setScreenTitle(R.string.menu_categories);

        realm = Realm.getDefaultInstance();
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoriesAdapter(this,
                realm.where(AppCategory.class).sort("localizedCategoryTitle.categoryTitle").findAll()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow that setScreenTitle turns on, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closing the instance ends the results held by the adapter, so it is done only as the
        // screen is destroyed.
        realm.close();
        super.onDestroy();
    }
}
