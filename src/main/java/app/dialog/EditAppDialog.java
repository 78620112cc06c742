package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.galrevio.appdrawer.R;

import g9.AppInfo;
import io.realm.Realm;
import app.action.AppIcons;
import app.action.WidgetUpdater;

import t2.f_2;
import t2.p_2;

public class EditAppDialog {

    public EditAppDialog(Context context, final Realm realm,
                         final String packageName) {
        // Inflate the custom layout.
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edit_app, null);

        // Set up the icon ImageView.
        final ImageView iconView = (ImageView)
                customView.findViewById(R.id.iconImageView);

        // Set up the editable label TextInputEditText.
        final TextInputEditText labelInput =
                (TextInputEditText) customView.findViewById(R.id.labelInputEditText);

        // Load the actual AppInfo from realm.
        final AppInfo app = realm.X0(AppInfo.class)
                .j("packageName", packageName)
                .n();

        // No dialog is shown when no AppInfo matches the package name.
        if (app == null) {
            return;
        }

        // Load the app's icon.
        Bitmap iconBitmap;
        int color;

        // Any failure loading the icon or deriving its color ends here without showing the dialog,
        // since the dialog color comes from the icon.
        try {
            iconBitmap = AppIcons.getAppIconBitmap(context, app.getIcon());
            // A missing bitmap also means no dialog.
            if (iconBitmap == null) {
                return;
            }

            iconView.setImageBitmap(iconBitmap);

            // Calculate background color by palette
            color = q1.b_2.b(iconBitmap).a().g(0xFF000000);
        } catch (Exception e) {
            return;
        }

        labelInput.setText(app.getLabel());
        // Puts the cursor after the current label so typing extends it.
        labelInput.setSelection(labelInput.getText().length());
        labelInput.requestFocus();

        // Show the custom dialog with edit text and neutral button.
        f_2 editDialog = new f_2.d_2(context)
                .D(p_2.LIGHT)
                .b(color)
                .E(context.getString(R.string.dialog_edit_title))
                .F(Color.WHITE)
                .h(customView, true)
                .z(R.string.button_positive)
                .x(Color.WHITE)
                .w(new f_2.l_2() {
                    @Override
                    public void a(f_2 dialog,
                                               t2.b_2 which) {

                        // Save the edited label.
                        realm.beginTransaction();
                        app.setLabel(labelInput.getText().toString());
                        // The sort key is rebuilt after the label changes so ordering follows the
                        // new name.
                        app.setSortKey(app.buildSortKey());
                        realm.m();

                        // Widgets are told to refresh once the edit is stored.
                        WidgetUpdater.notifyWidgetsDataChanged(context);
                    }
                })
                .q(R.string.button_negative)
                .o(Color.WHITE)
                .u(context.getString(R.string.dialog_edit_neutral))
                .s(Color.WHITE)
                .v(new f_2.l_2() {
                    @Override
                    public void a(f_2 dialog,
                                               t2.b_2 which) {
                        // Revert the label to default.
                        realm.beginTransaction();
                        // Label and sort key go back to their defaults together, so ordering
                        // matches the restored name.
                        app.setLabel(app.getDefaultLabel());
                        app.setSortKey(app.getDefaultSortKey());
                        realm.m();

                        WidgetUpdater.notifyWidgetsDataChanged(context);
                    }
                })
                .d();

        // getWindow() can be null; the keyboard mode is set only when a window exists, and it
        // opens with the dialog.
        if (editDialog.getWindow() != null) {
            editDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }

        editDialog.show();
    }
}
