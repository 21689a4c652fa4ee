/*
 * Shows a list of NasFile entries as the segments of a file path in a RecyclerView, one row per
 * entry. Each row shows a name and a separator image, and the row's colour marks whether it is the
 * last entry. An entry with an empty fileName gets a root label, picked from the neighbor,
 * secret-box and share flags. Row taps pass the holder's current adapter position to an
 * OnRouteClickListener.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import androidx.annotation.NonNull;

/**
 * 文件路径的适配器
 */
public class FileRouteAdapter extends RecyclerView.Adapter<FileRouteAdapter.FileRouteViewHolder> {

    // 文件列表
    public List<? extends NasFile> files;

    // 点击监听
    public OnRouteClickListener listener;

    // 是否是邻居文件
    public boolean neighbor = false;

    // 是否是共享文件
    public boolean shareFile;

    //是否为密盒
    public boolean isSecretBox = false;

    /**
     * Only stores the flag and does not refresh the list, so it affects rows bound after this
     * call. The same holds for setNeighbor.
     */
    public void setSecretBox(boolean secretBox) {
        isSecretBox = secretBox;
    }

    /**
     * A null or empty list is replaced by an immutable empty list, so getItemCount and
     * onBindViewHolder work on zero rows instead of a null reference. The whole list is then
     * rebound.
     */
    public void setFiles(List<? extends NasFile> data) {
        if (data == null || data.isEmpty()) {
            this.files = Collections.emptyList();
        } else {
            this.files = data;
        }
        notifyDataSetChanged();
    }

    public void setNeighbor(boolean neighbor) {
        this.neighbor = neighbor;
    }

    /**
     * 路由点击监听
     */
    public interface OnRouteClickListener {
        /**
         * 单项点击方法
         *
         * @param pos itemPosition
         */
        void onItemClick(int pos);
    }

    /**
     * 构造函数
     *
     * @param files files
     * @param listener 监听器
     * @param isShareFile bool
     */
    public FileRouteAdapter(List<? extends NasFile> files, OnRouteClickListener listener, boolean isShareFile) {
        this.files = files;
        this.listener = listener;
        this.shareFile = isShareFile;
    }

    @NonNull
    @Override
    public FileRouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_file_rout, parent, false);
        return new FileRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileRouteViewHolder holder, int position) {
        NasFile file = files.get(position);
        // The separator image is hidden on the first row only, so it appears before every later
        // segment.
        holder.tipsImage.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // An empty name is shown as a root label. The neighbor flag wins over the secret-box flag,
        // and the share flag decides only when both of those are false.
        if (TextUtils.isEmpty(file.fileName)) {
            if (neighbor) {
                holder.nameText.setText(R.string.nas_internet_neibor);
            } else if (isSecretBox) {
                holder.nameText.setText(R.string.nas_secret_box);
            } else {
                holder.nameText.setText(shareFile ? R.string.shared_file : R.string.my_file);
            }
        } else {
            holder.nameText.setText(file.getDisplayName());
        }
        // The last row gets the dark text colour and every other row gets orange. For example,
        // with three entries, row 2 is dark and rows 0 and 1 are orange.
        holder.nameText.setTextColor(AppContextHolder.getContext().getColor(
            position == files.size() - 1 ? R.color.nas_text_little_black_color : R.color.nas_orange));
        holder.itemLayout.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read when the row is clicked, not captured at bind time, so it
                // stays correct after items move. It is RecyclerView.NO_POSITION (-1) if the row
                // is no longer bound.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * ViewHolder
     */
    public static class FileRouteViewHolder extends RecyclerView.ViewHolder {
        // 路径名
        public TextView nameText;

        // 提示图
        public ImageView tipsImage;

        public LinearLayout itemLayout;

        /**
         * FileRouteViewHolder
         *
         * @param itemView 项视图
         */
        public FileRouteViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and then reused for every bind.
            nameText = itemView.findViewById(R.id.rout_value);
            tipsImage = itemView.findViewById(R.id.rout_tips);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
