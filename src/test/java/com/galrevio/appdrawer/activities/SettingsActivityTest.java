/*
 * Checks the settings screen: that each row shows the stored value, that picking a value stores it
 * and updates the row, and the side effects some rows have, such as recreating the screen,
 * restarting the drawer, switching app-icon aliases, excluding the task from recents and opening
 * links. Rows are driven as a user would: open clicks a row and returns the latest dialog, pick
 * selects an index and confirms. Where the screen may be recreated, the tests read it again
 * through the controller.
 */
package com.galrevio.appdrawer.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galrevio.appdrawer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.Collections;

import app.action.IconSizes;
import app.prefs.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static MaterialDialog open(View row) {
        // Idling lets the dialog posted by the click show before the latest dialog is read.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(View row, int index) {
        final MaterialDialog dialog = open(row);
        // Indexes count the dialog's choices from 0, e.g. 0 in the column list is 3 columns.
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsStoredValuesAndStoresEachRow() {
        // Values are stored before the screen is built, and the rows must show them right after
        // setup.
        Preferences.putInt("grid_column_count", 5);
        // Colour 3 shows as Green, multiplier 1.5 as 150% and locale de as Deutsch.
        Preferences.putInt("theme_color", 3);
        Preferences.putFloat("grid_icon_multiplier", 1.5f);
        Preferences.putString("currentLocale", "de");
        Preferences.putBoolean("pullToClose", false);
        final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        assertEquals("5 columns", text(settings.gridContentText));
        assertEquals("Green", text(settings.colorContentText));
        assertEquals("150%", text(settings.iconSizeContentText));
        assertEquals("Deutsch", text(settings.languageContentText));
        assertFalse(settings.pullToCloseSwitch.isChecked());

        // Choice 0 stores 3 columns and the row text follows.
        pick(settings.gridLayout, 0);
        assertEquals(3, Preferences.getInt("grid_column_count", 0));
        assertEquals("3 columns", text(settings.gridContentText));
        // Each click flips a switch and its preference: pullToClose from false to true,
        // appNameSingleLine ending stored false, keepPosition ending true.
        settings.pullToCloseSwitch.performClick();
        settings.appNameSingleLineSwitch.performClick();
        settings.resetPositionSwitch.performClick();
        assertTrue(Preferences.getBoolean("pullToClose", false));
        assertFalse(Preferences.getBoolean("appNameSingleLine", true));
        assertTrue(Preferences.getBoolean("keepPosition", false));

        // Colour choice 1 is Red; the row is read through the controller in case the screen was
        // recreated.
        pick(settings.colorLayout, 1);
        assertEquals("Red", text(controller.get().colorContentText));
        // Widgets are told.
        assertEquals(3, shadowOf(settings.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void themeRecreatesTheScreenInIt() {
        final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        final SettingsActivity settings = controller.get();
        assertEquals("System default", text(settings.themeContentText));
        // Q and later: system, light, dark, black.
        pick(settings.themeLayout, 3);
        // Choice 3 is Black; the theme is read from controller.get(), the instance the recreate
        // produced.
        assertEquals(R.style.Activity_Black, (int) shadowOf(controller.get()).callGetThemeResId());
        assertEquals("Black", text(controller.get().themeContentText));
    }

    /**
     * Moves the icon-size slider to 9, then closes the dialog with the given button and returns
     * the slider.
     */
    private static SeekBar resize(SettingsActivity settings, DialogAction button) {
        final MaterialDialog dialog = open(settings.iconSizeLayout);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
        seekBar.setProgress(9);
        dialog.getActionButton(button).performClick();
        return seekBar;
    }

    @Test
    public void iconSizeIsSavedOnlyOnConfirmAndReopensAtIt() {
        final SettingsActivity settings = start();
        // Cancelling leaves the multiplier at its default 1.0, shown as 100%.
        resize(settings, DialogAction.NEGATIVE);
        assertEquals(1f, Preferences.getFloat("grid_icon_multiplier", 1f), 0f);
        assertEquals("100%", text(settings.iconSizeContentText));

        // Confirming progress 9 stores 1.6, shown as 160%; reopening must still land on progress
        // 9.
        resize(settings, DialogAction.POSITIVE);
        assertEquals(1.6f, Preferences.getFloat("grid_icon_multiplier", 1f), 0.001f);
        assertEquals("160%", text(settings.iconSizeContentText));
        // 1.6 is stored as 1.5999999.
        assertEquals(9, ((SeekBar) open(settings.iconSizeLayout).findViewById(R.id.seekBar)).getProgress());
        // 0.7 is the smallest size: the dialog shows 70% and sizes the preview to IconSizes' pixel
        // size for 0.7.
        Preferences.putFloat("grid_icon_multiplier", 0.7f);
        final MaterialDialog smallest = open(settings.iconSizeLayout);
        assertEquals("70%", text((TextView) smallest.findViewById(R.id.textView)));
        assertEquals(IconSizes.getIconSizePx(settings, 0.7f), smallest.findViewById(R.id.imageView).getLayoutParams().width);
    }

    @Test
    public void hideFromRecentsIsAppliedAtOnce() {
        final SettingsActivity settings = start();
        // A fake app task lets the test see the exclusion change.
        final ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) settings.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        // Each click stores the switch and applies it to the task at once, on and then off.
        settings.recentsSwitch.performClick();
        assertTrue(Preferences.getBoolean("hide_recents", false));
        assertTrue(shadowOf(task).isExcludedFromRecents());
        settings.recentsSwitch.performClick();
        assertFalse(shadowOf(task).isExcludedFromRecents());
    }

    @Test
    public void languageIsStoredAndTheDrawerRestartsInIt() {
        final SettingsActivity settings = start();
        // Choice 5 is French; the screen stores fr, finishes, and starts the drawer with a
        // clear-task intent.
        pick(settings.languageLayout, 5);
        assertEquals("fr", Preferences.getString("currentLocale", null));
        final Intent restart = shadowOf(settings).getNextStartedActivity();
        assertNotEquals(0, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(settings.isFinishing());
        // A drawer built from that restart intent runs in fr.
        final MainActivity drawer = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("fr", drawer.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void navigationBarSwitchOnlyWhereSupportedAndTheDrawerRestarts() {
        // Robolectric's device has a menu key.
        assertEquals(View.GONE, start().navigationBarSwitch.getVisibility());

        // Without a menu key the switch appears; a click stores it and restarts the drawer through
        // a home intent.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        final SettingsActivity settings = start();
        assertEquals(View.VISIBLE, settings.navigationBarSwitch.getVisibility());
        settings.navigationBarSwitch.performClick();
        assertTrue(Preferences.getBoolean("coloredNavigationBar", false));
        final Intent restart = shadowOf(settings).getNextStartedActivity();
        assertTrue(restart.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(settings.isFinishing());
        final MainActivity drawer = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted drawer's navigation bar takes the blue primary colour.
        assertEquals(ContextCompat.getColor(drawer, R.color.colorPrimaryBlue), drawer.getWindow().getNavigationBarColor());
    }

    @Test
    public void appIconEnablesTheChosenAliasOnly() {
        final SettingsActivity settings = start();
        // Picking 1 and then 2 checks that the earlier alias is switched off again, not just the
        // new one switched on.
        pick(settings.iconLayout, 1);
        pick(settings.iconLayout, 2);
        assertEquals("Gray", text(settings.iconContentText));
        assertEquals(2, Preferences.getInt("app_icon", 0));
        String states = "";
        // The main activity and its .Black and .Gray aliases.
        for (String name : new String[] {"", ".Black", ".Gray"}) {
            states += settings.getPackageManager().getComponentEnabledSetting(
                    new ComponentName(settings, MainActivity.class.getName() + name)) + " ";
        }
        // 1 enabled, 2 disabled
        assertEquals("2 2 1 ", states);
    }

    @Test
    public void menuOpensTheChosenLibraryAndThePrivacyPolicy() {
        final SettingsActivity settings = start();
        // The libraries dialog lists 5 entries, and entry 3 opens that library's project page.
        shadowOf(settings).clickMenuItem(R.id.used_libraries);
        shadowOf(Looper.getMainLooper()).idle();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.getRecyclerView().getAdapter().getItemCount());
        dialog.getRecyclerView().getChildAt(3).performClick();
        assertEquals("https://github.com/afollestad/material-dialogs", shadowOf(settings).getNextStartedActivity().getDataString());
        // The privacy policy item opens its web page directly, with no dialog.
        shadowOf(settings).clickMenuItem(R.id.privacy_policy);
        assertEquals("https://www.developer.example/appdrawer/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
