package com.huawei.fttr.module.nas.trans.commons.enums;

import unnamed.EnumWithValue;

/**
 * Attribute bits of a file on the share.
 */
public enum FileAttributes implements EnumWithValue {
    FILE_ATTRIBUTE_DIRECTORY(0x00000010L),
    FILE_ATTRIBUTE_NORMAL(0x00000080L);

    private final long value;

    FileAttributes(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
