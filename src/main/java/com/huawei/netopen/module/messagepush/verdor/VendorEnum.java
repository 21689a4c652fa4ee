/*
 * Maps a vendor name string to that vendor's push manager, resolved once when the enum
 * initializes; lookup ignores case and falls back to the Umeng manager.
 */
package com.huawei.netopen.module.messagepush.verdor;

import unnamed.HonorPushModule;
import unnamed.HuaweiPushModule;
import unnamed.MessagePushManager;
import unnamed.OppoPushService;
import unnamed.UmengPushModule;
import unnamed.VivoPushModule;
import unnamed.XiaomiPushModule;

public enum VendorEnum {

    /**
     * Each getInstance call runs during enum class initialization, so every vendor module is
     * obtained on first use of VendorEnum.
     */
    HUAWEI("huawei", HuaweiPushModule.getInstance()),
    HONOR("honor", HonorPushModule.getInstance()),
    OPPO("oppo", OppoPushService.getInstance()),
    VI_VO("vivo", VivoPushModule.getInstance()),
    U_MENG("umeng", UmengPushModule.getInstance()),
    MI("xiaomi", XiaomiPushModule.getInstance());

    private String vendorName;
    private MessagePushManager vendorManage;

    VendorEnum(String vendorName, MessagePushManager vendorManage) {
        this.vendorName = vendorName;
        this.vendorManage = vendorManage;
    }

    /**
     * 获取厂商管理类
     *
     * @param vendor 厂商标识
     * @return 厂商管理类
     */
    public static MessagePushManager getTokenManager(String vendor) {
        // Fallback result when no name matches, including null input, since equalsIgnoreCase(null)
        // is false; for example "XIAOMI" returns MI's manager, while "samsung" returns U_MENG's.
        MessagePushManager vendorManage = U_MENG.vendorManage;
        for (VendorEnum ve : values()) {
            if (ve.vendorName.equalsIgnoreCase(vendor)) {
                vendorManage = ve.vendorManage;
                break;
            }
        }
        return vendorManage;
    }
}
