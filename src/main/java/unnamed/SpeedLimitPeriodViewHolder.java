/*
 * Shows one speed limit period in a recycler list as a start-end time and a repeat-weekday text,
 * and sends delete and edit taps back to the owning activity with the policy of the bound item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.entry.SpeedLimitPeriodItem;
import com.huawei.netopen.module.home.mainpage.SpeedLimitPeriodActivity;

import java.util.List;

public class SpeedLimitPeriodViewHolder
        extends ViewHolder<SpeedLimitPeriodItem> {
    private final Context context;

    private final TextView timeView;

    private final TextView weekView;

    /**
     * Reset on every bind; the click listeners read this field when tapped, so a recycled holder
     * acts on the policy it currently shows.
     */
    private SpeedLimitPolicy speedLimitPolicy;

    /**
     * The activity serves both as the context for the weekday text and as the handler of delete
     * and edit taps.
     */
    public SpeedLimitPeriodViewHolder(@androidx.annotation.NonNull View itemView, SpeedLimitPeriodActivity mainActivity) {
        super(itemView);
        context = mainActivity;
        timeView = itemView.findViewById(R.id.item_speed_limit_time);
        weekView = itemView.findViewById(R.id.item_speed_limit_week);
        // Listeners are attached once per holder, not per bind; they reach the current policy
        // through the field.
        itemView.findViewById(R.id.bt_speed_limit_item_delete)
                .setOnClickListener(v -> mainActivity.confirmDeletePolicy(speedLimitPolicy));
        itemView.findViewById(R.id.item_speed_limit_Info)
                .setOnClickListener(v -> mainActivity.openPeriodEditor(speedLimitPolicy));
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        speedLimitPolicy = mItem.getSpeedLimitPolicy();
        // Start and end times are joined with a hyphen, so a start of 08:00 and an end of 18:00
        // read as 08:00-18:00.
        timeView.setText(speedLimitPolicy.getStartTime() + "-" + speedLimitPolicy.getEndTime());
        weekView.setText(ControlUtil.getRepeatWeekdays(context, speedLimitPolicy.getWeekList()));
    }
}
