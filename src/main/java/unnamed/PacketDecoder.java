/*
 * Decoders are asked through accepts whether they handle a raw packet, and read then turns that
 * packet into a typed transfer packet.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

import java.io.IOException;

public interface PacketDecoder<D extends TransferPacket<?>> {
    /** 是否本解码器可以解析该数据包 */
    boolean accepts(byte[] packet);

    D read(byte[] packet) throws BufferException, IOException;
}
