package unnamed;

import android.app.Activity;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;

/**
 * The outcome of a channel optimization of the gateway's network: per band how many radios were
 * optimized and how many failed. Closing it hands the result to the callback, which reloads the
 * radios.
 */
public final class ChannelOptimizeDialog {
    private ChannelOptimizeDialog() {
    }

    public static void show(Activity activity, RadioOptimizeResult result, Callback<RadioOptimizeResult> callback,
        String gatewayName) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message = activity.getString(R.string.optimize_result_band, "2.4G", valueOf(result.getRadioSucc2GP4()),
            valueOf(result.getRadioNum2GP4()), valueOf(result.getRadioFail2GP4())) + "\n"
            + activity.getString(R.string.optimize_result_band, "5G", valueOf(result.getRadioSucc5G()),
            valueOf(result.getRadioNum5G()), valueOf(result.getRadioFail5G()));
        AppMessageDialog.Builder builder = new AppMessageDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(gatewayName == null || gatewayName.isEmpty()
            ? activity.getString(R.string.optimize_result) : gatewayName)
            .setPositive(R.string.confirm)
            .setNegative((CharSequence) null)
            .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    if (callback != null) {
                        callback.handle(result);
                    }
                }
            })
            .build()
            .show();
    }

    private static String valueOf(String count) {
        return count == null || count.isEmpty() ? "0" : count;
    }
}
