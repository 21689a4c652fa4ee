/*
 * Lists PON ports; each row holds a title and a nested ListView of that port's optical module
 * readings. On every bind, getView builds a fresh OpticalModuleAdapter for the port and attaches
 * it to the nested list. It then resizes that list to the summed height of all its rows, so the
 * inner list is tall enough to show every item at once. The title names the port index, and also
 * the mode when the mode maps to a known ModeName.
 */
package com.huawei.netopen.module.ont.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.entity.ModeName;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.PonModule;

import java.util.List;
import java.util.Locale;

public class PonModuleAdapter extends BaseAdapter {
    private final List<PonModule> mDatas;

    private final Context mContext;

    public PonModuleAdapter(Context context, List<PonModule> datas) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Measures every item of the list's adapter and sets the list's height to their total plus the
     * dividers between them. The adapter must be set first; when none is set, nothing changes.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()
            // returns the number of data items
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0, 0 measures with unspecified size, so each item reports its natural
            // height.
            listItem.measure(0, 0); // Computation sub View
            totalHeight += listItem.getMeasuredHeight(); // Total height of all items
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, hence count - 1. For example, three items of 40 px with
        // a 2 px divider give 120 + 4 = 124 px, and an empty list gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight() gets the height of a divider between items
        listView.setLayoutParams(params);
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

    @SuppressLint("StringFormatInvalid")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new TitleViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.itme_optical_module_title, null);

            holder.tvPontitle = view.findViewById(R.id.tv_pon_title);
            holder.gvPonModule = view.findViewById(R.id.gv_pon_module);
            view.setTag(holder);
        } else {
            holder = (TitleViewHolder) view.getTag();
        }
        PonModule ponModule = mDatas.get(position);
        // A new child adapter for each bind keeps a recycled row from showing another port's
        // modules.
        OpticalModuleAdapter opticalModuleAdapter = new OpticalModuleAdapter(mContext, ponModule.getOpticalModule());
        holder.gvPonModule.setAdapter(opticalModuleAdapter);
        // Must run after setAdapter, since the height is computed from the newly attached adapter.
        setListViewHeightBasedOnChildren(holder.gvPonModule);
        // An empty mode, or one that ModeName does not recognise, falls back to the plain title
        // with the PON index. A known mode uses the title format that also takes the enum
        // constant's name. Locale.ROOT keeps number formatting independent of the device locale.
        if (StringUtils.isEmpty(ponModule.getMode())) {
            holder.tvPontitle.setText(String.format(Locale.ROOT, CoreApplication.getInstance().getString(com.huawei.netopen.common.R.string.lan_optical_module_info), ponModule.getPonIndex()));
        } else {
            ModeName modeName = ModeName.getModeNameByValue(ponModule.getMode());
            holder.tvPontitle.setText(modeName == null ? String.format(Locale.ROOT, CoreApplication.getInstance().getString(com.huawei.netopen.common.R.string.lan_optical_module_info), ponModule.getPonIndex()) :
                    String.format(Locale.ROOT, CoreApplication.getInstance().getString(com.huawei.netopen.common.R.string.pon_info_with_mode), ponModule.getPonIndex(), modeName.name()));
        }
        return view;
    }

    static class TitleViewHolder {
        ListView gvPonModule;

        TextView tvPontitle;
    }

}
