/*
 * Maps a device's hardware-type string to an integer index, then to a colored (online) or gray
 * (offline) drawable resource id. In getHardwareDrawable, the string goes through
 * getHardwareTypeIndex, which matches it case-insensitively against the HardwareType labels. The
 * resulting index then selects a case in getDrawableResId or getGrayDrawableResId. Only indices 1
 * to 9 have their own icons. Every other index falls through to the unknown-device icon, including
 * 0 for an unmatched or empty string. The two string-based methods are instance methods, while the
 * drawable switches are static.
 */
package com.huawei.netopen.homenetwork.common.utils;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.StringUtils;

/**
 * 设备类型下标转drawable资源
 *
 */
public class DeviceHardwareTypeUtil {
    /**
     * 设备类型分类
     */
    public enum HardwareType {
        DESKTOP("Desktop", 1),//桌面终端
        MOBILE_PHONE("Mobile Phone", 2),//手机
        TABLET("Tablet", 3),//平板
        SET_TOP_BOX("Set Top Box", 4),//机顶盒
        TV("TV", 5),//电视
        AP("AP", 6),//AP
        CAMERA("Camera", 7),//摄像头
        EREADER("eReader", 8),//电子书阅读器
        MEDIA_PLAYER("Media Player", 9),//媒体播放器
        PLUG_IN_MODEM("Plug-in Modem", 10),//modem
        WRIST_WATCH("Wristwatch", 11),//手表
        GAMES_CONSOLE("Games Console", 12),//游戏机
        GLASSES("Glasses", 13),//glasses
        WIRELESS_HOTSPOT("Wireless Hotspot", 14),//wireless hotspot
        EMBEDDED_NETWORK_MODULE("Embedded Network Module", 15),//embedded
        OTHER("Other", 16);


        /**
         * Label compared with equalsIgnoreCase in getHardwareTypeIndex, so "mobile phone" and
         * "MOBILE PHONE" both resolve to MOBILE_PHONE.
         */
        private final String type;

        /**
         * Value the drawable switches branch on. The switches use literal numbers, so changing an
         * index here changes which icon a type gets.
         */
        private final int index;

        HardwareType(String type, int index) {
            this.type = type;
            this.index = index;
        }

        /**
         * 获取类型下标
         *
         * @return 类型下标
         */
        public int getIndex() {
            return this.index;
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * Colored icon for an index. Cases 1 to 9 each have their own drawable, while 10 to 16 (for
     * example Wristwatch, 11) and 0 take the default device_unknown.
     */
    public static int getDrawableResId(int index) {
        int resId;
        switch (index) {
            case 1:
                resId = R.drawable.blue_pc;
                break;
            case 2:
                resId = R.drawable.blue_phone;
                break;
            case 3:
                resId = R.drawable.device_tablet;
                break;
            case 4:
                resId = R.drawable.device_settopbox;
                break;
            case 5:
                resId = R.drawable.device_tv;
                break;
            case 6:
                resId = R.drawable.device_ap;
                break;
            case 7:
                resId = R.drawable.device_camera;
                break;
            case 8:
                resId = R.drawable.device_ereader;
                break;
            case 9:
                resId = R.drawable.device_media_player;
                break;
            default:
                resId = R.drawable.device_unknown;
                break;
        }
        return resId;
    }

    /**
     * Gray counterpart of getDrawableResId with the same case numbers, picked when the device is
     * offline; unmatched indices give device_unknown_gray.
     */
    private static int getGrayDrawableResId(int index) {
        int resId;
        switch (index) {
            case 1:
                resId = R.drawable.img_compture;
                break;
            case 2:
                resId = R.drawable.phone_gray;
                break;
            case 3:
                resId = R.drawable.device_tablet_gray;
                break;
            case 4:
                resId = R.drawable.device_settopbox_gray;
                break;
            case 5:
                resId = R.drawable.device_tv_gray;
                break;
            case 6:
                resId = R.drawable.device_ap_gray;
                break;
            case 7:
                resId = R.drawable.device_camera_gray;
                break;
            case 8:
                resId = R.drawable.device_ereader_gray;
                break;
            case 9:
                resId = R.drawable.device_media_player_gray;
                break;
            default:
                resId = R.drawable.device_unknown_gray;
                break;
        }
        return resId;
    }

    /**
     * 获取设备硬件类型分类的整型表示
     *
     * @param hardwareType 硬件设备类型
     * @return int
     */
    public int getHardwareTypeIndex(String hardwareType) {
        // Null or empty input skips the scan and returns 0, an index that no enum constant uses.
        if (!StringUtils.isEmpty(hardwareType)) {
            for (HardwareType hardwareTypeEnum : HardwareType.values()) {
                if (hardwareType.equalsIgnoreCase(hardwareTypeEnum.getType())) {
                    return hardwareTypeEnum.getIndex();
                }
            }
        }
        // Returned when nothing matches; 0 lands in the default branch of both drawable switches.
        return 0;
    }

    /**
     * 获取设备默认图标
     *
     * @param hardwareType 硬件设备类型
     * @param isOnline     是否在线
     * @return int
     */
    public int getHardwareDrawable(String hardwareType, boolean isOnline) {
        if (!StringUtils.isEmpty(hardwareType)) {
            int deviceType = getHardwareTypeIndex(hardwareType);
            // Example: "Tablet" with isOnline false gives index 3 and so device_tablet_gray.
            return isOnline ? getDrawableResId(deviceType) : getGrayDrawableResId(deviceType);
        } else {
            // Same icon the index path would give for 0, returned directly without scanning the
            // enum.
            return isOnline ? R.drawable.device_unknown : R.drawable.device_unknown_gray;
        }
    }
}
