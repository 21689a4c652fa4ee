package com.huawei.fttr.module.nas.trans.commons.enums;

import unnamed.EnumWithValue;

/**
 * Access rights asked for when a file or folder is opened (ACCESS_MASK bits).
 */
public enum AccessMask implements EnumWithValue {
    FILE_READ_DATA(0x00000001L),
    FILE_LIST_DIRECTORY(0x00000001L),
    FILE_ADD_SUBDIRECTORY(0x00000004L),
    FILE_READ_EA(0x00000008L),
    FILE_READ_ATTRIBUTES(0x00000080L),
    DELETE(0x00010000L),
    MAXIMUM_ALLOWED(0x02000000L),
    GENERIC_ALL(0x10000000L),
    GENERIC_WRITE(0x40000000L);

    private final long value;

    AccessMask(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
