/*
 * Opens a dialog for renaming one app stored in Realm, found by package name, with the app's icon
 * shown and the dialog tinted by the icon's dominant color. Confirming writes the typed label and
 * a rebuilt sort key in one transaction. The neutral button restores the default label and default
 * sort key. Both buttons then tell the widgets their data changed. A failed lookup, icon load or
 * color calculation ends the constructor before anything is shown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import android.support.design.widget.TextInputEditText;
import com.galrevio.appdrawer.R;

import app.model.AppInfo;
import io.realm.Realm;
import app.action.AppIcons;
import app.action.WidgetUpdater;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import android.support.v7.graphics.Palette;
import com.afollestad.materialdialogs.DialogAction;

public class EditAppDialog {

    public EditAppDialog(Context context, final Realm realm,
                         final String packageName) {
        // Inflate the custom layout.
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edit_app, null);

        // Set up the icon ImageView.
        final ImageView iconView = customView.findViewById(R.id.iconImageView);

        // Set up the editable label TextInputEditText.
        final TextInputEditText labelInput = customView.findViewById(R.id.labelInputEditText);

        // Load the actual AppInfo from realm.
        final AppInfo app = realm.where(AppInfo.class)
                .equalTo("packageName", packageName)
                .findFirst();

        // When no entry is stored for the package, no dialog is built or shown.
        if (app == null) {
            return;
        }

        // Load the app's icon.
        Bitmap iconBitmap;
        // This is assigned only inside the try, and every path that skips the assignment returns,
        // so it is set by the time the builder reads it.
        int color;

        // Any exception from loading the icon or generating the palette ends the constructor
        // without showing anything. When the palette finds no dominant color, opaque black is
        // used.
        try {
            iconBitmap = AppIcons.getAppIconBitmap(context, app.getPackageName());
            // A missing icon also aborts silently, because the background color is derived from
            // it.
            if (iconBitmap == null) {
                return;
            }

            iconView.setImageBitmap(iconBitmap);

            // Calculate background color by palette
            color = Palette.from(iconBitmap).generate().getDominantColor(0xFF000000);
        } catch (Exception e) {
            return;
        }

        labelInput.setText(app.getLabel());
        // Puts the cursor after the last character, so typing appends to the current label.
        labelInput.setSelection(labelInput.getText().length());
        labelInput.requestFocus();

        // Show the custom dialog with edit text and neutral button.
        MaterialDialog editDialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .backgroundColor(color)
                .title(context.getString(R.string.dialog_edit_title))
                .titleColor(Color.WHITE)
                .customView(customView, true)
                .positiveText(R.string.button_positive)
                .positiveColor(Color.WHITE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                               DialogAction which) {

                        // Save the edited label.
                        realm.beginTransaction();
                        // The label is written first and the sort key rebuilt after it, inside the
                        // same transaction, so both change together on commit.
                        app.setLabel(labelInput.getText().toString());
                        app.setSortKey(app.buildSortKey());
                        realm.commitTransaction();

                        // Runs after the commit, so widgets reading the data see the new label.
                        WidgetUpdater.notifyWidgetsDataChanged(context);
                    }
                })
                .negativeText(R.string.button_negative)
                .negativeColor(Color.WHITE)
                .neutralText(context.getString(R.string.dialog_edit_neutral))
                .neutralColor(Color.WHITE)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                               DialogAction which) {
                        // Revert the label to default.
                        realm.beginTransaction();
                        // Uses the stored defaults for both fields instead of rebuilding the key
                        // from the label.
                        app.setLabel(app.getDefaultLabel());
                        app.setSortKey(app.getDefaultSortKey());
                        realm.commitTransaction();

                        WidgetUpdater.notifyWidgetsDataChanged(context);
                    }
                })
                .build();

        // getWindow may return null, so the keyboard request is made only when a window exists. It
        // opens the keyboard with the dialog, to match the focus already set on the label field.
        if (editDialog.getWindow() != null) {
            editDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }

        editDialog.show();
    }
}
