/*
 * Renders each DayBean as a dark calendar cell: a bold white day on black with a dot on a second
 * line that is blue when the day has recorded playback and black otherwise. Only the current day
 * gets the drawable background, and days outside the current month get grey text. There is no
 * selected state and nothing is disabled. Tapping a cell passes its bean to the listener
 * registered with setOnItemClickListener, which must be set before the first click because onClick
 * calls it without a check.
 */
package com.huawei.sdc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.sdc.R;
import com.huawei.sdc.bean.dateconfig.DayBean;

import java.util.List;

public class VideoPlayBackLandDayAdapter extends BaseAdapter {
    private Context context;
    private List<DayBean> list;
    private OnItemClickListener onItemClickListener;

    public VideoPlayBackLandDayAdapter(List<DayBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DayBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Reuses the recycled cell. Padding 5 and height 100 are set only when a cell is first
        // created.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setPadding(5, 5, 5, 5);
            textView.setHeight(100);
        } else {
            textView = ((TextView) convertView);
        }

        // Declared final so the anonymous click listener below can capture this position's bean.
        final DayBean bean = getItem(position);
        // 设置是否有录像回放的显示
        if (bean.isHasRecordPlayback()) {
            textView.setText(Html.fromHtml(bean.getDay()
                    + "<br><font color=\"#006EF5\">·</font>"));
        } else {
            textView.setText(Html.fromHtml(bean.getDay()
                    + "<br><font color=\"#000000\">·</font>"));
        }
        textView.setGravity(Gravity.CENTER);
        // Reset on each bind so a recycled grey cell does not keep its colour.
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        // 当前月的显示
        if (bean.isCurrentDay()) {
            // The current day wins over the current-month check, and days outside the month fall
            // to the grey branch.
            textView.setBackgroundResource(R.drawable.bg_nvr_playback_custom_calendar);
            textView.setTextColor(Color.WHITE);
        } else if (bean.isCurrentMonth()) {
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextColor(Color.parseColor("#696969"));
        }

        // A fresh listener is attached on each bind, replacing the one a recycled cell had for its
        // previous bean.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(bean);
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(DayBean content);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
