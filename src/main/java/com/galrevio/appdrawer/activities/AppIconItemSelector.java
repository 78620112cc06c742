package com.galrevio.appdrawer.activities;

import android.view.View;

import t2.f_2;

/**
 * Tap listener that always returns true. The choice is only saved by AppIconSelectionCallback.
 */
public class AppIconItemSelector implements f_2.i_2 {
    public final AppIconPicker picker;

    public AppIconItemSelector(AppIconPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean a(f_2 dialog, View itemView, int which, CharSequence text) {
        return true;
    }
}
