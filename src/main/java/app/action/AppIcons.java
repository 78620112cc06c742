/*
 * Fetches an installed app's icon through the package manager as a Drawable, and can render it to
 * a Bitmap or keep it in a caller-supplied map. A package that is not installed gives null.
 */
package app.action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.Map;

public class AppIcons {

    public static Bitmap getAppIconBitmap(Context context, String packageName) {
        final Drawable appIcon = getAppIcon(context, packageName);
        if (appIcon == null) {
            return null;
        }

        // Below API 26 a BitmapDrawable's own bitmap is used. Any other icon (from 26 on it may be
        // an adaptive icon) is drawn onto a new bitmap at its intrinsic size, which must be positive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && appIcon instanceof BitmapDrawable) {
            return ((BitmapDrawable) appIcon).getBitmap();
        } else {
            final Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the canvas because a Drawable's default bounds are empty, and
            // with empty bounds nothing would be drawn onto the bitmap.
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
            return bitmap;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Only non-null icons are stored, so a failed lookup is retried on the next call. Entries are
     * added here but never removed, so the map grows by one for each distinct package.
     */
    public static Drawable getCachedAppIcon(Context context, Map<String, Drawable> iconCache, String packageName) {
        Drawable drawable = iconCache.get(packageName);
        if (drawable != null) {
            return drawable;
        }

        try {
            drawable = context.getPackageManager().getApplicationIcon(packageName);
            if (drawable == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        iconCache.put(packageName, drawable);

        return drawable;
    }
}
