/*
 * Holds an SMB2 CREATE request and writes its fixed-layout body. The body carries access,
 * attribute, share and option bitmasks, the create disposition, and a path name placed at a fixed
 * offset after the structure.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.AccessMask;
import com.huawei.fttr.module.nas.trans.commons.enums.FileAttributes;
import com.huawei.fttr.module.nas.trans.commons.enums.SMBDialect;
import com.huawei.fttr.module.nas.trans.smb.smbV2.CreateDispositionV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.CreateOptionsV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.MsgCommandCodeV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.ShareAccessV2;

import java.util.Set;

public class SmbCreateRequest extends SmbRequest {

    public final Set<AccessMask> accessMasks;

    public final Set<FileAttributes> fileAttributes;

    public final Set<CreateOptionsV2> createOptions;

    public final Set<ShareAccessV2> shareAccesses;

    public final CreateDispositionV2 createDisposition;

    public final FileName path;

    public SmbCreateRequest(SMBDialect dialect, long sessionId, long treeId, Set<AccessMask> accessMasks,
        Set<FileAttributes> fileAttrs, Set<ShareAccessV2> shareAccesses, CreateDispositionV2 createDisposition,
                            Set<CreateOptionsV2> createOptions, FileName path) {
        // Passes 57 and the SMB2_CREATE command code to SmbRequest, together with the session and
        // tree ids.
        super(57, dialect, MsgCommandCodeV2.SMB2_CREATE, sessionId, treeId);
        this.accessMasks = accessMasks;
        // The three option sets are converted with toEnumSet, while accessMasks is stored as
        // given. The disposition is given FILE_OPEN_IF as its default.
        this.fileAttributes = EnumWithValueUtils.toEnumSet(fileAttrs, FileAttributes.class);
        this.shareAccesses = EnumWithValueUtils.toEnumSet(shareAccesses, ShareAccessV2.class);
        this.createDisposition = EnumWithValueUtils.valueOrDefault(createDisposition, CreateDispositionV2.FILE_OPEN_IF);
        this.createOptions = EnumWithValueUtils.toEnumSet(createOptions, CreateOptionsV2.class);
        this.path = path;
    }

    @Override
    public void writeBody(SmbBuffer buffer) {
        buffer.putUInt16(StructureSize);
        buffer.putByte((byte)0x00);
        buffer.putByte((byte)0x00);

        buffer.putUInt32(1L);
        buffer.putReserved(8);
        buffer.putReserved(8);
        // Each set is written as one 32-bit bitmask through toBitmask, in the order access,
        // attributes, share access. The disposition value and the create options follow.
        buffer.putUInt32(EnumWithValueUtils.toBitmask(accessMasks));
        buffer.putUInt32(EnumWithValueUtils.toBitmask(fileAttributes));
        buffer.putUInt32(EnumWithValueUtils.toBitmask(shareAccesses));
        buffer.putUInt32(createDisposition.getVal());
        buffer.putUInt32(EnumWithValueUtils.toBitmask(createOptions));

        // offset of the file name within the message
        int from = StructureSize + 63;
        byte[] fileName;
        String pathName = path.getPath();
        // A null or blank path writes the offset with a length of 0 but still appends one zero
        // byte as the name buffer. Otherwise the encoded bytes and their length are used.
        if(pathName != null && !pathName.trim().isEmpty()) {
            fileName = StringEncoder.encode(pathName);
            buffer.putUInt16(from);
            buffer.putUInt16(fileName.length);
        }
        else {
            buffer.putUInt16(from);
            buffer.putUInt16(0x00);
            fileName = new byte[1];
        }

        // Two zero 32-bit values come before the name bytes, which end the body.
        buffer.putUInt32(0L);
        buffer.putUInt32(0L);
        buffer.putRawBytes(fileName);

    }

}
