/*
 * Connects the icon and label views to a MainAdapterGridViewHolder: the constructor finds each
 * view by id and fails if either is missing or has the wrong type, and unbind releases the holder
 * and nulls both fields.
 */
package com.galrevio.appdrawer.adapters.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class MainAdapterGridViewHolder_ViewBinding implements Unbinder {
    public MainAdapterGridViewHolder target;

    public MainAdapterGridViewHolder_ViewBinding(MainAdapterGridViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAdapterGridViewHolder target = this.target;
        // The target is nulled on the first unbind, so calling it again throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
