/*
 * On delete confirmation, dims the delete row and makes it unclickable so it cannot be pressed
 * twice, then asks the view model to delete. The activity's DELETE_ALBUM listener restores the
 * row.
 */
package com.huawei.fttr.module.nas.ui.share;

import unnamed.NasCommonDialog;

/**
 * 删除相簿回调监听器
 */
class DeleteAlbumListener extends NasCommonDialog.OnClickResultCallback {
    private final AlbumInfoSettingActivity owner;

    DeleteAlbumListener(AlbumInfoSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        owner.binding.llDeleteContainer.setClickable(false);
        owner.binding.llDeleteContainer.setAlpha(0.5f);
        owner.albumViewModel.deleteAlbumEntity(owner.albumEntity);
    }
}
