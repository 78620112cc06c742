/*
 * Single-choice callback for the app-icon dialog. Returning true lets the tapped row become
 * selected; nothing is saved until the positive button is pressed.
 */
package com.galrevio.appdrawer.activities;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class AppIconItemSelector implements MaterialDialog.ListCallbackSingleChoice {
    public final AppIconPicker picker;

    public AppIconItemSelector(AppIconPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }
}
