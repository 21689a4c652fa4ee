package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;

import java.util.List;

/**
 * Rows of the channel congestion chart: one bar per channel, its length the channel's free share
 * within the range of the list. The current channel (first entry of the channel list) is marked.
 * Both lists are the caller's and are read on each refresh.
 */
public class ChannelAdapter extends BaseAdapter {
    private static final int FULL_TRAFFIC = 100;

    private static final int PADDING = 16;

    private final Context context;

    private final List<TrafficInfo> trafficInfos;

    private final List<String> channelList;

    private int trafficRange = FULL_TRAFFIC;

    public ChannelAdapter(Context context, List<TrafficInfo> trafficInfos, List<String> channelList) {
        this.context = context;
        this.trafficInfos = trafficInfos;
        this.channelList = channelList;
    }

    /**
     * @param trafficRange the span of congestion the bars are drawn against; below 1 counts as 1
     */
    public void setTrafficRange(int trafficRange) {
        this.trafficRange = Math.max(1, trafficRange);
    }

    /**
     * @return position of the current channel, -1 when it is not in the list
     */
    public int getSelectedPosition() {
        if (channelList.isEmpty()) {
            return -1;
        }
        String current = channelList.get(0);
        for (int i = 0; i < trafficInfos.size(); i++) {
            if (TextUtils.equals(current, trafficInfos.get(i).getChannel())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return trafficInfos.size();
    }

    @Override
    public TrafficInfo getItem(int position) {
        return trafficInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(PADDING, PADDING, PADDING, PADDING);
            TextView channel = new TextView(context);
            row.addView(channel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        TrafficInfo info = getItem(position);
        TextView channel = (TextView) row.getChildAt(0);
        ProgressBar bar = (ProgressBar) row.getChildAt(1);
        channel.setText(info.getChannel());
        boolean isCurrent = position == getSelectedPosition();
        channel.setTextColor(isCurrent ? Color.BLUE : Color.DKGRAY);
        int free = FULL_TRAFFIC - StringUtils.stringToInt(info.getTraffic());
        bar.setMax(trafficRange);
        bar.setProgress(Math.max(0, Math.min(trafficRange, free)));
        return row;
    }
}
