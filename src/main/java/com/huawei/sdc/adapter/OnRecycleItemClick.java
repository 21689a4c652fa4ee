package com.huawei.sdc.adapter;

/**
 * Tap on a row of the camera pages' lists.
 */
public interface OnRecycleItemClick {
    void onItemClick(int position);
}
