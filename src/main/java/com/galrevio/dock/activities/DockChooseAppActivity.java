/*
 * Lets the user pick one app from a list and sends the choice back to the caller. onCreate builds
 * an AppChooserAdapter around a listener and starts an AppLoadTask that is handed the same adapter
 * and the loading view. When the listener fires, the package and app names go back in a RESULT_OK
 * intent and the screen closes. onDestroy cancels the task if it is still running.
 */
package com.galrevio.dock.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;

import chooser.AppChooserAdapter;
import tasks.AppLoadTask;

public class DockChooseAppActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingView)
    View loadingView;

    private AppLoadTask appLoadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemes(R.style.Activity_Light, R.style.Activity_Dark,
                R.style.Activity_Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dock_choose_app);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(R.string.dock_choose);

        OnAppSelectedListener listener = new OnAppSelectedListener() {
            @Override
            public void onAppSelected(String packageName, String appName) {
                // The extra keys "packageName" and "appName" must match the names
                // DockSettingsActivity reads in its onActivityResult.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("packageName", packageName)
                        .putExtra("appName", appName));
                finish();
            }
        };

        AppChooserAdapter appChooserAdapter = new AppChooserAdapter(listener);
        recyclerView.setAdapter(appChooserAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        appLoadTask = new AppLoadTask(DockChooseAppActivity.this, appChooserAdapter, loadingView);
        appLoadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Only a task in RUNNING state is cancelled; passing true allows its worker thread to be
        // interrupted.
        if (appLoadTask != null && appLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            appLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home/up, closes the screen without setResult, so the caller
        // receives RESULT_CANCELED and adds nothing.
        finish();
        return true;
    }

    public interface OnAppSelectedListener {
        void onAppSelected(String packageName, String appName);
    }
}
