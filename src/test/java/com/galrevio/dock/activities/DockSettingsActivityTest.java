/*
 * Tests the dock's settings screen under Robolectric. The screen must show stored preferences,
 * write each change back and restart the dock service when a change needs it. It must also append
 * an app picked in the chooser activity, reorder dock items by drag, and open the intro on a first
 * start, which switches the dock on. start builds the activity and idles the main looper.
 * assertDockRestarted reads the next started and stopped service from the shadow application, and
 * choose drives one MaterialDialog selection. label, packages and drag read rows and drive touch
 * gestures on RecyclerViews.
 */
package com.galrevio.dock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.dock.services.DockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.prefs.Preferences;
import models.DockItem;
import storage.DockItemStore;

@RunWith(RobolectricTestRunner.class)
public class DockSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper after setup so that work the activity posts while starting has run
     * before any check.
     */
    private DockSettingsActivity start() {
        final DockSettingsActivity activity = Robolectric.buildActivity(DockSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A restart shows as a DockService start plus a stop on the shadow application. Both queues
     * are consumed, so each call sees only what happened since the previous one. Passing false
     * expects no DockService start and no stop at all.
     */
    private void assertDockRestarted(boolean restarted) {
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(restarted, started != null && started.getComponent().getClassName().equals(DockService.class.getName()));
        assertEquals(restarted, shadowOf(app).getNextStoppedService() != null);
    }

    /**
     * Opens the row's dialog, selects index and confirms. The stored value need not equal the
     * index: for grid_size, index 0 stores 3 and shows "3 columns".
     */
    private void choose(View row, int index, String key, int stored, TextView shown, String text) {
        row.performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(stored, Preferences.getInt(key, -1));
        assertEquals(text, shown.getText().toString());
        assertDockRestarted(true);
    }

    @Test
    public void showsStoredValuesAndStoresEachChange() {
        // With dockIntroShown true, start does not open the intro, as the null check for a started
        // activity below confirms.
        Preferences.putBoolean("dockIntroShown", true);
        // tab_theme 4 must show as Transparent, grid_size 6 as "6 columns" and sensitivity 0 as
        // Low. dock_theme and dock_vibrate are not set in this test, so Dark and a checked vibrate
        // switch are what the screen shows for them unset.
        Preferences.putInt("tab_theme", 4);
        Preferences.putInt("grid_size", 6);
        Preferences.putInt("dockSwipeSensitivity", 0);
        Preferences.putBoolean("item_show_label", true);
        final DockSettingsActivity a = start();
        assertEquals("Transparent", a.tabContentText.getText().toString());
        assertEquals("Dark", a.dockContentText.getText().toString());
        assertEquals("6 columns", a.gridContentText.getText().toString());
        assertEquals("Low", a.sensitivityContentText.getText().toString());
        assertTrue(a.nameSwitch.isChecked());
        assertTrue(a.vibrateSwitch.isChecked());
        assertNull(shadowOf(a).getNextStartedActivity());

        // For the themes and sensitivity, the stored value equals the chosen index. Sensitivity 2
        // shows High.
        choose(a.tabLayout, 2, "tab_theme", 2, a.tabContentText, "Light");
        choose(a.dockLayout, 1, "dock_theme", 1, a.dockContentText, "Light");
        choose(a.gridLayout, 0, "grid_size", 3, a.gridContentText, "3 columns");
        choose(a.sensitivityLayout, 2, "dockSwipeSensitivity", 2, a.sensitivityContentText, "High");
        // Turning the label switch off is stored and restarts the dock.
        a.nameSwitch.performClick();
        assertFalse(Preferences.getBoolean("item_show_label", true));
        assertDockRestarted(true);
        // Turning vibrate off is stored without restarting the dock.
        a.vibrateSwitch.performClick();
        assertFalse(Preferences.getBoolean("dock_vibrate", true));
        assertDockRestarted(false);
    }

    /**
     * The h1000dp qualifier makes the screen tall enough for every row read below to be laid out.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void addedAppIsAppendedSavedAndDraggedIntoPlace() throws Exception {
        Preferences.putBoolean("dockIntroShown", true);
        TestApps.install("com.example.zeta", "Zeta", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        TestApps.install("com.example.alpha", "Alpha", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        // The dock starts with Zeta only, so the added app must land after it.
        DockItemStore.save(Arrays.asList(new DockItem("com.example.zeta", "Zeta")));
        final DockSettingsActivity a = start();
        a.findViewById(com.galrevio.appdrawer.R.id.addButton).performClick();
        // The add button starts the chooser for a result. Its intent is reused both to build the
        // chooser and to deliver the result back.
        final Intent request = shadowOf(a).getNextStartedActivityForResult().intent;

        // Makes AsyncTask work run inline on the calling thread, so the chooser's list is loaded
        // and its loading view hidden once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final DockChooseAppActivity chooser = Robolectric.buildActivity(DockChooseAppActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chooser.loadingView.getVisibility());
        // This app's own two launcher entries are listed too.
        assertEquals(Arrays.asList("Alpha", "App Drawer", "App Drawer", "Zeta"), Arrays.asList(label(chooser.recyclerView, 0),
                label(chooser.recyclerView, 1), label(chooser.recyclerView, 2), label(chooser.recyclerView, 3)));
        // Position 0 holds Alpha, so tapping it must pick Alpha and finish the chooser with
        // RESULT_OK.
        chooser.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Hands the chooser's result intent to the settings activity as the answer to its own
        // request.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Alpha is appended after Zeta and saved at once, and the dock restarts.
        assertEquals(Arrays.asList("com.example.zeta", "com.example.alpha"), packages(DockItemStore.load()));
        assertDockRestarted(true);

        // Lets the list lay out the new row before it is dragged.
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging row 1 onto row 0 must swap Alpha and Zeta, both in the saved store and on
        // screen.
        drag(a.appsRecyclerView, 1, 0);
        assertEquals(Arrays.asList("com.example.alpha", "com.example.zeta"), packages(DockItemStore.load()));
        assertEquals("Alpha", label(a.appsRecyclerView, 0));
    }

    @Test
    public void firstStartShowsTheIntroWhichSwitchesTheDockOnWhileStoppingItInFront() {
        // dockIntroShown is not set here, so starting the settings opens the intro first.
        final Intent intro = shadowOf(start()).getNextStartedActivity();
        assertEquals(DockIntroActivity.class.getName(), intro.getComponent().getClassName());

        final ActivityController<DockIntroActivity> controller = Robolectric.buildActivity(DockIntroActivity.class, intro).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating the intro switches the dock on, marks the intro as shown and stops DockService
        // while the intro is in front.
        assertTrue(Preferences.getBoolean("dockServiceEnabled", false));
        assertTrue(Preferences.getBoolean("dockIntroShown", false));
        assertEquals(DockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The pager is the first child of the intro's root layout, which is itself the first child
        // of the content frame.
        final ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Each page's title is its second child. The loop reads the titles in order and moves one
        // page forward after each.
        for (String title : new String[]{"Dock", "Swipe up", "Go home", "Make it yours"}) {
            final ViewGroup page = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            assertEquals(title, ((TextView) page.getChildAt(1)).getText().toString());
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No service starts while the intro stays open.
        assertNull(shadowOf(app).getNextStartedService());

        // Pausing and stopping the intro must start DockService again.
        controller.pause().stop();
        assertEquals(DockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Reads the label of the row bound at position. It throws a NullPointerException if that row
     * has no view holder, that is, if it is not laid out.
     */
    private static String label(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.galrevio.appdrawer.R.id.label)).getText().toString();
    }

    /**
     * Package names in list order, used to compare the dock's order.
     */
    private static List<String> packages(List<DockItem> items) {
        return items.stream().map(DockItem::getPackageName).collect(Collectors.toList());
    }

    /** Long-presses the row at from and drags it onto the row at to. */
    private static void drag(RecyclerView list, int from, int to) {
        final View row = list.findViewHolderForAdapterPosition(from).itemView;
        // Presses the centre of the source row. The target y lies one pixel below the destination
        // row's top, so the move ends inside that row.
        final float x = row.getLeft() + row.getWidth() / 2f;
        final float y = row.getTop() + row.getHeight() / 2f;
        final float targetY = list.findViewHolderForAdapterPosition(to).itemView.getTop() + 1;
        // Every event carries down as its down time, so all of them belong to one gesture.
        final long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waits 100 ms past the long-press timeout so the press counts as a long press before any
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        final long now = SystemClock.uptimeMillis();
        // The first move hands the gesture to the drag; the second moves the row.
        for (int i = 0; i < 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, targetY, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, now + 10, MotionEvent.ACTION_UP, x, targetY, 0));
        // Idles a second so that work posted by the drop has run before the caller reads the
        // store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
