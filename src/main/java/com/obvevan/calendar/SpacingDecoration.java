/*
 * Gives each RecyclerView item a bottom offset of spacing pixels, leaving the top, left and right
 * offsets untouched.
 */
package com.obvevan.calendar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
	 
    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
 
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
