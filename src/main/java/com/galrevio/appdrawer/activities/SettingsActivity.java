/*
 * Builds the settings screen. After the layout's views are bound, onCreate fills each row from its
 * stored preference and attaches a listener that changes it. The list settings use a single-choice
 * dialog whose row taps only move the selection; the value is written in the positive-button
 * callback. That callback then either updates the row text or restarts this screen or the main
 * activity, so a new theme, color, language or navigation bar setting takes effect. Switches write
 * their boolean as soon as they are toggled. The options menu opens the library list or a privacy
 * page, or closes the screen.
 */
package com.galrevio.appdrawer.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.R;

import app.action.Locales;
import app.action.RecentsHider;
import app.action.Themes;
import app.action.WidgetUpdater;
import app.action.IconSizes;
import app.action.StatusBarHelper;
import app.action.LibrariesDialog;
import app.dialog.IconSizeDialog;
import app.dialog.ThemedDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.galrevio.appdrawer.BaseActivity;

import app.prefs.Preferences;

public class SettingsActivity extends BaseActivity {

	@BindView(R.id.themeLayout)
	public View themeLayout;
	@BindView(R.id.themeContentText)
	public TextView themeContentText;
	@BindView(R.id.colorLayout)
	public View colorLayout;
	@BindView(R.id.colorContentText)
	public TextView colorContentText;
	@BindView(R.id.gridLayout)
	public View gridLayout;
	@BindView(R.id.gridContentText)
	public TextView gridContentText;
	@BindView(R.id.iconLayout)
	public View iconLayout;
	@BindView(R.id.iconContentText)
	public TextView iconContentText;
	@BindView(R.id.iconSizeLayout)
	public View iconSizeLayout;
	@BindView(R.id.iconSizeContentText)
	public TextView iconSizeContentText;
    @BindView(R.id.pullToCloseSwitch)
    public SwitchCompat pullToCloseSwitch;
    @BindView(R.id.appNameSingleLineSwitch)
    public SwitchCompat appNameSingleLineSwitch;
	@BindView(R.id.navigationBarSwitch)
	public SwitchCompat navigationBarSwitch;
    @BindView(R.id.resetPositionSwitch)
    public SwitchCompat resetPositionSwitch;
    @BindView(R.id.recentsSwitch)
    public SwitchCompat recentsSwitch;
    @BindView(R.id.languageLayout)
    public View languageLayout;
    @BindView(R.id.languageContentText)
    public TextView languageContentText;

