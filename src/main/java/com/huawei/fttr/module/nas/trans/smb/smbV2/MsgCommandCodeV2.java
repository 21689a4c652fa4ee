package com.huawei.fttr.module.nas.trans.smb.smbV2;

import unnamed.EnumWithValue;

/**
 * Command codes of SMB2 messages.
 */
public enum MsgCommandCodeV2 implements EnumWithValue {
    SMB2_SESSION_SETUP(0x0001L),
    SMB2_CREATE(0x0005L),
    SMB2_CLOSE(0x0006L),
    SMB2_IOCTL(0x000BL),
    SMB2_QUERY_DIRECTORY(0x000EL);

    private final long value;

    MsgCommandCodeV2(long value) {
        this.value = value;
    }

    @Override
    public long getVal() {
        return value;
    }
}
