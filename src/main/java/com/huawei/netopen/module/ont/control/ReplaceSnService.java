/*
 * Lets the user replace the serial number recorded for the current gateway through an input
 * dialog. showReplaceGatewaySnDialog collects the text, uppercases it and passes it to
 * replaceGatewaySn. That method builds the old GatewayDevice from the shared GatewayLabelInfo (SN,
 * MAC, PPPoE name) and calls the maintenance SDK. On a usable reply it writes the new SN back into
 * the same label info and opens the main activity. A waiting screen covers the call and is
 * dismissed on both callback paths.
 */
package com.huawei.netopen.module.ont.control;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.InputDialog;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.Locale;

import unnamed.SensitiveLogger;

/**
 * replace gateway sn function service
 */
public class ReplaceSnService {
    private static final String TAG = ReplaceSnService.class.getSimpleName();

    /**
     * replace gateway sn
     *
     * @param sn  new sn
     * @param context UIActivity
     */
    private void replaceGatewaySn(final String sn, final UIActivity context) {
        // Empty input shows a toast and returns before the waiting screen is shown, so nothing
        // needs dismissing.
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.show(context, R.string.sn_not_empty);
            return;
        }

        context.showWaitingScreen();
        GatewayLabelInfo gatewayLabelInfo = MaintainBaseApplication.getInstance().getGatewayLabelInfo();
        // The old gateway is identified by the stored SN. A null or empty MAC or PPPoE name is
        // sent as "" rather than null.
        final GatewayDevice oldGateway = new GatewayDevice();
        oldGateway.setSn(gatewayLabelInfo.getSn());
        oldGateway.setMac(TextUtils.isEmpty(gatewayLabelInfo.getMac()) ? "" : gatewayLabelInfo.getMac());
        oldGateway.setPppoeAccount(TextUtils.isEmpty(gatewayLabelInfo.getPppoeName()) ? "" : gatewayLabelInfo.getPppoeName());
        ModuleFactory.getMaintenanceSDKService().replaceGatewaySn(oldGateway, sn, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice gatewayDevice) {

                context.dismissWaitingScreen();
                // A null reply, or one without a manage type, is only logged: no toast, label info
                // is unchanged and the user stays on the current screen.
                if (gatewayDevice == null || TextUtils.isEmpty(gatewayDevice.getManageType())) {
                    SensitiveLogger.error(TAG, "replaceGatewaySn returned gatewayDevice error!");
                    return;
                }
                // Label info is re-read at callback time and updated in place. The SN becomes the
                // new value, the PPPoE name is restored from the request, and the MAC is
                // overwritten only when the reply carries one.
                GatewayLabelInfo gatewayLabelInfo = MaintainBaseApplication.getInstance().getGatewayLabelInfo();
                gatewayLabelInfo.setSn(sn);
                gatewayLabelInfo.setPppoeName(oldGateway.getPppoeAccount());
                if (!TextUtils.isEmpty(gatewayDevice.getMac())) {
                    gatewayLabelInfo.setMac(gatewayDevice.getMac());
                }
                ActivityUtil.gotoMainActivity(context);
                context.dismissWaitingScreen();
                ToastUtil.show(context, R.string.operate_sucess);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "replaceGatewaySn exception: ",e);

                context.dismissWaitingScreen();
                // The SDK error code is mapped to a user-facing message through ErrorCode.
                ToastUtil.show(context, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }


    /**
     * Empty input closes silently with no toast. Otherwise the text is uppercased with
     * Locale.ENGLISH, so the result does not vary with the device locale; for example, "ab12"
     * becomes "AB12".
     */
    public void showReplaceGatewaySnDialog(final UIActivity context) {
        new InputDialog.InputDialogBuilder(context).setOnClickInputResultCallback(
                new AppCommonDialog.OnClickInputResultCallback() {
            @Override
            public void confirm(String sn) {
                if (TextUtils.isEmpty(sn)) {
                    return;
                }
                replaceGatewaySn(sn.toUpperCase(Locale.ENGLISH), context);
            }
        }).setInputText(null).setHintText(context.getString(com.huawei.netopen.module.ont.R.string.enter_sn))
                .setPositive(R.string.confirm)
                .setNegative(R.string.cancel)
                .setTitle(context.getString(com.huawei.netopen.module.ont.R.string.replace_gateway_title))
                .build().show();
    }
}
