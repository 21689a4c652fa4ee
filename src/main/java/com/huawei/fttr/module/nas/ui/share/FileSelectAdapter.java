/*
 * Backs a RecyclerView of NasFile rows showing name, modified time and an icon, with an optional
 * multi-select mode. The mode flag lives in selectionModeLiveData: a long press turns it on and
 * pre-selects the pressed row, and exitSelectionMode or cancelSelectionMode turn it off and
 * deselect everything. Each selection change flips isSelected on the NasFile itself, publishes the
 * selected subset through fileListLiveData and rebinds the affected rows so the checkboxes follow.
 * Outside selection mode, a tap on a folder is forwarded to the OnFolderClickListener and taps on
 * other files do nothing.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.Collections;
import java.util.List;

import unnamed.LocalizedDateUtil;
import unnamed.LiveValue;
import androidx.annotation.NonNull;
import unnamed.SelectionManager;
import unnamed.ThumbnailLoadUtil;

public class FileSelectAdapter extends RecyclerView.Adapter<FileSelectAdapter.FileViewHolder> {
    /**
     * Publishes only the currently selected files, recomputed from files after every selection
     * change, not the full list.
     */
    private final LiveValue<List<NasFile>> fileListLiveData = new LiveValue<>();

    /**
     * Starts empty so getItemCount works before the first setFileList.
     */
    private List<NasFile> files = Collections.emptyList();

    private final SelectionManager selector = new SelectionManager();

    private OnFolderClickListener folderListener;

    /**
     * Drives both checkbox visibility in onBindViewHolder and what a tap does; it is read through
     * Boolean.TRUE.equals, so a null value counts as off.
     */
    private final LiveValue<Boolean> selectionModeLiveData = new LiveValue<>();

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * 更新数据集合
     *
     * @param fileList fileList
     */
    public void setFileList(List<NasFile> fileList) {
        // The list is kept as given, so selection flags are written into the caller's NasFile
        // objects; it must not be null because getItemCount calls size on it.
        this.files = fileList;
        notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<NasFile> getFiles() {
        return files;
    }

    /**
     * 获取数据集合LiveData
     *
     * @return 数据集合LiveData
     */
    public LiveValue<List<NasFile>> getFileListLiveData() {
        return fileListLiveData;
    }

    private void postFileList() {
        fileListLiveData.postValue(SelectionManager.getSelectedFiles(files));
    }

    /**
     * 设置文件夹点击监听器
     *
     * @param listener listener
     */
    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.folderListener = listener;
    }

    /**
     * OnFolderClickListener
     */
    public interface OnFolderClickListener {
        /**
         * onFolderClick
         *
         * @param position position
         * @param file     file
         */
        void onFolderClick(int position, NasFile file);
    }

    /**
     * 进入多选模式
     *
     * @return 是否进入多选模式
     */
    public boolean enterSelectionMode(int position) {
        // Returns false when already selecting; the long-click listener returns this value, so a
        // long press during selection mode is not consumed.
        if (Boolean.TRUE.equals(selectionModeLiveData.getValue())) {
            return false;
        }

        // A negative position, such as RecyclerView.NO_POSITION (-1) from a holder that is no
        // longer bound, enters the mode without pre-selecting a row.
        if (position >= 0) {
            files.get(position).setSelected(true);
        }

        // The flag is set before the rebind so onBindViewHolder sees true and shows every
        // checkbox.
        selectionModeLiveData.setValue(true);

        postFileList();

        // 通知数据集合发生变更
        notifyItemRangeChanged(0, files.size());

        return true;
    }

    /**
     * 退出多选模式
     */
    public void exitSelectionMode() {
        // Only an explicit FALSE returns early; any other value, null included, sets the flag to
        // false and deselects everything through selectAll, which also rebinds all rows to hide
        // the checkboxes.
        if (Boolean.FALSE.equals(selectionModeLiveData.getValue())) {
            return;
        }
        selectionModeLiveData.setValue(false);
        selectAll(false);
    }

    /**
     * 取消多选模式
     *
     * @return 是否取消多选模式
     */
    public boolean cancelSelectionMode() {
        // Returns true only when selection mode was on and has now been left.
        if (Boolean.TRUE.equals(selectionModeLiveData.getValue())) {
            exitSelectionMode();
            return true;
        }

        return false;
    }

    /**
     * 获取多选模式LiveData
     *
     * @return 多选模式LiveData
     */
    public LiveValue<Boolean> getSelectionModeLiveData() {
        return selectionModeLiveData;
    }

    /**
     * 判断是否多选模式
     *
     * @return 是否多选模式
     */
    public boolean isSelectionMode() {
        return Boolean.TRUE.equals(selectionModeLiveData.getValue());
    }

    /**
     * selectAll
     *
     * @param selectAll selectAll
     */
    public void selectAll(boolean selectAll) {
        // SelectionManager updates the flags across files; the selected subset is then published
        // and every row rebound.
        selector.selectAll(files, selectAll);
        postFileList();
        notifyItemRangeChanged(0, files.size());
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        NasFile nasFile = files.get(position);

        // 设置文件名称
        holder.fileNameText.setText(nasFile.getFileName());

        // 设置选择框状态
        holder.fileSelect.setChecked(nasFile.isSelected());
        holder.fileSelect.setVisibility(Boolean.TRUE.equals(selectionModeLiveData.getValue()) ? View.VISIBLE : View.GONE);

        // 设置创建时间
        holder.createTimeText.setText(LocalizedDateUtil.formatDisplayDate(nasFile.modifyTime));

        if (nasFile.isFolder()) {
            holder.photoIcon.setImageResource(R.drawable.ic_default_file);
        } else {
            holder.photoIcon.setImageResource(ThumbnailLoadUtil.getIconResource(nasFile));
        }

        holder.itemLayout.setOnClickListener(v -> {
            if (Boolean.TRUE.equals(selectionModeLiveData.getValue())) {
                // Flips the flag on the bound NasFile and rebinds the row at its current adapter
                // position, not one captured at bind time.
                nasFile.isSelected ^= true;
                postFileList();
                notifyItemChanged(holder.getBindingAdapterPosition());
                return;
            }
            // Outside selection mode only folders react to a tap, and only when a listener is set.
            if (nasFile.isFolder() && folderListener != null) {
                folderListener.onFolderClick(holder.getBindingAdapterPosition(), nasFile);
            }
        });

        holder.itemLayout.setOnLongClickListener(v -> enterSelectionMode(holder.getBindingAdapterPosition()));
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_upload_view, parent, false);
        return new FileViewHolder(layout);
    }

    /**
     * FileViewHolder
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;

        private final TextView fileNameText;

        private final TextView createTimeText;

        private final ImageView photoIcon;

        private final CheckBox fileSelect;

        public FileViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            fileNameText = itemView.findViewById(R.id.tv_file_name);
            createTimeText = itemView.findViewById(R.id.tv_create_time);
            photoIcon = itemView.findViewById(R.id.photo_icon);
            fileSelect = itemView.findViewById(R.id.file_select);
        }
    }
}
