package com.galrevio.appdrawer.activities;

import java.util.ArrayList;
import java.util.List;

import t2.b_2;
import t2.f_2;

import u9.a_2;

import prefs.Preferences;

public class AppIconSelectionCallback implements f_2.l_2 {
    public final AppIconPicker picker;

    public AppIconSelectionCallback(AppIconPicker picker) {
        this.picker = picker;
    }

    @Override
    public void a(f_2 dialog, b_2 which) {
        // The order must match iconNames in SettingsActivity: index 0 is white, 1 is black, 2 is
        // gray.
        List<String> icons = new ArrayList<>();
        icons.add("com.galrevio.appdrawer.activities.MainActivity");
        icons.add("com.galrevio.appdrawer.activities.MainActivity.Black");
        icons.add("com.galrevio.appdrawer.activities.MainActivity.Gray");

        String selected = icons.get(dialog.t());
        // This leaves only the two aliases that were not chosen. Picking 1 leaves MainActivity and
        // MainActivity.Gray.
        icons.remove(dialog.t());

        // Enable the selected launcher alias and disable the others
        new a_2.a_3(picker.activity)
                .b(selected)
                .d(icons)
                .e("com.galrevio.appdrawer")
                .c()
                .a();

        // The index is saved after the alias call, and the row label comes from the same index.
        Preferences.putInt("app_icon", dialog.t());
        picker.activity.iconContentText.setText(picker.sequences[dialog.t()]);
    }
}
