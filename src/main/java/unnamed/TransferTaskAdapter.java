/*
 * Paging adapter that shows TransItem rows and keeps a multi-select mode. A SelectionTracker holds
 * which items are picked, and the row checkbox, a long press and selectAll each push the tracker's
 * count into selectedCount afterwards; the checkbox also posts the item's state to selectionState.
 * onConfirm and onCancel switch the mode and clear the tracker, and onBindViewHolder draws rows by
 * that mode and routes arrow taps to TransferClient by item status.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public class TransferTaskAdapter extends PagingDataAdapter<TransItem, RecyclerView.ViewHolder> implements SelectionModeList {

    public static final String TAG = "TaskAdapter";

    /**
     * Read at bind time; setting it does not rebind rows by itself.
     */
    public boolean selectionMode;

    public Activity activity;

    public boolean isBackup;

    public View.OnLongClickListener longClickListener;

    /**
     * Starts at 0 and is refreshed from the tracker after each selection change this adapter
     * makes.
     */
    public final LiveValue<Integer> selectedCount = new LiveValue<>(0);

    public SelectionTracker selectionTracker = new SelectionTracker();

    /**
     * Checked state of the last checkbox tapped; created without an initial value.
     */
    public LiveValue<Boolean> selectionState = new LiveValue<>();

    public TransferTaskAdapter(boolean isBackup, Activity activity) {
        super(new TransItemDiffCallback());
        this.activity = activity;
        this.isBackup = isBackup;
    }

    public void selectAll(boolean isSelectAll) {
        selectionTracker.setAllSelected(isSelectAll);
        updateSelectionCount();
    }

    private void updateSelectionCount() {
        final int count = selectionTracker.getSelectedCount();
        selectedCount.setValue(count);
    }

    @Override
    public void onConfirm() {
        // The tracker is cleared only when entering the mode, so repeated calls keep current
        // picks.
        if (!selectionMode) {

            selectionTracker.clear();
            selectionMode = true;
        }
    }

    @Override
    public void onCancel() {
        if (selectionMode) {
            selectionMode = false;
            selectionTracker.clear();
        }
    }

    /**
     * Set once per holder in onCreateViewHolder, so the lambdas read holder.getItem() at click
     * time and follow whatever item the recycled holder now shows.
     */
    public final void bindSelectionListeners(TransferItemViewHolder holder) {
        holder.selectBox.setOnClickListener(v -> {
            final boolean checked = holder.selectBox.isChecked();
            // The tracker is read back after the write, and that result, not the checkbox, drives
            // the redraw.
            selectionTracker.setSelected(holder.getItem(), checked);
            final boolean isSelected = selectionTracker.isSelected(holder.getItem());
            holder.bind(holder.getItem(), selectionMode, isSelected);
            selectionState.setValue(isSelected);
            updateSelectionCount();
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Without a listener the press is not consumed; with one, the pressed item is also
            // marked selected and returning true consumes the event.
            if (longClickListener != null) {
                longClickListener.onLongClick(v);
                selectionTracker.setSelected(holder.getItem(), true);
                updateSelectionCount();
                return true;
            }
            return false;
        });
    }

    public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public LiveData<Boolean> getSelectionState() {
        return selectionState;
    }

    /**
     * Filters on each item's own isSelected flag, not on the tracker; empty input yields an empty
     * list.
     */
    public List<TransItem> getSelectedItems(final List<? extends TransItem> items) {
        final List<TransItem> selectedItems = new ArrayList<>();
        for (final TransItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public SelectionTracker getSelectionTracker() {
        return selectionTracker;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder's current adapter position is used instead of the passed one, and
            // out-of-range values skip the bind.
            int currentPosition = holder.getBindingAdapterPosition();
            if (currentPosition < 0 || currentPosition >= getItemCount()) {
                LogUtils.logInfoFormat(TAG, "position out of index, position : ", currentPosition);
                return;
            }
            final TransItem item = getItem(currentPosition);
            if(selectionMode) {
                final boolean isSelected = selectionTracker.isSelected(item);
                ((TransferItemViewHolder) holder).bind(item, selectionMode, isSelected);
            } else {
                ((TransferItemViewHolder) holder).bind(item, false, false);
            }
            holder.itemView.setOnClickListener(v -> onItemClicked(position));
            ((TransferItemViewHolder) holder).getArrowView().setOnClickListener(v1 -> {
                if (item == null) {
                    LogUtils.logInfo(TAG, "click item is null");
                    return;
                }
                // Status 0 retries, 2 or 3 resume, and 1 resumes and shows a waiting toast; any
                // other status does nothing.
                if (item.getStatus() == 0) {
                    TransferClient.getInstance().retryItem(item);
                } else if (item.getStatus() == 2 || item.getStatus() == 3) {
                    TransferClient.getInstance().resumeItem(item);
                } else if (item.getStatus() == 1) {
                    TransferClient.getInstance().resumeItem(item);
                    NasToastUtil.show(R.string.transfer_waiting);
                }
            });
        } catch (IllegalStateException e) {
            // An IllegalStateException during bind is logged and the row is left as it was.
            LogUtils.logInfoThrowable(TAG, "position out of index, exception : ", e);
        }
    }

    public final void onItemClicked(int position) {

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.sync_task_item, parent, false);
        TransferItemViewHolder transferItemViewHolder = new TransferItemViewHolder(view, isBackup, activity);
        bindSelectionListeners(transferItemViewHolder);
        return transferItemViewHolder;
    }

    public static class TransItemDiffCallback extends DiffUtil.ItemCallback<TransItem> {

        @Override
        public boolean areItemsTheSame(@NotNull TransItem oldItem, @NotNull TransItem newItem) {
            if (oldItem == null || newItem == null) {
                return false;
            }
            // Same instance, or equal ids via TextUtils.equals, which also treats two null ids as
            // equal.
            return  oldItem == newItem  || TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NotNull TransItem oldItem, @NotNull TransItem newItem) {
            return oldItem.equals(newItem);
        }

    }

    public LiveValue<Integer> getSelectedCount() {
        return selectedCount;
    }

}
