package com.huawei.fttr.module.nas.trans.smb.smbV2;

import unnamed.EnumWithValue;

/**
 * What an SMB2 CREATE does when the file exists or not.
 */
public enum CreateDispositionV2 implements EnumWithValue {
    FILE_OPEN(0x1L),
    FILE_CREATE(0x2L),
    FILE_OPEN_IF(0x3L);

    private final long value;

    CreateDispositionV2(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
