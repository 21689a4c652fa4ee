package com.huawei.sdc.bean.pho;

/**
 * One channel of a project device.
 */
public class PHOProjectChannel {
}
