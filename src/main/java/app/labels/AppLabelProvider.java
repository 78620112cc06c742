package app.labels;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.galrevio.appdrawer.R;

/**
 * Names and labels of the app categories, which come from the platform's ApplicationInfo.category.
 * "MISSING" stands for an app with no category, "ERROR" for one whose lookup failed.
 */
public class AppLabelProvider {

    /**
     * Indexed by the platform's category constants, CATEGORY_GAME (0) to CATEGORY_ACCESSIBILITY (8).
     */
    public static final String[] CATEGORY_NAMES = {"GAME", "AUDIO", "VIDEO", "IMAGE", "SOCIAL", "NEWS", "MAPS", "PRODUCTIVITY", "ACCESSIBILITY"};

    public static String getCategoryName(int category) {
        if (category < 0 || category >= CATEGORY_NAMES.length) {
            return "MISSING";
        }
        return CATEGORY_NAMES[category];
    }

    public static String getLabel(Context context, String name) {
        if ("MISSING".equals(name)) {
            return context.getString(R.string.categories_missing_title);
        }
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            if (CATEGORY_NAMES[i].equals(name)) {
                final CharSequence title = ApplicationInfo.getCategoryTitle(context, i);
                return title != null ? title.toString() : name;
            }
        }
        return context.getString(R.string.categories_error_title);
    }
}
