/*
 * Shows a home network's traffic: a header with the current down and up speed and a day or week
 * speed chart, above a list of devices with their traffic. A FamilyNetworkController does the
 * loading and reports back through the FamilyNetworkCallback methods, which fill the charts, the
 * speed labels and a device list shared with the adapter. initView runs four setup steps in a
 * fixed order: bind views, attach listeners, attach the adapter, then create the controller and
 * start loading. A self-reposting runnable polls live traffic every ten seconds while the day view
 * is chosen. A delayed message carrying the topology's online time may reload devices, and
 * onDestroy cancels both.
 */
package com.huawei.netopen.homenetwork.ont.MyFamilyNetwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.adapter.DeviceListAdapter2;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.Speed;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.homenetwork.common.view.CurveChartView;
import com.huawei.netopen.homenetwork.common.view.RefreshListView;
import com.huawei.netopen.homenetwork.dataservice.bo.DeviceTrafficItem;
import com.huawei.netopen.homenetwork.ont.service.FamilyNetworkService;
import com.huawei.netopen.homenetwork.ont.controller.FamilyNetworkController;
import com.huawei.netopen.homenetwork.ont.flowdetail.FlowDetailActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家庭网络流量统计
 */

public class MyFamilyNetworkDataActivity extends UIActivity implements FamilyNetworkService.FamilyNetworkCallback {

    /**
     * Delay before handleMessage receives the online-time message sent by scheduleRefresh.
     */
    private static final int REFRESH_DELAY_MS = 1000;
    /**
     * The what value of the online-time message; onRefresh and onDestroy remove pending messages
     * by it, though handleMessage never checks it.
     */
    private static final int MSG_REFRESH = 0x1;

    private RefreshListView listView;
    private View headerView;
    private TextView downSpeedText;
    private TextView upSpeedText;
    private RadioGroup speedGroup;
    private CurveChartView dayChart;
    private LinearLayout dayLayout;
    private CurveChartView weekChart;
    private LinearLayout weekLayout;
    private DeviceListAdapter2 adapter;
    /**
     * The same list instance the adapter holds; onDevicesLoaded refills it in place, so assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<DeviceTrafficItem> devices;
    /**
     * MAC of this phone, set by onLanDevicesLoaded; null before that and empty when no LAN device
     * has a local IP.
     */
    private String localMac;
    private FamilyNetworkController controller;
    private ImageView backButton;
    private TextView startDateText;
    /**
     * Last live reading received while the week button was not checked; onSpeedModeChanged prefers
     * it over the day chart's values.
     */
    private GatewayTraffic traffic;
    /**
     * Lets the first onTrafficLoaded show a reading even when there is no current gateway.
     */
    private boolean firstLoad = true;
    /**
     * Becomes true after the first non-empty device list; until then handleMessage never reloads
     * devices.
     */
    private boolean devicesLoaded = false;

