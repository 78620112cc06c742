/*
 * Holds the CheckBox used by both smart filter rows and category rows; ButterKnife.bind fills the
 * annotated field when the holder is built.
 */
package com.galrevio.appdrawer.adapters.categories;

import android.view.View;
import android.widget.CheckBox;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.R;

class CategoriesAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.checkBox)
    public CheckBox checkBox;

    public CategoriesAdapterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
