/*
 * Drives a parental-control detail screen for one device. It fetches the device's internet control
 * config through the user SDK service, keeps it in controlConfig, and redraws the header, policy,
 * remaining-time progress, class list and periods from it. After the first successful load, a
 * Handler reloads the config every minute. That loop skips reloads while a class config operation
 * is pending, and onDestroy stops it. Policy changes and reward-time grants go to the SDK first,
 * and local state and views are updated only when the call succeeds. todayUsedTime and
 * totalAllowedTime are shared between the loading, reward and progress methods.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BlockAllParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceIconHelper;
import unnamed.PreferenceStore;

/**
 * Works on fields declared in its superclass, such as mac, controlConfig, mPolicy,
 * selectedDuration and todayRemainTime, and fills them from SDK responses.
 */
public abstract class BaseControlDetailActivity extends BaseAbstractControlDetailActivity {
    private static final String TAG2 = BaseControlDetailActivity.class.getSimpleName();

    /**
     * Error code from setInternetControlConfig that shows the dedicated block-all toast instead of
     * the generic mapped message.
     */
    private static final String ERROR_CODE_BLOCK_ALL_INVALID = "-12";

    private static final String EMPTY_TIME_PLACEHOLDER = "--";

    private static final String ZERO_TIME = "0";

    /**
     * Minutes granted per reward request, kept as a string and parsed in addRewardTime, where it
     * is capped so the daily total never passes MINUTES_PER_DAY.
     */
    private static final String REWARD_STEP_MINUTES = "10";

    /**
     * Class entries sit two per row, so the row count is ceil(size / 2.0f); for example, 5 classes
     * give ceil(2.5) = 3 rows.
     */
    private static final float APP_ROWS_DIVISOR = 2.0f;

    /**
     * Row count the app store height dimension is sized for; that height divided by this gives one
     * row's height.
     */
    private static final int FULL_APP_ROWS = 3;

    private static final int PERCENT_SCALE = 100;

    /**
     * 1440 minutes, the upper bound for today's duration plus reward time.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;

    private static final int REFRESH_INTERVAL_MS = 60 * 1000;

    /**
     * 定时刷新页面的消息
     */
    private static final int MSG_REFRESH = 1;

    /**
     * Minutes used today, taken from the config's todayUsed value or, failing that, from summed
     * gateway statistics; updateRewardTimeView subtracts it from the allowed total.
     */
    private int todayUsedTime;

    /**
     * Today's duration plus reward minutes as last computed; addRewardTime compares it with
     * MINUTES_PER_DAY before granting more.
     */
    private int totalAllowedTime;

    protected boolean online;

    protected String deviceName;

    protected ImageView deviceIconView;

    protected TextView deviceNameView;

    protected ImageView onlineStatusDot;

    /**
     * 上下线状态
     */
    protected TextView onlineStatusView;

    protected TextView todayOnlineTimeView;

