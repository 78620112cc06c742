/*
 * Click listener that opens a single-choice dialog listing the icon names, preselecting the index
 * stored under "app_icon" (default 0). It passes itself to the row and button callbacks so they
 * can reach the settings activity and the name array. The choice is applied only in
 * AppIconSelectionCallback, when the positive button is pressed.
 */
package com.galrevio.appdrawer.activities;

import android.view.View;

import com.galrevio.appdrawer.R;

import app.dialog.ThemedDialog;

import app.prefs.Preferences;

public class AppIconPicker implements View.OnClickListener {

    public final SettingsActivity activity;
    /**
     * Indexed by the same position as the launcher alias list in AppIconSelectionCallback, so both
     * arrays must keep the same order.
     */
    public final CharSequence[] iconNames;

    public AppIconPicker(SettingsActivity activity, CharSequence[] iconNames) {
        this.activity = activity;

        this.iconNames = iconNames;
    }

    @Override
    public void onClick(View v) {
        new ThemedDialog(activity)
                .title(activity.getString(R.string.settings_icon))
                .content(activity.getString(R.string.settings_icon_content))
                .items(iconNames)
                .itemsCallbackSingleChoice(Preferences.getInt("app_icon", 0), new AppIconItemSelector(this))
                .positiveText(R.string.button_positive)
                .negativeText(R.string.button_negative)
                .onPositive(new AppIconSelectionCallback(this))
                .show();
    }

}
