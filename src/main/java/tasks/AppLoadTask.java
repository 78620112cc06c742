/*
 * Fetches and sorts the app list in doInBackground off the main thread, then onPostExecute, on the
 * main thread, passes it to the adapter and hides the loading view.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.action.InstalledApps;
import app.entry.InstalledApp;
import chooser.AppChooserAdapter;

/**
 * Loads the installed apps off the main thread, sorted by name, into the chooser's adapter, then
 * hides the loading view.
 */
public class AppLoadTask extends AsyncTask<Void, Void, List<InstalledApp>> {
    private final Context context;
    private final AppChooserAdapter adapter;
    private final View loadingView;

    public AppLoadTask(Context context, AppChooserAdapter adapter, View loadingView) {
        this.context = context;
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    protected List<InstalledApp> doInBackground(Void... voids) {
        final List<InstalledApp> apps = InstalledApps.loadInstalledApps(context);
        // Sorts in place, so the list from InstalledApps must be modifiable; case is ignored, so
        // "maps" comes before "Music".
        Collections.sort(apps, new Comparator<InstalledApp>() {
            @Override
            public int compare(InstalledApp a, InstalledApp b) {
                return a.getAppName().compareToIgnoreCase(b.getAppName());
            }
        });
        return apps;
    }

    @Override
    protected void onPostExecute(List<InstalledApp> apps) {
        // Runs on the main thread, so the adapter and view may be touched here; the task holds the
        // context and views until it finishes.
        adapter.setApps(apps);
        loadingView.setVisibility(View.GONE);
    }
}
