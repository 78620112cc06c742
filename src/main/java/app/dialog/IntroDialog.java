package app.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.galrevio.appdrawer.R;

import java.util.Map;

import h9.AppsRefreshTask;
import app.action.AppActions;
import o9.Preferences;

import t2.f_2;
import t2.p_2;

public class IntroDialog {
    /**
     * Used to skip UI work when the refresh ends after the activity was destroyed.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity.isDestroyed();
    }

    /**
     * The neutral text inside the intro content is wrapped in a privacy link, so the link appears
     * only where that text occurs.
     */
    public static f_2 buildIntroDialog(final Activity activity, Map<String, Drawable> drawablesMap) {
        return new f_2.d_2(activity)
                .D(p_2.LIGHT)
                .E(activity.getString(R.string.intro_title))
                .g(Html.fromHtml(activity.getString(R.string.intro_app_policy) +
                        "<br><br>" +
                        activity.getString(R.string.intro_content).replace(
                                activity.getString(R.string.intro_neutral),
                                "<a href=\"https://www.developer.example/appdrawer/privacy\">" +
                                        activity.getString(R.string.intro_neutral) + "</a>")))
                .e(false)
                .a(false)
                .A(activity.getString(R.string.intro_positive))
                .w(new f_2.l_2() {
                    @Override
                    public void a(f_2 dialog, t2.b_2 which) {
                        // The intro dialog closes before the loading dialog appears.
                        dialog.dismiss();

                        // Loading dialog
                        final f_2 loadingDialog = new f_2.d_2(activity)
                                .D(p_2.LIGHT)
                                .E(activity.getString(R.string.intro_loading_title))
                                .g(activity.getString(R.string.intro_loading_content))
                                .B(true, 0)
                                .e(false)
                                .C();

                        new AppsRefreshTask(activity, drawablesMap, new AppsRefreshTask.Listener() {
                            @Override
                            public void onFinished() {
                                // The first-run flag is cleared before the activity check, so it
                                // is stored even if the activity is gone.
                                Preferences.putBoolean("firstTimeCheck", false);

                                if (isActivityGone(activity)) {
                                    return;
                                }

                                // Dismissing and pinning happen only while the activity still
                                // exists.
                                loadingDialog.dismiss();

                                AppActions.pinToHomeScreen(activity, activity.getPackageName(),
                                        activity.getString(R.string.app_name));
                            }
                        }).execute();
                    }
                }).d();
    }
}
