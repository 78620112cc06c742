/*
 * Drives the grid widget's configuration activity under Robolectric, once for each of three themed
 * widget providers. The configure helper registers a provider with the shadow AppWidgetManager,
 * binds a widget id to it and starts the activity with that id. The test then picks the first
 * category and checks three things for that id: the activity's result, the header RemoteViews
 * pushed to the widget, and the rows the WidgetService factory builds. Apps are installed and
 * stored in Realm first. One of them is hidden and one is marked uninstalled, so both must be left
 * out of the grid.
 */
package com.galrevio.appdrawer.widgets.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.model.AppInfo;
import app.prefs.Preferences;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigureActivityTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));

    /**
     * Registers the provider, binds id to it and only then starts the activity with the id in its
     * intent. The widget manager thus already knows the id's provider when the activity runs, and
     * getViewFor(id) can later find the views pushed for it.
     */
    private Activity configure(int id, Class<?> provider) {
        final AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(ctx, provider);
        widgets.addInstalledProvider(info);
        widgets.bindAppWidgetId(id, info.provider);
        return Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
    }

    @Test
    public void choosingACategoryFillsEachThemesWidgetAndGridElseCancels() {
        // Zeta and zeta differ only in case. The expected grid order alpha, zeta, Zeta puts the
        // lowercase one first.
        TestApps.install("com.z", "Zeta", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.install("com.zz", "zeta", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.install("com.a", "alpha", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.install("com.h", "H", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.install("com.g", "G", ApplicationInfo.CATEGORY_GAME, 1);
        // The Realm lookups below call findFirst() on these packages' AppInfo rows, so those rows
        // must exist before the lookups run.
        TestApps.refresh();
        final Realm realm = Realm.getDefaultInstance();
        // Of the five games, com.h is hidden and com.g is marked uninstalled. That leaves alpha,
        // zeta and Zeta for the grid check below.
        realm.where(AppInfo.class).equalTo("packageName", "com.h").findFirst().setHidden(true);
        realm.where(AppInfo.class).equalTo("packageName", "com.g").findFirst().setInstalled(false);
        // With theme_color 1, each widget's header must use widget_grid_header_red, whichever
        // provider it belongs to.
        Preferences.putInt("theme_color", 1);
        // Both arrays are indexed by id - 1. This pairs each provider with the item layout its
        // grid rows must use.
        final Class<?>[] providers = {LightWidgetProvider.class, DarkWidgetProvider.class, BlackWidgetProvider.class};
        final int[] items = {R.layout.widget_grid_light_item, R.layout.widget_grid_dark_item, R.layout.widget_grid_black_item};
        for (int id = 1; id <= 3; id++) {
            final Activity activity = configure(id, providers[id - 1]);
            final ListView list = activity.findViewById(R.id.listView);
            // Every installed app is a game, and Games must be the first entry the list offers.
            assertEquals("Games", list.getAdapter().getItem(0));
            // Before any choice, the activity has already set a cancelled result. That is what
            // leaving without choosing returns.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            list.performItemClick(null, 0, 0);
            // Runs the work the click posts to the main looper before the result and the widget
            // views are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

            final var widget = widgets.getViewFor(id);
            assertEquals("Games", ((TextView) widget.findViewById(R.id.appTitle)).getText().toString());
            assertEquals(R.drawable.widget_grid_header_red,
                    shadowOf(widget.findViewById(R.id.appLinearLayout).getBackground()).getCreatedFromResId());

            // The factory is made for the same widget id. onDataSetChanged is called first because
            // a RemoteViewsFactory loads its data there before the host asks for counts and views.
            final var grid = Robolectric.setupService(WidgetService.class)
                    .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            grid.onDataSetChanged();
            String labels = "";
            for (int i = 0; i < grid.getCount(); i++) {
                final var item = grid.getViewAt(i);
                assertEquals(items[id - 1], item.getLayoutId());
                // Each RemoteViews is applied into a throwaway FrameLayout to read its label.
                // Labels are joined with a trailing space, so three rows give "alpha zeta Zeta ".
                labels += ((TextView) item.apply(ctx, new FrameLayout(ctx)).findViewById(R.id.textView)).getText() + " ";
            }
            assertEquals("alpha zeta Zeta ", labels);
        }
    }
}
