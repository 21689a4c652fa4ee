/*
 * Shows on/off switches for three acceleration categories on the device whose MAC is stored under
 * "mac" in PreferenceStore, and pushes changes back to it. On start, every category is marked not
 * supported, then the current states are fetched and drawn. Toggling a switch sends a single
 * strategy to the device. On success the screen polls the state up to three times, one second
 * apart, until the device reports the requested value. appStates, currentApp, targetState and
 * pollCount are shared between the request, its callbacks and the poll handler.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络加速类
 *
 */
public class NetworkAccelerationActivity extends UIActivity implements View.OnClickListener {
    /**
     * Message that triggers one state poll. handlePoll acts only when what is 1, which this value
     * equals.
     */
    private static final int REFRESH_MSG = 1;

    /**
     * State codes as stored in appStates: 1 enabled, 0 disabled, 2 not supported.
     */
    private static final int STATE_ENABLED = 1;

    private static final int STATE_DISABLED = 0;

    private static final int STATE_NOT_SUPPORTED = 2;

    /**
     * Once this many polls have run without reaching the target state, polling stops and the
     * reported state is shown.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final String GAME_APP = "GAME";

    private static final String OFFICE_APP = "OFFICE";

    private static final String EDUCATION_APP = "EDUCATION";

    /**
     * Used both to seed appStates and to filter the states returned by the device.
     */
    private static final List<String> ACCELERATION_APPS = new ArrayList<>(Arrays.asList(GAME_APP, OFFICE_APP,
            EDUCATION_APP));

    private ImageView backButton;

    private SwitchButton gameSwitch;

    private SwitchButton officeSwitch;

    private SwitchButton educationSwitch;

    private TextView gameNotSupportView;

    private TextView officeNotSupportView;

    private TextView educationNotSupportView;

    /**
     * The category of the last change sent. onStatesFetched only checks this key while polling.
     */
    private String currentApp;

    /**
     * Counts polls since the last change. It is reset to 0 when the target is reached or the limit
     * is hit.
     */
    private int pollCount = 0;

    /**
     * The state expected after the last change: 1 when switched on, 0 when off.
     */
    private int targetState;

    /**
     * Bound to the looper of the thread that builds the activity and dispatches through
     * handlePoll.
     */
    private final Handler pollHandler = new Handler(this::handlePoll);

    /**
     * Last known state for each category, seeded with 2. Keys other than the three categories are
     * never added.
     */
    private HashMap<String, Integer> appStates = new HashMap<>();

    /**
     * Maps a category key to its switch and label. An unknown key changes nothing.
     */
    private void updateAppState(String app, int state) {
        SwitchButton switchBtn = null;
        TextView notSupView = null;
        if (GAME_APP.equals(app)) {
            switchBtn = gameSwitch;
            notSupView = gameNotSupportView;
        } else if (OFFICE_APP.equals(app)) {
            switchBtn = officeSwitch;
            notSupView = officeNotSupportView;
        } else if (EDUCATION_APP.equals(app)) {
            switchBtn = educationSwitch;
            notSupView = educationNotSupportView;
        } else {
            return;
        }
        updateAppView(switchBtn, notSupView, state);
    }

    /**
     * Each poll increments the count before fetching, so the third poll sees pollCount 3.
     * Returning false lets Handler.handleMessage also run.
     */
    private boolean handlePoll(Message state) {
        if (state.what == 1) {
            pollCount += 1;
            onConfClick(true);
        }
        return false;
    }

    private void toggleGame(SwitchButton switchBtn, boolean isChecked) {
        setAccStrategy(switchBtn, isChecked, GAME_APP);
    }

    /**
     * Not supported hides the switch and shows the label. Any other state shows the switch,
     * checked only for state 1.
     */
    private void updateAppView(SwitchButton switchBtn, TextView notSupView, int state) {
        notSupView.setVisibility(state == STATE_NOT_SUPPORTED ? View.VISIBLE : View.GONE);
        switchBtn.setVisibility(state == STATE_NOT_SUPPORTED ? View.GONE : View.VISIBLE);
        if (state != STATE_NOT_SUPPORTED) {
            switchBtn.setChecked(state == STATE_ENABLED);
        }
    }

    private void toggleOffice(SwitchButton switchBtn, boolean isChecked) {
        setAccStrategy(switchBtn, isChecked, OFFICE_APP);
    }

    private void toggleEducation(SwitchButton switchBtn, boolean isChecked) {
        setAccStrategy(switchBtn, isChecked, EDUCATION_APP);
    }

