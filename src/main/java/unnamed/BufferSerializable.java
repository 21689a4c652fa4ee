package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

/**
 * Buffer Serializable
 *
 * @param <B> buffer type
 */
public interface BufferSerializable<B extends NasBuffer<B>>
{
    /**
     * serialize result in buffer.
     *
     * @param buffer buffer
     */
    void serialize(B buffer);

    /**
     * deserialize result in buffer.
     *
     * @param buffer buffer
     * @throws BufferException buffer exception
     */
    void deserialize(B buffer) throws BufferException;
}
