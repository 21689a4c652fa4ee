package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos or videos a space release would delete; tapping a cell toggles its selection
 * and the selected files are published through {@link #getSelectedFilesLiveData()}.
 */
public class ReleaseFileAdapter extends RecyclerView.Adapter<ReleaseFileAdapter.FileViewHolder> {
    private static final int SPAN_COUNT = 4;

    private final Activity activity;

    private final SelectionManager selector;

    private final LiveValue<List<NasFile>> selectedFiles = new LiveValue<>(new ArrayList<>());

    private final List<NasFile> files = new ArrayList<>();

    private boolean checkable = true;

    private int displayMode;

    public ReleaseFileAdapter(Activity activity, SelectionManager selector) {
        this.activity = activity;
        this.selector = selector == null ? new SelectionManager() : selector;
    }

    /**
     * Gives the list its layout: a grid, or a single column when {@code linear} is set.
     */
    public void attachRecyclerView(RecyclerView recyclerView, boolean linear) {
        recyclerView.setLayoutManager(linear ? new LinearLayoutManager(activity)
            : new GridLayoutManager(activity, SPAN_COUNT));
    }

    /**
     * When false the check box stays hidden and the cell tap alone toggles the selection.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setData(List<NasFile> data) {
        files.clear();
        if (data != null) {
            files.addAll(data);
        }
        notifyDataSetChanged();
        postSelected();
    }

    public List<NasFile> getFiles() {
        return files;
    }

    public LiveValue<List<NasFile>> getSelectedFilesLiveData() {
        return selectedFiles;
    }

    public void selectAll(boolean select) {
        selector.selectAll(files, select);
        for (NasFile file : files) {
            file.setSelected(select);
        }
        notifyDataSetChanged();
        postSelected();
    }

    private void postSelected() {
        selectedFiles.setValue(SelectionManager.getSelected(files));
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_grid_item, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        NasFile file = files.get(position);
        holder.nameText.setText(file.getFileName());
        holder.sizeText.setText(SizeFormatter.formatSize(file.getFileSize()));
        holder.selectBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.selectBox.setChecked(file.isSelected());
        holder.selectedIcon.setAlpha(file.isSelected() ? 0.6f : 1f);
        Glide.with(holder.itemView).load(file.getThumbPath()).into(holder.selectedIcon);
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            NasFile clicked = files.get(index);
            clicked.setSelected(!clicked.isSelected());
            notifyItemChanged(index);
            postSelected();
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView selectedIcon;

        final CheckBox selectBox;

        final TextView nameText;

        final TextView sizeText;

        FileViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.photo);
            selectBox = itemView.findViewById(R.id.file_select);
            nameText = itemView.findViewById(R.id.file_name);
            sizeText = itemView.findViewById(R.id.file_size);
        }
    }
}