    /**
     * Records the category and expected state before the request, because the success path polls
     * against them.
     */
    private void setAccStrategy(final SwitchButton switchBtn, final boolean isChecked, String app) {
        showLoading();
        currentApp = app;
        targetState = isChecked ? STATE_ENABLED : STATE_DISABLED;
        String dstMac = PreferenceStore.get("mac");
        DeviceAccStrategy strategy = new DeviceAccStrategy();
        strategy.setAccApp(app);
        strategy.setEnable(isChecked);
        // The device receives a list holding only the changed category.
        List<DeviceAccStrategy> accStrategies = new ArrayList<>(Collections.singletonList(strategy));
        ModuleFactory.getSDKService().setConsumerAccStrategy(dstMac, accStrategies,
                new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult data) {
                        if (!data.isSuccess()) {
                            hideLoading();
                            // On failure the switch is reverted to its previous position.
                            switchBtn.setChecked(!isChecked);
                            ToastUtil.show(NetworkAccelerationActivity.this, R.string.setting_fail);
                        } else {
                            ToastUtil.show(NetworkAccelerationActivity.this,
                                    R.string.operate_success_and_refresh);
                            // Sent immediately, so the first poll runs without delay.
                            pollHandler.sendEmptyMessage(REFRESH_MSG);
                        }
                    }

                    @Override
                    public void exception(ActionException action) {
                        hideLoading();
                        switchBtn.setChecked(!isChecked);
                        ToastUtil.show(NetworkAccelerationActivity.this, R.string.setting_fail);
                    }
                });
    }

    /**
     * The flag tells onStatesFetched whether this is the initial load (false) or a poll after a
     * change (true).
     */
    private void onConfClick(boolean showLoading) {
        String deviceMac = PreferenceStore.get("mac");
        ModuleFactory.getSDKService()
                .getAccStrategyState(deviceMac, new Callback<List<DeviceAccState>>() {
                    @Override
                    public void handle(List<DeviceAccState> states) {
                        // A null or empty answer leaves appStates as it was.
                        if (states != null && states.size() > 0) {
                            for (DeviceAccState state : states) {
                                if (ACCELERATION_APPS.contains(state.getAccApp())) {
                                    appStates.put(state.getAccApp(), state.getAccState());
                                }
                            }
                        }
                        onStatesFetched(showLoading);
                    }

                    @Override
                    public void exception(ActionException action) {
                        // A failed query still proceeds, so the checks below run on the previous
                        // values in appStates.
                        onStatesFetched(showLoading);
                    }
                });
    }

    /**
     * For a poll, only the currentApp entry matters. Trace with target 1: the device reports 0 and
     * pollCount is 1, so another poll is queued after 1000 ms. At pollCount 2 the same happens. At
     * pollCount 3 polling stops, loading is hidden, and the switch is set to 0.
     */
    private void onStatesFetched(boolean showLoading) {
        if (!showLoading) {
            playExitAnimation();
        } else {
            for (Map.Entry<String, Integer> entry : appStates.entrySet()) {
                if (entry.getKey().equals(currentApp)) {
                    // Integer is unboxed here, so the state values are compared as numbers.
                    if (entry.getValue() == targetState) {
                        pollCount = 0;
                        hideLoading();
                    } else {
                        if (pollCount >= MAX_RETRY_COUNT) {
                            pollCount = 0;
                            hideLoading();
                            updateAppState(currentApp, entry.getValue());
                        } else {
                            pollHandler.sendEmptyMessageDelayed(REFRESH_MSG, 1000L);
                        }
                    }
                }
            }
        }
    }

    private void fixScreenOrientation() {
        backButton = findViewById(R.id.iv_back);
        gameSwitch = findViewById(R.id.switch_game);
        officeSwitch = findViewById(R.id.switch_office);
        educationSwitch = findViewById(R.id.switch_education);
        gameNotSupportView = findViewById(R.id.tv_game_not_support);
        officeNotSupportView = findViewById(R.id.tv_office_not_support);
        educationNotSupportView = findViewById(R.id.tv_education_not_support);
    }

    private void playEnterAnimation() {
        backButton.setOnClickListener(this);
        gameSwitch.setOnCheckedChangeListener(this::toggleGame);
        officeSwitch.setOnCheckedChangeListener(this::toggleOffice);
        educationSwitch.setOnCheckedChangeListener(this::toggleEducation);
    }

    /**
     * Redraws every category from appStates. It is used after the initial load.
     */
    private void playExitAnimation() {
        hideLoading();
        for (Map.Entry<String, Integer> entry : appStates.entrySet()) {
            updateAppState(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fixScreenOrientation();
        playEnterAnimation();
        // 默认加速应用不支持，若请求失败则不支持加速
        for (String key : ACCELERATION_APPS) {
            // If the first query fails, these seeded values are what gets drawn.
            appStates.put(key, STATE_NOT_SUPPORTED);
        }
        showLoading();
        // Passes false so the result only redraws the views and starts no polling.
        onConfClick(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.network_acceleration;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
