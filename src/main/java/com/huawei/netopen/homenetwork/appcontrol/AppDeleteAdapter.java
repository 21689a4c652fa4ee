package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;

import java.util.List;

/**
 * Rows of app control rules, each with its description and, in single-choice mode, a radio
 * button marking the one selected rule.
 */
public class AppDeleteAdapter extends BaseAdapter {
    private static final int ROW_PADDING_DP = 16;

    private final List<AppManageInfo> rules;

    private final boolean singleChoice;

    private int selectedPosition = -1;

    public AppDeleteAdapter(List<AppManageInfo> rules, boolean singleChoice) {
        this.rules = rules;
        this.singleChoice = singleChoice;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * The selected rule, or null when nothing is selected or the position is past the list.
     */
    public AppManageInfo getSelectedItem() {
        if (rules == null || selectedPosition < 0 || selectedPosition >= rules.size()) {
            return null;
        }
        return rules.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return rules == null ? 0 : rules.size();
    }

    @Override
    public AppManageInfo getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView description = new TextView(context);
            row.addView(description, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            RadioButton radio = new RadioButton(context);
            radio.setClickable(false);
            radio.setFocusable(false);
            row.addView(radio);
            holder = new RowHolder(description, radio);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        holder.description.setText(getItem(position).getDescription());
        holder.radio.setVisibility(singleChoice ? View.VISIBLE : View.GONE);
        holder.radio.setChecked(position == selectedPosition);
        return convertView;
    }

    private static final class RowHolder {
        private final TextView description;

        private final RadioButton radio;

        private RowHolder(TextView description, RadioButton radio) {
            this.description = description;
            this.radio = radio;
        }
    }
}
