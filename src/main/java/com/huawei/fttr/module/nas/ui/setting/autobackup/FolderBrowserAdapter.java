/*
 * Shows a list of File entries as rows with a folder icon, name and last-modified time, and
 * reports taps to an OnFolderClickListener. setFiles swaps the contents of the same final list and
 * redraws every row. The listener is read at tap time, so it may be set before or after binding.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BindingViewHolder;
import unnamed.LocalizedDateUtil;
import unnamed.FileViewHolder;
import androidx.annotation.NonNull;

public class FolderBrowserAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    public final List<File> files = new ArrayList<>();

    public OnFolderClickListener itemClickListener;

    public void setFiles(List<File> fileList) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // the adapter.
        files.clear();
        files.addAll(fileList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    @NonNull
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_item_view, viewGroup, false);
        return new FileViewHolder(view);
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        File file = files.get(position);
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.getFileIcon().setImageResource(R.drawable.ic_default_folder);
        viewHolder.getFileName().setText(file.getName());
        viewHolder.getFileTime().setText(LocalizedDateUtil.formatDateTime(file.lastModified()));
        viewHolder.getSplitSignal().setVisibility(View.GONE);

        holder.itemView.setOnClickListener(view -> {
            OnFolderClickListener listener = itemClickListener;
            if (listener != null) {
                // Passes the position as of the tap together with the File captured when the row
                // was bound.
                listener.onItemClick(holder.getBindingAdapterPosition(), file);
            }
        });
    }

    public interface OnFolderClickListener {
        void onItemClick(int index, File file);
    }
}
