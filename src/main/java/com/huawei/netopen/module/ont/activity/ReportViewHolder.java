/*
 * Binds one running-report list item, whose data is a TrafficFlow, to a card. The card shows total
 * download and upload traffic with their units, the online time, the download peak time and a
 * two-page ViewPager of bar charts. The constructor builds one CharViewHolder page for download
 * (index 0) and one for upload (index 1) and wires the two indicator strips. bindViewHolder fills
 * the text views, then lets each chart holder scale its axis from its own peak and build bars from
 * the item's flow data. Each page change is written back to the item and re-applied at the end of
 * each bind, so a reused holder reopens the page last chosen for that item.
 */
package com.huawei.netopen.module.ont.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.TrafficFlow;
import com.huawei.netopen.module.ont.util.DataUtil;
import com.huawei.netopen.module.ont.view.BarChartViewS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import unnamed.UnitFormatter;

public class ReportViewHolder extends ViewHolder<RunningReportDataProvider.Item> {
    private static final int UPLOAD_PAGE_INDEX = 1;

    private static final int DOWNLOAD_PAGE_INDEX = 0;

    private static final int DAY_BAR_DES_GAP = 3;

    private static final int BAR_CHART_ROW_NUM = 5;

    /**
     * Five rows need six horizontal lines, from 0 at the bottom up to the axis top.
     */
    private static final int DRAW_HORIZONTAL_LINE_NUM = BAR_CHART_ROW_NUM + 1;

    /**
     * Used as scaleX, -1 mirrors the peak-time icon horizontally.
     */
    private static final int REVERSE = -1;

    private final TextView mTvDownTraffic;

    private final TextView mTvDownUnit;

    private final TextView mTvUpTraffic;

    private final TextView mTvUpUnit;

    private final TextView mTvTotalTimeOnline;

    private final ImageView mIvOnLinePeakTimeIcon;

    private final LinearLayout mStaReportTip;

    private final TextView mTvOnLinePeakTime;

    private final TextView mTvDate;

    private final ViewPager mChartViewPager;

    private final CharViewHolder mDownloadBarChartViewHolder;

    private final CharViewHolder mUploadBarChartViewHolder;

    private final View mUpIndicator;

    private final View mDownIndicator;

    private final Fragment mFragment;

    private final int mCycleType;

    /**
     * Written by setTipShow and read only in bindViewHolder, so a change takes effect at the next
     * bind.
     */
    private boolean mIsSta;

