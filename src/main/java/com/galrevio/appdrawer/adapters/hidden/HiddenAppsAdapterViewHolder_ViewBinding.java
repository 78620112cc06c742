/*
 * Connects the three row views to a HiddenAppsAdapterViewHolder: the constructor finds each view
 * by id and fails if one is missing or of the wrong type, and unbind releases the holder and nulls
 * every field.
 */
package com.galrevio.appdrawer.adapters.hidden;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class HiddenAppsAdapterViewHolder_ViewBinding implements Unbinder {
    public HiddenAppsAdapterViewHolder target;

    public HiddenAppsAdapterViewHolder_ViewBinding(HiddenAppsAdapterViewHolder target,
                                                   View source) {
        this.target = target;

        target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.visibilityIcon = Utils.findRequiredViewAsType(source, R.id.visibilityIcon, "field 'visibilityIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HiddenAppsAdapterViewHolder target = this.target;
        // The target is cleared on the first unbind, so a repeat call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appIcon = null;
        target.title = null;
        target.visibilityIcon = null;
    }
}
