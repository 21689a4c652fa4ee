/*
 * Runs after the user confirms the enable switch change: it writes the chosen on/off state into
 * the activity's pending radio parameters, forces channel 0 while auto channel is on, and sends
 * them.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

class ToggleCompleteAction implements WifiOptimizeISettingActivity.CompleteCallback {

    final WifiOptimizeISettingActivity activity;

    final boolean enabled;

    ToggleCompleteAction(final WifiOptimizeISettingActivity activity, final boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onComplete() {
        activity.pendingParam.setEnable(enabled);
        // 自动信道模式下信道参数置为0
        activity.pendingParam.setChannel(activity.apInfo.isAutoChannelEnable() ?
                0 : activity.pendingParam.getChannel());
        activity.applyPendingParam();
    }
}
