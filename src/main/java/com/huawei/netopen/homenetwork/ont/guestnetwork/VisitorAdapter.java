package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.ont.guestnetwork.VisitorData.VisitorDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.List;

/**
 * The rows of a guest network's visitor list: each visitor's name (its MAC when it has none), with
 * its type's icon once known, and its IP address.
 */
public class VisitorAdapter extends BaseAdapter {
    private final List<VisitorDevice> visitors;

    private final Context context;

    private RadioType radioType;

    public VisitorAdapter(List<VisitorDevice> visitors, Context context) {
        this.visitors = visitors;
        this.context = context;
    }

    /**
     * The band of the page the list is shown on.
     */
    public void updateRadioType(RadioType radioType) {
        this.radioType = radioType;
        notifyDataSetChanged();
    }

    public RadioType getRadioType() {
        return radioType;
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public VisitorDevice getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        VisitorDevice visitor = visitors.get(position);
        TextView name = row.findViewById(android.R.id.text1);
        name.setText(TextUtils.isEmpty(visitor.getName()) ? visitor.getMac() : visitor.getName());
        name.setCompoundDrawablesWithIntrinsicBounds(visitor.getDeviceType(), 0, 0, 0);
        ((TextView) row.findViewById(android.R.id.text2)).setText(visitor.getIp());
        return row;
    }
}
