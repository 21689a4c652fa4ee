/*
 * Birthday date-picker callback. It parses the picked date to milliseconds and builds an opUuid in
 * seconds that keeps the album type and gender. It passes birthdayChanged as true so updateOpUuid
 * also posts the birthday-change event.
 */
package com.huawei.fttr.module.nas.ui.share;

import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;

import unnamed.LocalizedDateUtil;
import unnamed.NasCommonDialog;

/**
 * 宝宝生日选择回调
 */
class BirthdayPickListener extends NasCommonDialog.OnClickInputResultCallback {
    private final AlbumInfoSettingActivity owner;

    BirthdayPickListener(AlbumInfoSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onInputResult(String result) {
        long timestamp = LocalizedDateUtil.parseDateToMillis(result);
        String opUuid = AlbumEntity
            .createOpUuid(owner.albumEntity.getAlbumType(),
                owner.albumEntity
                    .getGender(), timestamp / 1000);
        owner.updateOpUuid(owner
            .albumEntity.getAlbumId(), opUuid, true);
    }
}
