/*
 * Works with the three grid widget providers, light, dark and black, each of which owns its own
 * set of widget ids. Callers can count placed widgets, send each provider an update broadcast, or
 * tell each widget's grid that its data changed.
 */
package app.action;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.widgets.grid.BlackWidgetProvider;
import com.galrevio.appdrawer.widgets.grid.DarkWidgetProvider;
import com.galrevio.appdrawer.widgets.grid.LightWidgetProvider;

public class WidgetUpdater {

    /**
     * Sums the ids of all three providers; e.g. two light widgets and one black widget give 3. A
     * null context or a missing manager gives 0.
     */
    public static int getWidgetCount(Context context) {
        if (context == null) {
            return 0;
        }
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return 0;
        }
        int widgets = 0;
        widgets += appWidgetManager.getAppWidgetIds(new ComponentName(context, LightWidgetProvider.class)).length;
        widgets += appWidgetManager.getAppWidgetIds(new ComponentName(context, DarkWidgetProvider.class)).length;
        widgets += appWidgetManager.getAppWidgetIds(new ComponentName(context, BlackWidgetProvider.class)).length;

        return widgets;
    }

    public static void sendWidgetUpdate(Context context) {
        // Each broadcast names its provider class, so only that provider receives the
        // action_update action. All three broadcasts are sent even when no widgets are placed.
        final Intent intentLight = new Intent(context, LightWidgetProvider.class);
        intentLight.setAction("action_update");
        context.sendBroadcast(intentLight);

        final Intent intentDark = new Intent(context, DarkWidgetProvider.class);
        intentDark.setAction("action_update");
        context.sendBroadcast(intentDark);

        final Intent intentBlack = new Intent(context, BlackWidgetProvider.class);
        intentBlack.setAction("action_update");
        context.sendBroadcast(intentBlack);
    }

    /**
     * notifyAppWidgetViewDataChanged makes the collection behind R.id.gridView in each listed
     * widget reload its data. A provider with no widgets passes an empty array, and nothing is
     * notified for it.
     */
    public static void notifyWidgetsDataChanged(Context context) {
        if (context == null) {
            return;
        }
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return;
        }
        final int widgetIdsLight[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, LightWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIdsLight, R.id.gridView);

        final int widgetIdsDark[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, DarkWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIdsDark, R.id.gridView);

        final int widgetIdsBlack[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, BlackWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIdsBlack, R.id.gridView);
    }
}
