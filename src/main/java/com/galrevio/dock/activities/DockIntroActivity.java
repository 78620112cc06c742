/*
 * Shows a four-slide introduction to the dock in the locale returned by Locales.applyLocale.
 * onCreate records in Preferences that the intro was shown and sets the dock service flag on. The
 * dock is stopped in onResume while the slides are on screen and started again in onStop. As a
 * result, the dock reappears whenever the intro leaves the foreground, whether or not the user
 * finished the slides.
 */
package com.galrevio.dock.activities;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import android.content.Context;
import android.os.Bundle;

import com.galrevio.appdrawer.R;
import com.galrevio.dock.services.DockService;

import app.action.Locales;
import app.prefs.Preferences;

public class DockIntroActivity extends MaterialIntroActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so the getString calls for
        // slide titles and descriptions resolve against the returned context.
        super.attachBaseContext(Locales.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.intro_slide_1)
                .buttonsColor(R.color.intro_buttons)
                .image(R.drawable.icon_512)
                .title(getString(R.string.dock))
                .description(getString(R.string.dock_intro_content_1))
                .build());

        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.intro_slide_2)
                .buttonsColor(R.color.intro_buttons)
                .image(R.drawable.intro_dock_framed)
                .title(getString(R.string.dock_intro_title_2))
                .description(getString(R.string.dock_intro_content_2))
                .build());

        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.intro_slide_3)
                .buttonsColor(R.color.intro_buttons)
                .image(R.drawable.intro_home_framed)
                .title(getString(R.string.dock_intro_title_3))
                .description(getString(R.string.dock_intro_content_3))
                .build());

        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.intro_slide_4)
                .buttonsColor(R.color.intro_buttons)
                .image(R.drawable.intro_settings_framed)
                .title(getString(R.string.dock_intro_title_4))
                .description(getString(R.string.dock_intro_content_4))
                .build());


        hideBackButton();
        enableLastSlideAlphaExitTransition(true);

        // Written in onCreate, so the flag is set as soon as the intro opens, even if the user
        // leaves before the last slide. DockSettingsActivity checks this flag to decide whether to
        // open the intro itself.
        Preferences.putBoolean("dockIntroShown", true);
        // Seeing the intro switches the dock on; it starts when the intro is hidden.
        Preferences.putBoolean("dockServiceEnabled", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DockService.stopDock(this);
    }

    @Override
    protected void onStop() {
        // This runs on every stop, including when the user leaves partway through, and it comes
        // before super.onStop.
        DockService.startDock(this);
        super.onStop();
    }
}
