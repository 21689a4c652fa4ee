package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One-column list of recycle-bin files. A click in edit mode toggles the row's selection; a long
 * click enters edit mode with that row selected. Edit mode and the selected count are published
 * as live values.
 */
public class RecycleBinFileAdapter extends RecyclerView.Adapter<RecycleBinFileAdapter.FileHolder> {
    private final Context context;

    private final boolean isShared;

    private final List<FileInfo> items = new ArrayList<>();

    private final Set<Long> selectedFids = new LinkedHashSet<>();

    private final LiveValue<Boolean> editModeData = new LiveValue<>();

    private final LiveValue<Integer> selectedCountData = new LiveValue<>();

    private boolean editMode;

    private boolean showEmptyView;

    public RecycleBinFileAdapter(Context context, boolean isShared) {
        this.context = context;
        this.isShared = isShared;
    }

    public boolean isShared() {
        return isShared;
    }

    public LiveValue<Boolean> getEditModeData() {
        return editModeData;
    }

    public LiveValue<Integer> getSelectedCountData() {
        return selectedCountData;
    }

    public void setData(List<FileInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        showEmptyView = items.isEmpty();
        // Selections of rows that are gone are dropped; only then is the count told again (the
        // fragment shows the count of both lists, polled alike, in one view).
        Set<Long> present = new LinkedHashSet<>();
        for (FileInfo fileInfo : items) {
            present.add(fileInfo.getFid());
        }
        boolean dropped = selectedFids.retainAll(present);
        notifyDataSetChanged();
        if (dropped) {
            selectedCountData.postValue(selectedFids.size());
        }
    }

    public void setShowEmptyView(boolean show) {
        this.showEmptyView = show;
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    public List<FileInfo> getAllItems() {
        return new ArrayList<>(items);
    }

    public List<FileInfo> getSelectedItems() {
        List<FileInfo> selected = new ArrayList<>();
        for (FileInfo fileInfo : items) {
            if (selectedFids.contains(fileInfo.getFid())) {
                selected.add(fileInfo);
            }
        }
        return selected;
    }

    public void switchEditMode() {
        setEditMode(!editMode);
    }

    /**
     * Leaves edit mode and clears the selection. Returns false when edit mode was not on.
     */
    public boolean exitEditMode() {
        if (!editMode) {
            return false;
        }
        setEditMode(false);
        return true;
    }

    public void selectAll(boolean select) {
        selectedFids.clear();
        if (select) {
            for (FileInfo fileInfo : items) {
                selectedFids.add(fileInfo.getFid());
            }
        }
        notifyDataSetChanged();
        selectedCountData.postValue(selectedFids.size());
    }

    private void setEditMode(boolean enabled) {
        editMode = enabled;
        if (!enabled) {
            selectedFids.clear();
            selectedCountData.postValue(0);
        }
        notifyDataSetChanged();
        editModeData.postValue(enabled);
    }

    private void toggle(FileInfo fileInfo) {
        long fid = fileInfo.getFid();
        if (!selectedFids.remove(fid)) {
            selectedFids.add(fid);
        }
        selectedCountData.postValue(selectedFids.size());
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_item_view, parent, false);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        FileInfo fileInfo = items.get(position);
        holder.name.setText(fileInfo.getFileName());
        holder.time.setText(DateFormat.getDateTimeInstance().format(new Date(fileInfo.getModifyTime())));
        if (fileInfo.isFolder()) {
            holder.icon.setImageResource(R.drawable.ic_default_folder);
            holder.size.setText("");
        } else {
            holder.icon.setImageResource(R.drawable.ic_default_file);
            holder.size.setText(FileManageUtil.getFileSizeText(fileInfo));
        }
        holder.select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.select.setChecked(selectedFids.contains(fileInfo.getFid()));
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                toggle(fileInfo);
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (editMode) {
                return false;
            }
            selectedFids.add(fileInfo.getFid());
            setEditMode(true);
            selectedCountData.postValue(selectedFids.size());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        final TextView name;

        final TextView size;

        final TextView time;

        final CheckBox select;

        FileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.file_icon);
            name = itemView.findViewById(R.id.file_name);
            size = itemView.findViewById(R.id.file_size);
            time = itemView.findViewById(R.id.file_time);
            select = itemView.findViewById(R.id.file_select);
            select.setClickable(false);
        }
    }
}
