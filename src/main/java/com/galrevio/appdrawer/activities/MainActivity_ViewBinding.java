/*
 * Connects MainActivity's six bound view fields to views in an inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it to the matching field, and unbind
 * sets all six back to null. The lookups are the required kind, so a missing id fails at bind time
 * with the quoted field name in the message.
 */
package com.galrevio.appdrawer.activities;

import butterknife.internal.Utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.astuetz.PagerSlidingTabStrip;
import com.galrevio.appdrawer.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", FloatingSearchView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bannerFrame = Utils.findRequiredViewAsType(source, R.id.bannerFrame, "field 'bannerFrame'", FrameLayout.class);
    target.adsPlaceHolder = Utils.findRequiredView(source, R.id.adsPlaceHolder, "field 'adsPlaceHolder'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.searchBar = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.bannerFrame = null;
    target.adsPlaceHolder = null;
  }
}
