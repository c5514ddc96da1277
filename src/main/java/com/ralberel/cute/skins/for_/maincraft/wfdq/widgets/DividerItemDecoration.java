/*
 * The themed divider drawable is read once, in the constructor. getItemOffsets reserves size()
 * pixels after each item except the adapter's last one. onDraw paints the divider for each
 * attached child, shifted by the child's translation so it follows moving rows. Both methods use
 * isLast and both do nothing when the theme has no divider, so the space and the drawing stay in
 * step.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a RecyclerView. Orientation 1 is a vertical
 * list (horizontal lines, left edge moved in by inset pixels), 0 a horizontal list (vertical lines).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only VERTICAL_LIST is tested for; any other orientation value is laid out as a horizontal
     * list.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private Drawable divider;
    private int orientation;
    /**
     * Pixels added to the divider's left edge; it is used only for vertical lists.
     */
    private int inset;

    public DividerItemDecoration(Context context, int orientation, int inset) {
        // The array asks for a single attribute, so index 0 is listDivider. recycle must come
        // after the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.inset = inset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider gives a null drawable. Then nothing is drawn and
        // getItemOffsets adds no space.
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // isLast compares adapter positions. A child with no position (-1) counts as last only
            // when the adapter is empty.
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // Worked example: bottom 200, bottomMargin 8, translationY 0 and size 2 give a
                // divider from y 208 to y 210.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft() + inset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL_LIST) {
            // The gap goes below an item in a vertical list and to its right in a horizontal one.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    /**
     * The divider's thickness: its intrinsic height (or width), at least one pixel.
     */
    private int size() {
        // A drawable that reports -1 as its intrinsic size, as a ColorDrawable does, still gets a
        // 1-pixel divider.
        return Math.max(1, orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, no child counts as last, so every child gets a divider.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