    public ReportViewHolder(Fragment fragment, LayoutInflater inflater, @NonNull View view, int cycleType) {
        super(view);
        this.mFragment = fragment;
        this.mCycleType = cycleType;
        mTvDownTraffic = view.findViewById(R.id.tv_downstream_traffic);
        mTvDownUnit = view.findViewById(R.id.tv_downstream_unit);
        mTvUpTraffic = view.findViewById(R.id.tv_upstream_traffic);
        mTvUpUnit = view.findViewById(R.id.tv_upstream_unit);
        mTvTotalTimeOnline = view.findViewById(R.id.tv_total_online_duration);
        mIvOnLinePeakTimeIcon = view.findViewById(R.id.internet_peak_hours_icon);
        mStaReportTip = view.findViewById(R.id.sta_report_tip);
        mTvOnLinePeakTime = view.findViewById(R.id.tv_online_peak_time);
        mTvDate = view.findViewById(R.id.tv_date);
        mChartViewPager = view.findViewById(R.id.vp_bar_chart_view_pager);
        mDownloadBarChartViewHolder = new CharViewHolder(inflater, true);
        mUploadBarChartViewHolder = new CharViewHolder(inflater, false);
        // The list order must match DOWNLOAD_PAGE_INDEX (0) and UPLOAD_PAGE_INDEX (1), because the
        // indicator clicks and the page listener use those indexes.
        mChartViewPager.setAdapter(
                new AdapterViewpager(Arrays.asList(mDownloadBarChartViewHolder.mContainer, mUploadBarChartViewHolder.mContainer)));

        ((FrameLayout) view.findViewById(R.id.fl_down_indicator_container)).setOnClickListener(v -> mChartViewPager.setCurrentItem(DOWNLOAD_PAGE_INDEX));
        mDownIndicator = view.findViewById(R.id.v_down_indicator);
        ((FrameLayout) view.findViewById(R.id.fl_up_indicator_container)).setOnClickListener(v -> mChartViewPager.setCurrentItem(UPLOAD_PAGE_INDEX));
        mUpIndicator = view.findViewById(R.id.v_up_indicator);
        int selectedColor = fragment.getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3);
        int unselected = fragment.getResources().getColor(com.huawei.netopen.common.R.color.split_line_gray_v3);
        mChartViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // isRight is true on the download page, which highlights the down indicator; the
                // position is also stored in the current item so that the next bind can restore
                // it.
                boolean isRight = position == DOWNLOAD_PAGE_INDEX;
                mDownIndicator.setBackgroundColor(isRight ? selectedColor : unselected);
                mUpIndicator.setBackgroundColor(isRight ? unselected : selectedColor);
                mItem.setBarChartIndex(position);
            }
        });

    }

    private String getDisplaySpeedInfo(float value, String unit) {
        // Any value within 1e-6 of zero prints as "0.00" without going through NetworkUtils
        // formatting.
        if (Math.abs(value) < 1e-6F) {
            return "0.00";
        }
        return NetworkUtils.getStat(value, unit);
    }

    private String getDownPeakTime() {
        TrafficFlow.FlowData peak = mItem.getData().getDownloadPeak();
        if (peak == null || peak.isEmpty()) {
            return "";
        } else {
            // Cycle type 0 labels the peak by hour; every other value labels it by day. An absent
            // or empty peak gives an empty label.
            if (mCycleType == 0) {
                return peak.getHourTime();
            } else {
                return peak.getDayTime();
            }
        }
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position, List<Object> payloads) {
        super.bindViewHolder(recyclerViewAdapter, position, payloads);
        TrafficFlow flow = mItem.getData();
        // The flag is true when the item has no time title; in that case both the date and the STA
        // tip are hidden.
        boolean isNeedTitle = TextUtils.isEmpty(mItem.getTimeTitle());
        if (isNeedTitle) {
            mTvDate.setVisibility(View.GONE);
            mStaReportTip.setVisibility(View.GONE);
        } else {
            mTvDate.setVisibility(View.VISIBLE);
            mTvDate.setText(mItem.getTimeTitle());
            // The tip can appear only on the item whose title equals the localized "today" string,
            // and only after setTipShow(true).
            if (mFragment.getString(com.huawei.netopen.common.R.string.today).equals(mItem.getTimeTitle())
                    && mIsSta) {
                // Only Chinese and English show the STA report tip
                mStaReportTip.setVisibility(LanguageUtils.isChineseOrEnglish() ? View.VISIBLE : View.GONE);
            } else {
                mStaReportTip.setVisibility(View.GONE);
            }
        }
        float down = flow.getTotalDown();
        // The unit is chosen from the total itself, so the number and its unit label always agree;
        // the upload total is handled the same way.
        String unit = UnitFormatter.getSizeUnit(down);
        mTvDownTraffic.setText(getDisplaySpeedInfo(down, unit));
        mTvDownUnit.setText(unit);
        float up = flow.getTotalUp();
        unit = UnitFormatter.getSizeUnit(up);
        mTvUpTraffic.setText(getDisplaySpeedInfo(up, unit));
        mTvUpUnit.setText(unit);
        mTvTotalTimeOnline.setText(flow.getTotalOnlineTime(this.itemView.getContext()));
        mIvOnLinePeakTimeIcon.setScaleX(LanguageUtils.isArabic() ? REVERSE : 1);
        mTvOnLinePeakTime.setText(getDownPeakTime());
        mDownloadBarChartViewHolder.bindData(flow);
        mUploadBarChartViewHolder.bindData(flow);
        // This runs after both charts are rebound, so the restored page already shows the new
        // data.
        mChartViewPager.setCurrentItem(mItem.getBarChartIndex());
    }

    public void setTipShow(boolean show) {
        this.mIsSta = show;
    }

    /**
     * Serves a fixed list of views that were built in advance. instantiateItem adds the view at
     * the position and returns that same view as the page key, isViewFromObject matches by
     * equality, and destroyItem only detaches the view, so the pages are reused and never
     * re-inflated.
     */
    private static final class AdapterViewpager extends PagerAdapter {

        private final List<View> mViewList;

        private AdapterViewpager(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    private final class CharViewHolder {

        View mContainer;

        BarChartViewS mChart;

        TextView mTvUnit;

        boolean isShowingDownloadInfo;

        private CharViewHolder(LayoutInflater inflater, boolean isShowingDownloadInfo) {
            this.isShowingDownloadInfo = isShowingDownloadInfo;
            // Inflated with no parent; the pager adapter attaches it when the page is
            // instantiated.
            mContainer = inflater.inflate(R.layout.item_ont_running_report_chat, null);
            mTvUnit = mContainer.findViewById(R.id.tv_unit);
            mChart = mContainer.findViewById(R.id.ont_barChartView);
            mChart.attachLifeCycle(mFragment.getLifecycle());
        }

        /**
         * minStanderValue is the peak in raw units. It is rounded to two decimals, converted into
         * unit and passed through DataUtil.getFormatValue to give the axis top, which is then
         * split into BAR_CHART_ROW_NUM steps. For example, a top of 10 gives a gap of 2 and lines
         * at 0, 2, 4, 6, 8 and 10.
         */
        private void bindDataToBarChart(float minStanderValue, String unit) {
            float maxStanderValue = (float) DataUtil.getFormatValue(NetworkUtils.getFloatStat(UnitFormatter.roundToTwoDecimals(minStanderValue), unit));
            float gap = maxStanderValue / BAR_CHART_ROW_NUM;
            float[] standardValues = new float[DRAW_HORIZONTAL_LINE_NUM];
            for (int standardLoop = 0; standardLoop < DRAW_HORIZONTAL_LINE_NUM; standardLoop++) {
                standardValues[standardLoop] = gap * standardLoop;
            }
            mChart.setStandardValues(standardValues);
            List<HashMap<String, Object>> datas = new ArrayList<>();
            // Each flow point becomes one map with an x label under "startXNo" and a bar height
            // under "downCount"; the upload chart uses the same "downCount" key.
            for (TrafficFlow.FlowData flowData : mItem.getData().getFlowData()) {
                HashMap<String, Object> map = new HashMap<>();
                if (mCycleType == 0) {
                    map.put("startXNo", flowData.getHourTime());
                } else {
                    map.put("startXNo", flowData.getDayTime());
                }
                if (isShowingDownloadInfo) {
                    // Heights are converted into the same unit as the axis, so bars and lines
                    // share a scale.
                    map.put("downCount", getShowSpeed(flowData.getDown(), unit, gap));
                } else {
                    map.put("downCount", getShowSpeed(flowData.getUp(), unit, gap));
                }
                datas.add(map);
            }
            mChart.setData(datas);

            // Only play the enter animation while the fragment is resumed
            if (mFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mChart.playEnterAnimation();
            }
            // The label interval of 3 is set only for cycle type 0; other cycle types keep the
            // chart's own setting.
            if (mCycleType == 0) {
                mChart.setInterval(DAY_BAR_DES_GAP);
            }
            int colorId = isShowingDownloadInfo ? com.huawei.netopen.common.R.color.bar_chart_down
                    : com.huawei.netopen.common.R.color.bar_chart_up;
            mChart.setBarColor(mFragment.getResources().getColor(colorId));
        }

        /**
         * Returns the peak of whichever direction this page shows, or 0 when there is no peak
         * point.
         */
        private float getMaxValue(TrafficFlow flow) {
            if (isShowingDownloadInfo) {
                TrafficFlow.FlowData downloadPeak = flow.getDownloadPeak();
                return downloadPeak == null ? 0 : downloadPeak.getDown();
            } else {
                TrafficFlow.FlowData uploadPeak = flow.getUploadPeak();
                return uploadPeak == null ? 0 : uploadPeak.getUp();
            }
        }

        private float getShowSpeed(float value, String unit, float gap) {
            // Values below 1e-6, negatives included, draw as zero-height bars.
            if (value < 1e-6F) {
                return 0;
            }
            float actualValue = NetworkUtils.getFloatStat(value, unit);
            // Smallest bar height shown for a non-zero value
            float minFold = gap / 7;
            // With a gap of 2, minFold is about 0.286, so a point worth 0.1 in this unit is drawn
            // at 0.286 and non-zero traffic never vanishes.
            return Math.max(actualValue, minFold);
        }

        public void bindData(TrafficFlow flow) {
            float maxValue = getMaxValue(flow);
            String unit = UnitFormatter.getSizeUnit(maxValue);
            // A zero peak would collapse the axis, so 5 is used as its basis instead; the unit is
            // still taken from the real peak of 0.
            bindDataToBarChart(maxValue < 1e-6F ? 5 : maxValue, unit);
            // Locale.ENGLISH fixes the pattern's formatting, and the localized direction word
            // comes from resources, giving for example "Download (MB)".
            mTvUnit.setText(String.format(Locale.ENGLISH, "%s (%s)",
                    mFragment.getString(isShowingDownloadInfo ? com.huawei.netopen.common.R.string.download
                            : com.huawei.netopen.common.R.string.upload), unit));
        }
    }
}
