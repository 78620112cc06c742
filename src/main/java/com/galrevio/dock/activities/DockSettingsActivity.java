/*
 * Runs the dock's settings screen: four choice rows (tab theme, dock theme, grid size, swipe
 * sensitivity), two switches, and the list of dock items. Each row shows the label for an int
 * stored in Preferences and opens a single-choice ThemedDialog preselected at that value. On the
 * positive button it stores the new value, updates the label and calls DockService.restartDock.
 * The item list comes from DockItemStore, is shown through an ItemTouchManager-wrapped adapter,
 * and grows when the add button brings back a pick from DockChooseAppActivity.
 */
package com.galrevio.dock.activities;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SwitchCompat;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dragdrop.ItemTouchManager;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;
import com.galrevio.dock.services.DockService;

import app.dialog.ThemedDialog;

import adapters.DockItemsAdapter;

import models.DockItem;

import storage.DockItemStore;

import app.prefs.Preferences;

import java.util.List;

public class DockSettingsActivity extends BaseActivity {
    /**
     * These fields are filled by DockSettingsActivity_ViewBinding from the layout ids, so they
     * must stay non-private for that class to assign them.
     */
    @BindView(R.id.appsRecyclerView)
    RecyclerView appsRecyclerView;
    @BindView(R.id.tabLayout)
    View tabLayout;
    @BindView(R.id.tabContentText)
    TextView tabContentText;
    @BindView(R.id.dockLayout)
    View dockLayout;
    @BindView(R.id.dockContentText)
    TextView dockContentText;
    @BindView(R.id.nameSwitch)
    SwitchCompat nameSwitch;
    @BindView(R.id.gridLayout)
    View gridLayout;
    @BindView(R.id.gridContentText)
    TextView gridContentText;
    @BindView(R.id.vibrateSwitch)
    SwitchCompat vibrateSwitch;
    @BindView(R.id.sensitivityLayout)
    View sensitivityLayout;
    @BindView(R.id.sensitivityContentText)
    TextView sensitivityContentText;

    /**
     * This is the same list object given to DockItemsAdapter; onActivityResult appends to it,
     * saves it through DockItemStore, then notifies the adapter.
     */
    private List<DockItem> dockItems;
    private DockItemsAdapter dockItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemes(R.style.Activity_Light, R.style.Activity_Dark,
                R.style.Activity_Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dock_main);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(R.string.dock_settings);
        // The dock's first start shows its intro, which switches the dock on.
        if (!Preferences.getBoolean("dockIntroShown", false)) {
            // The intro opens on top of this screen, and because the intro sets dockIntroShown
            // itself, this branch is taken only until that flag is stored.
            startActivity(new Intent(this, DockIntroActivity.class));
        }
        // Each entry's position is the value stored under tab_theme, so reordering entries changes
        // what saved values mean. The stored int must lie in 0..4 because it indexes this array
        // directly.
        final CharSequence[] tabThemes = new CharSequence[]{
                getString(R.string.dock_theme_light_dark_border),
                getString(R.string.dock_theme_dark_light_border),
                getString(R.string.theme_light),
                getString(R.string.theme_dark),
                getString(R.string.dock_theme_transparent)
        };