    /**
     * Loads live traffic and reposts itself after 10000 ms, so it repeats until switching to the
     * week view or onDestroy removes it. restartApp starts it at once, and choosing the day view
     * restarts it after 10000 ms.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            controller.loadTraffic();
            handler.postDelayed(this, 10000);

        }

    };
    /**
     * Devices reload only when online time plus one is a multiple of ten and a list has already
     * loaded: 9 gives 10 % 10 == 0 and reloads, while 10 gives 1 and does nothing. The handler
     * never reschedules the message.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ((msg.arg1 + 1) % 10 == 0 && devicesLoaded) {
                controller.loadDevices();
            }
        }
    };

    private void onBackClicked(View v) {
        finish();
    }

    private void onDeviceClicked(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header view, and that position yields no DeviceTrafficItem,
        // hence the null check.
        DeviceTrafficItem device = (DeviceTrafficItem) parent.getItemAtPosition(position);
        if (device == null) {
            return;
        }

        String mac = device.getMac();
        String name = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
        // onDevicesLoaded may already have prefixed the local device's name, so the contains check
        // keeps the prefix from being added twice.
        if (mac.equals(localMac) && !name.contains(getString(R.string.this_device_))) {
            name = getString(R.string.this_device_) + name;
        }
        Intent intent = new Intent(this, FlowDetailActivity.class);
        intent.putExtra("device_mac", mac);
        intent.putExtra("device_name", name);
        startActivity(intent);
    }

    /**
     * Choosing day restarts polling and shows the stored live reading, or the day chart's values
     * if none has arrived. Choosing week stops polling and shows the week chart's values. With no
     * current gateway, both labels show "--".
     */
    private void onSpeedModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_speed_day) {
            handler.postDelayed(refreshRunnable, 10000);
            dayLayout.setVisibility(View.VISIBLE);
            weekLayout.setVisibility(View.GONE);
            if (controller.getCurrentGateway() == null) {
                downSpeedText.setText("--");
                upSpeedText.setText("--");
                return;
            }
            if (traffic != null) {
                downSpeedText.setText(NetworkUtils.formatSpeed(traffic.getDownSpeed(), 2));
                upSpeedText.setText((NetworkUtils.formatSpeed(traffic.getUpSpeed(), 2)));
                return;
            }

            downSpeedText.setText(NetworkUtils.formatSpeed(dayChart.getDownData(), 2));
            upSpeedText.setText(NetworkUtils.formatSpeed(dayChart.getUpData(), 2));
        } else {
            handler.removeCallbacks(refreshRunnable);
            dayLayout.setVisibility(View.GONE);
            weekLayout.setVisibility(View.VISIBLE);
            downSpeedText.setText(NetworkUtils.formatSpeed(weekChart.getDownData(), 2));
            upSpeedText.setText(NetworkUtils.formatSpeed(weekChart.getUpData(), 2));
            // The week values are written first and then replaced with "--" when there is no
            // current gateway.
            if (controller.getCurrentGateway() == null) {
                downSpeedText.setText("--");
                upSpeedText.setText("--");
                return;
            }
        }
    }


    private void handleTopoInfo(JSONObject topoInfo, String errorCode) {
        // Schedules only for a non-null data object with error code "0"; onTopoInfoLoaded passes
        // "-1" when the code is missing, which skips it.
        if (topoInfo != null && "0".equals(errorCode)) {
            scheduleRefresh(topoInfo.optInt("OnlineTime"));
        }
    }

    private void scheduleRefresh(int onlineTime) {
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH;
        msg.arg1 = onlineTime;
        handler.sendMessageDelayed(msg, REFRESH_DELAY_MS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_network_data;
    }

    /**
     * The day button is checked here, before playEnterAnimation attaches the change listener, so
     * onSpeedModeChanged does not run while controller is still null.
     */
    private void fixScreenOrientation() {
        listView = findViewById(R.id.lv_top);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_family_network_data_header, null);
        downSpeedText = headerView.findViewById(R.id.tv_down_speed);
        upSpeedText = headerView.findViewById(R.id.tv_up_speed);
        speedGroup = headerView.findViewById(R.id.rg_speed);
        dayLayout = headerView.findViewById(R.id.ll_top_day);
        dayChart = headerView.findViewById(R.id.gh_top_day);
        dayChart.setShowAverageLine(false);
        weekLayout = headerView.findViewById(R.id.ll_top_week);
        weekChart = headerView.findViewById(R.id.gh_top_week);
        startDateText = headerView.findViewById(R.id.tv_start_date);
        listView.addHeaderView(headerView);
        speedGroup.check(R.id.rb_speed_day);
        backButton = findViewById(R.id.comeback_main);
    }

    /**
     * Must run after fixScreenOrientation, since it attaches listeners to the views found there.
     */
    private void playEnterAnimation() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any pending online-time message so a stale one cannot trigger a device
                // reload before the new topology arrives.
                handler.removeMessages(MSG_REFRESH);
                controller.loadTopoInfo();
                boolean connected = SystemUtils.isConnected(MyFamilyNetworkDataActivity.this);
                // When isConnected returns false, the header shows and devices reload; otherwise
                // tools load and the header hides. Unlike restartApp, a refresh does not reload
                // chart speeds.
                if (!connected) {
                    headerView.setVisibility(View.VISIBLE);
                    controller.loadDevices();
                } else {
                    controller.loadTools();
                    headerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> onDeviceClicked(parent, view, position, id));
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> onSpeedModeChanged(group, checkedId));
    }


    private void playExitAnimation() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // The adapter gets the devices list itself; later updates change that list and call
        // notifyDataSetChanged.
        adapter = new DeviceListAdapter2(this, devices, R.layout.item_my_family2);
        listView.setAdapter(adapter);
    }

    /**
     * Creates the controller that every callback and listener relies on, loads topology, and
     * starts polling at once. When isConnected returns false, it also loads chart speeds and
     * devices.
     */
    private void restartApp() {
        controller = new FamilyNetworkController();
        controller.init(this, this);
        controller.loadTopoInfo();
        handler.post(refreshRunnable);
        boolean connected = SystemUtils.isConnected(this);
        if (!connected) {
            headerView.setVisibility(View.VISIBLE);
            controller.loadSpeed();
            controller.loadDevices();
        } else {
            controller.loadTools();
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Order matters: views are bound first, then listeners, then the adapter, and only then is
        // the controller created and loading started.
        fixScreenOrientation();
        playEnterAnimation();
        playExitAnimation();
        restartApp();
    }


    @Override
    public void onSpeedLoaded(Speed speed) {

        if (speed != null) {
            if (speed.getWeekList() != null && speed.getWeekList().size() > 0) {
                List<String> xLabels = new ArrayList<>();
                List<Float> yLabels = new ArrayList<>();
                List<List<Float>> datas = new ArrayList<>();
                List<Float> downData = new ArrayList<>();
                List<Float> upData = new ArrayList<>();
                float max = 0;
                for (Speed.WeekBean bean : speed.getWeekList()) {
                    // Speeds arrive as strings scaled by 0.01, so "250" becomes 2.5;
                    // Float.parseFloat throws on text that is not a number.
                    float down = Float.parseFloat(bean.getDownSpeed()) * 0.01f;
                    downData.add(down);
                    float up = Float.parseFloat(bean.getUpSpeed()) * 0.01f;
                    upData.add(up);
                    xLabels.add(bean.getDate());
                    // max covers both series so that one axis fits the down and up curves.
                    if (down > max) {
                        max = down;
                    }
                    if (up > max) {
                        max = up;
                    }
                }

                // The axis step is a fifth of max, rounded by a separate helper when max is below
                // 0.3. The loop makes six labels from 0 to five steps: a step of s gives 0, s, 2s,
                // 3s, 4s, 5s, each rounded again.
                float temp = max < 0.3 ? SystemUtils.roundSmallAxisStep(max / 5) : SystemUtils.roundAxisStep(max / 5);

                for (int i = 0; i < 6; i++) {
                    Float y = temp * i;
                    yLabels.add(SystemUtils.roundAxisStep(y));
                }

                // The down series goes first and the up series second, matching how the chart's
                // down and up values are read back.
                datas.add(downData);
                datas.add(upData);
                weekChart.setXLabels(xLabels);
                weekChart.setYLabels(yLabels);
                weekChart.setYLabelUint(SystemUtils.getAxisUnit(max));
                weekChart.setDatas(datas);
                weekChart.postInvalidate();

            }
            if (speed.getDayList() != null && speed.getDayList().size() > 0) {
                List<String> xLabels = new ArrayList<>();
                List<Float> yLabels = new ArrayList<>();
                List<List<Float>> datas = new ArrayList<>();
                List<Float> downData = new ArrayList<>();
                List<Float> upData = new ArrayList<>();
                float max = 0;
                for (Speed.DayBean bean : speed.getDayList()) {
                    float down = Float.parseFloat(bean.getDownSpeed()) * 0.01f;
                    float up = Float.parseFloat(bean.getUpSpeed()) * 0.01f;
                    downData.add(down);
                    upData.add(up);
                    // Day points are labelled by time as HH:mm. Unlike the week chart, the step
                    // always uses roundAxisStep, whatever max is.
                    xLabels.add(SystemUtils.formatTime("HH:mm", bean.getTime()));
                    if (down > max) {
                        max = down;
                    }
                    if (up > max) {
                        max = up;
                    }

                }

                float temp = SystemUtils.roundAxisStep(max / 5);
                for (int i = 0; i < 6; i++) {
                    Float y = temp * i;
                    yLabels.add(SystemUtils.roundAxisStep(y));
                }

                datas.add(downData);
                datas.add(upData);
                dayChart.setXLabels(xLabels);
                dayChart.setYLabels(yLabels);
                dayChart.setYLabelUint(SystemUtils.getAxisUnit(max));
                dayChart.setDatas(datas);
                dayChart.setDay(true);
                dayChart.postInvalidate();
            }
            // On the day branch, the labels read the day chart rather than the stored live
            // reading.
            if (dayLayout.getVisibility() == View.VISIBLE) {
                if (controller.getCurrentGateway() == null) {
                    downSpeedText.setText("--");
                    upSpeedText.setText("--");
                    return;
                }
                downSpeedText.setText(NetworkUtils.formatSpeed(dayChart.getDownData(), 2));
                upSpeedText.setText((NetworkUtils.formatSpeed(dayChart.getUpData(), 2)));
            } else {
                if (controller.getCurrentGateway() == null) {
                    downSpeedText.setText("--");
                    upSpeedText.setText("--");
                    return;
                }
                downSpeedText.setText(NetworkUtils.formatSpeed(weekChart.getDownData(), 2));
                upSpeedText.setText(NetworkUtils.formatSpeed(weekChart.getUpData(), 2));
            }
        }
    }


    @Override
    public void onTrafficLoaded(GatewayTraffic traffic) {
        if (controller.getCurrentGateway() == null && !firstLoad) {
            downSpeedText.setText("--");
            upSpeedText.setText("--");
        } else if (speedGroup.getCheckedRadioButtonId() != R.id.rb_speed_week) {
            this.traffic = traffic;
            downSpeedText.setText(NetworkUtils.formatSpeed(traffic.getDownSpeed(), 2));
            upSpeedText.setText((NetworkUtils.formatSpeed(traffic.getUpSpeed(), 2)));
        }
        // Cleared after every call, so only the first reading skips the gateway check.
        firstLoad = false;
    }

    @Override
    public void onToolsLoaded(List<ToolItem> tools) {

    }

    @Override
    public void onDevicesLoaded(List<DeviceTrafficItem> devices, String errorCode) {
        // A null or empty result keeps the previous list on screen; errorCode is not consulted.
        if (devices != null && devices.size() > 0) {
            this.devices.clear();
            if (!TextUtils.isEmpty(this.localMac)) {
                for (DeviceTrafficItem device : devices) {
                    // Only the first matching device gets the prefix, and the items passed in are
                    // changed directly.
                    if (this.localMac.equals(device.getMac())) {
                        device.setName(getString(R.string.this_device_) + device.getName());
                        break;
                    }
                }

            }
            this.devices.addAll(devices);
            // The list is non-empty here, so this always makes the date visible.
            startDateText.setVisibility(this.devices.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
            devicesLoaded = true;
        }
    }

    @Override
    public void onTopoInfoLoaded(JSONObject condition) {
        // Ends the pull-to-refresh indicator even when condition is null or the topology request
        // failed.
        listView.onRefreshComplete();
        if (condition != null) {
            handleTopoInfo(condition.optJSONObject("getTopoInfo").optJSONObject("data"), condition.optJSONObject("getTopoInfo").optString("errorCode", "-1"));
        }
    }

    @Override
    public void onLanDevicesLoaded(List<LanDevice> devices) {
        // Reset first so a stale MAC does not survive; it stays empty when no device IP is local,
        // and onDevicesLoaded then skips the prefix.
        this.localMac = "";
        for (LanDevice device : devices) {
            if (NetworkUtils.isLocalIp(this, device.getIp())) {
                this.localMac = device.getMac();
                // The first local match is also stored application-wide as the phone's MAC.
                BaseApplication.getInstance().setPhoneMac(device.getMac());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are cancelled so neither the polling runnable nor the online-time message reaches
        // the controller after destruction.
        handler.removeMessages(MSG_REFRESH);
        handler.removeCallbacks(refreshRunnable);
    }
}
