package com.huawei.fttr.module.nas.trans.smb.smbV2.msg;

import com.huawei.fttr.module.nas.trans.commons.enums.FileInformationClass;
import com.huawei.fttr.module.nas.trans.commons.enums.SMBDialect;
import com.huawei.fttr.module.nas.trans.smb.smbV2.MsgCommandCodeV2;

import java.util.Set;

import unnamed.EnumWithValueUtils;
import unnamed.FileId;
import unnamed.SmbRequestV2;
import unnamed.WriteBuffer;
import unnamed.EnumWithValue;

public class QueryDirectoryReqV2 extends SmbRequestV2 {

    public final FileInformationClass fileInformationClass;

    /**
     * 输入值
     */
    public final Set<QueryDirectoryFlagsV2> flags;

    /**
     * 输入值
     */
    public final long fileIndex;

    public final FileId fileId;

    /**
     * 输入值
     */
    public final String searchPattern;

    /**
     * 构造函数
     *
     * @param smbDialect             SMB 方言
     * @param sessionId              会话Id
     * @param treeId                 树Id
     * @param fileId                 文件Id
     * @param fileInformationClass   Contains the actual data structure that will contain the answer.
     * @param flags                  用于提供额外的信息
     * @param fileIndex              The fileIndex value obtained from a previous directory enumeration on same file.
     * @param searchPattern          The search pattern, "*" when null.
     * @param maxResponseBufferSize  The maximum number of bytes of QUERY_DIRECTORY response that the client is
     *                               prepared to accept.
     */
    public QueryDirectoryReqV2(SMBDialect smbDialect, long sessionId, long treeId, FileId fileId,
        FileInformationClass fileInformationClass, Set<QueryDirectoryFlagsV2> flags, long fileIndex,
        String searchPattern, int maxResponseBufferSize) {
        // 33 is the fixed StructureSize of an SMB2 QUERY_DIRECTORY request; writeBody sends it as
        // the first field.
        super(  // 结构长度
            33,
            smbDialect,
            MsgCommandCodeV2.SMB2_QUERY_DIRECTORY,
            sessionId,
            treeId,
            maxResponseBufferSize
        );
        this.fileInformationClass = fileInformationClass;
        this.flags = flags;
        this.fileIndex = fileIndex;
        this.fileId = fileId;
        // A null pattern becomes "*", so writeBody never has to deal with a null pattern.
        this.searchPattern = searchPattern == null ? "*" : searchPattern;
    }

    @Override
    public void writeBody(WriteBuffer smbBuffer) {
        smbBuffer.putUInt16(structureSize);
        smbBuffer.putByte((byte) fileInformationClass.getVal());
        // Only the low 8 bits of the flag mask survive the cast; SMB2_RESTART_SCANS sets 0x01.
        smbBuffer.putByte((byte)EnumWithValueUtils.toBitmask(flags));
        smbBuffer.putUInt32(fileIndex);
        fileId.write(smbBuffer);
        // 文件名偏移
        smbBuffer.putUInt16(96);
        // The offset of 96 above is the 64-byte SMB2 header plus this 32-byte fixed part:
        // 2+1+1+4+16+2+2+4. The pattern length is in bytes at two per char, so "*" gives 2, and it
        // must match what putString writes.
        smbBuffer.putUInt16(searchPattern.length() * 2);
        // 输出缓冲区长度不超过信用额度允许的大小
        smbBuffer.putUInt32(Math.min(getMaxBufferSize(), getCreditCharge() * 65536));
        // The pattern follows the fixed part directly, which is what makes the offset 96.
        smbBuffer.putString(searchPattern);
    }

    /**
     * Flags for the request's flag byte; each value is one bit of that byte.
     */
    public enum QueryDirectoryFlagsV2 implements EnumWithValue {
        /**
         * 0x00000001 SMB2_RESTART_SCANS The server MUST restart the enumeration from the beginning, but MUST
         * NOT delete the previously accumulated search expression, if any. The server MUST return a listing
         * starting with the first file.
         */
        SMB2_RESTART_SCANS(0x00000001);
        private final long value;

        QueryDirectoryFlagsV2(long value) {
            this.value = value;
        }

        /**
     * allValues.
     *
     * @return 所有标志
     */
    public static QueryDirectoryFlagsV2[] allValues() {
            return new QueryDirectoryFlagsV2[] {SMB2_RESTART_SCANS};
        }

        @Override
        public long getVal() {
            return value;
        }
    }
}
