package app.drawer.sheet;

import static com.galrevio.appdrawer.activities.MainActivityTest.children;
import static com.galrevio.appdrawer.activities.MainActivityTest.idle;
import static com.galrevio.appdrawer.activities.MainActivityTest.items;
import static com.galrevio.appdrawer.activities.MainActivityTest.launch;
import static com.galrevio.appdrawer.activities.MainActivityTest.next;
import static com.galrevio.appdrawer.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActionSheetTest {
    private MainActivity activity;

    @Before
    public void startDrawer() {
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        activity = launch().get();
    }

    /** Long-presses the app's item in the grid and returns the rows of the sheet that shows. */
    public static List<View> sheet(MainActivity activity, String label) {
        final List<View> items = items(activity, "ALL");
        items.get(texts(items, R.id.textView).indexOf(label)).performLongClick();
        idle();
        return children((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
    }

    public static void choose(MainActivity activity, String label, String action) {
        final List<View> rows = sheet(activity, label);
        rows.get(texts(rows, 0).indexOf(action)).performClick();
        idle();
    }

    @Test
    public void longPressShowsTheAppsActionsAndAnAppWithNoRowNothing() {
        final List<String> rows = texts(sheet(activity, "Maps"), 0);
        final Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(Arrays.asList("Maps", "Edit", "App info", "Uninstall", "Add to home screen", "Hide"), rows);

        assertNull(new AppActionSheet(activity, "com.example.none").show());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void infoUninstallAndHomeScreen() {
        choose(activity, "Maps", "App info");
        final Intent info = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.maps", info.getDataString());

        choose(activity, "Maps", "Uninstall");
        final Intent delete = next();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.maps", delete.getDataString());

        choose(activity, "Maps", "Add to home screen");
        assertEquals("com.example.maps", activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Robolectric's package manager has no icon for the drawer itself: the pin fails
        choose(activity, "App Drawer", "Add to home screen");
        assertEquals("The shortcut could not be added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideTakesTheAppOffTheGridAndUndoBringsItBack() {
        choose(activity, "Maps", "Hide");
        assertEquals(Arrays.asList("App Drawer"), texts(items(activity, "ALL"), R.id.textView));
        final TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Maps hidden", message.getText().toString());

        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();

        assertEquals(Arrays.asList("App Drawer", "Maps"), texts(items(activity, "ALL"), R.id.textView));
    }
}
