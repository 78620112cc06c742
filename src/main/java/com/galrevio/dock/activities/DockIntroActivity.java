package com.galrevio.dock.activities;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import android.content.Context;
import android.os.Bundle;

import com.galrevio.appdrawer.R;
import com.galrevio.dock.services.DockService;

import helpers.ContextHelper;
import app.prefs.Preferences;

public class DockIntroActivity extends MaterialIntroActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is installed before onCreate, so every resource read and getString
        // below goes through it.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(new SlideFragmentBuilder()
                .a(R.color.intro_slide_1)
                .b(R.color.intro_buttons)
                .c(R.drawable.icon_512)
                .a(getString(R.string.dock))
                .b(getString(R.string.dock_intro_content_1))
                .a());

        a(new SlideFragmentBuilder()
                .a(R.color.intro_slide_2)
                .b(R.color.intro_buttons)
                .c(R.drawable.intro_dock_framed)
                .a(getString(R.string.dock_intro_title_2))
                .b(getString(R.string.dock_intro_content_2))
                .a());

        a(new SlideFragmentBuilder()
                .a(R.color.intro_slide_3)
                .b(R.color.intro_buttons)
                .c(R.drawable.intro_home_framed)
                .a(getString(R.string.dock_intro_title_3))
                .b(getString(R.string.dock_intro_content_3))
                .a());

        a(new SlideFragmentBuilder()
                .a(R.color.intro_slide_4)
                .b(R.color.intro_buttons)
                .c(R.drawable.intro_settings_framed)
                .a(getString(R.string.dock_intro_title_4))
                .b(getString(R.string.dock_intro_content_4))
                .a());


        d();
        a(true);

        // Written as soon as the intro is created, not when it is completed, so leaving it early
        // still counts as shown.
        Preferences.putBoolean("dockIntroShown", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dock is stopped while this screen is in front.
        DockService.stopDock(this);
    }

    @Override
    protected void onStop() {
        // Runs whenever the intro is hidden, including when another activity covers it, so the
        // dock comes back even if the intro is never finished.
        DockService.startDock(this);
        super.onStop();
    }
}
