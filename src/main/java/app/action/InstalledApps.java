package app.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.entry.InstalledApp;

import app.prefs.Preferences;

/**
 * Reads the launchable apps installed on the device.
 */
public class InstalledApps {

    /**
     * Prefers ANDROID_ID; the "userID" fallback only applies when that is null.
     */
    public static String getUserId(Context context) {
        String userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (userId == null) {
            // Fall back to a random id that is stored once and reused
            if (!Preferences.contains("userID")) {
                Preferences.putString("userID", UUID.randomUUID().toString());
            }
            // The UUID passed here is only a default for the read; the one stored just above is
            // what is returned.
            userId = Preferences.getString("userID", UUID.randomUUID().toString());
        }
        return userId;
    }

    /**
     * Yields one entry per launcher activity, so a package with several appears more than once.
     * An app whose lookup throws is skipped and the scan goes on; never null.
     */
    public static List<InstalledApp> loadInstalledApps(Context context) {
        final List<InstalledApp> list = new ArrayList<>();
        try {
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            final PackageManager manager = context.getPackageManager();
            final List<ResolveInfo> infos = manager.queryIntentActivities(mainIntent, 0);

            for (final ResolveInfo info : infos) {
                try {
                    final ApplicationInfo appInfo = manager.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA);
                    // Disabled apps are skipped.
                    if (!appInfo.enabled) {
                        continue;
                    }
                    final String packageName = info.activityInfo.packageName;
                    final String appName = manager.getApplicationLabel(appInfo).toString();
                    final String activityName = info.loadLabel(manager).toString();
                    final long installTime = manager.getPackageInfo(packageName, 0).firstInstallTime;
                    // updateTime is the APK file's modification time, not PackageInfo.lastUpdateTime.
                    final long updateTime = new File(appInfo.sourceDir).lastModified();
                    list.add(new InstalledApp(packageName, appName, activityName, installTime, updateTime));
                } catch (Exception e) {
                    // e.g. uninstalled since the query: only this app is skipped
                }
            }

        } catch (Exception e) {
            // ignoring errors
        }
        return list;
    }
}
