/*
 * Maps JSON keys Id, Index, Slices and Size to integer fields beside the string Buf; Lombok
 * generates the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * One slice of a portal logo.
 */
@Data
public class PortalLogoResult {
    @JSONField(name = "Id")
    private int id;

    @JSONField(name = "Index")
    private int index;

    @JSONField(name = "Slices")
    private int slices;

    @JSONField(name = "Size")
    private int size;

    @JSONField(name = "Buf")
    private String buf;
}
