/*
 * Bottom dialog that reports a Wi-Fi connection error and offers one connect button.
 * BaseDialogBuilder.create runs inflateView, which wires the button to pass true to the optional
 * callback and then dismiss the dialog; setCallback returns the builder so calls can be chained.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.module.apconfig.R;

public class ApWifiErrorDialog extends BaseDialog {

    public ApWifiErrorDialog(Context context) {
        super(context);
    }

    public static class WifiErrorDialogBuilder extends BaseDialogBuilder {
        private CommonCallbackUtil.CommonCallback<Boolean> callback;

        public WifiErrorDialogBuilder(Activity activity) {
            super(activity);
        }

        @Override
        public void inflateView() {
            if (null == contentView) {
                contentView = LayoutInflater.from(activity).inflate(R.layout.ap_wifi_connect_error_dialog, null);
            }
            contentView.findViewById(R.id.btn_connect_wifi).setOnClickListener(view -> {
                if (null != callback) {
                    callback.handle(true);
                }
                // create sets dialog right after inflateView returns, so it is non-null by the
                // time a click can arrive; the dialog closes whether or not a callback was set.
                dialog.dismiss();
            });
        }

        public WifiErrorDialogBuilder setCallback(CommonCallbackUtil.CommonCallback<Boolean> callback) {
            this.callback = callback;
            return this;
        }
    }
}
