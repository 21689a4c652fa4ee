package unnamed;

import androidx.media3.common.util.Assertions;

import com.huawei.fttr.module.nas.trans.commons.enums.CompressAlgorithm;
import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

import java.util.Arrays;

public class Smb2CompressionTransformHeader implements ProtocolPacket {

    public static final byte[] PROTOCOL_ID = {(byte) 0xFC, (byte) 0x53, (byte) 0x4D, (byte) 0x42};

    public int offset;

    public int originalLength;

    /**
     * False for null or for any array that is not exactly these four bytes.
     */
    public static boolean isValidHeader(byte[] protocolId){
        return Arrays.equals(PROTOCOL_ID, protocolId);
    }

    /**
     * Decodes the header fields from the given buffer at its current position.
     *
     * @param buffer the buffer to read from
     */
    @Override
    public void decode(NasBuffer<?> buffer) throws BufferException {
        // Each read advances the buffer, so this sequence must match the wire layout:
        // 4+4+2+2+4+4 = 20 bytes consumed in total.
        Assertions.assertArrayEquals(buffer.readBytes(4), PROTOCOL_ID, "Could not find smbV2 Packet header");
        originalLength = buffer.readInt();
        // An unrecognised value maps to the null default, so null and NONE both fail the check
        // below.
        CompressAlgorithm algorithm = EnumWithValueUtils.fromValue(buffer.readUInt16(), CompressAlgorithm.class, null);
        Assertions.assertTrue(algorithm != null && algorithm != CompressAlgorithm.NONE,
                "The CompressAlgorithm field of the SMB2_COMPRESSION_TRANSFORM_HEADER should contain a valid value.");
        // skip the flags
        buffer.skip(2);
        // skip the compressOffset
        buffer.readUInt32();
        offset = buffer.readUInt32AsInt();
    }

    /**
     * Nothing is written for this header.
     *
     * @param buffer the buffer to write to
     */
    @Override
    public void encode(SmbBuffer buffer) {

    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getOriginalLength(){
        return this.originalLength;
    }
}
