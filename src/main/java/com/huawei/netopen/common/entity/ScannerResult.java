/*
 * Holds two strings, format and content, with Lombok-generated getters and setters.
 */
package com.huawei.netopen.common.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScannerResult {
    private String format;
    private String content;
}
