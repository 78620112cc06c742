package com.galrevio.appdrawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import app.action.Locales;
import app.action.StatusBarHelper;
import app.action.Themes;
import app.prefs.Preferences;
import billing.PlusBilling;

/**
 * Base of the app's screens: the stored language and theme, the coloured navigation bar and the
 * Plus check, which calls onNonPlusVersion when Plus was not bought.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locales.applyLocale(newBase));
    }

    /**
     * Picks the style for the stored "theme" (0 light, 1 dark, 2 black); call before
     * super.onCreate so the layout is inflated with it.
     */
    public void applyThemes(int light, int dark, int black) {
        switch (Preferences.getInt("theme", 0)) {
            case 1:
                setTheme(dark);
                break;
            case 2:
                setTheme(black);
                break;
            default:
                setTheme(light);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.getBoolean("coloredNavigationBar", false) && StatusBarHelper.isNavigationBarSupported(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, Themes.getPrimaryColorRes()));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!PlusBilling.isPurchased()) {
            onNonPlusVersion();
        }
    }

    /**
     * Called once the screen is built when Plus was not bought.
     */
    public void onNonPlusVersion() {
    }

    public void setScreenTitle(int titleRes) {
        setTitle(titleRes);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
