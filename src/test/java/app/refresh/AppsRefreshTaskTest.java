package app.refresh;

import static com.galrevio.appdrawer.activities.MainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.galrevio.appdrawer.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsRefreshTaskTest {

    @Test
    public void keepsAnEditedLabelAndMarksRemovedAppsNotInstalled() {
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        TestApps.install("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME, 2000);
        TestApps.refresh();
        row("com.example.maps").setLabel("Atlas");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.game");

        TestApps.refresh();

        assertEquals("Atlas", row("com.example.maps").getLabel());
        assertEquals("Maps", row("com.example.maps").getDefaultLabel());
        assertFalse(row("com.example.game").isInstalled());
    }
}
