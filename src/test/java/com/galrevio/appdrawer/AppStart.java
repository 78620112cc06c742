/*
 * Resolves one of this package's own launcher activities through the package manager, starts it
 * through its full start-up and returns the non-empty texts of every shown TextView. launch
 * queries MAIN/LAUNCHER activities of the package, builds the first whose name matches, drains the
 * main looper, then walks the activity window and, if one is showing, the latest dialog. collect
 * does the recursive walk into one shared list. start only prints what launch returns, one text
 * per line.
 */
package com.galrevio.appdrawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts a launcher entry of the manifest under Robolectric (the
 * drawer, or the entry named by -Dentry, e.g. "dock"), lets the main looper run and prints the
 * texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        for (String text : launch(System.getProperty("entry", "drawer"))) {
            System.out.println(text);
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> launch(String entry) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // "drawer" is mapped to the main activity's class name; any other entry is matched
        // case-insensitively as a substring, so "dock" picks the first launcher activity whose
        // class name contains "dock".
        final String wanted = entry.equals("drawer") ? "mainactivity" : entry.toLowerCase();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            final String name = info.activityInfo.name;
            if (name.toLowerCase().contains(wanted)) {
                // The intent names the resolved class, so the activity gets the same MAIN/LAUNCHER
                // start a launcher would send; setup drives it through create, start, resume and
                // visible.
                final Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name),
                        new Intent(main).setClassName(context, name)).setup().get();
                // Runs work the activity posted during start-up, such as showing dialogs or
                // filling adapters, before any view is read.
                shadowOf(Looper.getMainLooper()).idle();
                final List<String> texts = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), texts);
                // Only the most recent dialog is read, and only while it is still showing, so a
                // dialog already closed adds no texts.
                final Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    collect(dialog.getWindow().getDecorView(), texts);
                }
                return texts;
            }
        }
        // Reached only when no launcher activity of this package matches.
        throw new IllegalArgumentException("No launcher entry matches " + entry);
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't shown hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; a TextView's children are visited only if it is also a
        // ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
