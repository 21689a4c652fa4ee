/*
 * Lays out RecyclerView items on a grid of spanCount columns, where an item may cover several
 * columns and rows. Row height comes from column width and aspectRatio. Each layout pass computes
 * the cell size and column edges. assignCellPositions then packs every item into the first free
 * column that fits and records its SpanPosition and each row's first item. fillRow attaches and
 * positions one row's views. onLayoutChildren and scrollVerticallyBy call it to add rows, and
 * recycleRow drops rows that leave the view. The code takes a child's index to be its adapter
 * position minus firstVisibleItem.
 */
package com.huawei.netopen.homenetwork.home.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom grid manager. Items can consume more than one column or row.
 *
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Queried with each item's post-layout position on every pass of assignCellPositions. The
     * returned SpanSize has its columnSpan clamped to spanCount in place.
     */
    private final SpanSizeLookup spanSizeLookup;

    private final int spanCount;

    /**
     * Width over height of a 1x1 cell. updateCellSize divides the column width by it, so 2 makes
     * rows half as tall as a column is wide.
     */
    private final float aspectRatio;

    /**
     * Maps each adapter position to that item's top-left cell and spans. Rebuilt on every layout
     * pass, with one entry for each position from 0 to itemCount - 1.
     */
    private SparseArray<SpanPosition> cellPositions;

    /**
     * spanCount + 1 pixel x coordinates starting at the left padding. Column c runs from
     * columnOffsets[c] to columnOffsets[c + 1].
     */
    private int[] columnOffsets;

    /**
     * Row index to the position of the first item placed in that row. A row first reached by a
     * multi-row item from above repeats the start of that item's row. With 3 columns and items of
     * 2x2, 1x1, 1x1, 1x1 the list is [0, 0, 3]. Item 2 sits in row 1 but falls inside row 0's
     * position range.
     */
    private List<Integer> rowStarts;

    /**
     * Adapter positions of the first and last attached views. recycleRow, findViewByPosition and
     * scrollVerticallyBy turn a position into a child index by subtracting firstVisibleItem.
     */
    private int firstVisibleItem, lastVisibleItem;

    /**
     * Row indexes of the two items above, kept in step with them.
     */
    private int firstVisibleRow, lastVisibleRow;

    /**
     * Rows the grid needs: the largest bottom edge (row + rowSpan) over all columns after packing.
     */
    private int rowCount;

    /**
     * Height in pixels of one row, the same for every row.
     */
    private int cellSize;

    /**
     * Set by scrollToPosition so that the next layout places firstVisibleRow at the top.
     */
    private boolean pendingScrollReset;

    /**
     * Scratch rect filled with the decoration insets of the view being measured, reused for every
     * measure.
     */
    private final Rect decorRect = new Rect();

    /**
     * A callback which determines the span size for a particular item.
     */
    public interface SpanSizeLookup {
        /**
         * @param position the item position
         */
        SpanSize getSpanSize(int position);
    }

    private int getRowStartCount() {
        return rowStarts.size();
    }

    /**
     * @param spanSizeLookup a SpanSizeLookup instance
     * @param spanCount the count of columns
     * @param aspectRatio the aspect ratio of a 1x1 cell
     */
    public SpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int spanCount, float aspectRatio) {
        this.spanSizeLookup = spanSizeLookup;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
        // Lets RecyclerView size itself from the laid-out children when its own size is not exact.
        setAutoMeasureEnabled(true);
    }

    /**
     * Fills a row with its items.
     *
     * @param row the row index
     * @param offset the top offset of row 0
     * @param recycler the recycler
     * @param state the state
     * @return The size of the row in pixels.
     */
    private int fillRow(int row, int offset, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The row's items are the contiguous positions from its rowStarts entry up to the one
        // before the next distinct start. An item packed into a lower row can therefore be laid
        // out with this one.
        int startIndex = getRowStart(row);
        int endIndex = getRowEnd(row, state);
        boolean foundView = false;

        // A row above the attached ones is inserted from child index 0, keeping children in
        // position order. Any other row is appended after the existing children.
        int viewPosition = row < firstVisibleRow ? 0 : getChildCount();
        // Add views in left-to-right order
        for (int i = startIndex; i <= endIndex; i++, viewPosition++) {
            View view = recycler.getViewForPosition(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();

            if (params.isItemRemoved()) {
                foundView = true;
            }

            SpanPosition position = cellPositions.get(i);

            // Add view at the computed child index
            addView(view, viewPosition);

            // Width covered by the item's columns
            int widthPadding = (columnOffsets[position.column + position.columnSpan] -
                    columnOffsets[position.column]);
            // Width uses canScroll false, so a MATCH_PARENT or WRAP_CONTENT child gets the covered
            // column width as an exact size or upper bound. Height uses canScroll true over
            // rowSpan cells, so a WRAP_CONTENT child is measured with no height limit.
            int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                    widthPadding,
                    View.MeasureSpec.EXACTLY,
                    0,
                    params.width,
                    false);
            int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                    cellSize * position.rowSpan,
                    View.MeasureSpec.EXACTLY,
                    0,
                    params.height,
                    true);

            // Margins and decoration insets are subtracted from both specs inside
            // measureChildWithDecorations.
            measureChildWithDecorations(view, widthSpec, heightSpec);

            // Get decorated measurements
            int left = columnOffsets[position.column] +
                    params.leftMargin;
            // offset is the top of row 0, so a row's top is offset + row * cellSize whichever rows
            // are attached. For example, offset -250, row 3 and cellSize 100 put the top at 50
            // plus the top margin.
            int top = offset + (position.row * cellSize) + params.topMargin;
            int right = left + getDecoratedMeasuredWidth(view);
            int bottom = top + getDecoratedMeasuredHeight(view);

            // Lay out the view manually
            layoutDecorated(view, left, top, right, bottom);

            // Stored on the params so findSpanSize can recover the spans on a later pass for a
            // position with no post-layout position.
            params.columnSpan = position.columnSpan;
            params.rowSpan = position.rowSpan;
        }

        // Only widening the bounds lets the same method serve rows added above (scrolling up) and
        // below (scrolling down or the initial fill).
        if (startIndex < firstVisibleItem) {
            firstVisibleItem = startIndex;
            firstVisibleRow = getRowOfItem(startIndex);
        }
        if (endIndex > lastVisibleItem) {
            lastVisibleItem = endIndex;
            lastVisibleRow = getRowOfItem(endIndex);
        }

        // A row holding a view whose params report isItemRemoved() counts as zero height, so the fill loop
        // keeps going.
        if (foundView) { return 0; }

        SpanPosition startPosition = cellPositions.get(startIndex);
        SpanPosition endPosition = cellPositions.get(endIndex);

        // Height from the start item's row to the bottom of the row's last item. A start in row 2
        // and a last item in row 3 spanning one row give 2 * cellSize.
        return ((endPosition.row + endPosition.rowSpan - startPosition.row) * cellSize);
    }

    private void measureChildWithDecorations(View view, int widthSpec, int heightSpec) {
        // Decorations are accounted for in both width and height
        calculateItemDecorationsForChild(view, decorRect);

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        // Uses the three-argument helper in this class, not the library's static one, to shrink
        // each spec by margin plus inset. For example, EXACTLY 300 with left 8 and right 8 becomes
        // EXACTLY 284.
        widthSpec = getChildMeasureSpec(
                widthSpec,
                params.leftMargin + decorRect.left,
                params.rightMargin + decorRect.right);
        heightSpec = getChildMeasureSpec(
                heightSpec,
                params.topMargin + decorRect.top,
                params.bottomMargin + decorRect.bottom);

        view.measure(widthSpec, heightSpec);
    }

    /**
     * Appends only when the row has no entry yet, so the first start recorded for a row wins. Rows
     * are reached one at a time from 0, so the append lands at index row.
     */
    private void addRowStart(int row, int position) {
        if (getRowStartCount() < row + 1) {
            rowStarts.add(position);
        }
    }

    /**
     * Children are removed from the last position back to the first, so position -
     * firstVisibleItem stays valid for those not yet removed. firstVisibleItem only changes after
     * the loop.
     */
    private void recycleRow(int row, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int startIndex = getRowStart(row);
        int endIndex = getRowEnd(row, state);

        for (int i = endIndex; i >= startIndex; i--) {
            removeAndRecycleViewAt(i - firstVisibleItem, recycler);
        }

        // Dropping the top row moves the range start to the next position. Dropping the bottom row
        // moves the end back to the position before this row.
        if (row == firstVisibleRow) {
            firstVisibleItem = endIndex + 1;
            firstVisibleRow = getRowOfItem(endIndex + 1);
        }

        if (row == lastVisibleRow) {
            lastVisibleItem = startIndex - 1;
            lastVisibleRow = getRowOfItem(startIndex - 1);
        }
    }

    /**
     * Clears layout state so the next onLayoutChildren rebuilds it. rowCount and columnOffsets are
     * left alone because that pass recomputes both.
     */
    private void reset() {
        cellPositions = null;
        lastVisibleItem = 0;
        firstVisibleRow = 0;
        rowStarts = null;
        firstVisibleItem = 0;
        lastVisibleRow = 0;
        cellSize = 0;
        pendingScrollReset = false;
    }

    /**
     * Clamps firstVisibleRow so the grid cannot be anchored past the last screenful. It then
     * collapses the range to the first item of that row, and fillRow widens it again as rows are
     * attached.
     */
    private void updateVisibleRange() {
        int maxRow = getMaxAnchorRow();
        if (firstVisibleRow > maxRow) {
            firstVisibleRow = maxRow;
        }

        firstVisibleItem = getRowStart(firstVisibleRow);
        lastVisibleRow = firstVisibleRow;
        lastVisibleItem = firstVisibleItem;
    }

    /**
     * With no margin or inset the spec is returned as is. UNSPECIFIED specs are also returned
     * unchanged, since they carry no size to reduce.
     */
    private int getChildMeasureSpec(int spec, int start, int end) {
        if (start == 0 && end == 0) { return spec; }

        int mode = View.MeasureSpec.getMode(spec);

        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec) - start - end,
                    mode);
        }

        return spec;
    }

    /**
     * Spreads the division remainder over the columns so the last offset ends exactly at getPaddingLeft() +
     * totalSpace. For example, a width of 10 over 3 columns gives [0,3,6,10].
     */
    private void calculateColumnOffsets() {
        columnOffsets = new int[spanCount + 1];

        int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        int step = totalSpace / spanCount;
        int remainder = totalSpace % spanCount;
        int position = getPaddingLeft(), error = 0;

        columnOffsets[0] = getPaddingLeft();

        for (int i = 1; i <= spanCount; i++) {
            int increment = step;
            // error gathers the remainder column by column, and a column gets one extra pixel when
            // it passes the test below. A width of 11 over 3 columns gives [0, 4, 7, 11].
            error += remainder;

            if (error > 0 && spanCount - error < remainder) {
                increment += 1;
                error -= spanCount;
            }

            position += increment;

            columnOffsets[i] = position;
        }
    }

    private void assignCellPositions(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();

        cellPositions = new SparseArray<>(itemCount);
        rowStarts = new ArrayList<>();

        // Row 0 always starts at position 0, so rowStarts is never empty, even with no items.
        addRowStart(0, 0);

        int currentRow = 0, currentColumn = 0;
        // rowSpans[c] is the first row index at which column c is free again, i.e. the bottom edge
        // of the last item placed in it.
        int[] rowSpans = new int[spanCount];
        boolean hasRoom;

        for (int i = 0; i < itemCount; i++) {
            // A result of -1 means the item has no post-layout position. Its span is then read
            // back from the attached child's params.
            int viewType = recycler.convertPreLayoutPositionToPostLayout(i);
            SpanSize spanSize;

            if (viewType != -1) {
                spanSize = spanSizeLookup.getSpanSize(viewType);
            } else {
                spanSize = findSpanSize(i);
            }

            // Clamping writes into the SpanSize returned by the lookup, so an item wider than the
            // grid takes the full width.
            spanSize.columnSpan = Math.min(spanSize.columnSpan, spanCount);

            hasRoom = spanSize.columnSpan + currentColumn <= spanCount;

            while (true) {
                // Move to the start of the next row when the item doesn't fit
                if (!hasRoom) {
                    currentRow++;
                    addRowStart(currentRow, i);

                    currentColumn = 0;
                }

                // Place the item once its first column is free in this row
                if (rowSpans[currentColumn] <= currentRow) {
                    break;
                }

                // Only the item's first column is tested. On a blocked column the search moves one
                // column right and checks again whether the span still fits in the row.
                currentColumn++;
                hasRoom = currentColumn + spanSize.columnSpan <= spanCount;
            }

            // With 3 columns and items 2x2, 1x1, 1x1, 1x1: item 0 takes row 0, columns 0-1, and
            // item 1 takes row 0, column 2. Item 2 passes blocked columns 0 and 1 of row 1 and
            // lands in column 2. Item 3 goes to row 2, column 0.
            cellPositions.put(i,
                    new SpanPosition(
                            currentRow,
                            spanSize.rowSpan,
                            currentColumn,
                            spanSize.columnSpan));

            for (int j = 0; j < spanSize.columnSpan; j++) {
                rowSpans[currentColumn + j] = currentRow + spanSize.rowSpan;
            }

            // Rows covered by the lower part of a multi-row item get this row's start if they have
            // none yet. This lets getNextRowStart treat them as one block.
            if (spanSize.rowSpan > 1) {
                int rowStart = getRowStart(currentRow);

                for (int j = 1; j < spanSize.rowSpan; j++) {
                    addRowStart(currentRow + j, rowStart);
                }
            }

            currentColumn += spanSize.columnSpan;
        }

        // rowCount is the largest bottom edge. In the example above rowSpans ends as [3, 2, 2],
        // giving 3.
        rowCount = rowSpans[0];
        for (int rowSpan : rowSpans) {
            if (rowSpan > rowCount) {
                rowCount = rowSpan;
            }
        }
    }

    /**
     * The division is between ints, so it already rounds down. 400 px of content, 4 columns and
     * aspectRatio 2 give 100, then 50. Column offsets are recomputed here too, since both depend
     * on the width.
     */
    private void updateCellSize() {
        cellSize = (int) Math.floor(
                (getWidth() -
                        getPaddingLeft() -
                        getPaddingRight()) / spanCount);
        cellSize = (int) Math.floor(cellSize * (1f / aspectRatio));

        calculateColumnOffsets();
    }

    private int getRowStart(int index) {
        return rowStarts.get(index);
    }

    /**
     * Ends one before the next distinct row start. When there is none, the row runs to the last
     * item.
     */
    private int getRowEnd(int index, RecyclerView.State state) {
        int nextRowStart = getNextRowStart(index);
        if (nextRowStart != getRowStartCount()) {
            return getRowStart(nextRowStart) - 1;
        } else {
            return state.getItemCount() - 1;
        }
    }

    private int getMaxAnchorRow() {
        // For example, getHeight() 500 with cellSize 80 gives ceil(6.25) + 1 = 8 rows. With fewer rows
        // than that, the anchor is always row 0.
        int rowCount = (int) Math.ceil(getHeight() / (float) cellSize) + 1;
        if (this.rowCount < rowCount) {
            return 0;
        }

        // Otherwise the anchor may go no lower than the row that starts that many rows before the
        // end. With 20 rows and a local count of 8, that is the start of row 12. The local
        // rowCount shadows the field.
        return getRowOfItem(getRowStart(this.rowCount - rowCount));
    }

    /**
     * Returns the next row index whose start differs from this row's, skipping rows that repeat
     * it. With rowStarts [0, 0, 3], row 0 gives 2. Row 2 gives 3, equal to getRowStartCount(),
     * which callers read as no further row.
     */
    private int getNextRowStart(int index) {
        int startIndex = getRowStart(index);

        do {
            index++;
        } while (index < getRowStartCount() && getRowStart(index) == startIndex);

        return index;
    }

    /**
     * Returns -1 for a position at or past the item count, such as endIndex + 1 after the last
     * row. Callers store that value as it is.
     */
    private int getRowOfItem(int index) {
        if (index < cellPositions.size()) {
            return cellPositions.get(index).row;
        }

        return -1;
    }

    /**
     * Attempts to find the span size for a particular item from the attached views.
     */
    private SpanSize findSpanSize(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int lookup = getPosition(view);

            if (index == lookup) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                return new SpanSize(params.columnSpan, params.rowSpan);
            }
        }

        // Falls back to the shared 1x1 DEFAULT_SPAN when no attached child has this position.
        return SpanSize.DEFAULT_SPAN;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // The visible extent is the full view height.
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) { return 0; }
        // Distance from the grid top to the view top: top padding, plus the rows above the first
        // visible one times cellSize, minus the first child's top. Row 4, cellSize 100, padding 0
        // and a top of -30 give 430.
        int firstChildTop = getDecoratedTop(getChildAt(0));
        return getPaddingTop() + (firstVisibleRow * cellSize) - firstChildTop;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // One cellSize for each recorded row start, plus padding at both ends. Before the first
        // layout there are no starts and the range is 0.
        if (rowStarts == null) { return 0; }
        return (getRowStartCount() * cellSize) + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public View findViewByPosition(int index) {
        // Only attached positions resolve, through the position - firstVisibleItem child index.
        // Anything outside that range returns null.
        if (index < firstVisibleItem || index > lastVisibleItem) { return null; }
        int childIndex = index - firstVisibleItem;
        return getChildAt(childIndex);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Margins are kept when the source carries them.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions past the end are clamped to the last item.
        if (position >= getItemCount()) {
            position = getItemCount() - 1;
        }

        firstVisibleRow = getRowOfItem(position);

        updateVisibleRange();

        // After updateVisibleRange clamps the row, this flag makes onLayoutChildren put row 0 at
        // -(firstVisibleRow * cellSize), so the target row starts at the top. Row 5 with cellSize
        // 100 puts row 0 at -500.
        pendingScrollReset = true;

        // All views are dropped so the next layout fills from the new anchor.
        removeAllViews();
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dx moves content up to show later rows. The return value is the distance
        // actually consumed, which may be less than dx at either end.
        if (getChildCount() == 0 || dx == 0) { return 0; }

        int delta = dx;

        // Handle a scroll change on the first and last row
        int firstChildTop = getDecoratedTop(getChildAt(0));

        // Handle top collision
        if (dx < 0) {
            if (firstVisibleRow == 0) {
                // On the top row the scroll stops where the first child's top meets the top
                // padding. Padding 0, a first child top of -30 and dx -50 give delta -30.
                delta = Math.max(dx, -(getPaddingTop() - firstChildTop));
            }

            // Fill the row above when it comes into view
            if (firstChildTop - delta >= 0 && (firstVisibleRow - 1) >= 0) {
                // Row 0's top is derived from the first child, which sits in firstVisibleRow.
                fillRow(firstVisibleRow - 1,
                        firstChildTop - (firstVisibleRow * cellSize),
                        recycler,
                        state);
            }

            // The bottom row is recycled once its first item's top would fall below the view
            // height after this scroll.
            int lastChildTop = getDecoratedTop(getChildAt(getRowStart(lastVisibleRow) - firstVisibleItem));
            if (lastChildTop - delta > getHeight()) {
                recycleRow(lastVisibleRow, recycler, state);
            }
        } else {
            int lastChildBottom = getDecoratedBottom(getChildAt(getChildCount() - 1));

            // Handle bottom collision
            if (lastVisibleItem == getItemCount() - 1) {
                // Once the last item is attached, delta is capped at how far that item's bottom
                // still reaches past the view. A bottom of 1050, height 1000 and bottom padding 20
                // allow at most 70, and a negative room becomes 0.
                delta = Math.min(dx,
                        Math.max(lastChildBottom - getHeight() + getPaddingBottom(),
                                0));
            }

            // Test filling new row as we scroll
            if (lastChildBottom - delta < getHeight() &&
                    (lastVisibleRow + 1) < getRowStartCount()) {
                fillRow(lastVisibleRow + 1,
                        firstChildTop - (firstVisibleRow * cellSize),
                        recycler,
                        state);
            }

            // The top row is recycled when the bottom of its last item would be above 0 after this
            // scroll.
            int firstChildBottom = getDecoratedBottom(getChildAt(getRowEnd(firstVisibleRow, state) - firstVisibleItem));
            if (firstChildBottom - delta < 0) {
                recycleRow(firstVisibleRow, recycler, state);
            }
        }

        // Children move only after the fill and recycle checks, which use positions from before
        // the move and subtract delta themselves.
        offsetChildrenVertical(-delta);

        return delta;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Views and cached positions are dropped because they refer to the old adapter's items.
        removeAllViews();
        reset();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // targetRow holds an adapter position, clamped to the last item.
        final int targetRow = position >= getItemCount() ? getItemCount() - 1 : position;

        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Calculate how far we need to scroll to reach the correct row
                int rowDiff = getRowOfItem(targetPosition) - firstVisibleRow;
                // LinearSmoothScroller normalizes this vector, so it sets the direction. A target
                // 3 rows below gives (0, 3 * cellSize).
                return new PointF(0, rowDiff * cellSize);
            }
        };

        scroller.setTargetPosition(targetRow);
        startSmoothScroll(scroller);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning true makes RecyclerView run a pre-layout pass for animations. That pass is
        // where the -1 post-layout positions and isItemRemoved views handled in this class appear.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only this class's LayoutParams carry the span fields that fillRow writes; other params
        // go through generateLayoutParams.
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Cell size and every item's position are recomputed on each pass, so span changes from
        // the lookup take effect on the next layout.
        updateCellSize();
        assignCellPositions(recycler, state);

        int itemCount = state.getItemCount();

        // With no items the views are scrapped and the range is reset to row 0. rowStarts still
        // holds its entry for row 0, which updateVisibleRange reads.
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler);
            firstVisibleRow = 0;
            updateVisibleRange();
            return;
        }

        // firstChildTop stays 0 unless existing children are kept. It is subtracted from the
        // height to find the space left to fill.
        int firstChildTop = 0;
        int childTop = getPaddingTop();
        if (pendingScrollReset) {
            childTop = -(firstVisibleRow * cellSize);
            pendingScrollReset = false;
        } else if (getChildCount() != 0) {
            // Keep the current scroll position, anchored at the first child
            firstChildTop = getDecoratedTop(getChildAt(0));
            childTop = firstChildTop - (firstVisibleRow * cellSize);

            // The range is collapsed to the first visible row so fillRow rebuilds it as it goes.
            updateVisibleRange();
        }

        // Attached views go to the scrap, and getViewForPosition hands them back during the fill.
        detachAndScrapAttachedViews(recycler);

        int row = firstVisibleRow;
        int remainingSpace = getHeight() - firstChildTop;

        // Fills until the space is used or the last item is attached. fillRow returns 0 for a row
        // holding a removed item, so such a row uses up no space.
        while (remainingSpace > 0 && lastVisibleItem < itemCount - 1) {

            remainingSpace -= fillRow(row, childTop, recycler, state);

            // Steps by distinct row starts, so rows shared with a multi-row item are filled once.
            row = getNextRowStart(row);
        }
    }

    /**
     * Mutable span of an item in columns and rows, as returned by SpanSizeLookup. DEFAULT_SPAN is
     * one shared 1x1 instance.
     */
    public static class SpanSize {
        public static final SpanSize DEFAULT_SPAN = new SpanSize(1, 1);

        public int columnSpan, rowSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    /**
     * Top-left cell (row, column) of a placed item and how many rows and columns it covers.
     */
    private static class SpanPosition {
        final int row, rowSpan, column, columnSpan;

        SpanPosition(int row, int rowSpan, int column, int columnSpan) {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = column;
            this.columnSpan = columnSpan;
        }
    }

    /**
     * LayoutParams used by SpannedGridLayoutManager.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * Spans last written by fillRow and read back by findSpanSize.
         */
        int columnSpan, rowSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }
}
