/*
 * Holds the supported UI languages as parallel arrays of codes and name resources, stores the
 * chosen code under currentLocale, and builds a context whose resources use that code. The stored
 * code defaults to the device language, and a code not in the list maps to index 0.
 */
package app.action;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galrevio.appdrawer.R;

import java.util.Locale;

import app.prefs.Preferences;

public class Locales {

    public static final String[] LOCALE_CODES = new String[]{"en", "de", "es", "pt", "ru", "fr", "it", "hi"};
    public static final int[] LOCALE_NAMES = new int[]{R.string.english, R.string.german, R.string.spanish, R.string.portuguese, R.string.russian, R.string.french, R.string.italian, R.string.hindi};

    public static String[] getLocaleNames(Context context) {
        final String[] localeNames = new String[LOCALE_CODES.length];
        for (int i = 0; i < LOCALE_CODES.length; i++) {
            localeNames[i] = context.getString(LOCALE_NAMES[i]);
        }
        return localeNames;
    }

    public static String getCurrentLocaleName(Context context) {
        return context.getString(LOCALE_NAMES[getCurrentLocaleIndex()]);
    }

    public static String getCurrentLocaleCode() {
        return Preferences.getString("currentLocale", Locale.getDefault().getLanguage());
    }

    public static int getCurrentLocaleIndex() {
        final String currentLocale = getCurrentLocaleCode();
        // Unknown codes fall back to the first entry
        int index = 0;
        // Starting at 1 is enough because index 0 is already the fallback; e.g. fr gives 5, and an
        // unlisted ja gives 0.
        for (int i = 1; i < LOCALE_CODES.length; i++) {
            if (LOCALE_CODES[i].equals(currentLocale)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * index must lie within LOCALE_CODES, as returned by getCurrentLocaleIndex or by a picker
     * built from getLocaleNames.
     */
    public static void setLocaleIndex(int index) {
        Preferences.putString("currentLocale", LOCALE_CODES[index]);
    }



    /**
     * The configuration is copied, so the passed context keeps its locale and only the returned
     * context uses the new one. Locale.setDefault changes the default for the whole process.
     */
    public static Context applyLocale(Context context) {
        final Locale locale = new Locale(Locales.getCurrentLocaleCode());
        Locale.setDefault(locale);

        final Resources res = context.getResources();
        final Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);

        return context.createConfigurationContext(conf);
    }
}
