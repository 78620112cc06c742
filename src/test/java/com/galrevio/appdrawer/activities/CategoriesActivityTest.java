/*
 * Drives the categories screen's checkbox rows and checks both the stored preferences and the
 * drawer pages that follow from them. Rows are read through their RecyclerView position after
 * idling the main looper. The second test covers the usage-access gate on the frequent filter,
 * including a settings screen that can't be started.
 */
package com.galrevio.appdrawer.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.Preferences;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    /**
     * Idling first lets pending layout run; an unlaid row gives null from
     * findViewHolderForAdapterPosition and the itemView read fails.
     */
    private static CheckBox row(Activity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (CheckBox) ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void filtersAndCategoriesAreStoredAndTheDrawerFollows() {
        TestApps.install("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME, 1);
        TestApps.install("com.example.news", "News", ApplicationInfo.CATEGORY_NEWS, 2);
        TestApps.refresh();
        // Clearing firstTimeCheck skips the drawer's intro; category_updated makes the second
        // filter row start checked.
        Preferences.putBoolean("firstTimeCheck", false);
        Preferences.putBoolean("category_updated", true);
        final MainActivity drawer = Robolectric.buildActivity(MainActivity.class).setup().get();
        final CategoriesActivity screen = Robolectric.buildActivity(CategoriesActivity.class).setup().get();

        // Rows: title, the four filters, title, then the categories by title.
        assertTrue(row(screen, 2).isChecked());
        // Row 4 is the frequent filter and starts off; row 6 is the first category, Games, which
        // sorts before News.
        assertFalse(row(screen, 4).isChecked());
        assertEquals("Games", row(screen, 6).getText().toString());
        // Turning frequent on opens no settings screen here, as Robolectric's app ops are left
        // unchanged; clicking Games unchecks that category.
        row(screen, 4).performClick();
        row(screen, 6).performClick();
        assertTrue(Preferences.getBoolean("category_frequent", false));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // On this result the drawer rebuilds its pages: Games is gone, Frequent is added and
        // Recently updated stays from its flag.
        drawer.onActivityResult(111, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        final PagerAdapter pages = drawer.viewPager.getAdapter();
        String titles = "";
        for (int i = 0; i < pages.getCount(); i++) {
            titles += pages.getPageTitle(i) + ";";
        }
        assertEquals("ALL;RECENTLY UPDATED;FREQUENT;NEWS & MAGAZINES;UNCATEGORIZED;", titles);
    }

    @Test
    public void frequentlyUsedNeedsUsageAccess() {
        final CategoriesActivity screen = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // With the mode at its default, usage access counts as not granted, so turning frequent on
        // opens the usage-access settings instead.
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode("android:get_usage_stats",
                Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_DEFAULT);
        row(screen, 4).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Clicking again must not open the settings screen a second time.
        row(screen, 4).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Where the usage-access settings can't start: the toast, and the box is unchecked.
        shadowOf(screen.getApplication()).checkActivities(true);
        row(screen, 4).performClick();
        assertEquals(screen.getString(R.string.categories_frequent_permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(Preferences.getBoolean("category_frequent", true));
        assertFalse(row(screen, 4).isChecked());
    }
}
