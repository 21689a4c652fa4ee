/*
 * Reacts to the end of the binding layout's fade-out by swapping the in-progress views for the
 * finish message, setting two preference flags and, one second later, jumping to the home activity
 * for the MAC cached as LOCAL_ONT_MAC. It reads the activity's bindingLayout field, so the
 * activity's init must have run before the animation ends. Only the end callback does any work;
 * start, repeat and cancel are empty.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.animation.Animator;
import android.view.View;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.homenetwork.R;

class AnimationEndListener implements Animator.AnimatorListener {
    final BindGatewayDialogActivity activity;

    AnimationEndListener(BindGatewayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.bindingLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.tv_binding_no_operate_tip).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_bind_finish).setVisibility(View.VISIBLE);
        // createFamily reads IS_NEED_SHOW_AP_INSTALL_DIALOG, so a later "already joined" bind
        // error is treated as success once this flag is set.
        AppSharedPreferences.setBoolean("IS_NEED_GOTO_NETWORK_SETTING", true);
        AppSharedPreferences.setBoolean("IS_NEED_SHOW_AP_INSTALL_DIALOG", true);
        // The MAC is read when the delayed task runs, one second after the animation ends, which
        // leaves the finish text on screen first.
        BaseApplication.getInstance()
                .getHandler()
                .postDelayed(() -> {
                    LoginJumpUtils.updateCacheAndJumpHomeActivity(activity,
                            AppSharedPreferences.getString("LOCAL_ONT_MAC"));
                }, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
