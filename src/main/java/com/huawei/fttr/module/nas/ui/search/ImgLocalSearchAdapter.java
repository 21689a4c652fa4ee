/*
 * RecyclerView adapter for image search results. Each row is inflated from the photo search item
 * layout and bound through NasFileViewHolder together with the current keyword. The list comes
 * from setItems, the keyword from setKeyword, and clearKeyword resets the keyword. Taps go to a
 * SearchResultAdapter.OnItemClickListener along with the whole list and the searchType fixed at
 * construction.
 */
package com.huawei.fttr.module.nas.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.Collections;
import java.util.List;

import unnamed.LogUtils;
import unnamed.NasFileViewHolder;
import androidx.annotation.NonNull;

public class ImgLocalSearchAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TAG
     */
    public static final String TAG = "ImgLocalSearchAdapter";

    /**
     * 点击事件接口
     */
    public SearchResultAdapter.OnItemClickListener clickListener;

    public Activity activity;

    /**
     * Item数据集
     */
    public List<? extends NasFile> items;

    /**
     * 关键词
     */
    public String keyword;

    /**
     * Set once in the constructor and passed unchanged to the click listener on every tap.
     */
    public final int searchType;

    /**
     * Handed to every view holder that onCreateViewHolder creates.
     */
    public boolean fromShare;

    /**
     * 清空关键字
     */
    public void clearKeyword() {
        this.keyword = "";
    }

    /**
     * 构造函数
     *
     */
    public ImgLocalSearchAdapter(Activity activity, int searchType, boolean fromShare) {
        this.activity = activity;
        this.searchType = searchType;
        this.fromShare = fromShare;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_search_item_view, parent, false);
        return new NasFileViewHolder(activity, view, fromShare);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NasFile fileInfo = items.get(position);
        ((NasFileViewHolder) holder).bind(fileInfo, keyword);
        holder.itemView.setOnClickListener(
                (v) -> {
                    if (clickListener != null) {
                        // The position is read when the row is clicked, not taken from the
                        // bind-time position argument, so the index stays correct if rows shifted
                        // after binding.
                        int pos = holder.getBindingAdapterPosition();
                        // The list is declared as List<? extends NasFile>, so the double cast only
                        // relabels it as List<FileInfo> to fit the listener signature; no element
                        // is checked at runtime.
                        clickListener.onItemClick(pos, (List<FileInfo>) (List<?>) items, searchType);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // items stays null until setItems is first called, so the adapter reports no rows until
        // then.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * 设置item的点击事件
     *
     */
    public void setOnItemClickListener(SearchResultAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<? extends NasFile> items) {
        // A null list is replaced by an immutable empty list, so later reads see zero items rather
        // than null.
        if (items == null) {
            this.items = Collections.emptyList();
            LogUtils.logInfo(TAG, "nasFileList is null");
        } else {
            // The previously held list is emptied in place before the new reference is stored.
            if (this.items != null) {
                this.items.clear();
            }

            this.items = items;
        }

        // Every row is rebound because no finer-grained change information is tracked.
        notifyDataSetChanged();
    }
}