    /**
     * Each MSG_REFRESH reloads the config unless a class config operation is pending, then posts
     * itself again, so the loop keeps running even when a reload is skipped. The null check stops
     * reposting once onDestroy has cleared the field. Returning false lets the Handler's own
     * handleMessage see the message too.
     */
    protected Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH) {
                // 没有待处理的配置操作时才刷新
                if (!pendingClassConfig) {
                    loadInternetControlConfig();
                }
                // 循环刷新
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
                }
            }
            return false;
        }
    });

    /**
     * Stays true until the first load ends either way; only a successful first load starts the
     * refresh loop, so a failed first load leaves the loop unstarted.
     */
    private boolean firstLoad = true;

    /**
     * The icon depends on the device type looked up by MAC and on the online flag as it stands at
     * call time.
     */
    private int getDeviceIconRes(String mac) {
        DeviceIconHelper helper = DeviceIconHelper.getInstance();
        String type = helper.getDeviceType(mac);
        return helper.getIconResource(type, online);
    }

    /**
     * Reward minutes as a string; updateRemainTimeProgress parses it with a default of 0.
     */
    private String getRewardTime2(DefaultParam defaultParam) {
        return defaultParam.getTimeDurationCfg().getRewardTime();
    }

    /**
     * 更新今日时长配置
     *
     * @param defaultParam 上网控制配置
     */
    private void updateTodayDuration(DefaultParam defaultParam) {
        // A null list shows the tip and leaves selectedDuration untouched.
        List<SingleDayTimeDurationConfig> configs = defaultParam.getTimeDurationCfg().getCfg();
        if (configs == null) {
            showDurationTip();
            return;
        }

        // Each config whose day string matches today's is applied in turn, so the last match wins;
        // with no match, selectedDuration keeps its previous value.
        final String day = DateUtil.getWeekData();
        for (SingleDayTimeDurationConfig config : configs) {
            if (day.equals(config.getDay())) {
                selectedDuration = config.getDuration();
            }
        }
    }

    /**
     * Does nothing until a config has been loaded. mPolicy is set first because every later step
     * takes its string form.
     */
    private void refreshPageData() {
        if (controlConfig == null) {
            return;
        }
        mPolicy = controlConfig.getPolicy();

        // A reported todayUsed value is used directly. Otherwise the asynchronous statistics
        // request fills todayUsedTime later, and until it returns the field keeps its earlier
        // value.
        if (null != controlConfig.getTodayUsed()) {
            // 由设备上报的今日已用时长
            todayUsedTime = StringUtils.stringToInt(controlConfig.getTodayUsed(), 0);
            todayOnlineTimeView.setText(String.format("%s%s", getString(R.string.today_online_time),
                    DateUtil.calculateTime(this, String.valueOf(todayUsedTime))));
        } else {
            // 今日时长没有,使用网关数据进行统计
            loadOnlineTimeStatistics();
        }
        // 根据不同的上网控制配置策略,展示不同的UI效果
        updatePolicyView(mPolicy.toString());
        // 更新剩余时长和进度条
        updateRemainTimeView();

        // 更新班次
        DefaultParam defaultParam = controlConfig.getDefaultParam();
        // The class list, switch, duration and period views each get the policy string so they can
        // render per policy.
        refreshClassList(defaultParam, mPolicy.toString());
        // 更新开关状态
        updateSwitchState(defaultParam == null ? null : defaultParam.getUrlCfg().getEnabled(), mPolicy.toString());
        // 更新时长信息
        updateTimeDurationView(defaultParam, mPolicy.toString());

        updatePeriodList(defaultParam, mPolicy.toString());
    }

    /**
     * Rebuilds classConfigs from defaultParam. If defaultParam or its class list is null, the
     * previous list and adapter state stay as they were.
     */
    private void refreshClassList(DefaultParam defaultParam, String policy) {
        if (defaultParam == null) {
            return;
        }
        if (defaultParam.getClassCfg() == null) {
            return;
        }
        // Cleared before refilling so repeated refreshes don't pile up duplicate entries.
        classConfigs.clear();
        // 过滤配置了APP的班次
        for (ClassCfg classCfg : defaultParam.getClassCfg()) {
            if (classCfg.getAppList() == null) {
                continue;
            }
            classConfigs.add(classCfg);
        }

        // 每行两个，根据班次个数调整布局高度
        adjustAppStoreHeight();
        classAdapter.p(policy);
        classAdapter.notifyDataSetChanged();
    }

    /**
     * 根据班次所占行数调整区域高度
     */
    private void adjustAppStoreHeight() {
        // Example: 3 classes give ceil(1.5) = 2 rows; with a 300px dimension, itemHeight is 100
        // and the mask becomes 200px. At exactly 3 rows the height is left unchanged.
        int scale = (int) Math.ceil(classConfigs.size() / APP_ROWS_DIVISOR);
        // 行数不为3时按行数重新计算高度
        if (FULL_APP_ROWS != scale) {
            ViewGroup.LayoutParams lp = disabledMask.getLayoutParams();
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.parent_ctrl_app_store_height) / FULL_APP_ROWS;
            lp.height = itemHeight * scale;
            disabledMask.setLayoutParams(lp);
        }
    }

    /**
     * 设置奖励时间
     *
     * @param num 设置的分钟数
     */
    private void setRewardTime(String num) {
        // Sends the reward minutes for mac under the cloud MAC stored in preferences. The waiting
        // screen is dismissed on the success, false-result and exception paths.
        showWaitingScreen();
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        ModuleFactory.getUserSDKService()
                .setInternetControlRewardTime(cloudMac, mac, num, new Callback<SetRewardTimeResult>() {
                    @Override
                    public void handle(SetRewardTimeResult result) {
                        // On success, the returned total reward time drives updateRewardTimeView,
                        // which recomputes the remaining time locally instead of reloading the
                        // config.
                        if (result.isSuccess()) {
                            // 设置成功,刷剩余时间
                            updateRewardTimeView(result.getRewardTime());
                            Logger.info(TAG2, "set reward time to sdk successful, total reward time is : %s",
                                    result.getRewardTime());
                        } else {
                            Logger.info(TAG2, "SetRewardTimeResult is false");
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG2, "invoke sdk interface of setInternetControlRewardTime exception %s",
                                e.toString());
                        // This error code gets its own string; every other code goes through
                        // ErrorMessageUtil.
                        if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                            ToastUtil.showLong(BaseControlDetailActivity.this,
                                    getString(R.string.homegatewayservice_cmdtype_invalid));
                        } else {
                            ToastUtil.showLong(BaseControlDetailActivity.this,
                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * 更新剩余时间进度条
     *
     * @param rewardTime 奖励时间
     */
    private void updateRemainTimeProgress(String rewardTime) {
        // The label shows todayRemainTime as reported, and progress is that value's share of
        // duration plus reward. Example: duration 120, reward 30 and remain 75 give a total of 150
        // and progress 75*100/150 = 50. Integer division truncates.
        String timeStr = DateUtil.calculateTime(this, todayRemainTime);

        String result = getString(R.string.today_remain) + timeStr;
        statusLabel.setText(result);

        totalAllowedTime = StringUtils.stringToInt(selectedDuration, 0) + StringUtils.stringToInt(rewardTime, 0);
        // 更新进度条
        if (0 == totalAllowedTime) {
            loadingBar.setProgress(0);
        } else {
            int progress =
                    (StringUtils.stringToInt(todayRemainTime, 0) * PERCENT_SCALE) / totalAllowedTime;
            loadingBar.setProgress(progress);
        }
    }

    /**
     * Remaining time is shown only for the "Default" policy. Other policies, a missing duration
     * config or an unlimited day show the tip instead.
     */
    private void updateTimeDurationView(DefaultParam defaultParam, String policy) {
        if (!"Default".equals(policy)) {
            showDurationTip();
            return;
        }
        if (defaultParam == null || defaultParam.getTimeDurationCfg() == null
                || defaultParam.getTimeDurationCfg().getCfg() == null) {
            showDurationTip();
            return;
        }
        // 更新今日时长范围
        updateTodayDuration(defaultParam);
        // 如果今日设置的上网时长为-1,表示不限时
        if ("-1".equals(selectedDuration)) {
            showDurationTip();
            return;
        }
        // 更新今日剩余时间
        updateRemainTimeView(defaultParam);
        // 今日剩余时间为0时显示对应视图
        updateZeroRemainView();
    }

    /**
     * 今日剩余时间为0时显示,否则隐藏
     */
    private void updateZeroRemainView() {
        // Compares the string exactly, so "00" or a null value hides the view.
        durationHiddenView.setVisibility(ZERO_TIME.equals(todayRemainTime) ? View.VISIBLE : View.GONE);
    }

    /**
     * todayRemainTime is assigned before the branch, so updateZeroRemainView sees even a null
     * value. A null or empty value shows "--" and leaves the progress bar as it was.
     */
    private void updateRemainTimeView(DefaultParam defaultParam) {
        String todayRemains = defaultParam.getTimeDurationCfg().getTodayRemains();
        todayRemainTime = todayRemains;

        if (todayRemains == null || todayRemains.isEmpty()) {
            statusLabel.setText(
                    String.format(Locale.ROOT, "%s%s", getString(R.string.today_remain), EMPTY_TIME_PLACEHOLDER));
        } else {
            updateRemainTimeProgress(getRewardTime2(defaultParam));
        }

        // 隐藏提示，展示剩余时间
        durationTip.setVisibility(View.GONE);
        durationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新设置奖励时间后的进度条
     *
     * @param rewardTimeStr 向平台设置奖励时间成功后刷新进度条
     */
    private void updateRewardTimeView(String rewardTimeStr) {
        // Remaining time is total minus used, floored at 0. Example: duration 60, reward 20 and
        // used 90 give a total of 80, remain max(-10, 0) = 0 and progress 0.
        totalAllowedTime = StringUtils.stringToInt(selectedDuration, 0) + StringUtils.stringToInt(rewardTimeStr, 0);
        int todayRemainMinute = Math.max(totalAllowedTime - todayUsedTime, 0);
        // 获取上网剩余时间文本
        String timeStr = DateUtil.calculateTime(this, String.valueOf(todayRemainMinute));

        statusLabel.setText(getString(R.string.today_remain) + timeStr);

        if (0 == totalAllowedTime) {
            loadingBar.setProgress(0);
        } else {
            int progress = (todayRemainMinute * PERCENT_SCALE) / totalAllowedTime;
            loadingBar.setProgress(progress);
        }

        // 隐藏提示，展示剩余时间
        durationTip.setVisibility(View.GONE);
        durationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Responses that arrive after the activity is destroyed are ignored, so no views of a finished
     * screen are touched.
     */
    protected void loadInternetControlConfig() {
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        ModuleFactory.getUserSDKService().getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig result) {
                if (BaseControlDetailActivity.this.isDestroyed()) {
                    return;
                }
                dismissWaitingScreen();
                controlConfig = result;
                refreshPageData();
                // 首次加载成功后开始定时刷新
                if (firstLoad && refreshHandler != null) {
                    refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
                }
                firstLoad = false;
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG2, "acquireInternetControlConfig getInternetControlConfig ex=%s", e.toString());
                if (BaseControlDetailActivity.this.isDestroyed()) {
                    return;
                }
                dismissWaitingScreen();
                firstLoad = false;
                ToastUtil.show(BaseControlDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * A successful delete closes the screen; a false result or an exception keeps it open and
     * shows a toast.
     */
    protected void deleteControlConfig() {
        showWaitingScreen();
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        ModuleFactory.getUserSDKService().deleteInternetControlConfig(cloudMac, mac,
                new Callback<DeleteInternetControlConfigResult>() {
                    @Override
                    public void handle(DeleteInternetControlConfigResult result) {
                        dismissWaitingScreen();
                        if (result.isSuccess()) {
                            finish();
                        } else {
                            ToastUtil.show(BaseControlDetailActivity.this, R.string.operate_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG2, "deleteInternetControlConfig ex=%s", e.toString());
                        dismissWaitingScreen();
                        ToastUtil.show(BaseControlDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * Falls back to the MAC when the name is null or empty. It resets the duration and period
     * areas to their tips and draws the Default policy, so the page shows a neutral state until a
     * config arrives.
     */
    protected void refreshDeviceHeader() {
        deviceIconView.setImageResource(getDeviceIconRes(mac));

        deviceNameView.setText(deviceName == null || deviceName.isEmpty() ? mac : deviceName);

        deviceNameView.setTextColor(getColor(R.color.white));

        if (online) {
            onlineStatusView.setText(getString(R.string.online));
            onlineStatusDot.setImageDrawable(getDrawable(R.drawable.green_circle));
        } else {
            onlineStatusView.setText(getString(R.string.offline));
            onlineStatusDot.setImageDrawable(getDrawable(R.drawable.red_round_shape));
        }
        showDurationTip();
        showPeriodTip();
        updatePolicyView("Default");
    }

    /**
     * Sums the onlineTime entries of the last TODAY period in the statistics. If there is none, or
     * its list is empty, todayUsedTime and the view stay unchanged.
     */
    protected void loadOnlineTimeStatistics() {
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        ModuleFactory.getUserSDKService().getDeviceOnlineTimeStatistics(cloudMac, mac,
                new Callback<DeviceOnlineTimeInfo>() {
                    @Override
                    public void handle(DeviceOnlineTimeInfo deviceOnlineTimeInfo) {
                        dismissWaitingScreen();
                        if (deviceOnlineTimeInfo == null) {
                            Logger.info(TAG2, "getDataDuration getDeviceOnlineTimeStatistics DeviceOnlineTimeInfo is empty");
                            return;
                        }
                        List<ClassOnlineTime> classOnlineTime = deviceOnlineTimeInfo.getClassOnlineTime();
                        List<DeviceOnlineTimeStatistics> dlist = new ArrayList<>();
                        if (classOnlineTime != null) {
                            for (ClassOnlineTime classOnlineTimeEntity : classOnlineTime) {
                                if (classOnlineTimeEntity.getPeriod() == ClassOnlineTime.Period.TODAY) {
                                    classOnlineTimeEntity.getPeriod();
                                    // 只保留最后一个今日统计的数据
                                    dlist.clear();
                                    dlist.addAll(classOnlineTimeEntity.getList());
                                }
                            }
                        }
                        // 累加今日在线时长
                        if (!dlist.isEmpty()) {
                            int totalOnlineTime = 0;
                            for (DeviceOnlineTimeStatistics deviceOnlineTimeStatistics : dlist) {
                                // Example: entries "30" and "45" add up to 75 minutes.
                                totalOnlineTime += StringUtils.stringToInt(deviceOnlineTimeStatistics.getOnlineTime(), 0);
                            }
                            todayOnlineTimeView.setText(String.format("%s%s", getString(R.string.today_online_time),
                                    DateUtil.calculateTime(BaseControlDetailActivity.this, String.valueOf(totalOnlineTime))));
                            todayUsedTime = totalOnlineTime;
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG2, "getDataDuration getDeviceOnlineTimeStatistics ex=%s", e.toString());
                    }
                });
    }

    /**
     * Updates mPolicy and controlConfig in place and redraws without another request;
     * controlConfig must be non-null here because it is dereferenced directly.
     */
    protected void applyPolicy(BaseInternetControlConfig.InternetControlPolicy policy, String remainTime) {
        // 记录策略用于之后的判断
        mPolicy = policy;

        // 直接更新本地的config
        controlConfig.setPolicy(policy);
        if (policy.toString().equals("BlockAll")) {
            int timeRemain = StringUtils.stringToInt(remainTime);
            BlockAllParam blockAllParam = new BlockAllParam();
            // A positive remaining time is stored one lower, for example "30" becomes "29"; zero
            // or a negative value is stored as given.
            if (timeRemain > 0) {
                blockAllParam.setRemainTime(String.valueOf(timeRemain - 1));
            } else {
                blockAllParam.setRemainTime(remainTime);
            }
            controlConfig.setBlockAllParam(blockAllParam);
        }
        refreshPageData();
    }

    /**
     * Sends a config holding only the policy, the mac and, for BlockAll, the remaining time. On
     * success, the same values go through applyPolicy.
     */
    protected void setControlPolicy(BaseInternetControlConfig.InternetControlPolicy policy, String remainTime) {
        InternetControlConfig internetControlConfig = new InternetControlConfig();
        internetControlConfig.setPolicy(policy);
        if (policy.toString().equals("BlockAll")) {
            BlockAllParam blockAllParam = new BlockAllParam();
            blockAllParam.setRemainTime(remainTime);
            internetControlConfig.setBlockAllParam(blockAllParam);
        }
        internetControlConfig.setMac(mac);
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        showWaitingScreen();
        ModuleFactory.getUserSDKService().setInternetControlConfig(cloudMac, internetControlConfig,
                new Callback<SetInternetControlConfigResult>() {
                    @Override
                    public void handle(SetInternetControlConfigResult result) {
                        if (result.isSuccess()) {
                            // 更新本地config并刷新页面
                            applyPolicy(policy, remainTime);
                            dismissWaitingScreen();
                        } else {
                            dismissWaitingScreen();
                            ToastUtil.show(BaseControlDetailActivity.this, R.string.setting_fail);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG2, "setControlConfigPolicy setInternetControlConfig mPolicy=%s, policy=%s, ex=%s",
                                mPolicy, policy, e.toString());
                        if (ERROR_CODE_BLOCK_ALL_INVALID.equals(e.getErrorCode())) {
                            ToastUtil.show(BaseControlDetailActivity.this, R.string.blockall_custom_error);
                        } else {
                            ToastUtil.show(BaseControlDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                    }
                });
    }

    /**
     * Example: a total of 1435 grants min(10, 1440 - 1435) = 5 minutes; at 1440 or more, a toast
     * is shown instead.
     */
    protected void addRewardTime() {
        if (MINUTES_PER_DAY > totalAllowedTime) {
            int maxTime = Math.min(StringUtils.stringToInt(REWARD_STEP_MINUTES, 0),
                    (MINUTES_PER_DAY - totalAllowedTime));
            setRewardTime(String.valueOf(maxTime));
        } else {
            // 奖励时间已达一天的上限，显示toast提示
            ToastUtil.show(this, getString(R.string.reward_time_limit_tip));
            Logger.info(TAG2, "Reward time limit has been reached!");
        }
    }

    /**
     * Removes all pending messages and nulls the handler; the refresh callback and
     * loadInternetControlConfig check for null before posting, so no refresh fires after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }
}
