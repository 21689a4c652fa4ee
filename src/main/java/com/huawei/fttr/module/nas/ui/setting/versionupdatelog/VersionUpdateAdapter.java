/*
 * Turns UpdateItem values into list rows. getView reuses recycled row views and keeps their four
 * child views in a ViewHolder stored as the view's tag. It then fills the image, title, subtitle
 * and content from the item at that position. UpdateItem is an immutable holder of one drawable id
 * and three strings.
 */
package com.huawei.fttr.module.nas.ui.setting.versionupdatelog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 版本更新适配器
 */

public class VersionUpdateAdapter extends ArrayAdapter<VersionUpdateAdapter.UpdateItem> {
    /**
     * The row layout passed to the constructor, kept so getView can inflate rows itself.
     */
    public int layoutResId;

    public VersionUpdateAdapter(@NonNull Context c, int resource, @NonNull List<UpdateItem> objects) {
        super(c, resource, objects);
        layoutResId = resource;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        UpdateItem updateItem = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.version_update_img);
            viewHolder.titleView = convertView.findViewById(R.id.version_update_title);
            viewHolder.subtitleView = convertView.findViewById(R.id.version_update_subtitle);
            viewHolder.contentView = convertView.findViewById(R.id.version_update_content);
            // With the holder in the tag, a recycled row skips the four findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            // This assumes every recycled view was created by this method and so carries a
            // ViewHolder tag.
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        // All four views are set on every call, reused rows included, so no content from the row's
        // previous position stays visible.
        viewHolder.imageView.setImageResource(updateItem.getImageRes());
        viewHolder.titleView.setText(updateItem.getTitle());
        viewHolder.subtitleView.setText(updateItem.getSubtitle());
        viewHolder.contentView.setText(updateItem.getContent());
        return convertView;
    }

    /**
     * ViewHolder类
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView contentView;
    }

    /**
     * 版本更新项定义
     */
    public static class UpdateItem {

        public final int imageRes;
        public final String title;
        public final String subtitle;
        public final String content;

        public UpdateItem(int imageRes, String title, String subtitle, String content) {
            this.imageRes = imageRes;
            this.title = title;
            this.subtitle = subtitle;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }
    }

}
