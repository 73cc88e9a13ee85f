/*
 * Custom ViewGroup that makes one child per adapter item and flows the children into rows that
 * wrap. setAdapter fills the children and registers an observer that rebuilds them on every data
 * change. onMeasure walks the visible children to total the height of the rows. onLayout repeats
 * the same wrap test and hands each finished row to layoutRow, which may widen its views to fill
 * the row before placing them.
 */
package com.alverix.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's views in rows, left to right, starting a new row when the next view
 * does not fit the width. With fitToScreen the spare width of a row is shared among its views.
 */
public class StaggeredTextGridView extends ViewGroup {

    /**
     * Gap in pixels after each view in a row; the wrap test also counts it after the last view of
     * the row.
     */
    private int horizontalSpace;
    private int verticalSpace;
    private boolean fitToScreen;
    private BaseAdapter adapter;

    /**
     * Both callbacks rebuild every child from the adapter, so a change to a single item still
     * recreates all the views.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            addAdapterViews();
        }

        @Override
        public void onInvalidated() {
            addAdapterViews();
        }
    };

    public StaggeredTextGridView(Context context) {
        super(context);
    }

    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        requestLayout();
    }

    /**
     * Replaces every view with fresh ones from this adapter, and again on each data change.
     */
    public void setAdapter(BaseAdapter adapter) {
        // Detaching from the previous adapter first keeps its later changes from rebuilding this
        // view's children.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        addAdapterViews();
    }

    private void addAdapterViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView gets no convertView, so the adapter makes a new view for every item on each
            // rebuild.
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Inner width after padding; the spec's size is taken as this view's own width, whatever
        // the spec's mode.
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A child may be as wide as the inner width; with an UNSPECIFIED height it takes the
            // height it needs.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A view starts a new row only when the row already holds a view and this one would
            // overflow, so a view wider than maxWidth still gets a row of its own. Example:
            // maxWidth 300, horizontalSpace 10, widths 100, 120, 90: rowWidth goes to 110, then
            // 240, and 240 + 90 = 330 > 300 wraps the third view.
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > maxWidth) {
                // Each finished row adds its tallest child plus verticalSpace.
                height += rowHeight + verticalSpace;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth() + horizontalSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added here without a trailing verticalSpace, and resolveSize fits the
        // total to the height spec.
        setMeasuredDimension(width, resolveSize(height + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > maxWidth) {
                // Adding horizontalSpace back removes the gap counted after the row's last view:
                // views of 100 and 120 with a gap of 10 give rowWidth 240 and a spare width of 300
                // - 240 + 10 = 70.
                top = layoutRow(row, maxWidth - rowWidth + horizontalSpace, top);
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += child.getMeasuredWidth() + horizontalSpace;
        }
        // Places the last row; with no visible children the list is empty and nothing is placed.
        layoutRow(row, maxWidth - rowWidth + horizontalSpace, top);
    }

    /**
     * Places one row at top and returns the top of the next row.
     */
    private int layoutRow(List<View> row, int spareWidth, int top) {
        // Integer division splits the spare width evenly: 70 over two views gives 35 each, while
        // 70 over three gives 23 each and leaves one pixel unused.
        int extra = fitToScreen && !row.isEmpty() && spareWidth > 0 ? spareWidth / row.size() : 0;
        int left = getPaddingLeft();
        int rowHeight = 0;
        for (View child : row) {
            int childWidth = child.getMeasuredWidth() + extra;
            if (extra > 0) {
                // Measuring again with EXACTLY makes the widened width the child's measured width,
                // keeping its measured height.
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth + horizontalSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Clearing lets onLayout reuse the same list for the next row.
        row.clear();
        return top + rowHeight + verticalSpace;
    }
}
