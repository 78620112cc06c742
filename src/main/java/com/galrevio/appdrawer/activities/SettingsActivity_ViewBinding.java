/*
 * Binds and unbinds SettingsActivity's view fields. The constructor looks up each id in the source
 * view and assigns it to the matching field. unbind() clears them all so the activity no longer
 * holds its views. The ids and fields here must stay in step with the @BindView annotations in
 * SettingsActivity, or a lookup fails at bind time.
 */
package com.galrevio.appdrawer.activities;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;

import com.galrevio.appdrawer.R;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks this binding as released.
   */
  public SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the inflated layout; the quoted field name is used in that
    // error message.
    target.themeLayout = Utils.findRequiredView(source, R.id.themeLayout, "field 'themeLayout'");
    // The AsType variant also casts to the given class, so a view of another type fails here
    // rather than where the field is later used.
    target.themeContentText = Utils.findRequiredViewAsType(source, R.id.themeContentText, "field 'themeContentText'", TextView.class);
    target.colorLayout = Utils.findRequiredView(source, R.id.colorLayout, "field 'colorLayout'");
    target.colorContentText = Utils.findRequiredViewAsType(source, R.id.colorContentText, "field 'colorContentText'", TextView.class);
    target.gridLayout = Utils.findRequiredView(source, R.id.gridLayout, "field 'gridLayout'");
    target.gridContentText = Utils.findRequiredViewAsType(source, R.id.gridContentText, "field 'gridContentText'", TextView.class);
    target.iconLayout = Utils.findRequiredView(source, R.id.iconLayout, "field 'iconLayout'");
    target.iconContentText = Utils.findRequiredViewAsType(source, R.id.iconContentText, "field 'iconContentText'", TextView.class);
    target.iconSizeLayout = Utils.findRequiredView(source, R.id.iconSizeLayout, "field 'iconSizeLayout'");
    target.iconSizeContentText = Utils.findRequiredViewAsType(source, R.id.iconSizeContentText, "field 'iconSizeContentText'", TextView.class);
    target.pullToCloseSwitch = Utils.findRequiredViewAsType(source, R.id.pullToCloseSwitch, "field 'pullToCloseSwitch'", SwitchCompat.class);
    target.appNameSingleLineSwitch = Utils.findRequiredViewAsType(source, R.id.appNameSingleLineSwitch, "field 'appNameSingleLineSwitch'", SwitchCompat.class);
    target.navigationBarSwitch = Utils.findRequiredViewAsType(source, R.id.navigationBarSwitch, "field 'navigationBarSwitch'", SwitchCompat.class);
    target.resetPositionSwitch = Utils.findRequiredViewAsType(source, R.id.resetPositionSwitch, "field 'resetPositionSwitch'", SwitchCompat.class);
    target.recentsSwitch = Utils.findRequiredViewAsType(source, R.id.recentsSwitch, "field 'recentsSwitch'", SwitchCompat.class);
    target.languageLayout = Utils.findRequiredView(source, R.id.languageLayout, "field 'languageLayout'");
    target.languageContentText = Utils.findRequiredViewAsType(source, R.id.languageContentText, "field 'languageContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call is rejected; the target is cleared before the fields so this instance records
    // that it has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so the old view tree is
    // not kept alive after the layout is gone.
    target.themeLayout = null;
    target.themeContentText = null;
    target.colorLayout = null;
    target.colorContentText = null;
    target.gridLayout = null;
    target.gridContentText = null;
    target.iconLayout = null;
    target.iconContentText = null;
    target.iconSizeLayout = null;
    target.iconSizeContentText = null;
    target.pullToCloseSwitch = null;
    target.appNameSingleLineSwitch = null;
    target.navigationBarSwitch = null;
    target.resetPositionSwitch = null;
    target.recentsSwitch = null;
    target.languageLayout = null;
    target.languageContentText = null;
  }
}
