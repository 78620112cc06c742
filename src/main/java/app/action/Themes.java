/*
 * Maps the stored theme and theme_color values to color resources, and converts between the stored
 * theme and its position in the theme picker. On Android Q and later the picker has an extra
 * system entry at position 0, kept in system_theme_q, so picker positions there run one past the
 * stored value.
 */
package app.action;

import android.content.Context;

import com.galrevio.appdrawer.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Preferences;

public class Themes {

    /**
     * Stored theme 1 is dark and 2 is black; 0 or any other value gives the light colors.
     */
    public static int getBackgroundColorRes() {
        switch (Preferences.getInt("theme", 0)) {
            case 1:
                return R.color.darkBackgroundColor;
            case 2:
                return R.color.blackBackgroundColor;
            default:
                return R.color.backgroundColor;
        }
    }

    public static int getCardColorRes() {
        switch (Preferences.getInt("theme", 0)) {
            case 1:
                return R.color.darkCardColor;
            case 2:
                return R.color.blackCardColor;
            default:
                return R.color.cardColor;
        }
    }

    /**
     * Values 1 to 5 pick a color, and 0 or anything else gives blue.
     */
    public static int getPrimaryColorRes() {
        switch (Preferences.getInt("theme_color", 0)) {
            case 1:
                return R.color.colorPrimaryRed;
            case 2:
                return R.color.colorPrimaryOrange;
            case 3:
                return R.color.colorPrimaryGreen;
            case 4:
                return R.color.colorPrimaryPurple;
            case 5:
                return R.color.colorPrimaryGray;
            default:
                return R.color.colorPrimaryBlue;
        }
    }

    /**
     * E.g. on Q with system_theme_q false and dark (1) stored, this returns 2, the position of
     * Dark in getThemeNames. With system_theme_q true it returns 0 whatever is stored.
     */
    public static int getThemeIndex() {
        int themeIndex = Preferences.getInt("theme", 0);
        // On Android Q and later, index 0 stands for the system theme
        if (SdkVersion.isAndroidQOrLater()) {
            final boolean systemDefault = Preferences.getBoolean("system_theme_q", true);
            if (!systemDefault) {
                themeIndex++;
            } else {
                themeIndex = 0;
            }
        }
        return themeIndex;
    }

    public static CharSequence[] getThemeNames(Context context) {
        final List<CharSequence> items = new ArrayList<>(4);
        if (SdkVersion.isAndroidQOrLater()) {
            items.add(context.getString(R.string.theme_system));
        }
        items.add(context.getString(R.string.theme_light));
        items.add(context.getString(R.string.theme_dark));
        items.add(context.getString(R.string.theme_black));
        return items.toArray(new CharSequence[items.size()]);
    }

    public static boolean isCustomTheme() {
        return Preferences.getInt("theme", 0) != 0;
    }

    /**
     * Inverse of getThemeIndex. On Q, picker position 3 stores system_theme_q false and theme 2,
     * while position 0 stores true and theme 0, so isCustomTheme then reports false.
     */
    public static void setThemeIndex(int selected) {
        if (SdkVersion.isAndroidQOrLater()) {
            final boolean systemDefault = selected == 0;
            Preferences.putBoolean("system_theme_q", systemDefault);
            if (!systemDefault) {
                selected--;
            }
        }

        Preferences.putInt("theme", selected);
    }
}
