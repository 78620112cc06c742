/*
 * Grid layout manager whose layout pass swallows any exception thrown by GridLayoutManager, so a
 * failing pass is skipped instead of crashing the list.
 */
package com.galrevio.appdrawer.adapters.grid;

import android.content.Context;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MainCustomLayoutManager extends GridLayoutManager {
    public MainCustomLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout can run while the bound data is changing underneath it; a throw here is dropped
        // and the next pass lays out again.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // ignore
        }
    }
}
