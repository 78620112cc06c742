package app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.activities.MainActivity;
import com.galrevio.appdrawer.widgets.grid.DarkWidgetProvider;
import com.galrevio.appdrawer.widgets.grid.LightWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.action.WidgetPrefs;
import app.model.AppInfo;
import app.prefs.Preferences;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetProviderTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));

    @Test
    public void tappedAppLaunchesAndCountsTitleOpensDrawerOnCategory() {
        TestApps.install("com.a", "Alpha", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.refresh();
        ctx.sendBroadcast(new Intent("action_launch_app", null, ctx, DarkWidgetProvider.class).putExtra("package", "com.a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.a", shadowOf(ctx).getNextStartedActivity().getPackage());
        assertEquals(1, Realm.getDefaultInstance().where(AppInfo.class).equalTo("packageName", "com.a").findFirst().getLaunchCount());

        widgets.bindAppWidgetId(4, new ComponentName(ctx, DarkWidgetProvider.class));
        WidgetPrefs.setWidgetCategory(4, "GAME");
        new DarkWidgetProvider().onUpdate(ctx, AppWidgetManager.getInstance(ctx), new int[]{4});
        widgets.getViewFor(4).findViewById(R.id.appLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(ctx).getNextStartedActivity().getComponent().getClassName());
        assertEquals("GAME", Preferences.getString("category", null));
    }

    @Test
    public void aWidgetWithNoCategoryIsLeftUntouched() {
        final int id = widgets.createWidget(LightWidgetProvider.class, R.layout.widget_grid_light);
        assertEquals("", ((TextView) widgets.getViewFor(id).findViewById(R.id.appTitle)).getText().toString());
    }
}
