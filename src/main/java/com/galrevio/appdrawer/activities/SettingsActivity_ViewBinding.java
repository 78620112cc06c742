package com.galrevio.appdrawer.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.galrevio.appdrawer.R;

import s2.c_2;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Plain View fields use the three-argument call. Typed fields also pass the class they are
    // assigned to. The string names the target field.
    target.themeLayout = c_2.b(source, R.id.themeLayout, "field 'themeLayout'");
    target.themeContentText = c_2.c(source, R.id.themeContentText, "field 'themeContentText'", TextView.class);
    target.colorLayout = c_2.b(source, R.id.colorLayout, "field 'colorLayout'");
    target.colorContentText = c_2.c(source, R.id.colorContentText, "field 'colorContentText'", TextView.class);
    target.gridLayout = c_2.b(source, R.id.gridLayout, "field 'gridLayout'");
    target.gridContentText = c_2.c(source, R.id.gridContentText, "field 'gridContentText'", TextView.class);
    target.iconLayout = c_2.b(source, R.id.iconLayout, "field 'iconLayout'");
    target.iconContentText = c_2.c(source, R.id.iconContentText, "field 'iconContentText'", TextView.class);
    target.iconSizeLayout = c_2.b(source, R.id.iconSizeLayout, "field 'iconSizeLayout'");
    target.iconSizeContentText = c_2.c(source, R.id.iconSizeContentText, "field 'iconSizeContentText'", TextView.class);
    target.pullToCloseSwitch = c_2.c(source, R.id.pullToCloseSwitch, "field 'pullToCloseSwitch'", SwitchCompat.class);
    target.appNameSingleLineSwitch = c_2.c(source, R.id.appNameSingleLineSwitch, "field 'appNameSingleLineSwitch'", SwitchCompat.class);
    // This switch is bound even when onCreate later hides it, so the layout must always contain
    // it.
    target.navigationBarSwitch = c_2.c(source, R.id.navigationBarSwitch, "field 'navigationBarSwitch'", SwitchCompat.class);
    target.resetPositionSwitch = c_2.c(source, R.id.resetPositionSwitch, "field 'resetPositionSwitch'", SwitchCompat.class);
    target.recentsSwitch = c_2.c(source, R.id.recentsSwitch, "field 'recentsSwitch'", SwitchCompat.class);
    target.languageLayout = c_2.b(source, R.id.languageLayout, "field 'languageLayout'");
    target.languageContentText = c_2.c(source, R.id.languageContentText, "field 'languageContentText'", TextView.class);
  }
}
