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
         * Items newly passed over, both ends included, start not above end.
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
        return active;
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
     * Reports the items between the last reported one and index (moving away from the start) or
     * the ones given back (moving towards it), so every item toggles once per pass.
     */
    public final void reportMove(int index) {
        if (index > lastIndex) {
            listener.onRangeSelected(lastIndex + 1, index);
        } else {
            listener.onRangeSelected(index, lastIndex - 1);
        }
        lastIndex = index;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
