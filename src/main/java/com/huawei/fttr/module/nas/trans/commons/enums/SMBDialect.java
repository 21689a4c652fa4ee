package com.huawei.fttr.module.nas.trans.commons.enums;

import unnamed.EnumWithValue;

/**
 * SMB2 dialect revisions a connection can negotiate.
 */
public enum SMBDialect implements EnumWithValue {
    SMB_2_0_2(0x0202L),
    SMB_2_1(0x0210L),
    SMB_3_0(0x0300L),
    SMB_3_0_2(0x0302L);

    private final long value;

    SMBDialect(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }

    public boolean isSmbV3() {
        return value >= SMB_3_0.value;
    }
}
