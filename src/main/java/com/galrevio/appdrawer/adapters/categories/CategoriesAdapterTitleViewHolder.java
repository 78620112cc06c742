/*
 * Holds the TextView of a heading row in the categories list; ButterKnife.bind fills the annotated
 * field from the inflated view when the holder is built.
 */
package com.galrevio.appdrawer.adapters.categories;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.R;

class CategoriesAdapterTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textView)
    public TextView textView;

    public CategoriesAdapterTitleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
