/*
 * Renders each DayBean as one calendar cell. Each cell is a bold, centred TextView showing the day
 * with a dot on a second line, and the dot is blue only when the day has recorded playback.
 * Background, text colour and enabled state are chosen in a fixed order: selected day, then
 * current day, then current month, then any other day. Tapping a cell passes its bean to the
 * listener registered with setOnItemClickListener, which must be set before the first click
 * because onClick calls it without a check.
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

public class DayAdapter extends BaseAdapter {
    private Context context;
    private List<DayBean> list;
    private OnItemClickListener onItemClickListener;

    public DayAdapter(List<DayBean> list, Context context) {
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
        // Reuses the recycled cell when there is one. Padding 5 and height 100 are applied only
        // when a cell is first created, and reused cells keep them.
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
            // Both branches add the same second line with a dot, so every cell has two lines and
            // only the dot colour differs.
            textView.setText(Html.fromHtml(bean.getDay()
                    + "<br><font color=\"#006EF5\" >•</font>"));
        } else {
            textView.setText(Html.fromHtml(bean.getDay()
                    + "<br><font color=\"#00FFFFFF\">•</font>"));
        }
        // These are reset on every bind because a recycled cell may still carry the grey colour or
        // disabled state of an earlier out-of-month day.
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setEnabled(true);

        // 当前月的显示
        if (bean.isSelectedDay()) {
            // The checks run in order, so a day that is both selected and today gets the selected
            // background and white text.
            textView.setBackgroundResource(R.drawable.bg_nvr_playback_custom_calendar);
            textView.setTextColor(Color.WHITE);
        } else if (bean.isCurrentDay()) {
            textView.setBackgroundResource(R.drawable.bg_nvr_playback_custom_calendar_cur_day);
            textView.setTextColor(Color.BLACK);
        } else if (bean.isCurrentMonth()) {
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
        } else {
            // Days outside the current month are greyed and disabled.
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#664E4E4E"));
            textView.setEnabled(false);
        }

        // A fresh listener is attached on each bind, replacing the one a recycled cell had for its
        // previous bean.
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onItemClickListener.OnItemClickListener(bean);
            }
        });
        return textView;
    }
    public interface OnItemClickListener{
        void OnItemClickListener(DayBean dayBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
