/*
 * Derives the icon size in pixels from a stored multiplier applied to a 50 dp base, and formats
 * that multiplier as a percentage. The multiplier defaults to 1.
 */
package app.action;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.text.DecimalFormat;

import app.prefs.Preferences;

public class IconSizes {

    public static float getIconMultiplier() {
        return Preferences.getFloat("grid_icon_multiplier", 1f);
    }

    public static String getIconMultiplierText() {
        return formatMultiplier(Preferences.getFloat("grid_icon_multiplier", 1f));
    }

    public static String formatMultiplier(float multiplier) {
        // The # pattern prints no decimals, so 1.25 shows as 125%.
        return new DecimalFormat("#").format(multiplier * 100f) + "%";
    }

    public static int getIconSize(Context context) {
        return getIconSizePx(context, getIconMultiplier());
    }

    public static int getIconSizePx(Context context, float multiplier) {
        // E.g. a multiplier of 1.2 gives 60 dp, and the cast drops any fraction of the pixel
        // value.
        final float dp = 50 * multiplier;
        return (int) DimensionUtils.dpToPx(dp, context);
    }

    public static void setIconMultiplier(float multiplier) {
        Preferences.putFloat("grid_icon_multiplier", multiplier);
    }

    public static void setViewSize(ImageView imageview, int size) {
        // The view must already have layout params. They are changed in place and then set back so
        // the new size takes effect.
        final ViewGroup.LayoutParams params = imageview.getLayoutParams();
        params.height = size;
        params.width = size;
        imageview.setLayoutParams(params);
    }
}
