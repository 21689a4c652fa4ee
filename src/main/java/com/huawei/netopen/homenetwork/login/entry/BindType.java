/*
 * Enumerates bind verification kinds: password, QR code, NFC, or none.
 */
package com.huawei.netopen.homenetwork.login.entry;

/**
 * Bind type
 */
public enum BindType {

    PASSWORD, QRCODE, NFC, NO_VERIFY

}
