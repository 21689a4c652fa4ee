package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;

public class BigIntegerUtils {

	public int sizeOf(ECCurve b){
		return b.getFieldSize();
	}
	
	public int sizeOf(ECFieldElement b){
		return b.getFieldSize();
	}	

	/**
	 * converts a BigInteger to a fixed-length byte array by removing any leading 0-valued byte and prepending all missing
	 * leading 0-valued byte
	 *
	 * @param b
	 * @param size
	 *
	 * @return <code>b</code> as byte array, of the length given by <code>size</code>
	 */
	public byte[] toFixedLengthBytes(BigInteger b, int size) {
		// toByteArray may add a leading sign byte: 255 gives 00 ff, so size 1 yields ff and size 3
		// yields 00 00 ff. Truncation keeps the low bytes.
		byte[] bytes = b.toByteArray();
		if (size < bytes.length) {
			byte[] tmp = new byte[size];
			System.arraycopy(bytes, bytes.length - size, tmp, 0, size);
			bytes = tmp;
		} else if (size > bytes.length) {
			byte[] tmp = new byte[size];
			System.arraycopy(bytes, 0, tmp, size - bytes.length, bytes.length);
			bytes = tmp;
		}

		return bytes;
	}

}
