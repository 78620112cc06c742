/*
 * Checks under Robolectric that one update call redraws widgets of all three providers with the
 * stored category's title and counts all three, and that a delete broadcast for one widget clears
 * its saved category and theme.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.widgets.grid.BlackWidgetProvider;
import com.galrevio.appdrawer.widgets.grid.DarkWidgetProvider;
import com.galrevio.appdrawer.widgets.grid.LightWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.Preferences;
import app.widget.WidgetTheme;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {
    @Test
    public void updateRefreshesAllProvidersDeleteDropsSettings() {
        final Application ctx = RuntimeEnvironment.getApplication();
        final var widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        final Class<?>[] providers = {LightWidgetProvider.class, DarkWidgetProvider.class, BlackWidgetProvider.class};
        for (int id = 1; id <= 3; id++) {
            // Ids 1 to 3 are bound to the light, dark and black providers in turn, each set to
            // SOCIAL with a DARK theme.
            widgets.bindAppWidgetId(id, new ComponentName(ctx, providers[id - 1]));
            WidgetPrefs.setWidgetCategory(id, "SOCIAL");
            WidgetPrefs.setWidgetTheme(id, WidgetTheme.DARK);
        }
        WidgetUpdater.sendWidgetUpdate(ctx);
        // Runs the pending main-thread work so the update has drawn the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id = 1; id <= 3; id++) {
            // The expected text is the platform's English title for the social category.
            assertEquals("Social & Communication", ((TextView) widgets.getViewFor(id).findViewById(R.id.appTitle)).getText().toString());
        }
        assertEquals(3, WidgetUpdater.getWidgetCount(ctx));

        // The delete broadcast goes straight to a provider's onReceive, for widget 2 only.
        new DarkWidgetProvider().onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2));
        assertNull(WidgetPrefs.getWidgetCategory(2));
        assertFalse(Preferences.contains("grid_widget_theme_2"));
    }
}
