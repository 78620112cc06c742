/*
 * Static helpers that build and start intents for app-level actions: showing an app's system
 * details page, launching it, pinning a home-screen shortcut, going to the home screen, opening
 * store pages and asking to uninstall. pinToHomeScreen combines getLaunchIntent with
 * AppIcons.getAppIconBitmap, and addShortcut adds user feedback on top of it. launchAppAndCount
 * starts an app and then raises its stored launch count in the default Realm.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.galrevio.appdrawer.R;

import app.model.AppInfo;

public class AppActions {

    /**
     * The package: URI picks whose details screen opens, and FLAG_ACTIVITY_NEW_TASK lets this
     * start from a context that is not an activity.
     */
    public static void openAppSettings(Context context, String packageName) {
        final Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns null for a null package or for one with no launcher activity; otherwise it returns
     * the package manager's intent, tagged with the launcher category.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return null;
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces any flags already on the intent, so only NEW_TASK is left.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launchIntent;
    }

    /**
     * The package name also serves as the shortcut id, and launcherName becomes the label. Returns
     * false when no icon bitmap can be built or the pin request throws; otherwise it returns
     * whatever requestPinShortcut reports.
     */
    public static boolean pinToHomeScreen(Context context, String packageName, String launcherName) {
        final Intent launchIntent = getLaunchIntent(context, packageName);
        final Bitmap appIcon = AppIcons.getAppIconBitmap(context, packageName);
        if (appIcon == null) {
            return false;
        }
        final ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, packageName)
                .setShortLabel(launcherName)
                .setIcon(IconCompat.createWithBitmap(appIcon))
                .setIntent(launchIntent)
                .build();

        try {
            return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Before API 26 a successful pin is followed by a switch to the home screen; from 26 on the
     * app stays in front. A failed pin shows a long toast instead.
     */
    public static void addShortcut(Context context, String packageName, String appName) {
        if (pinToHomeScreen(context, packageName, appName)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                goToHomeScreen(context);
            }

        } else {
            Toast.makeText(context, context.getString(R.string.main_bottomsheet_homescreen_error), Toast.LENGTH_LONG).show();
        }
    }

    public static void goToHomeScreen(Context context) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startMain);
    }

    /**
     * Resolves the same MAIN plus HOME intent that goToHomeScreen starts, and MATCH_DEFAULT_ONLY
     * limits the match to activities in the default category.
     */
    public static String getDefaultLauncherPackage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfo.activityInfo.packageName;
    }

    /**
     * componentStr is treated as a package name both for the launch intent and for the Realm
     * lookup. With no launch intent, nothing starts and nothing is counted. If no AppInfo row
     * matches, the write transaction commits with no change.
     */
    public static void launchAppAndCount(Context context, String componentStr) {
        final Intent intent = getLaunchIntent(context, componentStr);
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
        final io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        final AppInfo appInfo = realm.where(AppInfo.class).equalTo("packageName", componentStr).findFirst();
        if (appInfo != null) {
            appInfo.setLaunchCount(appInfo.getLaunchCount() + 1);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Tries the market: scheme first. If starting it throws, for instance when no app handles that
     * scheme, the same page opens as a web URL.
     */
    public static void openInPlayStore(Context context, String packageName) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same fallback as openInPlayStore, and Uri.encode escapes the query, so photo editor
     * is sent as photo%20editor.
     */
    public static void searchInPlayStore(Context context, String query) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + Uri.encode(query)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" + Uri.encode(query)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * ACTION_DELETE with a package: URI brings up the system uninstall confirmation for that app.
     */
    public static void uninstallApp(Context context, String packageName) {
        final Uri packageUri = Uri.parse("package:" + packageName);
        final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }
}
