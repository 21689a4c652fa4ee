package com.huawei.fttr.module.nas.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NasFileViewHolder;

/**
 * Results of a photo (type 0) or file (type 2) search on the storage: each file with the searched
 * text highlighted in its name. A tap hands the list, the position and the search type to the
 * listener.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Told which result was tapped. For a file search the list holds FileInfo rows.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<FileInfo> data, int searchType);
    }

    public final Activity activity;

    public final int searchType;

    public final List<NasFile> items = new ArrayList<>();

    public String keyword = "";

    public OnItemClickListener clickListener;

    public SearchResultAdapter(Activity activity, int searchType) {
        this.activity = activity;
        this.searchType = searchType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /**
     * Drops the highlight; rows bound from now on show plain names.
     */
    public void clearKeyword() {
        keyword = "";
    }

    public void setItems(List<? extends NasFile> results) {
        items.clear();
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_search_item_view, parent, false);
        return new NasFileViewHolder(activity, view, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NasFileViewHolder) holder).bind(items.get(position), keyword);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (clickListener != null && current != RecyclerView.NO_POSITION) {
                // File searches fill the list with FileInfo rows; photo searches only read NasFile.
                clickListener.onItemClick(current, (List<FileInfo>) (List<?>) items, searchType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
