/*
 * Places every adapter item on a grid of equal cells, in adapter order. Each item's span comes
 * from the SpanLookup, and a scan moves column by column, then row by row, until all the cells
 * under the span are free. Those cells are marked taken, and the child is measured and laid out to
 * exactly that block. The scan carries on from the previous item's place instead of restarting at
 * row 0. So a later item is never placed before an earlier one in row-by-row order, even where an
 * earlier gap would hold it.
 */
package com.zenrira.calendar.overridden;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out on a grid of equal cells, row by row; an item may span several columns and
 * rows, and takes the first free place that holds it.
 */
public class SpannableGridLayoutManager extends RecyclerView.LayoutManager {

    public interface SpanLookup {
        SpanSize getSpanSize(int position);
    }

    /**
     * Cells an item covers across and down; 1 by 1 is a single cell.
     */
    public static class SpanSize {
        final int columnSpan;
        final int rowSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final SpanLookup spanLookup;
    private final int columns;
    /**
     * Cell height divided by cell width.
     */
    private final float cellAspectRatio;

    public SpannableGridLayoutManager(SpanLookup spanLookup, int columns, float cellAspectRatio) {
        this.spanLookup = spanLookup;
        this.columns = columns;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds the whole layout, so the current children go to the recycler first
        // and are fetched again below.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        // For example, a padded width of 1080 over 4 columns gives 270-pixel cells, and a ratio of
        // 1.5 makes them 405 tall. The integer division drops any leftover pixels at the right.
        int cellHeight = (int) (cellWidth * cellAspectRatio);
        boolean[][] taken = new boolean[state.getItemCount() * 4 + 4][columns];
        int row = 0;
        int column = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            SpanSize span = spanLookup.getSpanSize(position);
            while (!fits(taken, row, column, span)) {
                column++;
                // With 4 columns, a 2-wide span tries columns 0, 1 and 2, then moves to column 0
                // of the next row, because column 3 plus 2 passes the edge.
                if (column + span.columnSpan > columns) {
                    column = 0;
                    row++;
                }
            }
            for (int r = row; r < row + span.rowSpan; r++) {
                for (int c = column; c < column + span.columnSpan; c++) {
                    taken[r][c] = true;
                }
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            int width = cellWidth * span.columnSpan;
            int height = cellHeight * span.rowSpan;
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Offsets come from the cell indices alone. With 270 by 405 cells, an item placed at
            // row 1, column 2 starts at paddingLeft + 540 and paddingTop + 405.
            int left = getPaddingLeft() + column * cellWidth;
            int top = getPaddingTop() + row * cellHeight;
            layoutDecorated(child, left, top, left + width, top + height);
        }
    }

    /**
     * False when the span would run past the right edge or when any cell it covers is already
     * taken.
     */
    private boolean fits(boolean[][] taken, int row, int column, SpanSize span) {
        if (column + span.columnSpan > columns) {
            return false;
        }
        for (int r = row; r < row + span.rowSpan; r++) {
            for (int c = column; c < column + span.columnSpan; c++) {
                if (taken[r][c]) {
                    return false;
                }
            }
        }
        return true;
    }
}
