/*
 * Drives the edit dialog for one app in a launched drawer. Saving a new label re-sorts the ALL
 * page, the neutral button restores the app's own label and place, and an emptied label leaves its
 * grid cell without a fast-scroll section letter.
 */
package app.dialog;

import static app.drawer.sheet.AppActionSheetTest.choose;
import static com.galrevio.appdrawer.activities.MainActivityTest.idle;
import static com.galrevio.appdrawer.activities.MainActivityTest.items;
import static com.galrevio.appdrawer.activities.MainActivityTest.launch;
import static com.galrevio.appdrawer.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.TestApps;
import com.galrevio.appdrawer.activities.MainActivity;
import com.galrevio.appdrawer.adapters.grid.MainGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditAppDialogTest {
    private MainActivity activity;

    @Before
    public void startDrawer() {
        // The ALL page also holds an entry labelled App Drawer, so each expected list has two
        // names.
        TestApps.install("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 1000);
        activity = launch().get();
    }

    /**
     * Picks Edit for the app shown under this label and returns the latest dialog shown, so the
     * label passed must be the current one.
     */
    private MaterialDialog edit(String label) {
        choose(activity, label, "Edit");
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveStoresTheLabelAndOrderAndResetRestoresThem() {
        final MaterialDialog dialog = edit("Maps");
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iconImageView)).getDrawable());
        final EditText label = (EditText) dialog.findViewById(R.id.labelInputEditText);
        assertEquals("Maps", label.getText().toString());

        // Aardvark sorts before App Drawer while Maps sorted after it, so the new order shows the
        // saved label is used for sorting.
        label.setText("Aardvark");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Aardvark", "App Drawer"), texts(items(activity, "ALL"), R.id.textView));

        // The dialog is now found by its new label; its neutral button brings back Maps and its
        // old place.
        edit("Aardvark").getActionButton(DialogAction.NEUTRAL).performClick();
        idle();
        assertEquals(Arrays.asList("App Drawer", "Maps"), texts(items(activity, "ALL"), R.id.textView));

        // An emptied label has no letter for the fast-scroll bubble
        final MaterialDialog emptied = edit("Maps");
        ((EditText) emptied.findViewById(R.id.labelInputEditText)).setText("");
        emptied.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        final MainGridAdapter grid = (MainGridAdapter) ((RecyclerView) items(activity, "ALL").get(0).getParent()).getAdapter();
        // Position 0 is the emptied label, now sorted first, which gives null; position 1, App
        // Drawer, gives A.
        assertEquals(Arrays.asList(null, "A"), Arrays.asList(grid.getSectionName(0), grid.getSectionName(1)));
    }
}
