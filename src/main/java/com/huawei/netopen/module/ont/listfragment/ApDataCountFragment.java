/*
 * Shows average upload and download speed for one AP as list items that each hold a curve chart
 * and two headline values. onCreate reads the "mac" and "position" arguments and builds a data
 * provider whose items are wrapped with this fragment's view holder factory. onViewCreated shows a
 * placeholder item at once and raises a waiting screen. It then asks the provider for speed
 * statistics, replacing the list with the result or, on failure, restoring the placeholder and
 * showing an error toast. ReportViewHolder turns an item's samples into chart series, axis labels
 * and formatted speeds.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.ApRunningReportDataProvider;
import com.huawei.netopen.module.ont.entry.ApSpeed;
import com.huawei.netopen.module.ont.util.ChartUtil;
import com.huawei.netopen.module.ont.view.CurveChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.UnitFormatter;

public class ApDataCountFragment extends Fragment {

    private static final String TAG = ApDataCountFragment.class.getSimpleName();

    /**
     * Created in onCreate, so onViewCreated relies on onCreate having already run for this
     * instance.
     */
    private ApRunningReportDataProvider mDataProvider;

    /**
     * 0 selects the "today" view, with HH:mm labels and a day-mode chart; any other value keeps
     * the raw time strings and shows the daily-average tip.
     */
    private int mPosition;

    /**
     * Placeholder list of one item with no samples, so the holder hides the chart and clears the
     * speed texts; shown before data arrives and again after a failed query.
     */
    private final List<Item> defaultDataList;

    private RecyclerViewAdapter mAdapter;

    public ApDataCountFragment() {
        super(R.layout.fragment_ont_running_report);
        // mFactory is a field initializer, so it has already run after super() and is non-null
        // here even though it is declared further down.
        defaultDataList = Collections.singletonList(new Item(new ApSpeed(Collections.emptyList(), 0), mFactory));
    }

    /**
     * The values go into the argument Bundle rather than fields, so they survive when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public ApDataCountFragment(String mac, int position) {
        this();
        Bundle arguments = new Bundle();
        arguments.putString("mac", mac);
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPosition = requireArguments().getInt("position");
        // The anonymous subclass supplies createItem so every item the provider builds is bound to
        // this fragment's view holder factory.
        this.mDataProvider = new ApRunningReportDataProvider(requireArguments().getString("mac"), mPosition) {
            @Override
            protected Item createItem(ApSpeed apSpeed) {
                return new ApDataCountFragment.Item(apSpeed, mFactory);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final RecyclerView mRecycleView = view.findViewById(R.id.rv_running_report);
        mAdapter = new RecyclerViewAdapter();

        mAdapter.setDataList(defaultDataList);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The waiting screen is only shown (and later dismissed) when the host is a UIActivity;
        // instanceof is also false when getActivity() is null.
        if (getActivity() instanceof UIActivity) {
            ((UIActivity) getActivity()).showWaitingScreen();
        }
        mDataProvider.querySpeedStat(new Callback<List<Item>>() {
            @Override
            public void handle(List<Item> item) {
                mRecycleView.setVisibility(View.VISIBLE);
                if (getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                }
                // The received list is copied into a new ArrayList before it is handed to the
                // adapter.
                mAdapter.setDataList(new ArrayList<>(item));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                mRecycleView.setVisibility(View.VISIBLE);
                if (getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                }
                // On failure the list falls back to the empty placeholder, and the code-mapped
                // error text is shown to the user.
                mAdapter.setDataList(defaultDataList);
                mAdapter.notifyDataSetChanged();
                Logger.error(TAG, "Fail to get traffic data %s", e.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });

    }

    /**
     * An instance field, so the non-static ReportViewHolder it creates can reach mPosition and the
     * fragment lifecycle.
     */
    private final RecyclerViewAdapter.ViewHolderFactory mFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<Item> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_ap_data_count, parent, false);
            return new ReportViewHolder(view);
        }
    };

    /**
     * List item holding the AP speed data
     */
    public static class Item extends ListItem {

        private final ApSpeed mData;

        public Item(ApSpeed data, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.mData = data;
        }

        public ApSpeed getApSpeed() {
            return mData;
        }
    }

    private class ReportViewHolder extends ViewHolder<Item> {

        protected TextView mTvDownSpeed;

        protected TextView mTvUpSpeed;

        protected TextView mTvDownUnit;

        protected TextView mTvUpUnit;

        protected TextView averageTypeTip;

        protected CurveChartView curveChartView;

        public ReportViewHolder(@NonNull View view) {
            super(view);
            mTvDownSpeed = view.findViewById(R.id.tv_down_speed);
            mTvDownUnit = view.findViewById(R.id.tv_down_speed_unit);
            mTvUpSpeed = view.findViewById(R.id.tv_up_speed);
            mTvUpUnit = view.findViewById(R.id.tv_up_speed_unit);
            averageTypeTip = view.findViewById(R.id.average_type_tip);
            curveChartView = view.findViewById(R.id.curve_chart_view);
            // Ties the chart to the fragment lifecycle rather than the view holder's.
            curveChartView.attachLifeCycle(ApDataCountFragment.this.getLifecycle());
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Only one branch runs per bind: position 0 sets day mode on the chart but leaves the
            // tip text as laid out, and any other position only sets the tip text.
            if (mPosition == 0) {
                curveChartView.setDay(true);
            } else {
                averageTypeTip.setText(R.string.average_rate_day);
            }

            List<ApSpeed.SpeedData> speedDataList = mItem.getApSpeed().getSpeedDataList();
            // With no samples the chart is made invisible and all four texts are cleared, and the
            // method returns before any chart data is built.
            if (speedDataList.isEmpty()) {
                curveChartView.setVisibility(View.INVISIBLE);
                mTvDownSpeed.setText("");
                mTvDownUnit.setText("");
                mTvUpSpeed.setText("");
                mTvUpUnit.setText("");
                return;
            }
            curveChartView.setVisibility(View.VISIBLE);

            List<String> labels = new ArrayList<>();
            ArrayList<Float> yLabels = new ArrayList<>();
            List<List<Float>> datas = new ArrayList<>();

            List<Float> upData = new ArrayList<>();
            List<Float> downData = new ArrayList<>();

            float maxValue = 0.0f;
            for (ApSpeed.SpeedData speedData : speedDataList) {
                // Text that cannot be parsed counts as 0.0f, so one bad sample adds a zero point
                // and does not stop the bind.
                float uploadSpeed = StringUtils.silentParseFloat(speedData.getAverageUs(), 0.0f);

                upData.add(uploadSpeed);

                float downLoadSpeed = StringUtils.silentParseFloat(speedData.getAverageDs(), 0.0f);
                downData.add(downLoadSpeed);
                //今日
                if (mPosition == 0) {
                    labels.add(FormatTimeUtil.formatDataTime("HH:mm", speedData.getTime()));
                } else {
                    labels.add(speedData.getTime());
                }
                // Tracks the largest value across both series, e.g. samples (up 3, down 10) and
                // (up 12, down 5) give 12, which sets the axis range and the Y unit.
                maxValue = Math.max(Math.max(uploadSpeed, downLoadSpeed), maxValue);
            }

            // yLabels is still empty here and is filled only by this call, which also receives the
            // maximum and both series.
            ChartUtil.setSpeedAxisValue(maxValue, yLabels, upData, downData);

            // Upload is added before download, so it becomes the first series in the chart data.
            datas.add(upData);
            datas.add(downData);

            curveChartView.setXLabels(labels);
            curveChartView.setYLabels(yLabels);
            curveChartView.setYLabelUnit(UnitFormatter.getSpeedUnit(maxValue));
            curveChartView.setDatas(datas);
            curveChartView.playEnterAnimation();
            curveChartView.postInvalidate();
            // The headline values are read back from the chart after setDatas and shown with two
            // decimals, each with a unit chosen from that same value.
            mTvDownSpeed.setText(NetworkUtils.generateSpeed(curveChartView.getDownData(), 2, false));
            mTvDownUnit.setText(UnitFormatter.getSpeedUnit(curveChartView.getDownData()));
            mTvUpSpeed.setText(NetworkUtils.generateSpeed(curveChartView.getUpData(), 2, false));
            mTvUpUnit.setText(UnitFormatter.getSpeedUnit(curveChartView.getUpData()));
        }
    }

}
