package com.galrevio.appdrawer;

import android.app.Application;

import app.prefs.Preferences;
import io.realm.Realm;

/**
 * The app's start: sets up the preferences and the store before any screen or service runs.
 */
public class AppDrawerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        Realm.init(this);
    }
}
