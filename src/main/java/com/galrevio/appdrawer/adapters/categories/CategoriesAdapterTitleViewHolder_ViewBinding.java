/*
 * Connects the heading TextView to a CategoriesAdapterTitleViewHolder the way ButterKnife bindings
 * do: the constructor finds the view by id and fails if it is absent or of another type, and
 * unbind releases the holder and its field.
 */
package com.galrevio.appdrawer.adapters.categories;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.appdrawer.R;

public class CategoriesAdapterTitleViewHolder_ViewBinding implements Unbinder {
    public CategoriesAdapterTitleViewHolder target;

    public CategoriesAdapterTitleViewHolder_ViewBinding(CategoriesAdapterTitleViewHolder target,
                                                        View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoriesAdapterTitleViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
