package unnamed;

import android.content.Context;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The encryption modes one SSID can be set to, by their names on screen ("Open", "WPA2-PSK", ...),
 * and the one it has now. A 6G SSID takes only Open and WPA3-SAE.
 */
public class EncryptModeHelper {
    private static final String OPEN = "Open";

    private static final EncryptMode[] MODES = {
        EncryptMode.OPEN, EncryptMode.SHARED, EncryptMode.WPA_PSK, EncryptMode.WPA_PSK2,
        EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_ENTERPRISE, EncryptMode.WPA2_ENTERPRISE,
        EncryptMode.WPA_WPA2_ENTERPRISE, EncryptMode.WPA_SAE3, EncryptMode.MIXED_WPA_SAE3,
        EncryptMode.WPA3_ENTERPRISE, EncryptMode.WPA2_WPA3_ENTERPRISE
    };

    private static final String[] MODE_KEYS = {
        OPEN, "WEP", "WPA-PSK", "WPA2-PSK", "WPA/WPA2-PSK", "WPA-Enterprise", "WPA2-Enterprise",
        "WPA/WPA2-Enterprise", "WPA3-SAE", "WPA2-PSK/WPA3-SAE", "WPA3-Enterprise", "WPA2/WPA3-Enterprise"
    };

    private static final EncryptMode[] SELECTABLE = {
        EncryptMode.OPEN, EncryptMode.WPA_PSK2, EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_SAE3,
        EncryptMode.MIXED_WPA_SAE3
    };

    private static final EncryptMode[] SELECTABLE_6G = {EncryptMode.OPEN, EncryptMode.WPA_SAE3};

    private final List<EncryptMode> selectable;

    private int valueIndex;

    public EncryptModeHelper(WifiInfo wifiInfo) {
        boolean is6g = wifiInfo != null && AccessModeResolver.isRadio6g(wifiInfo.getNewRadioType());
        selectable = new ArrayList<>(Arrays.asList(is6g ? SELECTABLE_6G : SELECTABLE));
        EncryptMode current = wifiInfo == null ? null : wifiInfo.getEncrypt();
        if (current != null && !selectable.contains(current)) {
            selectable.add(current);
        }
        // A new SSID starts on the first protected mode.
        valueIndex = current == null ? 1 : selectable.indexOf(current);
    }

    /**
     * The name of the mode, or "" for none.
     */
    public static String toModeString(EncryptMode mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == mode) {
                return MODE_KEYS[i];
            }
        }
        return "";
    }

    public static String toModeKey(EncryptMode mode) {
        return toModeString(mode);
    }

    /**
     * The mode of the name, case ignored; null for an unknown name.
     */
    public static EncryptMode toEncryptMode(String modeKey) {
        for (int i = 0; i < MODE_KEYS.length; i++) {
            if (MODE_KEYS[i].equalsIgnoreCase(modeKey)) {
                return MODES[i];
            }
        }
        return null;
    }

    /**
     * Open leaves the network without a password, so choosing it is confirmed first.
     */
    public static boolean isRiskyMode(String modeKey) {
        return OPEN.equalsIgnoreCase(modeKey);
    }

    public String[] getEncryptModes() {
        String[] names = new String[selectable.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = toModeString(selectable.get(i));
        }
        return names;
    }

    /**
     * The names as shown: "Open" in the user's language, the others as they are.
     */
    public String[] getDisplayNames(String[] modeKeys) {
        String[] names = new String[modeKeys.length];
        for (int i = 0; i < modeKeys.length; i++) {
            names[i] = OPEN.equalsIgnoreCase(modeKeys[i])
                ? CoreApplication.getInstance().getString(R.string.encrypt_open) : modeKeys[i];
        }
        return names;
    }

    public String getTitle(Context context) {
        return context.getString(R.string.wifi_encrypt_mode);
    }

    public String getDialogTitle(Context context) {
        return context.getString(R.string.wifi_encrypt_mode);
    }

    public String[] getValueList() {
        return getEncryptModes();
    }

    public String[] formatValueList(String[] valueList) {
        return getDisplayNames(valueList);
    }

    public int getValueIndex() {
        return valueIndex;
    }

    public void setValueIndex(int valueIndex) {
        if (valueIndex >= 0 && valueIndex < selectable.size()) {
            this.valueIndex = valueIndex;
        }
    }

    public EncryptMode getEncryptModeAt(int index) {
        return selectable.get(index);
    }

    public EncryptMode getEncryptMode() {
        return selectable.get(valueIndex);
    }
}
