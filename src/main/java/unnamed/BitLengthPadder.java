/*
 * Supplies the length encoding that LengthEncodingEngine asks for: the input's length in bits,
 * stored in a four-byte array. Both constructors pass their arguments straight to the superclass.
 */
package unnamed;

import org.bouncycastle.crypto.Mac;

/**
 * Encodes the bit length of the input as four bytes.
 */
public class BitLengthPadder extends LengthEncodingEngine {
    public BitLengthPadder(BlockEngine blockMac, OperatingMode operatingMode, Mac padding) {
        super(blockMac, operatingMode, padding);
    }

    public BitLengthPadder(BlockEngine blockMac, OperatingMode operatingMode, Mac padding, EngineParameters parameters) {
        super(blockMac, operatingMode, padding, parameters);
    }

    @Override
    protected byte[] encodeLength(byte[] in) {
        // A null input leaves all four bytes zero. Otherwise the length is multiplied by 8 in int
        // arithmetic, so a 10-byte input is encoded as 80.
        byte[] lenBytes = new byte[4];
        if (in != null) {
            ByteUtil.putInt(in.length * 8, lenBytes, 0);
        }
        return lenBytes;
    }
}
