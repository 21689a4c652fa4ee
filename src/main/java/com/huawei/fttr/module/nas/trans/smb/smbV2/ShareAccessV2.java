package com.huawei.fttr.module.nas.trans.smb.smbV2;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import unnamed.EnumWithValue;

/**
 * Sharing allowed to others while a file is open.
 */
public enum ShareAccessV2 implements EnumWithValue {
    FILE_SHARE_READ(0x00000001L),
    FILE_SHARE_WRITE(0x00000002L),
    FILE_SHARE_DELETE(0x00000004L);

    /**
     * Read, write and delete all shared.
     */
    public static final Set<ShareAccessV2> ALL = Collections.unmodifiableSet(EnumSet.allOf(ShareAccessV2.class));

    private final long value;

    ShareAccessV2(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
