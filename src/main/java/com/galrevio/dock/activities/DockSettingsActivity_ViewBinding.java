/*
 * Connects DockSettingsActivity to its layout. The constructor looks up eleven views by id,
 * assigns them to the activity's fields, and gives the add button a click listener that calls
 * addPressed; unbind undoes all of this. findRequiredView and findRequiredViewAsType throw when an
 * id is absent or the view has another type, using the quoted text to name the field or method
 * involved.
 */
package com.galrevio.dock.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class DockSettingsActivity_ViewBinding implements Unbinder {
  private DockSettingsActivity target;

  /**
   * This keeps a reference so unbind can remove the add button's listener, since the button is not
   * one of the activity's fields.
   */
  private View viewAddButton;

  /**
   * target is declared final so the anonymous click listener can call addPressed on it.
   */
  public DockSettingsActivity_ViewBinding(final DockSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.appsRecyclerView = Utils.findRequiredViewAsType(source, R.id.appsRecyclerView, "field 'appsRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabContentText = Utils.findRequiredViewAsType(source, R.id.tabContentText, "field 'tabContentText'", TextView.class);
    target.dockLayout = Utils.findRequiredView(source, R.id.dockLayout, "field 'dockLayout'");
    target.dockContentText = Utils.findRequiredViewAsType(source, R.id.dockContentText, "field 'dockContentText'", TextView.class);
    target.nameSwitch = Utils.findRequiredViewAsType(source, R.id.nameSwitch, "field 'nameSwitch'", SwitchCompat.class);
    target.gridLayout = Utils.findRequiredView(source, R.id.gridLayout, "field 'gridLayout'");
    target.gridContentText = Utils.findRequiredViewAsType(source, R.id.gridContentText, "field 'gridContentText'", TextView.class);
    target.sensitivityLayout = Utils.findRequiredView(source, R.id.sensitivityLayout, "field 'sensitivityLayout'");
    target.sensitivityContentText = Utils.findRequiredViewAsType(source, R.id.sensitivityContentText, "field 'sensitivityContentText'", TextView.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrateSwitch, "field 'vibrateSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.addButton, "method 'addPressed'");
    viewAddButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap opens the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DockSettingsActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsRecyclerView = null;
    target.tabLayout = null;
    target.tabContentText = null;
    target.dockLayout = null;
    target.dockContentText = null;
    target.nameSwitch = null;
    target.gridLayout = null;
    target.gridContentText = null;
    target.sensitivityLayout = null;
    target.sensitivityContentText = null;
    target.vibrateSwitch = null;

    // Removing the listener drops the button's hold on the activity through the anonymous listener
    // class.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
  }
}
