/*
 * Lists recorded clips. Each row shows the clip length, worked out from its "H:M:S" start and end
 * strings, and the start time padded to two digits per field. The playing animation appears only
 * on the row at currentSelect and only while isNeedVideoPlaying is true. A click forwards the row
 * position to OnRecycleItemClick, and setCurrentSelect and setData redraw every row.
 */
package com.huawei.sdc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ItemVideoPlayBackPreviewBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class NVRVideoPlaybackPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private List<NvrRecordPlayBackInfoBean> data = new ArrayList<>();
    private Context context;
    private OnRecycleItemClick onRecycleItemClick;
    /**
     * Defaults to 0, so the first clip is the current one.
     */
    private int currentSelect;
    /**
     * setVideoPlaying does not notify, so a change shows only at the next rebind, for example
     * after setCurrentSelect or setData.
     */
    private boolean isNeedVideoPlaying = true;

    public NVRVideoPlaybackPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public boolean isVideoPlaying() {
        return isNeedVideoPlaying;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;

        String startTimeString = data.get(position).getStart_time();
        String endTimeString = data.get(position).getEnd_time();

        // Start and end must be non-null strings with at least three colon-separated integers.
        // Otherwise split or parseInt throws out of onBindViewHolder, which has no catch.
        String[] startTime = startTimeString.split(":");
        int startHour = Integer.parseInt(startTime[0]);
        int startMinute = Integer.parseInt(startTime[1]);
        int startSec = Integer.parseInt(startTime[2]);

        // Seconds since midnight; for example "01:02:03" gives 3600+120+3 = 3723.
        int diffStartSec = (startHour * 60 * 60 + startMinute * 60 + startSec);

        String[] endTime = endTimeString.split(":");
        int endHour = Integer.parseInt(endTime[0]);
        int endMinute = Integer.parseInt(endTime[1]);
        int endSec = Integer.parseInt(endTime[2]);

        int diffEndSec = (endHour * 60 * 60 + endMinute * 60 + endSec);

        // When the end is at or before the start, the length is shown as zero.
        int diffSec = diffEndSec - diffStartSec;
        int textHour = 0;
        if (diffSec <= 0) {
            textHour = 0;
            endMinute = 0;
            endSec = 0;
        } else {
            // endMinute and endSec are reused to hold the duration's minutes and seconds. For
            // example, 3725 seconds gives 1 hour, 125 seconds left, 2 minutes and 5 seconds, which
            // is written "1h2'5\"".
            textHour = diffSec / (60 * 60);
            endMinute = (diffSec - (textHour * 60 * 60)) / 60;
            endSec = diffSec - (textHour * 60 * 60) - (endMinute * 60);
        }

        String diffTimeString;
        if (diffSec <= 0) {
             diffTimeString = "0h0'0\"";
        } else if(textHour == 0){
             diffTimeString = "" + endMinute + "'" + endSec + "\"";
        }else{
             diffTimeString = "" + textHour + "h" + endMinute + "'" + endSec + "\"";
        }
        customViewHolder.getBinding().tvRecordPlayBackTimes.setText(diffTimeString);

        // Both conditions are needed, so clearing isNeedVideoPlaying hides the animation on every
        // row at the next bind.
        if(position == currentSelect && isNeedVideoPlaying){
            customViewHolder.getBinding().lavVideoPlaying.setVisibility(View.VISIBLE);
        }else{
            customViewHolder.getBinding().lavVideoPlaying.setVisibility(View.GONE);
        }

        // Re-parses the start time only to pad it; for example "1:2:3" is shown as "01:02:03".
        if (data.get(position).getStart_time() != null
            && !data.get(position).getStart_time().isEmpty()) {
            startHour = Integer.parseInt(data.get(position).getStart_time().split(":")[0]);
            startMinute = Integer.parseInt(data.get(position).getStart_time().split(":")[1]);
            startSec = Integer.parseInt(data.get(position).getStart_time().split(":")[2]);
            String text = String.format("%02d:%02d:%02d", startHour, startMinute, startSec);
            customViewHolder.getBinding().tvRecordPlayBackStartTime.setText(text);
        }
        

        // 将position保存在itemView的Tag中
        holder.itemView.setTag(position);
        // 设置OnClick监听器
        holder.itemView.setOnClickListener(this);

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
        if (context == null) {
            context = parent.getContext();
        }

        ItemVideoPlayBackPreviewBinding binding = ItemVideoPlayBackPreviewBinding
                .inflate(LayoutInflater.from(context), parent, false);
        return new CustomViewHolder(binding);
    }

    /**
     * Rebinds all rows so that the animation moves to the new row.
     */
    public void setCurrentSelect(int select) {
        currentSelect = select;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with a copy of the list but keeps currentSelect as an index into the new
     * data.
     */
    public void setData(List<NvrRecordPlayBackInfoBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecycleItemClick(OnRecycleItemClick onRecycleItemClick) {
        this.onRecycleItemClick = onRecycleItemClick;
    }

    /**
     * Only stores the flag, and callers must trigger a rebind to see the change.
     */
    public void setVideoPlaying(boolean isPlaying) {
        isNeedVideoPlaying = isPlaying;
    }

    /**
     * Keeps the inflated binding so that binds reach child views directly.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ItemVideoPlayBackPreviewBinding binding;

        public CustomViewHolder(ItemVideoPlayBackPreviewBinding itemVideoPlayBackPreviewBinding) {
            super(itemVideoPlayBackPreviewBinding.getRoot());
            binding = itemVideoPlayBackPreviewBinding;
        }

        public ItemVideoPlayBackPreviewBinding getBinding() {
            return binding;
        }
    }
}
