/*
 * Feeds a RecyclerView with backup folder entities and supports multi-select. When the list is
 * empty it shows a single placeholder row whose add button calls OnAddClickListener. Otherwise
 * each row shows a folder with a checkbox that is visible only while selectionModeLiveData is
 * true. Every change to selection flags is followed by notifySelectedChanged, which publishes the
 * selected entities to selectedEntitiesLiveData, and then by a row refresh. A long press enters
 * selection mode, and setEntities or exitSelectionMode leaves it.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.BindingViewHolder;
import unnamed.LocalizedDateUtil;
import unnamed.FileViewHolder;
import unnamed.LiveValue;
import androidx.annotation.NonNull;

public class BackupFolderAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    /**
     * getItemViewType returns the same type for every position: the empty type when entities is
     * empty, the item type otherwise.
     */
    public static final int VIEW_TYPE_EMPTY = 0;

    public static final int VIEW_TYPE_ITEM = 1;

    public OnAddClickListener addClickListener;

    /**
     * Each value posted by notifySelectedChanged is a new filtered list, separate from the
     * entities list.
     */
    public final LiveValue<List<BackupFolderEntity>> selectedEntitiesLiveData = new LiveValue<>();

    public final LiveValue<Boolean> selectionModeLiveData = new LiveValue<>();

    /**
     * Null or empty input to setEntities replaces this list with a new one; other input refills it
     * in place. A reference taken earlier from getEntities can therefore stop tracking the adapter
     * after an empty update.
     */
    public List<BackupFolderEntity> entities = new ArrayList<>();

    /**
     * set list and reset selection state
     */
    public void setEntities(List<BackupFolderEntity> backupFolderEntities) {
        if (backupFolderEntities == null || backupFolderEntities.size() == 0) {
            entities = new ArrayList<>();
        } else {
            entities.clear();
            entities.addAll(backupFolderEntities);
        }
        // Turns selection mode off but keeps the selected flags of the incoming entities and does
        // not republish selectedEntitiesLiveData.
        selectionModeLiveData.setValue(false);
        notifyDataSetChanged();
    }

    public void exitSelectionMode() {
        // Returns early only when the value is FALSE. A never-set (null) value still goes on to
        // reset the mode and clear every flag.
        if (Boolean.FALSE.equals(selectionModeLiveData.getValue())) {
            return;
        }
        selectionModeLiveData.setValue(false);
        selectAll(false);
    }

    public void selectAll(boolean isSelect) {
        entities.forEach(it -> it.setSelected(isSelect));
        notifySelectedChanged();
        notifyItemRangeChanged(0, entities.size());
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row, the placeholder: 0 entities give a count of 1, and 3
        // entities give a count of 3.
        return isListEmpty() ? entities.size() + 1 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isListEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    @NonNull
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.empty_backup_folder, viewGroup, false);
            return new BindingViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_item_view, viewGroup, false);
        return new FileViewHolder(view);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    /**
     * enter select mode
     *
     * @return 上次状态就是选择模式，返回false
     */
    public boolean enterSelectionMode(int index) {
        // If selection mode is already on, this returns false, so the long press is not consumed
        // and no row is added to the selection.
        if (Boolean.TRUE.equals(selectionModeLiveData.getValue())) {
            return false;
        }
        // A negative index, such as the -1 NO_POSITION that getBindingAdapterPosition returns for
        // a detached holder, enters the mode without preselecting a row.
        if (index >= 0) {
            entities.get(index).setSelected(true);
        }
        selectionModeLiveData.setValue(true);
        notifySelectedChanged();
        notifyItemRangeChanged(0, entities.size());
        return true;
    }

    public List<BackupFolderEntity> getEntities() {
        return entities;
    }

    public LiveValue<Boolean> getSelectionModeLiveData() {
        return selectionModeLiveData;
    }

    public LiveValue<List<BackupFolderEntity>> getSelectedEntitiesLiveData() {
        return selectedEntitiesLiveData;
    }

    public final boolean isListEmpty() {
        return entities.isEmpty();
    }

    public final void notifySelectedChanged() {
        // The list is built by filtering entities on isSelected, so its order follows the adapter
        // rows.
        selectedEntitiesLiveData.postValue(
            entities.stream().filter(BackupFolderEntity::isSelected).collect(Collectors.toList()));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        if (isListEmpty()) {
            // The listener field is read at tap time, so a listener set after binding still
            // receives the click.
            holder.itemView.findViewById(R.id.btn_add).setOnClickListener(view -> {
                OnAddClickListener listener = addClickListener;
                if (listener != null) {
                    listener.onAddClick();
                }
            });
            return;
        }
        BackupFolderEntity entity = entities.get(position);
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.getFileIcon().setImageResource(R.drawable.ic_default_folder);
        viewHolder.getFileName().setText(entity.getFolderName());
        viewHolder.getFileTime().setText(LocalizedDateUtil.formatDateTime(entity.getModifyTime()));
        viewHolder.getSplitSignal().setVisibility(View.GONE);
        // Checkbox visibility is set only on bind, which is why mode changes refresh the whole row
        // range.
        viewHolder.getFileSelect().setVisibility(
            Boolean.TRUE.equals(selectionModeLiveData.getValue()) ? View.VISIBLE : View.GONE);
        viewHolder.getFileSelect().setChecked(entity.isSelected());

        viewHolder.itemView.setOnClickListener(view -> {
            // A tap toggles the flag whether or not selection mode is on. The position is read at
            // tap time because the row may have moved since binding.
            entity.setSelected(!entity.isSelected());
            notifySelectedChanged();
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        // enterSelectionMode's result becomes the long-click consumed flag.
        viewHolder.itemView.setOnLongClickListener(view -> enterSelectionMode(holder.getBindingAdapterPosition()));
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
