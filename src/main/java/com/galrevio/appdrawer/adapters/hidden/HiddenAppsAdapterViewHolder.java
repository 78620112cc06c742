/*
 * Holds the icon, label and visibility button of one row in the hidden apps list; ButterKnife.bind
 * fills all three annotated fields from the inflated view when the holder is built.
 */
package com.galrevio.appdrawer.adapters.hidden;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.appdrawer.R;

class HiddenAppsAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.appIcon)
    public ImageView appIcon;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.visibilityIcon)
    public ImageView visibilityIcon;

    public HiddenAppsAdapterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
