/*
 * Draws the theme's listDivider drawable after each RecyclerView child, either below it for a
 * vertical list or to its right for a horizontal one. The constructor reads the drawable once and
 * checks the orientation. getItemOffsets then reserves a gap after every item, and onDraw paints
 * the divider into that gap. Both use the drawable's intrinsic size and the same orientation, so
 * the painted line exactly fills the reserved space.
 */
package com.dorrania.scan.v2.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;

    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;

    /**
     * A one-entry attribute array, so the themed listDivider drawable comes back at index 0 of the
     * TypedArray.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * One drawable is shared by all children; its bounds are reset before each draw.
     */
    private Drawable mDivider;

    private int mOrientation;


    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 设置方向
     * @param orientation HORIZONTAL_LIST=RecyclerView.HORIZONTAL，VERTICAL_LIST=RecyclerView.VERTICAL
     */
    public void setOrientation(int orientation) {
        // Any value other than the two RecyclerView constants is rejected, so onDraw's else branch
        // only ever runs for HORIZONTAL_LIST.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * 系统会调用本方法绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制纵向分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        //避免在分割线上画其他背景
        final int left = parent.getPaddingLeft();
        // The divider spans the list's width between its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, bottomMargin 8 and translationY 3.6 give a top of
            // 212, so a 2 px divider covers 212 to 214.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child)); //某些animator会导致view的移动，需要修正分割线位置
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 绘制横向分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        //避免在分割线上画其他背景
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal case mirrors the vertical one: the divider starts right after the
            // child's right edge, its margin and its rounded X translation.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));  //某些animator会导致view的移动，需要修正分割线位置
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 系统调用本方法设置子item的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // A bottom inset equal to the divider height leaves room under every item, the last
            // one included.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
