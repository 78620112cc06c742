/*
 * Holds the icon ImageView and label TextView of one app cell in the main grid; ButterKnife.bind
 * fills both annotated fields from the inflated view.
 */
package com.galrevio.appdrawer.adapters.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.R;

class MainAdapterGridViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.textView)
    public TextView textView;

    public MainAdapterGridViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
