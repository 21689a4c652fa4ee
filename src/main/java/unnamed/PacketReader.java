/*
 * Reads packets that each start with a 4-byte header, where the last three bytes give the body
 * length big-endian. Exactly that many body bytes are then read and handed to the PacketDecoder to
 * build the packet. readPacket wraps IO and buffer failures in TransException.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.commons.exception.TransException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class PacketReader<D extends TransferPacket<?>> extends PacketReaderBase<D> {

    public final PacketDecoder<D> packetFactory;

    public PacketReader(InputStream in, PacketDecoder<D> packetFactory, TransCallback<D> handler) {
        super(in, handler);
        this.packetFactory = packetFactory;
    }

    @Override
    public D readPacket() throws TransException {
        try {
            int packetLen = readPacketLength();
            return readPacketBody(packetLen);
        } catch (TransException e) {
            // A TransException, such as the one readFully raises at end of stream, is rethrown as
            // is so it is not wrapped a second time.
            throw e;
        } catch (IOException | BufferException e) {
            throw new TransException(e);
        }
    }

    public final D readPacketBody(int packetLen) throws IOException, BufferException {
        byte[] buff = new byte[packetLen];
        readFully(buff);
        return packetFactory.read(buff);
    }

    public final void readFully(byte[] buff) throws IOException {
        int len = buff.length;
        int offset = 0;
        // in.read may return fewer bytes than asked, so the loop repeats until the buffer is full.
        // A -1 before then means the stream ended mid-packet. A zero-length buffer reads nothing.
        while (len > 0) {
            int n = in.read(buff, offset, len);
            if (n == -1) {
                throw new TransException(new EOFException("EOF while reading packet"));
            }
            len -= n;
            offset += n;
        }
    }

    public final int readPacketLength() throws IOException, BufferException {
        byte[] lenBuffer = new byte[4];
        readFully(lenBuffer);
        NasBuffer<PlainNasBuffer> inBuffer = new PlainNasBuffer(lenBuffer, Endian.BIG);
        // The first header byte is ignored and the other three form an unsigned 24-bit length. For
        // example, bytes 00 00 01 00 give 256, and the largest possible length is 16777215.
        inBuffer.skipByte();
        return inBuffer.readUInt24();
    }
}
