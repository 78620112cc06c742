/*
 * Gives every dialog built from it a card background that matches the stored theme setting. A
 * setting of 0, or any unrecognised value, uses the normal card color, 1 uses the dark one and 2
 * the black one.
 */
package app.dialog;

import android.content.Context;

import com.galrevio.appdrawer.R;

import app.prefs.Preferences;

import com.afollestad.materialdialogs.MaterialDialog;

public class ThemedDialog extends MaterialDialog.Builder {

    public ThemedDialog(Context context) {
        super(context);

        // Use the card color as background
        int theme = Preferences.getInt("theme", 0);
        int backgroundColor;

        switch (theme) {
            case 0:
            default:
                backgroundColor = R.color.cardColor;
                break;
            case 1:
                backgroundColor = R.color.darkCardColor;
                break;
            case 2:
                backgroundColor = R.color.blackCardColor;
                break;
        }

        // Passed as a color resource id, not a resolved color.
        backgroundColorRes(backgroundColor);
    }

}
