/*
 * Writes a handshake request whose whole body is the single short value 2.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class HandshakeRequest extends SmbRequest {

    @Override
    public void writeTo(WriteBuffer packet) throws BufferException {

        packet.writeShort(2);
    }
}
