/*
 * Counts calls down in preferences and, when the count runs out, shows a light-themed dialog
 * asking for feedback. The positive and neutral buttons turn the prompt off for good through
 * masterSwitch. The negative button has no callback, so it only dismisses the dialog, and the
 * prompt returns after the next countdown.
 */
package app.action;

import android.content.Context;

import com.galrevio.appdrawer.R;

import app.prefs.Preferences;
import android.support.v4.content.ContextCompat;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class FeedbackPrompt {

    /**
     * Inclusive at both ends: Math.random stays below 1, so for 30 and 60 the scaled value
     * truncates to 0 through 30, giving 30 through 60.
     */
    public static int randomBetween(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    public static void maybeShowFeedback(final Context context) {
        if (Preferences.getBoolean("masterSwitch", true)) {
            // With no stored count the starting value is random, e.g. 45, and one is subtracted at
            // once, so 44 is stored.
            final int remaining = Preferences.getInt("remaining", randomBetween(30, 60)) - 1;
            Preferences.putInt("remaining", remaining);
            if (remaining <= 0) {
                // The countdown restarts before the dialog shows, so a dismissed dialog waits
                // another 30 to 60 calls.
                Preferences.putInt("remaining", randomBetween(30, 60));
                new MaterialDialog.Builder(context)
                        .theme(Theme.LIGHT)
                        .title(context.getString(R.string.feedback_title))
                        .content(context.getString(R.string.feedback_content))
                        .positiveText(context.getString(R.string.feedback_positive))
                        .negativeText(context.getString(R.string.feedback_negative))
                        .neutralText(context.getString(R.string.feedback_neutral))
                        .icon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                        .maxIconSize(150)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Preferences.putBoolean("masterSwitch", false);
                                AppActions.openInPlayStore(context, context.getPackageName());
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Preferences.putBoolean("masterSwitch", false);
                            }
                        })
                        .show();
            }
        }
    }
}
