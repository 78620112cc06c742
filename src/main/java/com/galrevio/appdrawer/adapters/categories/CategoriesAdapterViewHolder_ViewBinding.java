/*
 * Connects the row CheckBox to a CategoriesAdapterViewHolder: the constructor looks the view up by
 * id and fails when it is missing or not a CheckBox, and unbind drops both the holder and its
 * field.
 */
package com.galrevio.appdrawer.adapters.categories;

import android.view.View;
import android.widget.CheckBox;

import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class CategoriesAdapterViewHolder_ViewBinding implements Unbinder {
    public CategoriesAdapterViewHolder target;

    public CategoriesAdapterViewHolder_ViewBinding(CategoriesAdapterViewHolder target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoriesAdapterViewHolder target = this.target;
        // Unbinding twice is an error because the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.checkBox = null;
    }
}
