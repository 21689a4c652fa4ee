/*
 * Static helpers for MPEG transport streams of 188-byte packets. They find the 0x47 sync byte,
 * confirm packet alignment, and read the 33-bit PCR base from a packet.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public final class TsPacketUtil {

    public static final int SYNC_BYTE = 0x47;


    private static final int TS_PACKET_SIZE = 188;

    private static final int TS_SYNC_INTERVAL = 5;

    private static final int TS_PCR_ADAPTATION_FIELD_MIN_LENGTH = 7;

    private static final long TIME_UNSET = -9223372036854775807L;

    private TsPacketUtil() {
    }


    /**
     * Returns the first index in [startOff, endOff) holding 0x47, or endOff if there is none.
     */
    public static int findSyncByte(byte[]  data, int startOff, int endOff) {
        for (int i = startOff; i < endOff; ++i) {
            if (data[i] == SYNC_BYTE) {
                return i;
            }
        }
        return endOff;
    }


    /**
     * Probes syncByteIdx plus -4 to 4 packet lengths. Positions out of range or without 0x47 reset
     * the run, and five in a row succeed. Example: index 0 with sync bytes at 0, 188, 376, 564 and
     * 752 succeeds at offset 4.
     */
    public static boolean isSyncAligned(byte[]  data, int startOff, int endOffLimit, int syncByteIdx) {
        int syncByteCount = 0;

        for (int offset = -4; offset <= 4; offset++) {
            int syncPos = syncByteIdx + (offset * TS_PACKET_SIZE);
            if (syncPos < startOff || syncPos >= endOffLimit || data[syncPos] != TsPacketUtil.SYNC_BYTE) {
                syncByteCount = 0;
            } else if (++syncByteCount == TS_SYNC_INTERVAL) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns TIME_UNSET unless the error bit 0x800000 is clear, the 13-bit PID matches, the 0x20
     * adaptation bit is set, and the flags carry 0x10.
     */
    public static long readPcr(ir9 buffer, int bufferOffset, int pid) {
        buffer.Y(bufferOffset);
        if (buffer.a() < 5) {
            return TIME_UNSET;
        }
        int tsPacketHeader = buffer.s();
        if ((0x800000 & tsPacketHeader) != 0) {
            return TIME_UNSET;
        }
        int pidValue = (tsPacketHeader & 0x1fff00) >> 8;
        if (pidValue != pid) {
            return TIME_UNSET;
        }
        boolean hasAFField = (tsPacketHeader & 0x20) != 0;
        if (!hasAFField || buffer.L() < TS_PCR_ADAPTATION_FIELD_MIN_LENGTH || buffer.a() < TS_PCR_ADAPTATION_FIELD_MIN_LENGTH) {
            return TIME_UNSET;
        }
        int afFlags = buffer.L();
        if ((afFlags & 0x10) != 16) {
            return TIME_UNSET;
        }
        byte[] pcrBytes = new byte[6];
        buffer.n(pcrBytes, 0, 6);
        return parsePcr(pcrBytes);
    }

    private static long parsePcr(byte[]  pcrBytes) {
        // Bytes 0-3 shifted left by one plus the top bit of byte 4. For example, 00 00 00 01 80
        // gives 3.
        long pcr = (pcrBytes[0] & 0xFFL) << 25;
        pcr |= (pcrBytes[1] & 0xFFL) << 17;
        pcr |= (pcrBytes[2] & 0xFFL) << 9;
        pcr |= (pcrBytes[3] & 0xFFL) << 1;
        pcr |= (pcrBytes[4] & 0xFFL) >> 7;
        return pcr;
    }

}