        tabContentText.setText(tabThemes[Preferences.getInt("tab_theme", 0)]);
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThemedDialog(DockSettingsActivity.this)
                        .title(getString(R.string.dock_tab_theme))
                        .items(tabThemes)
                        .itemsCallbackSingleChoice(Preferences.getInt("tab_theme", 0), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                return true;
                            }
                        })
                        .positiveText(R.string.button_positive)
                        .negativeText(R.string.button_negative)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Negative or dismiss leaves the preference unchanged. Here the
                                // label is refreshed from the value just written, and only then is
                                // the dock restarted.
                                Preferences.putInt("tab_theme", dialog.getSelectedIndex());
                                tabContentText.setText(tabThemes[Preferences.getInt("tab_theme", 0)]);
                                DockService.restartDock(DockSettingsActivity.this);
                            }
                        })
                        .show();
            }
        });

        // Index 0 is dark and 1 is light; 0 is also what shows when dock_theme was never saved.
        final CharSequence[] dockThemes = new CharSequence[]{
                getString(R.string.theme_dark),
                getString(R.string.theme_light)
        };

        dockContentText.setText(dockThemes[Preferences.getInt("dock_theme", 0)]);
        dockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThemedDialog(DockSettingsActivity.this)
                        .title(getString(R.string.dock_theme))
                        .items(dockThemes)
                        .itemsCallbackSingleChoice(Preferences.getInt("dock_theme", 0), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                return true;
                            }
                        })
                        .positiveText(R.string.button_positive)
                        .negativeText(R.string.button_negative)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Preferences.putInt("dock_theme", dialog.getSelectedIndex());
                                dockContentText.setText(dockThemes[Preferences.getInt("dock_theme", 0)]);
                                DockService.restartDock(DockSettingsActivity.this);
                            }
                        })
                        .show();
            }
        });

        // Entry i reads as i+3 columns, covering 3 to 8; grid_size stores the column count, not
        // the index.
        final CharSequence[] gridSizes = new CharSequence[]{
                getString(R.string.settings_grid_columns, 3),
                getString(R.string.settings_grid_columns, 4),
                getString(R.string.settings_grid_columns, 5),
                getString(R.string.settings_grid_columns, 6),
                getString(R.string.settings_grid_columns, 7),
                getString(R.string.settings_grid_columns, 8),
        };

        int gridSize = Preferences.getInt("grid_size", 4);
        // Converts the column count to an array index: the default 4 gives index 1, the "4
        // columns" label. A stored count outside 3..8 would fall outside the array.
        gridSize = gridSize - 3;

        gridContentText.setText(gridSizes[gridSize]);
        gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThemedDialog(DockSettingsActivity.this)
                        .title(getString(R.string.settings_grid_size))
                        .items(gridSizes)
                        .itemsCallbackSingleChoice(Preferences.getInt("grid_size", 4) - 3, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                return true;
                            }
                        })
                        .positiveText(R.string.button_positive)
                        .negativeText(R.string.button_negative)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Stores the index plus 3, so picking index 3 saves 6. The label
                                // uses the selected index directly instead of re-reading the
                                // preference.
                                Preferences.putInt("grid_size", dialog.getSelectedIndex() + 3);
                                gridContentText.setText(gridSizes[dialog.getSelectedIndex()]);
                                DockService.restartDock(DockSettingsActivity.this);
                            }
                        })
                        .show();
            }
        });

        // Index 0 is low, 1 medium and 2 high; the default of 1 shows medium before anything is
        // saved.
        final CharSequence[] sensitivities = new CharSequence[]{
                getString(R.string.dock_swipe_sensitivity_low),
                getString(R.string.dock_swipe_sensitivity_medium),
                getString(R.string.dock_swipe_sensitivity_high)
        };

        sensitivityContentText.setText(sensitivities[Preferences.getInt("dockSwipeSensitivity", 1)]);
        sensitivityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThemedDialog(DockSettingsActivity.this)
                        .title(getString(R.string.dock_swipe_sensitivity))
                        .items(sensitivities)
                        .itemsCallbackSingleChoice(Preferences.getInt("dockSwipeSensitivity", 1), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                return true;
                            }
                        })
                        .positiveText(R.string.button_positive)
                        .negativeText(R.string.button_negative)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Preferences.putInt("dockSwipeSensitivity", dialog.getSelectedIndex());
                                sensitivityContentText.setText(sensitivities[dialog.getSelectedIndex()]);
                                DockService.restartDock(DockSettingsActivity.this);
                            }
                        })
                        .show();
            }
        });

        // setChecked runs before the listener is attached, so showing the saved state neither
        // writes it back nor restarts the dock.
        nameSwitch.setChecked(Preferences.getBoolean("item_show_label", false));
        nameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean("item_show_label", isChecked);
                // Changing label visibility restarts the dock, while the vibrate switch below only
                // stores its value.
                DockService.restartDock(DockSettingsActivity.this);
            }
        });
        vibrateSwitch.setChecked(Preferences.getBoolean("dock_vibrate", true));
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean("dock_vibrate", isChecked);
            }
        });

        // The list is loaded once here; later additions change it in memory and save it, so the
        // store and the screen match without a reload.
        dockItems = DockItemStore.load();
        dockItemsAdapter = new DockItemsAdapter(this, dockItems);

        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) appsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // disable change animations

        ItemTouchManager itemTouchManager = new ItemTouchManager();
        // The recycler is given the adapter wrapped by ItemTouchManager rather than
        // DockItemsAdapter itself, and attachTo comes after that adapter is in place.
        appsRecyclerView.setAdapter(itemTouchManager.createWrappedAdapter(dockItemsAdapter));

        itemTouchManager.attachTo(appsRecyclerView);
        itemTouchManager.setLongPressDragEnabled(true);
        itemTouchManager.setSwipeEnabled(false);
        itemTouchManager.setDragEnabled(false);

        itemTouchManager.setDragListener(new ItemTouchManager.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                // A long-press haptic pulse marks the moment a drag begins.
                appsRecyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }

            @Override
            public void onItemMoved(int position, int nextPosition) {

            }

            @Override
            public void onItemMoveEnded(int initialPosition, int previousPosition, boolean orderChanged) {

            }

            @Override
            public void onItemSwapped(int position, int nextPosition) {

            }

        });

        itemTouchManager.setDragDelay(250);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dock_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item reopens the intro; every other item, including home/up, closes the screen.
        int id = item.getItemId();

        if (id == R.id.info) {
            startActivity(new Intent(this, DockIntroActivity.class));
        } else {
            finish();
        }

        return true;
    }

    @OnClick(R.id.addButton)
    void addPressed() {
        // 4321 is the request code that onActivityResult checks to recognise the chooser's answer.
        startActivityForResult(new Intent(this, DockChooseAppActivity.class), 4321);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4321) {
            // A cancelled pick, such as leaving the chooser with back or up, brings no RESULT_OK
            // and changes nothing. The extras are read under the key names the chooser writes.
            if (resultCode == RESULT_OK) {
                String packageName = data.getStringExtra("packageName");
                String appName = data.getStringExtra("appName");
                DockItem dockItem = new DockItem(packageName, appName);
                // The new item goes at the end of the list, and no check is made for an app
                // already present, so choosing the same app twice lists it twice.
                dockItems.add(dockItem);
                // The list is saved before the adapter is notified and before the dock restart, so
                // the restart happens with the stored list already updated.
                DockItemStore.save(dockItems);
                dockItemsAdapter.notifyDataSetChanged();
                DockService.restartDock(this);
            }
        }
    }
}
