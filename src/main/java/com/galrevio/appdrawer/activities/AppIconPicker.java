package com.galrevio.appdrawer.activities;

import android.view.View;

import com.galrevio.appdrawer.R;

import app.dialog.ThemedDialog;

import prefs.Preferences;

/**
 * Click handler for the icon row. It keeps the activity and the labels so its callbacks can update
 * that row.
 */
public class AppIconPicker implements View.OnClickListener {

    public final SettingsActivity activity;
    public final CharSequence[] sequences;

    public AppIconPicker(SettingsActivity activity, CharSequence[] sequences) {
        this.activity = activity;

        this.sequences = sequences;
    }

    @Override
    public void onClick(View v) {
        new ThemedDialog(activity)
                .E(activity.getString(R.string.settings_icon))
                .g(activity.getString(R.string.settings_icon_content))
                .k(sequences)
                .m(Preferences.getInt("app_icon", 0), new AppIconItemSelector(this))
                .z(R.string.button_positive)
                .q(R.string.button_negative)
                .w(new AppIconSelectionCallback(this))
                .C();
    }

}
