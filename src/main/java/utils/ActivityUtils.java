package utils;

import android.app.Activity;

import app.action.FeedbackPrompt;
import app.action.RecentsHider;

public class ActivityUtils {

    /**
     * What the drawer does on each resume: applies "hide_recents" and counts down to the
     * feedback prompt.
     */
    public static void handleResume(Activity activity) {
        RecentsHider.excludeFromRecents(activity, false);
        FeedbackPrompt.maybeShowFeedback(activity);
    }
}
