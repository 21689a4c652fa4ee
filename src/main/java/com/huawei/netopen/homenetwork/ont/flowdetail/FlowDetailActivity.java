/*
 * Shows one device's hourly traffic history as a list. initView finds the views, wires the back
 * button, creates the adapter with no data, reads the MAC and name from the launching intent, then
 * calls fixScreenOrientation. That method shows a loading indicator and queries DataService for
 * the device's day-by-day traffic. Its callback flattens days and hours into one item list for the
 * adapter, or calls playEnterAnimation to show the empty-data layout when there is nothing to
 * display. Query errors only hide the indicator and are logged.
 */
package com.huawei.netopen.homenetwork.ont.flowdetail;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.dataservice.bo.STATrafficDayDetail;
import com.huawei.netopen.homenetwork.dataservice.bo.STATrafficHourDetail;
import com.huawei.netopen.homenetwork.dataservice.DataService;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailActivity extends UIActivity
{
    /**
     * Intent extra key for the device MAC, read in initView and used as the traffic query key.
     */
    public static final String DEVICE_MAC_EXTRA = "device_mac";

    /**
     * Intent extra key for the title text; a missing or empty value keeps the default title.
     */
    public static final String DEVICE_NAME_EXTRA = "device_name";

    private static final String MAC_LABEL = "MAC";

    protected final String className = FlowDetailActivity.class.getName();

    private RelativeLayout emptyDataLayout;

    private RelativeLayout mainLayout;

    private ListView flowListView;

    /**
     * Left null when the intent has no non-empty MAC extra, and passed to the query as is.
     */
    private String deviceMac;

    private FlowDetailAdapter adapter;

    private void onBackClicked(View v) {
        finish();
    }

    private void fixScreenOrientation(){
        showLoading();

        DataService.queryStaTrafficDetail(deviceMac, new Callback<STATrafficDayDetail>() {
            public void onSuccess(STATrafficDayDetail stTrafficDayDetail) {
                hideLoading();
                List<String> deviceDays = stTrafficDayDetail.getDays();
                // No days at all means the empty-data layout is shown and the adapter keeps its
                // initial data.
                if (deviceDays.size() == 0){
                    playEnterAnimation();
                } else {
                    // Each day with traffic gets a header entry followed by its non-empty hourly entries
                    ArrayList<FlowDetailItem> deviceHourList = new ArrayList<>();
                    // Reused buffer for one day's non-empty hours; it is cleared after each day
                    // that produced items, so hours never leak into the next day.
                    List<STATrafficHourDetail> hourList = new ArrayList<>();
                    for(int i = 0; i < deviceDays.size(); i++){
                        for (STATrafficHourDetail hourDetail : stTrafficDayDetail.getHourDetails(deviceDays.get(i))){
                            // Hours with zero bytes in both directions are skipped. For example, a
                            // day with hours (0 down, 0 up) and (5 down, 0 up) yields one day
                            // header and one hour item.
                            if (hourDetail.getDownByte() == 0 && hourDetail.getUpByte() == 0){
                                continue;
                            }
                            hourList.add(hourDetail);
                        }
                        // Days whose hours are all zero get no header at all.
                        if (hourList.size() != 0){
                            FlowDetailItem day = new FlowDetailItem();
                            day.setDay(deviceDays.get(i));
                            deviceHourList.add(day);
                            for (int j = 0; j < hourList.size(); j++){
                                FlowDetailItem hour = new FlowDetailItem();
                                hour.setHourDetail(hourList.get(j));
                                deviceHourList.add(hour);
                            }
                            hourList.clear();
                        }
                    }
                    // Days existed but every hour was zero, so the result is treated like an empty
                    // list.
                    if(deviceHourList.size() == 0){
                        playEnterAnimation();
                        return;
                    }
                    adapter.setData(deviceHourList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                CallbackLogger.error(className, e.getErrorCode() + ":" + e.getErrorMessage());
            }

            @Override
            public void handle(STATrafficDayDetail stTrafficDayDetail) {
                // Forwards to onSuccess so either callback path fills the list the same way.
                onSuccess(stTrafficDayDetail);
            }
        });
    }

    /**
     * Swaps the main layout for the empty-data layout; nothing in the activity reverses this swap.
     */
    private void playEnterAnimation() {
        emptyDataLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.emptyDataLayout = (RelativeLayout) findViewById(R.id.rl_flow_detail_empty_data);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rl_flow_detail_main);
        TextView tv_bar = (TextView) findViewById(R.id.tv_topwhite_centertitle);
        // The two-argument getColor exists only from API 23, so older devices use the one-argument
        // form.
        tv_bar.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? this.getResources().getColor(R.color.black,null): getResources().getColor(R.color.black));
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);
        findViewById(R.id.iv_top_white_leftbutton).setOnClickListener(v -> onBackClicked(v));
        flowListView = (ListView) findViewById(R.id.lv_flow_detail_table);
        // The adapter starts without data and is filled by the query callback, so it must exist
        // before the query starts.
        adapter = new FlowDetailAdapter(null, this);
        flowListView.setAdapter(adapter);
        // Default title, replaced below when a device name extra is present.
        tv_bar.setText(this.getResources().getString(R.string.na_string));
        String tempDeviceMac = getIntent().getStringExtra(DEVICE_MAC_EXTRA);
        if (!TextUtils.isEmpty(tempDeviceMac)){
            deviceMac = tempDeviceMac;
        }
        String deviceName = getIntent().getStringExtra(DEVICE_NAME_EXTRA);
        if (!TextUtils.isEmpty(deviceName)){
            tv_bar.setText(deviceName);
        }
        // Runs last because the callback needs deviceMac and the adapter set above.
        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_detail;
    }
}
