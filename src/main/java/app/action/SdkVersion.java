/*
 * Reports whether the device runs API level 29, Android Q, or newer.
 */
package app.action;

import android.os.Build;

public class SdkVersion {

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

}
