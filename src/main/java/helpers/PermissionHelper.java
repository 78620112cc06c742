package helpers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionHelper
{
    /**
     * Below Android M the manifest's SYSTEM_ALERT_WINDOW is granted at install.
     */
    public static boolean hasOverlayPermission(Context context)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
