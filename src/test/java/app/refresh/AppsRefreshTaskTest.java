package app.refresh;

import static com.galrevio.appdrawer.activities.MainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;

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

    @Test
    public void anAppGoneMidScanIsSkippedAndAStyledLabelIsRead() {
        final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Listed as launchable, but uninstalled before its details are read
        final ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.example.gone";
        gone.activityInfo.name = "com.example.gone.Main";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        TestApps.install("com.example.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY, 2000);
        shadowOf(pm).getInternalMutablePackageInfo("com.example.notes").applicationInfo.nonLocalizedLabel = new SpannableString("Notes");

        TestApps.refresh();

        assertNull(row("com.example.gone"));
        assertEquals("Maps", row("com.example.maps").getLabel());
        assertEquals("Notes", row("com.example.notes").getLabel());
    }
}
