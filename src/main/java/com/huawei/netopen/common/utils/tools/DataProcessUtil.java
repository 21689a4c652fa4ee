/*
 * Does two independent jobs. It extracts a text payload from NFC NDEF messages. It also condenses
 * a Wi-Fi report into a WifiData holding the chosen 2.4G, 5G and 6G entries, the dual-band combine
 * flags, a multi-link flag and a power level. processWifiInfo scans the SSID list and passes both
 * band powers to createPowerLevel.
 */
package com.huawei.netopen.common.utils.tools;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.text.TextUtils;

import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import unnamed.AccessModeResolver;

public final class DataProcessUtil {
    private static final String TAG = DataProcessUtil.class.getName();

    private static final String UTF_8_ENCODE = "UTF-8";

    /**
     * Used when a band's entry or its transmit power is missing, so an absent band never lowers
     * the level.
     */
    private static final int DEFAULT_POWER_LEVEL_MIN = 100;

    private static final String UTF_16_ENCODE = "UTF-16";

    private static final int STANDARD_MIN = 60;

    private static final int SUPERSTRONG_MIN = 80;

    private static final int CONSERVATION_MIN = 40;

    private DataProcessUtil() {
    }

    /**
     * The weaker band decides. For example, 2.4G at 100 and 5G at 50 give a minimum of 50, which
     * is below 60 but at least 40, so the result is CONSERVATION.
     */
    private static PowerLevel createPowerLevel(int ssid24GPower, int ssid5GPower) {
        int power = Math.min(ssid24GPower, ssid5GPower);
        PowerLevel powerLevel;
        if (power >= SUPERSTRONG_MIN) {
            powerLevel = PowerLevel.SUPERSTRONG;
        } else if (power >= STANDARD_MIN) {
            powerLevel = PowerLevel.STANDARD;
        } else if (power >= CONSERVATION_MIN) {
            powerLevel = PowerLevel.CONSERVATION;
        } else {
            powerLevel = PowerLevel.SLEEP;
        }
        return powerLevel;
    }

    private static String parseText(NdefRecord ndefRecord) {
        if (ndefRecord.getTnf() != NdefRecord.TNF_WELL_KNOWN && ndefRecord.getTnf() != NdefRecord.TNF_EXTERNAL_TYPE) {
            return "";
        }
        byte[] payload = ndefRecord.getPayload();
        // The status byte's high bit selects UTF-16 over UTF-8. Its low six bits give the language
        // code length, which is skipped along with the status byte so only the text remains.
        String textEncoding = ((payload[0] & 0200) == 0) ? UTF_8_ENCODE : UTF_16_ENCODE;
        int languageCodeLength = payload[0] & 0x3f;
        try {
            return new String(payload, languageCodeLength + 1,
                payload.length - languageCodeLength - 1, textEncoding);
        } catch (Exception e) {
            Logger.error(TAG, "failed to parse nfc data");
        }
        return "";
    }

    /**
     * Returns the text after the first '?' of a record starting with "linkhome", or an empty
     * string when none matches. The break ends only the current message's scan, so a match in a
     * later message replaces an earlier one.
     */
    public static String parseTextRecord(NdefMessage[] msgs) {
        String bssid = "";
        for (NdefMessage ndefMessage : msgs) {
            for (NdefRecord ndefRecord : ndefMessage.getRecords()) {
                String textContent = parseText(ndefRecord);
                if (!StringUtils.isEmpty(textContent) && textContent.startsWith("linkhome")) {
                    bssid = textContent.substring(textContent.indexOf("?") + 1);
                    break;
                }
            }
        }
        Logger.info(TAG, "parseTextRecord: %s", bssid);
        return bssid;

    }

    /**
     * 处理Wifi信息
     *
     * @param data WiFiInfoAll
     * @return WifiData
     */
    public static WifiData processWifiInfo(WiFiInfoAll data) {
        WifiData wifiData = new WifiData();
        wifiData.setIsSupportSphy(data.isSupportDualbandCombine());
        if (data.isSupportDualbandCombine()) {
            wifiData.setSphyStatus(data.isSetDualbandCombine());
        }

        // True only when no SSID uses index 1 or the original 5G index.
        wifiData.setUsedByMlo(data.getWifiInfoList().stream().noneMatch(wifiInfo -> wifiInfo.getSsidIndex() == 1 ||
                wifiInfo.getSsidIndex() == WifiUtil.getOriginal5gIndex()));

        int ssid24GPower = DEFAULT_POWER_LEVEL_MIN;
        int ssid5GPower = DEFAULT_POWER_LEVEL_MIN;
        for (WifiInfo wifiInfo : data.getWifiInfoList()) {
            // Among 6G entries, the one with the lowest SSID index is kept. The continue skips
            // power handling, so 6G never affects the level.
            if (AccessModeResolver.isRadio6g(wifiInfo.getNewRadioType())) {
                if (wifiData.getWifiInfo6g() == null || wifiData.getWifiInfo6g().getSsidIndex() > wifiInfo.getSsidIndex()) {
                    wifiData.setWifiInfo6g(wifiInfo);
                }
                continue;
            }
            RadioType radioType = wifiInfo.getRadioType();
            // 2.4G is taken only from SSID index 1, while 5G uses the index that
            // WifiUtil.get5gIndex picks from the whole list.
            if (radioType == RadioType.G2P4 && wifiInfo.getSsidIndex() == 1) {
                wifiData.setWifiInfo24g(wifiInfo);
                if (!TextUtils.isEmpty(wifiInfo.getTransmitPower())) {
                    ssid24GPower = StringUtils.stringToInt(wifiInfo.getTransmitPower());
                }
            } else if (radioType == RadioType.G5 && wifiInfo.getSsidIndex() ==
                WifiUtil.get5gIndex(data.getWifiInfoList())) {
                wifiData.setWifiInfo5g(wifiInfo);
                if (!TextUtils.isEmpty(wifiInfo.getTransmitPower())) {
                    ssid5GPower = StringUtils.stringToInt(wifiInfo.getTransmitPower());
                }
            }
        }
        wifiData.setPowerLevel(createPowerLevel(ssid24GPower, ssid5GPower));
        return wifiData;
    }
}
