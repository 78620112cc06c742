/*
 * install registers each app with one activity, a launcher filter and an icon; refresh then runs
 * the task to its end on a paused executor and the main looper, so whatever it writes is ready
 * when it returns. An app must be installed before refresh runs for that run to see it.
 */
package com.galrevio.appdrawer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.refresh.AppsRefreshTask;

/**
 * Test helper: installs launchable apps in Robolectric's package manager and runs the app's own
 * refresh task over them.
 */
public class TestApps {

    /** Installs a launchable app; category is one of ApplicationInfo.CATEGORY_*. */
    public static void install(String packageName, String label, int category, long installTime) {
        final ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.category = category;
        app.enabled = true;
        app.sourceDir = "/nonexistent/" + packageName + ".apk";
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        // The caller's value becomes the first install time; tests pass small distinct numbers.
        info.firstInstallTime = installTime;
        final android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        // One activity named package + ".Main" is registered with a MAIN/LAUNCHER filter, so
        // launcher intent queries return it and starting the app resolves to it.
        final ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        // A blank 48x48 bitmap gives each app an icon, so code that loads app icons gets a
        // drawable.
        shadowOf(pm).setApplicationIcon(packageName, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    /** Runs AppsRefreshTask to its end, listener included. */
    public static void refresh() {
        final PausedExecutorService executor = new PausedExecutorService();
        // The override is static: AsyncTasks started from here on queue on this executor and do
        // nothing until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        new AppsRefreshTask(RuntimeEnvironment.getApplication(), null, null).execute();
        executor.runAll();
        // Delivers what the task posted back to the main thread once its background work is done.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
