/*
 * Exercises the drawer activity under Robolectric: first start with intro and loading dialogs, the
 * grid, search, the search bar's menu, ads against the paid state, and the work done on resume.
 * Each test starts with Maps and Game installed; launch refreshes Realm from them and starts the
 * drawer past the intro. Static helpers read pages, grid items, texts, Realm rows and started
 * intents, and tests that resume the same drawer keep it in the controller field.
 */
package com.galrevio.appdrawer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.fragments.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.AppInfo;
import app.prefs.Preferences;
import billing.PlusBilling;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context, used for its package manager, system services and package name.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();
    /**
     * Set by the tests that pause and resume the same drawer.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void installApps() {
        // Maps and Game, with install times 1000 and 2000 and the MAPS and GAME categories; single
        // tests add more.
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        TestApps.install("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME, 2000);
    }

    @After
    public void unpaid() {
        // Only adsAndPlusEntryOnlyWhenUnpaid sets the flag true; this puts it back so later tests
        // start unpaid.
        PlusBilling.setPurchasedForTest(false);
    }

    /** The drawer started by the launcher after the first start's refresh. */
    public static ActivityController<MainActivity> launch() {
        // The refresh comes first so Realm holds rows for the installed apps before the drawer
        // reads them; clearing firstTimeCheck skips the intro dialog.
        TestApps.refresh();
        Preferences.putBoolean("firstTimeCheck", false);
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets posted work, such as page and adapter setup, run before the test reads views.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next() {
        // Each call takes the oldest started activity off the queue and gives null when none is
        // left, so starts are read in order, one per call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static AppInfo row(String packageName) {
        // Null when no row has that package.
        return Realm.getDefaultInstance().where(AppInfo.class).equalTo("packageName", packageName).findFirst();
    }

    public static List<View> children(ViewGroup group) {
        final List<View> children = new ArrayList<>();
        // A null group, such as a page whose view isn't created, yields an empty list.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }

    /** The grid item views of a page. */
    public static List<View> items(MainActivity activity, String categoryId) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment is taken as a MainFragment; null is returned when no page has the
            // category id.
            if (categoryId.equals(((MainFragment) page).getCategoryId())) {
                return children((ViewGroup) page.getView());
            }
        }
        return null;
    }

    /** Texts of the views' TextViews of that id (0: the views themselves). */
    public static List<String> texts(List<View> views, int id) {
        final List<String> texts = new ArrayList<>();
        for (View view : views) {
            // Id 0 means each view is itself a TextView, as with the tab strip's tabs.
            texts.add(((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString());
        }
        return texts;
    }

    private static String title(Dialog dialog) {
        return ((MaterialDialog) dialog).getTitleView().getText().toString();
    }

    private static List<String> titles(ViewPager pager) {
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The search bar's menu ids; selects the one given, if any. */
    private static List<Integer> menu(MainActivity activity, int select) {
        final List<Integer> ids = new ArrayList<>();
        for (MenuItemImpl item : ((FloatingSearchView) activity.findViewById(R.id.searchBar)).getCurrentMenuItems()) {
            ids.add(item.getItemId());
            // Resource ids are never 0, so select 0 only lists the items.
            if (item.getItemId() == select) {
                item.invoke();
            }
        }
        return ids;
    }

    @Test
    public void firstStartShowsIntroThenFillsRowsAndPages() {
        // A paused executor holds the refresh task's background work, so the loading dialog can be
        // seen before it ends.
        final PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // Before the refresh only ALL exists and the tab strip is hidden.
        assertEquals(Collections.singletonList("ALL"), titles(pager));
        assertEquals(View.GONE, activity.findViewById(R.id.tabStrip).getVisibility());
        final MaterialDialog intro = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Welcome", title(intro));

        // Confirming the intro starts the refresh behind a loading dialog.
        intro.getActionButton(DialogAction.POSITIVE).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading apps", title(loading));
        assertTrue(loading.isShowing());
        // Runs the refresh; idling then delivers its result to the main thread, which closes both
        // dialogs.
        executor.runAll();
        idle();

        assertFalse(loading.isShowing() || intro.isShowing());
        assertTrue(row("com.example.game").isInstalled());
        assertFalse(Preferences.getBoolean("firstTimeCheck", true));
        final ViewGroup strip = activity.findViewById(R.id.tabStrip);
        // ALL comes first, then one page per category; the tab strip's first child holds one tab
        // per page with the same titles in the same order.
        assertEquals(Arrays.asList("ALL", "GAMES", "MAPS & NAVIGATION", "UNCATEGORIZED"), titles(pager));
        assertEquals(titles(pager), texts(children((ViewGroup) strip.getChildAt(0)), 0));
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Page 1 is GAMES and holds only Game.
        pager.setCurrentItem(1);
        idle();
        assertEquals(Collections.singletonList("Game"), texts(items(activity, "GAME"), R.id.textView));
    }

    @Test
    public void gridShowsLabelsAndTapLaunchesAndCounts() {
        final List<View> items = items(launch().get(), "ALL");
        // Items come in label order here, the drawer's own entry included, so index 2 is Maps.
        assertEquals(Arrays.asList("App Drawer", "Game", "Maps"), texts(items, R.id.textView));

        // A tap starts the app and raises its launch count from 0 to 1.
        items.get(2).performClick();

        assertEquals("com.example.maps", next().getComponent().getPackageName());
        assertEquals(1, row("com.example.maps").getLaunchCount());
    }

    @Test
    public void searchListsMatchesMostUsedFirstElseTheStoreSearch() {
        // Installed before launch so the refresh sees it, making two apps in the maps category.
        TestApps.install("com.example.atlas", "Atlas", ApplicationInfo.CATEGORY_MAPS, 3000);
        final FloatingSearchView bar = launch().get().findViewById(R.id.searchBar);
        // Maps now outranks Atlas, whose count stays 0.
        row("com.example.maps").setLaunchCount(2);
        final EditText input = bar.findViewById(R.id.search_bar_text);
        final ViewGroup list = bar.findViewById(R.id.suggestions_list);
        bar.setSearchFocused(true);

        // The query is in neither label, so both apps are found through their shared maps
        // category; the list is sorted because only the matches are checked, not their order.
        input.setText("NAVIG");
        idle();
        final List<String> found = texts(children(list), R.id.body);
        Collections.sort(found);
        assertEquals(Arrays.asList("Atlas", "Maps"), found);
        // The search action starts the top match, Maps, the one with more launches.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("com.example.maps", next().getComponent().getPackageName());

        // No match leaves one store-search suggestion, and the action opens a store search with
        // the query as q.
        input.setText("zzz");
        idle();
        assertEquals(Collections.singletonList("Search in the Play Store"), texts(children(list), R.id.subtitle));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("market://search?q=zzz", next().getDataString());

        // A blank query shows no suggestions and starts nothing.
        input.setText(" ");
        idle();
        assertEquals(0, list.getChildCount());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(next());
    }

    @Test
    public void menuStartsScreensAndPinsTheDrawer() throws Exception {
        final MainActivity activity = launch().get();
        final List<String> started = new ArrayList<>();
        // Each selected menu item starts exactly one screen, read in turn with next().
        for (int id : new int[]{R.id.categories, R.id.hidden, R.id.settings, R.id.plusMenu}) {
            menu(activity, id);
            started.add(next().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(CategoriesActivity.class.getName(), HiddenAppsActivity.class.getName(),
                SettingsActivity.class.getName(), InAppPurchaseActivity.class.getName()), started);

        // Robolectric's package manager has no icon of its own for the drawer
        shadowOf(APP.getPackageManager()).setApplicationIcon(APP.getPackageName(),
                APP.getPackageManager().getApplicationIcon("com.example.maps"));
        // Pinning asks ShortcutManager for a shortcut whose id is the drawer's package name.
        menu(activity, R.id.homescreenShortcut);
        assertEquals(APP.getPackageName(), APP.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void adsAndPlusEntryOnlyWhenUnpaid() {
        // Unpaid, the banner frame and the ad placeholder show and the menu offers the Plus entry.
        final MainActivity unpaid = launch().get();
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.bannerFrame).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.adsPlaceHolder).getVisibility());
        assertTrue(menu(unpaid, 0).contains(R.id.plusMenu));

        // A new drawer is built after setting the flag; it hides both ad views and drops the Plus
        // entry, leaving exactly four menu items.
        PlusBilling.setPurchasedForTest(true);
        final MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.bannerFrame).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.adsPlaceHolder).getVisibility());
        assertEquals(Arrays.asList(R.id.categories, R.id.hidden, R.id.settings, R.id.homescreenShortcut), menu(paid, 0));
    }

    @Test
    public void requestedCategoryIsThePageShownOnResume() {
        controller = launch();
        // A stored category is applied on the next resume and then removed, so it acts only once.
        Preferences.putString("category", "MAPS");

        controller.pause().resume();
        idle();

        final ViewPager pager = controller.get().findViewById(R.id.viewPager);
        assertEquals("MAPS & NAVIGATION", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertFalse(Preferences.contains("category"));
    }

    @Test
    public void feedbackPromptAfterCountdownAndHidingFromRecents() {
        controller = launch();
        // One fake app task lets the test see whether the drawer excludes it from recents.
        final ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(APP.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        // With remaining at 1 and hide_recents on, the next resume hides the task and shows the
        // feedback prompt.
        Preferences.putInt("remaining", 1);
        Preferences.putBoolean("hide_recents", true);

        controller.pause().resume();
        idle();
        assertTrue(shadowOf(task).isExcludedFromRecents());
        final MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like App Drawer?", title(prompt));
        // Accepting opens the store page of the drawer's own package.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=" + APP.getPackageName(), next().getDataString());

        // Once the prompt has been answered, setting the count to 1 again brings no new dialog;
        // the latest dialog is still the old prompt.
        Preferences.putInt("remaining", 1);
        controller.pause().resume();
        idle();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
