/*
 * Wraps one static SharedPreferences instance, and every getter and setter goes through it. The
 * instance comes from the application context, so holding it statically does not keep an activity
 * alive. Each put or remove opens its own editor and applies it, so the value is readable at once
 * and reaches disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences. init must run before any other call;
 * the Application does that when the app starts.
 */
public class Preferences {

    /**
     * Stays null until init runs, and every other method here then throws a NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
