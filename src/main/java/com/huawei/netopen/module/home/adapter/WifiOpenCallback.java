/*
 * Routes the result of a Wi-Fi check for MyFamilyNetworkFragmentNew: true opens the Wi-Fi
 * management activity from the Wi-Fi module, while false or any error shows the fragment's
 * speed-test dialog.
 */
package com.huawei.netopen.module.home.adapter;

import android.content.Intent;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;

class WifiOpenCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final MyFamilyNetworkFragmentNew fragment;

    @Override
    public void handle(Boolean isOpen) {
        if (isOpen) {
            // Requires the fragment to be attached, since getActivity is used as both the Intent
            // context and the starter.
            Intent intent = new Intent(fragment.getActivity(), ModuleFactory.getWifiManagertModule().getWifiActivityClass());
            fragment.getActivity().startActivity(intent);
        } else {
            fragment.showSpeedTestDialog();
        }
    }

    @Override
    public void exception(ActionException exception) {
        // An error takes the same path as a false result.
        fragment.showSpeedTestDialog();
    }

    WifiOpenCallback(final MyFamilyNetworkFragmentNew fragment) {
        this.fragment = fragment;
    }
}
