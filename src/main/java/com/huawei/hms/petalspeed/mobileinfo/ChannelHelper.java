package com.huawei.hms.petalspeed.mobileinfo;

import android.net.wifi.ScanResult;

/**
 * Wi-Fi channel numbers and widths.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    /**
     * Channel of a centre frequency in MHz: 2.4 GHz (1-14), 5 GHz and 6 GHz bands; -1 otherwise.
     */
    public static int channelIdOf(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 4910 && frequency <= 4980) {
            return (frequency - 4000) / 5;
        }
        if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        if (frequency >= 5955 && frequency <= 7115) {
            return (frequency - 5950) / 5;
        }
        return -1;
    }

    /**
     * Width in MHz of a ScanResult channel-width code; 80+80 counts as 160; 20 when unknown.
     */
    public static int channelWidthOf(int channelWidth) {
        switch (channelWidth) {
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return 40;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return 80;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return 160;
            default:
                return 20;
        }
    }
}
