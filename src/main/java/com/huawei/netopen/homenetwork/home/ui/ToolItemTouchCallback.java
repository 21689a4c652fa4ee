/*
 * Drives drag reordering of the homepage tool grid by swapping entries in a list shared with
 * ToolAdapter, then telling the adapter and an order listener. Drags start only when another class
 * calls startDrag, since long-press drag is disabled here.
 */
package com.huawei.netopen.homenetwork.home.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drag callback for the homepage tool list
 **/
public class ToolItemTouchCallback extends ItemTouchHelper.Callback {
    private List<ToolItem> tools;

    private ToolAdapter adapter;

    private OnOrderChangedListener listener;

    // drag = up down left right
    private static final int DRAG_FLAGS =
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    public ToolItemTouchCallback(ToolAdapter adapter, List<ToolItem> tools, OnOrderChangedListener listener) {
        this.adapter = adapter;
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // drag only
        return ItemTouchHelper.Callback.makeMovementFlags(DRAG_FLAGS, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // disable long press
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    /**
     * Refuses any move whose source or target is selectedPosition or a PARENT_CONTROL item.
     * Otherwise it shifts the dragged item by adjacent swaps: from 1 to 3 swaps (1,2) then (2,3),
     * so the item ends at 3 and the old items at 2 and 3 move to 1 and 2; from 3 to 1 runs the
     * swaps downward. The list changes before notifyItemMoved so the adapter binds the new order.
     */
    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
            @NonNull RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // the selected position can neither be dragged nor be replaced
        if (fromPosition == adapter.selectedPosition || toPosition == adapter.selectedPosition) {
            return false;
        }
        // parental control stays fixed
        if ("PARENT_CONTROL".equals(tools.get(fromPosition).getName())
                || "PARENT_CONTROL".equals(tools.get(toPosition).getName())) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tools, i, i + 1);
            }
        } else if (fromPosition >= toPosition + 1) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tools, i, i - 1);
            }
        }

        adapter.notifyItemMoved(fromPosition, toPosition);
        if (null != listener) {
            listener.onOrderChanged();
        }

        return true;
    }

    /**
     * Idle notifications and null holders are dropped, so the base class only sees a drag
     * starting.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && null != viewHolder) {
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * Removes the item at the holder's position from the shared list, then tells the adapter,
     * keeping the two in step.
     */
    @Override
    public void onSwiped(
            @NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        tools.remove(position);
        adapter.notifyItemRemoved(position);
    }

    public List<ToolItem> getTools() {
        return tools;
    }

    interface OnOrderChangedListener {
        void onOrderChanged();
    }
}
