/*
 * Opens the gesture setting page when the gesture strategy query ends, passing the proof and the
 * login data held by the outer GestureProofCallback. A successful query supplies the strategy's
 * minimum pattern length. On failure a fixed minimum of 4 is used, so the page still opens.
 */
package com.huawei.netopen.module.login.utils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;

class GestureStrategyCallback implements Callback<GestureStatusData> {
    final String proof;
    final GestureProofCallback outer;

    GestureStrategyCallback(GestureProofCallback outer, String proof) {
        this.outer = outer;
        this.proof = proof;
    }

    @Override
    public void handle(GestureStatusData strategy) {
        LoginUtilsV3.jumpToSettingGesture(outer.activity,
                proof,
                strategy.getMinLength(),
                outer.result,
                outer.account);
    }

    @Override
    public void exception(ActionException e) {
        LoginUtilsV3.jumpToSettingGesture(outer.activity,
                proof,
                4,
                outer.result,
                outer.account);
    }
}
