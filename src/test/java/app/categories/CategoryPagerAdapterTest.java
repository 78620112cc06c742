/*
 * Exercises the drawer's page adapter through a launched MainActivity. Switching off the ALL page
 * and every category must still leave ALL as the one page, with the tab strip hidden and the
 * setting turned back on. A destroyed drawer's adapter must stop reflecting new rows.
 */
package app.categories;

import static com.galrevio.appdrawer.activities.MainActivityTest.idle;
import static com.galrevio.appdrawer.activities.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.model.AppCategory;
import app.prefs.Preferences;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class CategoryPagerAdapterTest {

    @Test
    public void withEveryPageSwitchedOffAllComesBackAsTheOnlyPage() {
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        final MainActivity activity = launch().get();
        // Both the ALL preference and every category row are switched off; the rows change in one
        // Realm transaction.
        Preferences.putBoolean("category_all", false);
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (AppCategory category : realm.where(AppCategory.class).findAll()) {
            category.setEnabled(false);
        }
        realm.commitTransaction();
        // The pager is read only after idle(), which lets the committed change reach the drawer.
        idle();

        final ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("ALL", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tabStrip).getVisibility());
        // The fallback also writes category_all back to true, not just showing ALL for now.
        assertTrue(Preferences.getBoolean("category_all", false));
    }

    @Test
    public void pagesOfADestroyedDrawerNoLongerFollowTheRows() {
        final ActivityController<MainActivity> drawer = launch();
        final ViewPager pager = drawer.get().findViewById(R.id.viewPager);
        // The drawer is destroyed before any row changes, so only the adapter of an already closed
        // activity is checked.
        drawer.pause().stop().destroy();

        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        TestApps.refresh();

        // Its realm is closed, so its results are no longer valid.
        assertEquals(0, pager.getAdapter().getCount());
    }
}
