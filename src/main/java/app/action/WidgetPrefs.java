/*
 * Stores each widget's category and theme under keys ending in its widget id, so each instance
 * keeps separate settings until clearWidgetSettings drops both.
 */
package app.action;

import app.widget.WidgetTheme;

import app.prefs.Preferences;

public class WidgetPrefs {

    public static String getWidgetCategory(int widgetId) {
        return Preferences.getString("grid_widget_category_" + widgetId, null);
    }

    public static WidgetTheme getWidgetTheme(int widgetId) {
        // The stored int is used as an index into values(), so the getValue written by
        // setWidgetTheme must equal that position. An unset value gives the first constant.
        return WidgetTheme.values()[Preferences.getInt("grid_widget_theme_" + widgetId, 0)];
    }

    public static void clearWidgetSettings(int widgetId) {
        Preferences.remove("grid_widget_category_" + widgetId);
        Preferences.remove("grid_widget_theme_" + widgetId);
    }

    public static void setWidgetCategory(int widgetId, String category) {
        Preferences.putString("grid_widget_category_" + widgetId, category);
    }

    public static void setWidgetTheme(int widgetId, WidgetTheme theme) {
        Preferences.putInt("grid_widget_theme_" + widgetId, theme.getValue());
    }
}
