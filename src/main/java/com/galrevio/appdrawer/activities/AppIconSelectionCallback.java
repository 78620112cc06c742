/*
 * Applies the icon picked in the dialog by enabling its launcher alias and disabling the other
 * aliases, then saves the index and updates the settings row text.
 */
package com.galrevio.appdrawer.activities;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import iconswitch.LauncherIconSwitcher;

import app.prefs.Preferences;

public class AppIconSelectionCallback implements MaterialDialog.SingleButtonCallback {
    public final AppIconPicker picker;

    public AppIconSelectionCallback(AppIconPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        List<String> icons = new ArrayList<>();
        icons.add("com.galrevio.appdrawer.activities.MainActivity");
        icons.add("com.galrevio.appdrawer.activities.MainActivity.Black");
        icons.add("com.galrevio.appdrawer.activities.MainActivity.Gray");

        // The alias order must match iconNames in SettingsActivity (white, black, gray), because
        // one dialog index picks from both; for example, index 1 enables the ".Black" alias.
        String selected = icons.get(dialog.getSelectedIndex());
        // Removing the chosen entry leaves the two aliases that must be disabled.
        icons.remove(dialog.getSelectedIndex());

        // Enable the selected launcher alias and disable the others
        new LauncherIconSwitcher.Builder(picker.activity)
                .enable(selected)
                .disable(icons)
                .packageName("com.galrevio.appdrawer")
                .build()
                .apply();

        // Saving the index lets the next dialog open with this row preselected.
        Preferences.putInt("app_icon", dialog.getSelectedIndex());
        picker.activity.iconContentText.setText(picker.iconNames[dialog.getSelectedIndex()]);
    }
}
