/*
 * Wraps identifier bytes as an AlgorithmParameterSpec.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

/**
 * 携带标识符字节的算法参数规范。
 */
public class IdentifierParameterSpec
    implements AlgorithmParameterSpec
{
    private byte[] identifier;

    /**
     * @param id 标识符字节，不能为 null。
     */
    public IdentifierParameterSpec(byte[] id)
    {
        // A null id is rejected before any field is assigned.
        if (id == null)
        {
            throw new NullPointerException("id string cannot be null");
        }

        this.identifier = ByteArrayUtil.copy(id);
    }

    /**
     * @return 标识符字节的副本。
     */
    public byte[] getIdentifier()
    {
        return ByteArrayUtil.copy(identifier);
    }
}
