/*
 * Numbers the channel widths 0 to 5 and converts an integer code back into its width constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

public enum CurrentChannelWidth {

    /**
     * 0.HT20_40 : 20/40 MHz
     */
    HT20_40(0),

    /**
     * 1.HT20 : 20 MHz
     */
    HT20(1),

    /**
     * 2.HT40 : 40 MHz
     */
    HT40(2),

    /**
     * 3.HT80 : 80 MHz
     */
    HT80(3),

    /**
     * 4.HT160 : 160 MHz
     */
    HT160(4),

    /**
     * 5.HT80_80 : 80+80 MHz
     */
    HT80_80(5);

    private int value;

    CurrentChannelWidth(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Compares the code against each constant in turn. For example, 3 matches HT80, while a
     * negative value or anything above 5 falls through and returns null, so callers must handle a
     * missing width.
     */
    public static CurrentChannelWidth createCurrentChannelWidth(int channelWidth) {
        if (channelWidth == HT20_40.value) {
            return HT20_40;
        } else if (channelWidth == HT20.value) {
            return HT20;
        } else if (channelWidth == HT40.value) {
            return HT40;
        } else if (channelWidth == HT80.value) {
            return HT80;
        } else if (channelWidth == HT160.value) {
            return HT160;
        } else if (channelWidth == HT80_80.value) {
            return HT80_80;
        }
        return null;
    }
}
