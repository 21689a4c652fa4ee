/*
 * Registers link quality as a Tool whose id comes from ModuleName.LINK_QUALITY, with its own name
 * string and icon, and whose activity is LinkQualityActivity.
 */
package com.huawei.netopen.module.devicehealth;

import android.app.Activity;

import com.huawei.netopen.common.constants.ModuleName;

import unnamed.Tool;

/**
 * Link quality module entry.
 */
public class LinkQualityEntry implements Tool {
    @Override
    public String getId() {
        return ModuleName.LINK_QUALITY.getModuleName();
    }

    @Override
    public int getNameResId() {
        return R.string.link_quality;
    }

    @Override
    public int getIconResId() {
        return R.drawable.link_quality;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return LinkQualityActivity.class;
    }
}
