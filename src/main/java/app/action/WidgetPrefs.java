package app.action;

import app.widget.WidgetTheme;

/**
 * Settings are per widget, keyed by appending the id, e.g. "grid_widget_theme_7".
 */
public class WidgetPrefs {

    public static String getWidgetCategory(int widgetId) {
        return o9.a_2.g("grid_widget_category_" + widgetId, null);
    }

    public static WidgetTheme getWidgetTheme(int widgetId) {
        // The stored int is used as an index into values(), so getValue() must match each
        // constant's ordinal.
        return WidgetTheme.values()[o9.a_2.e("grid_widget_theme_" + widgetId, 0)];
    }

    public static void clearWidgetSettings(int widgetId) {
        o9.a_2.m("grid_widget_category_" + widgetId);
        o9.a_2.m("grid_widget_theme_" + widgetId);
    }

    public static void setWidgetCategory(int widgetId, String category) {
        o9.a_2.l("grid_widget_category_" + widgetId, category);
    }

    public static void setWidgetTheme(int widgetId, WidgetTheme theme) {
        o9.a_2.k("grid_widget_theme_" + widgetId, theme.getValue());
    }
}
