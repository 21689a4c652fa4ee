/*
 * Converts guest Wi-Fi settings from a device's JSON reply into a GuestWifiInfo, and builds the
 * SET_GUEST_SSID request packet. Parsing fills SSID, password, timers and encryption only when the
 * service is enabled. The service flag, 5GSSIDIndex, radio type and radio-type flags are set in
 * every case. Building wraps the command in an authenticated packet from the injected
 * CommandPacketBuilder, with the command JSON Base64-encoded under Parameter.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import javax.inject.Inject;

public class GuestWifiParser {
    private static final String DEFAULT_ENABLED = "1";
    private static final String TAG = "yz4";
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @GeneratedCode
    @Inject
    public GuestWifiParser(@NonNull CommandPacketBuilder cmdWrapper) {
        // Fails at construction, so a later buildSetGuestWifiRequest cannot reach a null builder.
        if (cmdWrapper == null)
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        this.cmdWrapper = cmdWrapper;
    }

    public GuestWifiInfo parseGuestWifiInfo(JSONObject jsonObject) {
        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        String serviceEnableValue;
        // A missing or empty serviceEnable counts as "1", so a reply without the field is parsed
        // as enabled.
        if (SdkStringUtils.isNotEmpty(ParamUtils.getParameter(jsonObject, "serviceEnable"))) {
            serviceEnableValue = ParamUtils.getParameter(jsonObject, "serviceEnable");
        } else {
            serviceEnableValue = "1";
        }
        final boolean serviceEnable = "1".equals(serviceEnableValue);

        if (serviceEnable) {
            String ssid = ParamUtils.getParameter(jsonObject, "SSID");
            String password = ParamUtils.getParameter(jsonObject, "PWD");
            String remaining = ParamUtils.getParameter(jsonObject, "Remaining");
            String duration = ParamUtils.getParameter(jsonObject, "Duration");
            guestWifiInfo.setSsid(ssid);
            // A missing PWD becomes an empty string rather than null, and a present one loses its
            // surrounding whitespace.
            if (password == null) {
                password = "";
            } else {
                password = password.trim();
            }
            guestWifiInfo.setPassword(password);
            guestWifiInfo.setEnabled("1".equals(ParamUtils.getParameter(jsonObject, "Enable")));
            guestWifiInfo.setRemaining(SdkStringUtils.toInt(remaining));
            guestWifiInfo.setDuration(SdkStringUtils.toInt(duration));
            guestWifiInfo.setSsidIndex(SdkStringUtils.toInt(ParamUtils.getParameter(jsonObject,
                    "SSIDIndex")));
            String remainSec = ParamUtils.getParameter(jsonObject, "RemainSec");
            // RemainSec is only applied when non-empty, and then it goes through Integer.parseInt,
            // so a non-numeric value throws NumberFormatException.
            if (SdkStringUtils.isNotEmpty(remainSec))
                guestWifiInfo.setRemainSec(Integer.parseInt(remainSec));
            // The first EncryptMode whose index equals ENCRYPT exactly wins. With no match,
            // encrypt is left unset.
            for (EncryptMode encryptMode : EncryptMode.values()) {
                if (encryptMode.getIndex().equals(ParamUtils.getParameter(jsonObject,
                        "ENCRYPT"))) {
                    guestWifiInfo.setEncrypt(encryptMode);
                    break;
                }
            }
        }
        guestWifiInfo.setServiceEnable("1".equals(serviceEnableValue));
        guestWifiInfo.setSsidIndex5G(SdkStringUtils.toInt(ParamUtils.getParameter(jsonObject,
                "5GSSIDIndex")));
        String parameter = ParamUtils.getParameter(jsonObject, "RadioType");
        // Matching is case-insensitive, so "2.4g" and "2.4G" select the same RadioType. With no
        // match, radioType stays unset.
        for (RadioType radioType : RadioType.values()) {
            if (radioType.getValue().equalsIgnoreCase(parameter)) {
                guestWifiInfo.setRadioType(radioType);
                break;
            }
        }
        guestWifiInfo.setRaidoTypeEnable(jsonObject.getBooleanValue("RaidoTypeEnable"));
        // Support for deleting the guest Wi-Fi is set whenever the RaidoTypeEnable key is present
        // and non-empty, even if its value is false.
        if (SdkStringUtils.isNotEmpty(ParamUtils.getParameter(jsonObject, "RaidoTypeEnable")))
            guestWifiInfo.setSupportDelGuestWiFi(true);
        return guestWifiInfo;
    }

    /**
     * The password argument is sent instead of the password held in guestWifiInfo.
     */
    public JSONObject buildSetGuestWifiRequest(String target, int ssidIndex, String password, GuestWifiInfo guestWifiInfo) {
        JSONObject packet = this.cmdWrapper.buildAuthPacket(target);
        JSONObject command = new JSONObject();
        command.put("SequenceId", SequenceIds.next());
        command.put("CmdType", "SET_GUEST_SSID");
        command.put("SSID", guestWifiInfo.getSsid());
        command.put("PWD", password);
        command.put("Duration", guestWifiInfo.getDuration());
        command.put("Enable", guestWifiInfo.isEnabled() ? "1" : "0");
        command.put("ENCRYPT", (guestWifiInfo.getEncrypt() == null) ? "" : guestWifiInfo.getEncrypt().getIndex());
        // The device is addressed either by SSIDIndex or by RadioType, never both. RadioType falls
        // back to G2P4 when none is set.
        if (!guestWifiInfo.isRaidoTypeEnable()) {
            command.put("SSIDIndex", ssidIndex);
        } else {
            command.put("RadioType", (guestWifiInfo.getRadioType() == null) ? RadioType.G2P4.getValue() : guestWifiInfo.getRadioType().getValue());
        }
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        return packet;
    }
}
