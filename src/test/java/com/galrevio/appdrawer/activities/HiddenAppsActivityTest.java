/*
 * Hides two installed apps directly in Realm, then unhides them one at a time from the hidden-apps
 * list, checking the list, its empty view and the drawer's ALL page after each step. The drawer is
 * built before the screen so it can be handed the result that makes it reload.
 */
package com.galrevio.appdrawer.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.categories.CategoryPagerAdapter;
import app.model.AppInfo;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsActivityTest {

    @Test
    public void unhidingReturnsAppsToTheDrawerUntilTheEmptyViewShows() {
        TestApps.install("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME, 1);
        // Both apps get the game category, so the one query below hides both.
        TestApps.install("com.example.news", "News", ApplicationInfo.CATEGORY_GAME, 2);
        TestApps.refresh();
        final Realm realm = Realm.getDefaultInstance();
        // Realm only accepts writes inside a transaction.
        realm.beginTransaction();
        for (AppInfo app : realm.where(AppInfo.class).equalTo("category", "GAME").findAll()) {
            app.setHidden(true);
        }
        realm.commitTransaction();
        app.prefs.Preferences.putBoolean("firstTimeCheck", false);
        final MainActivity drawer = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HiddenAppsActivity screen = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        final View emptyView = screen.findViewById(R.id.emptyView);
        // Both hidden apps are listed, Game first, and the empty view stays hidden.
        assertEquals(2, list.getChildCount());
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, emptyView.getVisibility());

        // Clicking the icon unhides the first row's app, Game.
        list.getChildAt(0).findViewById(R.id.visibilityIcon).performClick();
        drawer.onActivityResult(123, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        // Page 0 is ALL: its 2 items are the drawer's own entry and the unhidden Game, while News
        // stays hidden.
        final RecyclerView all = (RecyclerView) ((CategoryPagerAdapter) drawer.viewPager.getAdapter()).fragments.get(0).getView();
        assertEquals(2, all.getAdapter().getItemCount());

        // Unhiding the last row empties the list, so the empty view shows.
        list.getChildAt(0).findViewById(R.id.visibilityIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
