package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi band a phone is connected on.
 */
public enum WifiFrequencyBand {
    FREQUENCY_BAND_24G,
    FREQUENCY_BAND_5G
}
