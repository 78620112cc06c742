/*
 * Binds the chooser activity's two view fields by id from the given root view and clears them on
 * unbind; a missing id makes findRequiredView throw, naming the field in the message.
 */
package com.galrevio.dock.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class DockChooseAppActivity_ViewBinding implements Unbinder {
  private DockChooseAppActivity target;

  public DockChooseAppActivity_ViewBinding(DockChooseAppActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    DockChooseAppActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
