/*
 * Shows title and value pairs from DetailContent items as rows with an optional arrow. getView
 * builds or reuses a row, sets the texts, gives the MAC row a left-to-right layout and colors the
 * value red when the item is over range. Each row's holder keeps the value view's original text
 * direction and gravity, so a reused row that once showed a MAC can be put back.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.DetailContent;

import java.util.List;

public class CommonDetailAdapter extends BaseAdapter {
    private final Context mContext;

    private final List<DetailContent> mDataList;

    /**
     * A View visibility value for the arrow. 0 is both the default and View.VISIBLE's value, and
     * it leaves the arrow as the layout declares it.
     */
    private int mArrowState;

    public CommonDetailAdapter(Context context, List<DetailContent> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public CommonDetailAdapter(Context context, List<DetailContent> list, int mArrowState) {
        this.mContext = context;
        this.mDataList = list;
        this.mArrowState = mArrowState;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        DetailContent device = mDataList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_content, null);
            viewHolder.tvTitle = view.findViewById(R.id.tv_title);
            viewHolder.tvDescription = view.findViewById(R.id.tv_content);
            viewHolder.ivArrow = view.findViewById(R.id.iv_arrow);
            // Captured right after inflation, before any binding changes them, so these are the
            // layout's own values.
            viewHolder.defaultTextDirection = viewHolder.tvDescription.getTextDirection();
            viewHolder.defaultGravity = viewHolder.tvDescription.getGravity();
            if (mArrowState != 0) {
                viewHolder.ivArrow.setVisibility(mArrowState);
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvTitle.setText(device.getTitle());
        viewHolder.tvDescription.setText(device.getValue());
        // Compared against the localized MAC title. A match forces left-to-right text so the
        // address reads the same in right-to-left languages, and in Arabic it also sets a fixed
        // gravity.
        if (device.getTitle().equals(mContext.getString(com.huawei.netopen.common.R.string.mac))) {
            viewHolder.tvDescription.setTextDirection(View.TEXT_DIRECTION_LTR);
            if(LanguageUtils.isArabic()){
                viewHolder.tvDescription.setGravity(2);
            }
        } else {
            // Any other title restores the saved defaults, undoing what a previous MAC row did to
            // this recycled view.
            viewHolder.tvDescription.setTextDirection(viewHolder.defaultTextDirection);
            viewHolder.tvDescription.setGravity(viewHolder.defaultGravity);
        }
        // Set on every bind so a reused row never keeps the red of an earlier over-range item.
        viewHolder.tvDescription.setTextColor(mContext.getColor(device.isOverRange()
                ? com.huawei.netopen.common.R.color.red
                : com.huawei.netopen.common.R.color.text_gray_v3));
        return view;
    }

    private static class ViewHolder {
        TextView tvDescription;

        TextView tvTitle;

        ImageView ivArrow;

        int defaultTextDirection;

        int defaultGravity;
    }
}
