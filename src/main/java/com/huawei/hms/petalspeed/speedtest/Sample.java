package com.huawei.hms.petalspeed.speedtest;

/**
 * Whether the samples gathered so far reach a point at which the model evaluates the speed.
 */
public enum Sample {
    NOT_SATISFIED,
    CONTINUE_EVALUATED
}
