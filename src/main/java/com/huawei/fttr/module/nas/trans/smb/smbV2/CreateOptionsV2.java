package com.huawei.fttr.module.nas.trans.smb.smbV2;

import unnamed.EnumWithValue;

/**
 * Options of an SMB2 CREATE request.
 */
public enum CreateOptionsV2 implements EnumWithValue {
    FILE_DIRECTORY_FILE(0x00000001L),
    FILE_NON_DIRECTORY_FILE(0x00000040L);

    private final long value;

    CreateOptionsV2(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
