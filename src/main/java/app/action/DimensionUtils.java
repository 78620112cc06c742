/*
 * Converts a size in dp to pixels as a float, using the context's display density.
 */
package app.action;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
