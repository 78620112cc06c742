/*
 * Shows a themed list dialog naming five libraries. Choosing one opens its project page with
 * ACTION_VIEW, and the negative button just closes the dialog.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrevio.appdrawer.R;

import app.dialog.ThemedDialog;
import com.afollestad.materialdialogs.MaterialDialog;

public class LibrariesDialog {

    public static void showLibraries(final Context context) {
        // items and urls are parallel arrays. The callback's which index picks the URL, so both
        // arrays must keep the same length and order.
        final CharSequence[] items = new CharSequence[5];
        final String[] urls = new String[5];
        items[0] = "Butter Knife";
        urls[0] = "https://github.com/JakeWharton/butterknife";

        items[1] = "Asynchronous Http Client for Android";
        urls[1] = "https://github.com/loopj/android-async-http";

        items[2] = "EasyPreferences";
        urls[2] = "https://github.com/Pixplicity/EasyPreferences";

        items[3] = "Material Dialogs";
        urls[3] = "https://github.com/afollestad/material-dialogs";

        items[4] = "Realm";
        urls[4] = "https://github.com/realm/realm-java";

        new ThemedDialog(context).title(context.getString(R.string.settings_menu_libraries))
                .negativeText(context.getString(R.string.settings_menu_libraries_negative))
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The intent goes to whatever app handles the web URL and is started from
                        // the context the dialog was built with.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urls[which]));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
