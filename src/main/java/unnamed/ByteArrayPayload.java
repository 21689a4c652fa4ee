/*
 * Wraps a byte array in a HeadedBuffer paired with a newly created PayloadHeader.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class ByteArrayPayload extends HeadedBuffer<PayloadHeader> {
    public ByteArrayPayload(byte[] bArr) throws BufferException {
        super(new PayloadHeader(), bArr);
    }
}
