/*
 * Confirmation callback that starts the owner's convertToShare only when the positive button is
 * pressed.
 */
package com.huawei.fttr.module.nas.ui.share;

import unnamed.NasCommonDialog;

/**
 * 确认转换为共享相簿操作
 */
class ConvertConfirmListener extends NasCommonDialog.OnClickResultCallback {
    ConvertConfirmListener(AlbumInfoSettingActivity owner) {
        this.owner = owner;
    }

    private final AlbumInfoSettingActivity owner;

    @Override
    public void onPositiveClick() {
        owner.convertToShare();
    }
}