	@SuppressLint("ClickableViewAccessibility")
	@Override
    public void onCreate(Bundle savedInstanceState) {

		// Called before super.onCreate and setContentView, because Android needs the theme in
		// place before the window's views are inflated.
		applyThemes(R.style.Activity_Light, R.style.Activity_Dark, R.style.Activity_Black);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // Fills the @BindView fields through SettingsActivity_ViewBinding, so it must run after
        // setContentView and before any field below is used.
        ButterKnife.bind(this);

	    setScreenTitle(R.string.settings_drawer);

	    //Grid Columns preference
	    final CharSequence[] gridLabels = {
		    getString(R.string.settings_grid_columns, 3),
		    getString(R.string.settings_grid_columns, 4),
		    getString(R.string.settings_grid_columns, 5),
		    getString(R.string.settings_grid_columns, 6)
	    };
	    // Column counts 3 to 6 map to label indices 0 to 3 by subtracting 3; the default of 4
	    // gives index 1. A stored count must stay within 3..6 for the index to fall inside
	    // gridLabels.
	    int selectedGridColumns = Preferences.getInt("grid_column_count", 4) - 3;
	    gridContentText.setText(gridLabels[selectedGridColumns]);

	    gridLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    new ThemedDialog(SettingsActivity.this)
				    .title(getString(R.string.settings_grid_size))
				    .items(gridLabels)
				    .itemsCallbackSingleChoice(Preferences.getInt("grid_column_count", 4) - 3, new MaterialDialog.ListCallbackSingleChoice() {
					    @Override
					    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						    // Nothing is saved on a tap here. The value is only stored in the
						    // callback passed to onPositive.
						    return true;
					    }
				    })
				    .positiveText(R.string.button_positive)
				    .negativeText(R.string.button_negative)
				    .onPositive(new MaterialDialog.SingleButtonCallback() {
					    @Override
					    public void onClick(MaterialDialog dialog, DialogAction which) {
						    int selectedIndex = dialog.getSelectedIndex();
						    // Reverses the subtraction above; for example, index 2 stores 5
						    // columns.
						    int gridColumns = selectedIndex + 3;
						    Preferences.putInt("grid_column_count", gridColumns);
						    // Rebuilds the label from the count, giving the same text as
						    // gridLabels[selectedIndex].
						    gridContentText.setText(getString(R.string.settings_grid_columns, gridColumns));
					    }
				    })
				    .show();
		    }
	    });

	    //App Theme preference
		final CharSequence[] themeNames = Themes.getThemeNames(this);
		// Captured once; it never needs refreshing because confirming a theme calls recreate(),
		// which runs onCreate again and reads the new index.
		final int themeIndex = Themes.getThemeIndex();
	    // The index returned by Themes must lie within themeNames.
	    themeContentText.setText(themeNames[themeIndex]);

	    themeLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    new ThemedDialog(SettingsActivity.this)
				    .title(getString(R.string.settings_theme))
				    .items(themeNames)
				    .itemsCallbackSingleChoice(themeIndex, new MaterialDialog.ListCallbackSingleChoice() {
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
						    Themes.setThemeIndex(dialog.getSelectedIndex());
						    // Restarting the activity makes applyThemes run again with the new
						    // index, so the whole screen is redrawn in the chosen theme.
						    recreate();
					    }
				    })
				    .show();
		    }
	    });

	    //App Color preference
	    final CharSequence[] colorNames = {getString(R.string.color_blue), getString(R.string.color_red), getString(R.string.color_orange), getString(R.string.color_green), getString(R.string.color_purple), getString(R.string.color_gray)};
	    // "theme_color" is an index into colorNames, so stored values must stay within 0..5 and
	    // follow the array's order.
	    colorContentText.setText(colorNames[Preferences.getInt("theme_color", 0)]);
	    colorLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    new ThemedDialog(SettingsActivity.this)
				    .title(getString(R.string.settings_color))
				    .items(colorNames)
				    .itemsCallbackSingleChoice(Preferences.getInt("theme_color", 0), new MaterialDialog.ListCallbackSingleChoice() {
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
						    Preferences.putInt("theme_color", dialog.getSelectedIndex());
							// Sends a widget update before the screen is recreated for the new
							// color.
							WidgetUpdater.sendWidgetUpdate(SettingsActivity.this);
						    recreate();
					    }
				    })
				    .show();
		    }
	    });

        //App Icon Preference
        final CharSequence[] iconNames = {getString(R.string.color_white), getString(R.string.color_black), getString(R.string.color_gray)};
        // Uses the same index as AppIconSelectionCallback's alias list: 0 is white, 1 black and 2
        // gray.
        iconContentText.setText(iconNames[Preferences.getInt("app_icon", 0)]);
        // The picker receives this activity so its confirm callback can later rewrite
        // iconContentText.
        iconLayout.setOnClickListener(new AppIconPicker(this, iconNames));

	    //Navigation bar
	    navigationBarSwitch.setEnabled(StatusBarHelper.isNavigationBarSupported(this));
	    // A device without navigation bar support gets the switch both disabled and hidden with
	    // GONE, so it takes no layout space.
	    navigationBarSwitch.setVisibility(navigationBarSwitch.isEnabled() ? View.VISIBLE : View.GONE);
	    navigationBarSwitch.setChecked(Preferences.getBoolean("coloredNavigationBar", false));
	    navigationBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    Preferences.putBoolean("coloredNavigationBar", isChecked);
				// Starts MainActivity as a new task with CLEAR_TASK, which drops every activity in
				// the existing task so the home screen is rebuilt with the new navigation bar
				// setting.
				Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
			    intent.addCategory(Intent.CATEGORY_HOME);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(intent);
			    // Closes this screen, since the task it belonged to has just been replaced.
			    finish();
		    }
	    });

		//Icon Size
		iconSizeContentText.setText(IconSizes.getIconMultiplierText());

		// The row label is refreshed only from onConfirm, which reads the current multiplier text
		// back from IconSizes.
		iconSizeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new IconSizeDialog(SettingsActivity.this, new IconSizeDialog.Callback() {
					@Override
					public void onConfirm() {
						iconSizeContentText.setText(IconSizes.getIconMultiplierText());
					}
				});
			}
		});

        //Pull down to close switch
        pullToCloseSwitch.setChecked(Preferences.getBoolean("pullToClose", true));

        // Switch listeners write the preference immediately, with no confirm step, unlike the
        // dialog rows above.
        pullToCloseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean("pullToClose", isChecked);
            }
        });

	    //App name single line switch
	    appNameSingleLineSwitch.setChecked(Preferences.getBoolean("appNameSingleLine", true));

	    appNameSingleLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    Preferences.putBoolean("appNameSingleLine", isChecked);
		    }
	    });

        //Keep position on reopen
        resetPositionSwitch.setChecked(Preferences.getBoolean("keepPosition", false));

        resetPositionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean("keepPosition", isChecked);
            }
        });

        //Hide from recents
        recentsSwitch.setChecked(Preferences.getBoolean("hide_recents", false));
        recentsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean("hide_recents", isChecked);
                // Runs right after the flag is stored, so the change takes effect without a
                // restart.
                RecentsHider.excludeFromRecents(SettingsActivity.this, true);
            }
        });

        //Language Preference
        languageContentText.setText(Locales.getCurrentLocaleName(this));
        // The locale names and current index are fetched from Locales each time the dialog opens.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThemedDialog(SettingsActivity.this)
                        .title(getString(R.string.language))
                        .items(Locales.getLocaleNames(SettingsActivity.this))
                        .itemsCallbackSingleChoice(Locales.getCurrentLocaleIndex(), new MaterialDialog.ListCallbackSingleChoice() {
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
                                // After the index is saved, widgets are updated and MainActivity
                                // is restarted as a fresh task with all three flags combined, so
                                // every screen reloads in the new language; this activity then
                                // finishes.
                                Locales.setLocaleIndex(dialog.getSelectedIndex());
	                            WidgetUpdater.sendWidgetUpdate(SettingsActivity.this);
	                            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
	                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
	                            startActivity(intent);
	                            finish();
                            }
                        })
                        .show();
            }
        });
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates this screen's items and then defers to super, so items added by the base class
		// are kept.
		getMenuInflater().inflate(R.menu.settings_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.used_libraries:
				LibrariesDialog.showLibraries(this);
				break;
			case R.id.privacy_policy:
				Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
				// Opens the privacy page in whichever app handles ACTION_VIEW for this URI.
				privacyIntent.setData(Uri.parse("https://www.developer.example/appdrawer/privacy"));
				startActivity(privacyIntent);
				break;
			// The Up button and any unrecognised item both close the screen.
			case android.R.id.home:
			default:
				finish();
				break;
		}
		// Returning true marks every menu selection as handled here.
		return true;
	}
}
