/*
 * Filters the NFC writer item so it is shown only in the WeFttr app; the item argument is not
 * consulted.
 */
package com.huawei.netopen.common.menu.menuresult;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;

import unnamed.HomeMenuItemFilter;

/**
 * NFCWriter show result
 */
public class NFCWriterShowResult implements HomeMenuItemFilter {
    @Override
    public boolean isShow(HomeMenuItem item) {
        if (AppIdUtil.isWeFttr()) {
            return true;
        }
        return false;
    }
}
