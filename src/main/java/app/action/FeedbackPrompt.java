package app.action;

import android.content.Context;

import com.galrevio.appdrawer.R;

public class FeedbackPrompt {

    /**
     * Inclusive on both ends: for (30, 60) the factor is 31, and Math.random() below 1 gives an
     * offset of 0 to 30.
     */
    public static int randomBetween(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    public static void maybeShowFeedback(final Context context) {
        // Once either dialog callback clears "masterSwitch", the prompt never shows again.
        if (o9.a_2.c("masterSwitch", true)) {
            // Counts down on every call; the first call starts from a random 30 to 60, and
            // reaching zero restarts it with a fresh random value.
            final int remaining = o9.a_2.e("remaining", randomBetween(30, 60)) - 1;
            o9.a_2.k("remaining", remaining);
            if (remaining <= 0) {
                o9.a_2.k("remaining", randomBetween(30, 60));
                final t2.f_2.d_2 feedbackDialog = new t2.f_2.d_2(context);
                feedbackDialog.D(t2.p_2.LIGHT)
                        .E(context.getString(R.string.feedback_title))
                        .g(context.getString(R.string.feedback_content))
                        .A(context.getString(R.string.feedback_positive))
                        .r(context.getString(R.string.feedback_negative))
                        .u(context.getString(R.string.feedback_neutral))
                        .j(j0.a_2.e(context, R.mipmap.ic_launcher))
                        .n(150)
                        .w(new t2.f_2.l_2() {
                            @Override
                            public void a(t2.f_2 dialog, t2.b_2 which) {
                                o9.a_2.i("masterSwitch", false);
                                AppActions.openInPlayStore(context, context.getPackageName());
                            }
                        })
                        .v(new t2.f_2.l_2() {
                            @Override
                            public void a(t2.f_2 dialog, t2.b_2 which) {
                                o9.a_2.i("masterSwitch", false);
                            }
                        })
                        .C();
            }
        }
    }
}
