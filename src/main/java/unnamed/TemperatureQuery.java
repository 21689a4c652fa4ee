package unnamed;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTemperatureData;

import java.util.List;

/**
 * Asks the current gateway for the chip temperatures of its devices and reports the MAC of the
 * first device with a chip above its threshold, or "" when none is (or the query fails).
 */
public class TemperatureQuery {
    private static final String TAG = TemperatureQuery.class.getSimpleName();

    public void queryTemperature(final CommonCallbackUtil.CommonCallback<String> callback) {
        ModuleFactory.getSDKService().queryGatewayTemperatureList(AppSharedPreferences.getString("mac"),
            new Callback<List<DeviceTemperatureData>>() {
                @Override
                public void handle(List<DeviceTemperatureData> devices) {
                    callback.handle(findOverheated(devices));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "query temperature failed");
                    callback.handle("");
                }
            });
    }

    private static String findOverheated(List<DeviceTemperatureData> devices) {
        if (devices == null) {
            return "";
        }
        for (DeviceTemperatureData device : devices) {
            if (isOver(device.getMainChip(), device.getMainChipThreshold())
                || isOver(device.getWifiChip(), device.getWifiChipThreshold())
                || isOver(device.getBosaChip(), device.getBosaChipThreshold())
                || isOver(device.getFpgaChip(), device.getFpgaChipThreshold())) {
                return device.getMac() == null ? "" : device.getMac();
            }
        }
        return "";
    }

    /**
     * A reading or threshold that is missing or not a number never counts as over.
     */
    private static boolean isOver(String value, String threshold) {
        try {
            return Double.parseDouble(value) > Double.parseDouble(threshold);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
