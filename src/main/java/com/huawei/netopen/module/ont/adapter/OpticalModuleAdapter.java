/*
 * List adapter for optical module readings; each row shows an icon, a name and a value taken from
 * an OpticalModule. The value is drawn in red when the module's colour status is 1 and in black
 * otherwise. PonModuleAdapter creates one of these for each PON row's nested list.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.OpticalModule;

import java.util.List;

public class OpticalModuleAdapter extends BaseAdapter {
    private final Context mContext;

    private final List<OpticalModule> mDatas;

    public OpticalModuleAdapter(Context context, List<OpticalModule> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpticalModuleViewHolder holder;
        View view = convertView;
        // Inflates and looks up views only for a fresh row; recycled rows reuse the holder stored
        // in the tag.
        if (view == null) {
            holder = new OpticalModuleViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_optical_module, null);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvValue = view.findViewById(R.id.tv_value);
            holder.img = view.findViewById(R.id.opt_img);
            view.setTag(holder);
        } else {
            holder = (OpticalModuleViewHolder) view.getTag();
        }
        OpticalModule opticalModule = mDatas.get(position);
        holder.img.setImageResource(opticalModule.getIcon());
        holder.tvValue.setText(opticalModule.getValue());
        holder.tvName.setText(opticalModule.getName());
        // Only status 1 switches to red. Any other status, including 0, resets the text to black,
        // so a recycled row loses an earlier red.
        if (opticalModule.getColorStatus() == 1) {
            holder.tvValue.setTextColor(mContext.getResources()
                    .getColor(com.huawei.netopen.common.R.color.app_background_red));

        } else {
            holder.tvValue.setTextColor(mContext.getResources()
                    .getColor(com.huawei.netopen.common.R.color.text_black));

        }
        return view;
    }

    /**
     * Caches the three row views so getView avoids repeated findViewById calls.
     */
    static class OpticalModuleViewHolder {
        ImageView img;

        TextView tvName;

        TextView tvValue;
    }
}
