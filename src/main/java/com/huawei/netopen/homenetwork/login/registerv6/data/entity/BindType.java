/*
 * Names the three ways to bind a gateway: password, QR code or NFC.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data.entity;

public enum BindType {
    /**
     * 密码绑定
     */
    PASSWORD,
    /**
     * 二维码绑定
     */
    QRCODE,
    /**
     * nfc绑定
     */
    NFC
}
