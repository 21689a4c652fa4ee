/*
 * Draws a vertical timeline of alarm events. Each row shows the alarm time as HH:mm:ss plus a text
 * and an icon chosen from the event type. The row at currentSelect shows the playing animation,
 * orange text and a highlighted background, and hides its connector lines. The first and last rows
 * then trim the lines that would stick out past the ends of the timeline. A click forwards the row
 * position to OnRecycleItemClick, and setCurrentSelect is how the highlight moves.
 */
package com.huawei.sdc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdc.R;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.databinding.ItemVideoAlarmTimeBinding;
import com.huawei.sdc.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class NVRVideoAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<NvrRecordAlarmInfoBean> data = new ArrayList<>();
    private Context mContext;
    private OnRecycleItemClick onRecycleItemClick;
    /**
     * Defaults to 0, so the first alarm is highlighted until setCurrentSelect is called.
     */
    private int currentSelect = 0;

    public NVRVideoAlarmAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlarmViewHolder alarmViewHolder = (AlarmViewHolder) holder;

        // The alarm time is in seconds and is multiplied by 1000L to give milliseconds. The long
        // literal makes the product a long, so a value such as 1,700,000,000 seconds does not
        // overflow int.
        alarmViewHolder.getBinding().alarmTime.setText(DateUtils
                .formatTime("HH:mm:ss", data.get(position).getAlarmUTCTime() * 1000L));

        String alarmText = "";
        // getMsgEvent must not return null, because equalsIgnoreCase is called on it.
        String msgEvent = data.get(position).getMsgEvent();
        // The match ignores case. Any event other than these two, including unknown ones, falls to
        // the last branch with the suspected-intrusion text and the other icon.
        if (msgEvent.equalsIgnoreCase("NOTIFY_WIFI_SENSE_SDC_DETECT")) {
            alarmText = "有人闯入";
            alarmViewHolder.getBinding().alarmIamgeType
                    .setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_issdc));
        } else if (msgEvent.equalsIgnoreCase("SDC_FALLGROUND_EVENT")) {
            alarmText = "有人跌倒";
            alarmViewHolder.getBinding().alarmIamgeType
                    .setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_issdc));
        } else {
            alarmText = "疑似有人闯入";
            alarmViewHolder.getBinding().alarmIamgeType
                    .setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_isap));
        }

        alarmViewHolder.getBinding().alarmText.setText(alarmText);

        // INVISIBLE keeps the lines' space so the selected row's height does not change, while the
        // animation uses GONE when it is hidden.
        if (position == currentSelect) {
            alarmViewHolder.getBinding().lavAlarmPlaying.setVisibility(View.VISIBLE);

            alarmViewHolder.getBinding().alarmTime.setTextColor(mContext.getColor(R.color.C_FB6522));
            alarmViewHolder.getBinding().alarmText.setTextColor(mContext.getColor(R.color.C_FB6522));
            alarmViewHolder.getBinding().rlAlarmItemInfo
                    .setBackground(mContext.getDrawable(R.drawable.bg_alarm_item));

            alarmViewHolder.getBinding().lineTop.setVisibility(View.INVISIBLE);
            alarmViewHolder.getBinding().lineBottom.setVisibility(View.INVISIBLE);
        } else {
            // Every property from the selected branch is set back here because recycled rows keep
            // the last styling they were given.
            alarmViewHolder.getBinding().lavAlarmPlaying.setVisibility(View.GONE);

            alarmViewHolder.getBinding().alarmTime.setTextColor(mContext.getColor(R.color.black));
            alarmViewHolder.getBinding().alarmText.setTextColor(mContext.getColor(R.color.black));
            alarmViewHolder.getBinding().rlAlarmItemInfo
                    .setBackground(mContext.getDrawable(R.drawable.bg_common));

            alarmViewHolder.getBinding().lineTop.setVisibility(View.VISIBLE);
            alarmViewHolder.getBinding().lineBottom.setVisibility(View.VISIBLE);
        }

        // These edge checks must come after the selection branch, since that branch makes the
        // lines visible again. With one alarm, both checks apply to the same row.
        if (position == 0) {
            alarmViewHolder.getBinding().lineTop.setVisibility(View.INVISIBLE);
        }
        // The last row loses its split and bottom lines, and every other row gets the split line
        // back because it may be recycled from a former last row.
        if (position == data.size() - 1) {
            alarmViewHolder.getBinding().lineSplit.setVisibility(View.INVISIBLE);
            alarmViewHolder.getBinding().lineBottom.setVisibility(View.INVISIBLE);
        } else {
            alarmViewHolder.getBinding().lineSplit.setVisibility(View.VISIBLE);
        }

        // 将position保存在itemView的Tag中
        alarmViewHolder.itemView.setTag(position);
        // 设置OnClick监听器
        alarmViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onRecycleItemClick != null) {
            int position = (Integer) v.getTag();
            onRecycleItemClick.onItemClick(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor received null.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        ItemVideoAlarmTimeBinding alarmTimeBinding = ItemVideoAlarmTimeBinding
                .inflate(LayoutInflater.from(mContext), parent, false);
        return new AlarmViewHolder(alarmTimeBinding);
    }

    /**
     * Rebinds all rows because both the previously selected and the newly selected rows change.
     */
    public void setCurrentSelect(int select) {
        currentSelect = select;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with a copy of the list but leaves currentSelect as it was, so the same
     * index stays highlighted in the new data.
     */
    public void setData(List<NvrRecordAlarmInfoBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecycleItemClick(OnRecycleItemClick onRecycleItemClick) {
        this.onRecycleItemClick = onRecycleItemClick;
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private ItemVideoAlarmTimeBinding binding;

        public AlarmViewHolder(ItemVideoAlarmTimeBinding itemPlayBackAlarmTimeBinding) {
            super(itemPlayBackAlarmTimeBinding.getRoot());
            binding = itemPlayBackAlarmTimeBinding;
        }

        public ItemVideoAlarmTimeBinding getBinding() {
            return binding;
        }
    }
}
