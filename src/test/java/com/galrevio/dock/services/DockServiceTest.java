/*
 * Tests the dock's overlay service under Robolectric. startDock grants the draw-over-apps
 * permission, switches the dock on, saves the given items, creates the service and returns the
 * first view it added to the window manager. swipe drags vertically across the overlay's tab.
 * shown reads whether the dock is open from the overlay window's focusability and asserts that
 * this matches the dock layout's visibility. The tests cover opening, launching an app, hiding,
 * going home, the empty dock, and the two cases in which the service stops itself.
 */
package com.galrevio.dock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.dock.activities.DockSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.action.DimensionUtils;
import app.prefs.Preferences;
import models.DockItem;
import storage.DockItemStore;

@RunWith(RobolectricTestRunner.class)
public class DockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Views currently added through the shadow window manager. The list is empty once the service
     * has removed its overlay or if it never added one.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Starts the dock, switched on and allowed to draw over other apps, and returns its overlay. */
    private View startDock(DockItem... items) {
        ShadowSettings.setCanDrawOverlays(true);
        Preferences.putBoolean("dockServiceEnabled", true);
        DockItemStore.save(Arrays.asList(items));
        // create runs only onCreate. Idling then lets the work it posts finish, so the overlay is
        // attached before it is read.
        Robolectric.buildService(DockService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return overlays().get(0);
    }

    private static void swipe(View overlay, float dy) {
        // At the tab's place on the window, as the window hands it on.
        final View tab = overlay.findViewById(R.id.tabLayout);
        // The tab's vertical centre in the overlay's coordinates; x is a fixed 100 px. A positive
        // dy swipes down and a negative one swipes up.
        final float y = tab.getTop() + tab.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // 500 ms lets the show or hide the swipe starts finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean shown(View overlay) {
        // A window without FLAG_NOT_FOCUSABLE can take key events such as back, and here that
        // holds only while the dock is open.
        final boolean focusable = (((WindowManager.LayoutParams) overlay.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        // Every call also checks that focus and the dock layout's visibility agree.
        assertEquals(focusable, overlay.findViewById(R.id.dockLayout).getVisibility() == View.VISIBLE);
        return focusable;
    }

    @Test
    public void swipeUpShowsTheSavedAppsAndATapLaunchesOne() throws Exception {
        TestApps.install("com.example.alpha", "Alpha", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        // Sensitivity 2 is the setting's High. With it, 150 px must be enough to open the dock.
        Preferences.putInt("dockSwipeSensitivity", 2);
        // tab_theme 1 must draw tab_dark_border on the tab, and dock_theme 1 must draw dock_light
        // behind the grid.
        Preferences.putInt("tab_theme", 1);
        Preferences.putInt("dock_theme", 1);
        final View overlay = startDock(new DockItem("com.example.alpha", "Alpha"), new DockItem("com.example.beta", "Beta"));
        assertEquals((int) DimensionUtils.dpToPx(22, app), overlay.findViewById(R.id.tabLayout).getLayoutParams().height);
        assertEquals(R.drawable.tab_dark_border, shadowOf(overlay.findViewById(R.id.tabView).getBackground()).getCreatedFromResId());
        final RecyclerView grid = overlay.findViewById(R.id.dockRecyclerView);
        assertEquals(R.drawable.dock_light, shadowOf(grid.getBackground()).getCreatedFromResId());
        assertFalse(shown(overlay));

        // A downward swipe leaves the dock closed; only the upward one opens it.
        swipe(overlay, 150);
        assertFalse(shown(overlay));
        swipe(overlay, -150);
        assertTrue(shown(overlay));
        // Only Alpha is installed, yet both saved items are shown.
        assertEquals(2, grid.getAdapter().getItemCount());
        // grid_size 4 is capped by the two items.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Tapping an item closes the dock and starts an activity for that app's package.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(shown(overlay));
        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void backOrHomeHidesTheDockAndASecondSwipeGoesHome() {
        final View overlay = startDock(new DockItem("com.example.alpha", "Alpha"));
        swipe(overlay, -150);
        // Back goes to the overlay itself, which receives it because the open dock's window is
        // focusable.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(shown(overlay));

        swipe(overlay, -150);
        // Pressing home makes the system send ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey",
        // and the dock must close on it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(shown(overlay));

        // The first swipe opens the dock. A second swipe while it is open closes it and starts an
        // activity with CATEGORY_HOME.
        swipe(overlay, -150);
        swipe(overlay, -150);
        assertFalse(shown(overlay));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void emptyDockOpensTheSettings() {
        // With no saved items, the grid has a single span, and its empty view must open the
        // settings.
        final View overlay = startDock();
        swipe(overlay, -150);
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) overlay.findViewById(R.id.dockRecyclerView)).getLayoutManager()).getSpanCount());
        overlay.findViewById(R.id.emptyView).performClick();
        assertEquals(DockSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dockOffStopsAtOnce() {
        // The permission is granted but dockServiceEnabled is left unset, so the service must stop
        // itself during create.
        ShadowSettings.setCanDrawOverlays(true);
        final ServiceController<DockService> controller = Robolectric.buildService(DockService.class).create();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Destroying the service must leave no overlay in the window manager.
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void deniedPermissionTurnsTheDockOff() {
        // The dock is switched on but the overlay permission is not granted here. The service must
        // stop itself, turn the setting off and add no overlay.
        Preferences.putBoolean("dockServiceEnabled", true);
        final ServiceController<DockService> controller = Robolectric.buildService(DockService.class).create();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(Preferences.getBoolean("dockServiceEnabled", true));
        assertTrue(overlays().isEmpty());
    }
}
