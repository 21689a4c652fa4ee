package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection for photo grids: after a long press on an item, moving the finger over other
 * items reports the items passed over, so a whole run can be (de)selected in one gesture.
 */
public class PhotoItemTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Told about the items a drag selection touches.
     */
    public abstract static class SelectListener {
        /**
         * The item the drag started on (the long-pressed one).
         */
        public abstract void onItemSelected(int index);

        /**
         * Items that entered or left the dragged run, both ends included, start not above end.
         */
        public abstract void onRangeSelected(int start, int end);

        /**
         * The drag ended on this item.
         */
        public void onSelectEnd(int end) {
        }
    }

    public final SelectListener listener;

    public boolean active;

    public int startIndex = RecyclerView.NO_POSITION;

    public int lastIndex = RecyclerView.NO_POSITION;

    /**
     * Number of items the list loads per page, set by the screen that owns the list.
     */
    public int stepSize;

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public PhotoItemTouchListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * A long press on index starts a drag selection with that item.
     */
    public void onLongPress(int index) {
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        active = true;
        startIndex = index;
        lastIndex = index;
        listener.onItemSelected(index);
    }

    /**
     * Holders are attached as they are created; a long press on the holder's item starts the
     * drag from its current position when the adapter has not set its own long-press handler.
     */
    public void attachHolder(RecyclerView.ViewHolder holder, Object selectState) {
        if (!holder.itemView.isLongClickable()) {
            holder.itemView.setOnLongClickListener(v -> {
                onLongPress(holder.getBindingAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        boolean intercept = active;
        // A long press lifted without a move ends here: an intercepted event reaches no onTouchEvent.
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            onTouchEvent(rv, e);
        }
        return intercept;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return;
                }
                int index = rv.getChildAdapterPosition(child);
                if (index == RecyclerView.NO_POSITION || index == lastIndex) {
                    return;
                }
                reportMove(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                listener.onSelectEnd(lastIndex);
                startIndex = RecyclerView.NO_POSITION;
                lastIndex = RecyclerView.NO_POSITION;
                break;
            default:
                break;
        }
    }

    /**
     * The run from the start item to the finger is what the drag selects. Moving the finger
     * changes that run; every item entering or leaving it is reported once, as one or two ranges.
     */
    public final void reportMove(int index) {
        int oldLow = Math.min(startIndex, lastIndex);
        int oldHigh = Math.max(startIndex, lastIndex);
        int newLow = Math.min(startIndex, index);
        int newHigh = Math.max(startIndex, index);
        // The two runs share startIndex, so they differ only at their ends.
        if (newLow != oldLow) {
            listener.onRangeSelected(Math.min(oldLow, newLow), Math.max(oldLow, newLow) - 1);
        }
        if (newHigh != oldHigh) {
            listener.onRangeSelected(Math.min(oldHigh, newHigh) + 1, Math.max(oldHigh, newHigh));
        }
        lastIndex = index;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
