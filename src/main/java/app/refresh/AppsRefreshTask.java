/*
 * Reads the launcher activities and then updates Realm in one transaction on a background thread.
 * New packages get a row with a label and a sort key. Each seen row gets a fresh system label,
 * activity, times and category, and rows of packages no longer found are marked as not installed.
 * A category seen for the first time gets an AppCategory row, which is enabled by default. The
 * icons map is an optional shared cache keyed by package; entries for updated apps are dropped so
 * that they are loaded again.
 */
package app.refresh;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.action.InstalledApps;
import app.entry.InstalledApp;
import app.labels.AppLabelProvider;
import app.model.AppCategory;
import app.model.AppInfo;
import app.model.CategoryTitle;
import io.realm.Realm;

/**
 * Brings the stored app rows in line with the installed apps: one AppInfo row per package and one
 * AppCategory row per category. The listener, if any, is called on the main thread when done.
 */
public class AppsRefreshTask extends AsyncTask<Void, Void, Void> {

    public interface Listener {
        void onFinished();
    }

    private final Context context;
    private final Map<String, Drawable> icons;
    private final Listener listener;

    public AppsRefreshTask(Context context, Map<String, Drawable> icons, Listener listener) {
        this.context = context.getApplicationContext();
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final List<InstalledApp> apps = InstalledApps.loadInstalledApps(context);
        final Set<String> packages = new HashSet<>();
        // Realm instances are tied to their thread, so this one is opened on the worker thread and
        // closed before the method returns.
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (InstalledApp app : apps) {
            // A package with several launcher activities keeps one row.
            if (!packages.add(app.getPackageName())) {
                continue;
            }
            // Matched by package alone, so a package keeps one row even if its launcher activity
            // changes.
            AppInfo row = realm.where(AppInfo.class).equalTo("packageName", app.getPackageName()).findFirst();
            // Only a new row takes its label and sort key from the system name, so a label the
            // user edited survives a refresh; defaultLabel below is always updated.
            if (row == null) {
                row = new AppInfo();
                row.setPackageName(app.getPackageName());
                row.setLabel(app.getAppName());
                row.setSortKey(AppInfo.sortKeyOf(app.getAppName()));
                row = realm.copyToRealm(row);
            } else if (row.getUpdateTime() != app.getUpdateTime() && icons != null) {
                // An updated app may have a new icon.
                icons.remove(app.getPackageName());
            }
            row.setDefaultLabel(app.getAppName());
            row.setActivityName(app.getActivityName());
            row.setInstalled(true);
            row.setInstallTime(app.getInstallTime());
            row.setUpdateTime(app.getUpdateTime());

            // The category and a new CategoryTitle in the current language are written on every
            // pass, so the titles follow a change of language.
            final String category = getCategory(app.getPackageName());
            final String title = AppLabelProvider.getLabel(context, category);
            row.setCategory(category);
            row.setLocalizedCategoryTitle(new CategoryTitle(title));
            AppCategory appCategory = realm.where(AppCategory.class).equalTo("name", category).findFirst();
            if (appCategory == null) {
                appCategory = new AppCategory();
                appCategory.setName(category);
                appCategory = realm.copyToRealm(appCategory);
            }
            appCategory.setLocalizedCategoryTitle(new CategoryTitle(title));
        }
        // By now packages holds every package seen; any installed row not in it, such as an
        // uninstalled app, is marked as not installed rather than deleted, so its edited label and
        // launch count are kept.
        for (AppInfo row : realm.where(AppInfo.class).equalTo("installed", true).findAll()) {
            if (!packages.contains(row.getPackageName())) {
                row.setInstalled(false);
            }
        }
        realm.commitTransaction();
        realm.close();
        return null;
    }

    /**
     * A package that vanishes between the listing and this lookup gives ERROR; a category number
     * outside the known range, including an undefined one, gives MISSING.
     */
    private String getCategory(String packageName) {
        try {
            return AppLabelProvider.getCategoryName(
                    context.getPackageManager().getApplicationInfo(packageName, 0).category);
        } catch (PackageManager.NameNotFoundException e) {
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
