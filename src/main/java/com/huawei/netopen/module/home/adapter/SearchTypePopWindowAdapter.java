/*
 * Fills a popup list with device search types. An ONT row shows the gateway string, and any other
 * row shows the AP title. A tap reports the row's position to the OnTypeItemClickListener and then
 * refreshes the list. The constructor copies the caller's list, so later changes to that list do
 * not reach the popup.
 */
package com.huawei.netopen.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询设备类型PopWindow的Adapter
 *
 */

public class SearchTypePopWindowAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_COUNT = 1;

    private final List<SearchTypeEnum> types = new ArrayList<>();

    private final Context context;

    private OnTypeItemClickListener itemClickListener;

    public SearchTypePopWindowAdapter(List<SearchTypeEnum> types, Context context) {
        this.types.clear();
        this.types.addAll(types);
        this.context = context;
    }

    @Override
    public SearchTypeEnum getItem(int position) {
        // A position out of range gives null instead of an exception. In getView, null then falls
        // through to the AP title.
        if (position >= 0 && position < types.size()) {
            return this.types.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnTypeItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return this.types.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new TypeViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.list_search_type_popup_item, null, false);
            viewHolder.contentView = view.findViewById(R.id.list_popup_content);
            viewHolder.popupView = view.findViewById(R.id.ll_popup_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
            view = convertView;
        }

        // The handler is set again on every bind, so the position it captures matches the row a
        // recycled view now shows.
        viewHolder.popupView.setOnClickListener(v -> {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(position);
            }
            // The list is refreshed after the callback runs, so the rows are redrawn with whatever
            // state the listener changed.
            notifyDataSetChanged();
        });

        SearchTypeEnum type = getItem(position);
        viewHolder.contentView.setText(type == SearchTypeEnum.ONT ? com.huawei.netopen.common.R.string.ap_gateway : com.huawei.netopen.common.R.string.ap_title);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * 查询设备类型枚举
     *
     */
    public enum SearchTypeEnum {
        /**
         * ONT
         */
        ONT("ONT"),
        /**
         * AP
         */
        AP("AP");

        /**
         * This is the exact text that getSearchTypeByName matches on.
         */
        private final String name;

        SearchTypeEnum(final String name) {
            this.name = name;
        }

        /**
         * Looks a type up by exact, case-sensitive name. An unknown or null name falls back to
         * ONT, so "ap" gives ONT.
         */
        public static SearchTypeEnum getSearchTypeByName(String name) {
            for (SearchTypeEnum type : SearchTypeEnum.values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return ONT;
        }

        public String getName() {
            return name;
        }
    }

    private static class TypeViewHolder {
        LinearLayout popupView;

        TextView contentView;
    }

    public interface OnTypeItemClickListener {
        void onItemClick(int position);
    }
}
