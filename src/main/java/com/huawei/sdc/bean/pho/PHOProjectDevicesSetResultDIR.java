package com.huawei.sdc.bean.pho;

/**
 * The result part of one device's entry in the answer to setting the project's devices.
 */
public class PHOProjectDevicesSetResultDIR {
}
