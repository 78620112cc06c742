/*
 * Checks under Robolectric that recreating the main activity builds the drawer's pages anew
 * instead of adding new pages beside restored ones. The launch, idle, items and texts helpers come
 * from the main activity's test.
 */
package com.galrevio.appdrawer.fragments;

import static com.galrevio.appdrawer.activities.MainActivityTest.idle;
import static com.galrevio.appdrawer.activities.MainActivityTest.items;
import static com.galrevio.appdrawer.activities.MainActivityTest.launch;
import static com.galrevio.appdrawer.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void aRecreatedDrawerBuildsItsPagesAnew() {
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        final ActivityController<MainActivity> controller = launch();

        // recreate saves the activity's state, destroys it and builds a fresh activity from that
        // state. The fragment manager can therefore restore pages next to the ones the new
        // activity creates.
        controller.recreate();
        idle();

        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        // The new activity's ALL page must still hold the app's own launcher entry and Maps, which
        // was installed before launch.
        assertEquals(Arrays.asList("App Drawer", "Maps"), texts(items(controller.get(), "ALL"), R.id.textView));
    }
}
