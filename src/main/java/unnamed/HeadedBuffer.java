/*
 * Couples a protocol head with a binary buffer and has the head decode that buffer. The two buffer
 * constructors decode at once, so a decoding error surfaces as a constructor BufferException. The
 * head-only constructor skips decoding and leaves buffer null.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public abstract class HeadedBuffer<H extends ProtocolPacket> implements TransferPacket<SmbBuffer> {
    public final H head;

    /**
     * 待解析的二进制buffer
     */
    public SmbBuffer buffer;

    /**
     * 构造函数：待解析二进制数据
     * @param head
     * @param rawData
     */
    public HeadedBuffer(H head, byte[] rawData) throws BufferException {
        this(head, new SmbBuffer(rawData));
    }

    /**
     * 构造函数：二进制数据Buffer
     * @param head
     * @param buffer
     */
    public HeadedBuffer(H head, SmbBuffer buffer) throws BufferException {
        this.head = head;
        this.buffer = buffer;
        // Runs last so that head and buffer are both assigned before decode reads them.
        this.parse();
    }

    /**
     * 仅仅设置head
     * @param head
     */
    public HeadedBuffer(H head) {
        this.head = head;
    }

    @Override
    public SmbBuffer getBuffer() {
        return this.buffer;
    }

    public H getHead() {
        return head;
    }

    /**
     * 用head解析buffer中的数据
     * @throws BufferException 解析失败异常
     */
    public final void parse() throws BufferException {
        this.head.decode(this.buffer);
    }
}
