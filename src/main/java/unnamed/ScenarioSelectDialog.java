package unnamed;

import android.app.Activity;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;

/**
 * Picks the scenario a channel optimization runs for (normal, high or low density ...), the
 * gateway's current one marked; a tap on one closes the dialog and hands it to the callback.
 */
public final class ScenarioSelectDialog {
    private ScenarioSelectDialog() {
    }

    public static void show(Activity activity, ScenarioConfig config,
        CommonCallbackUtil.CommonCallback<ScenarioType> callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ScenarioType[] types = ScenarioType.values();
        CharSequence[] items = new CharSequence[types.length];
        int checked = -1;
        for (int i = 0; i < types.length; i++) {
            items[i] = activity.getString(nameOf(types[i]));
            if (config != null && types[i] == config.getScenarioType()) {
                checked = i;
            }
        }
        new ChoiceDialog.ChoiceBuilder(activity)
            .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int select) {
                    if (select >= 0 && select < types.length && callback != null) {
                        callback.handle(types[select]);
                    }
                }
            })
            .setItems(items, checked)
            .setConfirmOnSelect(true)
            .setNegative(R.string.cancel)
            .build()
            .show();
    }

    /** The words a user reads for a scenario; its value is the gateway's. */
    private static int nameOf(ScenarioType type) {
        switch (type) {
            case HIGHDENSITY:
                return R.string.wifi_scenario_high_density;
            case LOWDENSITY:
                return R.string.wifi_scenario_low_density;
            case SPARSE:
                return R.string.wifi_scenario_sparse;
            case AUTO:
                return R.string.wifi_scenario_auto;
            default:
                return R.string.wifi_scenario_normal;
        }
    }
}
