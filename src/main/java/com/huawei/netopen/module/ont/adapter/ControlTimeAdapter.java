/*
 * Lists parental-control time segments, each as a start-end time and its weekdays, with an enable
 * switch. When built with isOurSideHost true, the adapter hides the switch. Otherwise the switch
 * shows the segment's enable state and reports taps to an OnSwitchClickListener, which receives
 * the new checked state and the row position. The adapter itself never changes the segment on a
 * tap.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.util.WeekUtil;

import java.util.List;

/**
 * 家长控制_控制时间列表
 */
public class ControlTimeAdapter extends BaseAdapter {
    /**
     * True hides the switch entirely, so rows cannot be toggled from this list.
     */
    private final boolean isEditable;
    private final Context mContext;
    private final List<ControlSegment> mData;
    /**
     * May stay null. Taps then only toggle the switch visually and are not reported.
     */
    private OnSwitchClickListener mOnSwitchClickListener;

    @Override
    public ControlSegment getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    public interface OnSwitchClickListener {
        void onSwitch(boolean switchStatus, int position);
    }

    public ControlTimeAdapter(Context context, List<ControlSegment> mData, boolean isOurSideHost) {
        this.mContext = context;
        this.mData = mData;
        this.isEditable = isOurSideHost;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_control_time_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ControlSegment controlSegment = mData.get(position);

        // A start of "08:00" and an end of "12:00" show as "08:00-12:00".
        holder.mControlTime.setText(controlSegment.getStartTime() + "-" + controlSegment.getEndTime());
        holder.mControlWeekdays.setText(WeekUtil.getTimeWeek(controlSegment.getDayOfWeeks()));
        if (isEditable) {
            holder.mSwitchButton.setVisibility(View.GONE);
        } else {
            holder.mSwitchButton.setVisibility(View.VISIBLE);
            holder.mSwitchButton.setChecked(controlSegment.isEnable());
            // Set on each bind so a recycled row reports its current position. By the time the
            // click listener runs, the switch has already toggled, so isChecked is the new state.
            holder.mSwitchButton.setOnClickListener(view -> {
                boolean isChecked = holder.mSwitchButton.isChecked();
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitch(isChecked, position);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mControlTime;

        TextView mControlWeekdays;

        SwitchCompat mSwitchButton;

        ViewHolder(View convertView) {
            mControlTime = convertView.findViewById(R.id.tv_add_control_time);
            mControlWeekdays = convertView.findViewById(R.id.tv_add_control_weekdays);
            mSwitchButton = convertView.findViewById(R.id.sv_button);
        }
    }

    /**
     * A listener set after rows are bound is still used, because the click lambda reads this field
     * when it fires.
     */
    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.mOnSwitchClickListener = onSwitchClickListener;
    }
}
