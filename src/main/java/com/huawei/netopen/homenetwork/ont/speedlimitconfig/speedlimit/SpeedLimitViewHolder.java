package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.home.entry.SpeedLimitPeriodItem;

import java.util.List;

/**
 * Row of one timed speed limit policy: its time span and repeat days; tapping the row opens the
 * policy editor and the delete button asks to delete the policy.
 */
public class SpeedLimitViewHolder extends ViewHolder<SpeedLimitPeriodItem> {
    private final SpeedLimitPeriodActivity activity;

    private final TextView timeView;

    private final TextView weekView;

    private SpeedLimitPolicy policy;

    public SpeedLimitViewHolder(@NonNull View itemView, SpeedLimitPeriodActivity activity) {
        super(itemView);
        this.activity = activity;
        timeView = itemView.findViewById(R.id.item_speed_limit_time);
        weekView = itemView.findViewById(R.id.item_speed_limit_week);
        // The listeners read the policy bound last, so a recycled row acts on its current policy.
        itemView.findViewById(R.id.bt_speed_limit_item_delete).setOnClickListener(v -> activity.confirmDelete(policy));
        itemView.findViewById(R.id.item_speed_limit_Info).setOnClickListener(v -> activity.openPolicyEditor(policy));
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        policy = mItem.getSpeedLimitPolicy();
        timeView.setText(policy.getStartTime() + "-" + policy.getEndTime());
        String weeks = policy.getWeekList() == null ? "" : policy.getWeekList();
        weekView.setText(ControlUtil.getRepeatWeekdays(activity, weeks));
    }
}
