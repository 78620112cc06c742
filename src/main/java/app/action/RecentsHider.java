/*
 * Applies the hide_recents preference to the exclude-from-recents flag of the app's first task.
 */
package app.action;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import app.prefs.Preferences;

public class RecentsHider {

    public static void excludeFromRecents(Context context, boolean forceReset) {
        // forceReset makes the flag be written even when the preference is off, which clears an
        // earlier exclusion.
        if (forceReset || Preferences.getBoolean("hide_recents", false)) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return;
            }
            final List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setExcludeFromRecents(Preferences.getBoolean("hide_recents", false));
            }
        }
    }
}
