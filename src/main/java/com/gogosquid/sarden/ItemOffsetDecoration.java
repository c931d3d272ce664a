/*
 * Gives every item in a RecyclerView the same gap on all four sides, sized from a dimension
 * resource.
 */
package com.gogosquid.sarden;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap, from a dimension resource, around every grid item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(Context context, int offsetRes) {
        // Resolved to whole pixels once, at construction.
        offset = context.getResources().getDimensionPixelSize(offsetRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because each item gets the gap on every side, two neighbouring items end up twice the
        // offset apart.
        outRect.set(offset, offset, offset, offset);
    }
}
