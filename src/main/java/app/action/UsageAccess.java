/*
 * Reports whether this app's uid is allowed the usage-stats app-op. A default or denied mode, or a
 * missing AppOpsManager, counts as not granted.
 */
package app.action;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public class UsageAccess {

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        final int mode = appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
