package app.action;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewConfiguration;

public class StatusBarHelper {

    /**
     * 0 when the platform gives no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        final Resources res = context.getResources();
        final int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The bar can be coloured from API 21 on, on devices that have an on-screen navigation bar
     * (no hardware menu key).
     */
    public static boolean isNavigationBarSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
