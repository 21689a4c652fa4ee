/*
 * Enumerates two certificate states, INVALID and UNTRUSTED, carrying no other data.
 */
package com.huawei.fttr.module.nas.NasUtil.http.ncecertificate;

/**
 * 证书是否有效状态
 */
public enum CertificateStatus {
    INVALID,
    UNTRUSTED
}
