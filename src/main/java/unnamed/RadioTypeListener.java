package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

/**
 * Told when a Wi-Fi of one radio band is picked in a band's list.
 */
public interface RadioTypeListener {
    /**
     * @param radioType band of the list where the pick was made
     */
    void onRadioTypeChanged(RadioType radioType);
}
