/*
 * Builds the first-run dialog that shows the app policy and intro text, with the intro's neutral
 * phrase turned into a privacy link. Its positive button replaces it with a non-cancelable loading
 * dialog and runs an app refresh. When the refresh finishes, the first-run flag is cleared. If the
 * activity still exists, the loading dialog is then closed and a home-screen shortcut for this app
 * is requested. The dialog is returned unshown.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.galrevio.appdrawer.R;

import java.util.Map;

import app.refresh.AppsRefreshTask;
import app.action.AppActions;
import app.prefs.Preferences;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.DialogAction;

public class IntroDialog {
    public static boolean isActivityGone(Activity activity) {
        return activity.isDestroyed();
    }

    public static MaterialDialog buildIntroDialog(final Activity activity, Map<String, Drawable> drawablesMap) {
        return new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(activity.getString(R.string.intro_title))
                .content(Html.fromHtml(activity.getString(R.string.intro_app_policy) +
                        "<br><br>" +
                        activity.getString(R.string.intro_content).replace(
                                activity.getString(R.string.intro_neutral),
                                "<a href=\"https://www.developer.example/appdrawer/privacy\">" +
                                        activity.getString(R.string.intro_neutral) + "</a>")))
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(activity.getString(R.string.intro_positive))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Needed because autoDismiss is off. Since cancelable is also off, this
                        // button is the dialog's only way to close.
                        dialog.dismiss();

                        // Loading dialog
                        final MaterialDialog loadingDialog = new MaterialDialog.Builder(activity)
                                .theme(Theme.LIGHT)
                                .title(activity.getString(R.string.intro_loading_title))
                                .content(activity.getString(R.string.intro_loading_content))
                                .progress(true, 0)
                                .cancelable(false)
                                .show();

                        new AppsRefreshTask(activity, drawablesMap, new AppsRefreshTask.Listener() {
                            @Override
                            public void onFinished() {
                                // Cleared before the activity check, so the first-run state is
                                // saved even when the activity was destroyed during the refresh.
                                Preferences.putBoolean("firstTimeCheck", false);

                                // Skips dismissing and pinning once the activity is destroyed,
                                // since both act through it.
                                if (isActivityGone(activity)) {
                                    return;
                                }

                                loadingDialog.dismiss();

                                AppActions.pinToHomeScreen(activity, activity.getPackageName(),
                                        activity.getString(R.string.app_name));
                            }
                        }).execute();
                    }
                }).build();
    }
}
