package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Key made of four byte-array parts, copied on the way in and out.
 */
public class CompositeKey extends AbstractKey
{
    private final byte[] partA;
    private final byte[] partB;
    private final byte[] partC;
    private final byte[] partD;
    
    /**
     * Create a key from its four parts.
     * 
     * @param params the parameters associated with the key.  
     * @param partA the first part.
     * @param partB the second part.
     * @param partC the third part.
     * @param partD the fourth part.
     */
    public CompositeKey(AsymmetricKeyParameter params,byte[] partA,byte[] partB,byte[] partC,byte[] partD)
    {
        super(true,params);
        
        // Parts are copied on the way in and every getter returns a copy, so callers cannot change
        // the key's bytes.
        this.partA = ByteArrayUtil.copyOf(partA);
        this.partB = ByteArrayUtil.copyOf(partB);
        this.partC = ByteArrayUtil.copyOf(partC);
        this.partD = ByteArrayUtil.copyOf(partD);
    }

    public byte[] getPartA()
    {
        return ByteArrayUtil.copyOf(partA);
    }

    public byte[] getEncoded() 
    {
        // Parts are laid end to end, so lengths 16, 8, 8 and 4 give offsets 0, 16, 24 and 32. The
        // encoded length must be at least the parts' total or arraycopy throws, and any extra
        // bytes stay zero.
        byte[] key = new byte[getParams().getEncodedLength()]; 
        System.arraycopy(partA, 0, key, 0, partA.length);
        System.arraycopy(partB, 0, key, partA.length, partB.length);
        System.arraycopy(partC, 0, key, partA.length + partB.length, partC.length);
        System.arraycopy(partD, 0, key, partA.length + partB.length + partC.length, partD.length);
        return key;
    }

    public byte[] getPartD()
    {
        return ByteArrayUtil.copyOf(partD);
    }

    public byte[] getPartB()
    {
        return ByteArrayUtil.copyOf(partB);
    }

    public byte[] getPartC()
    {
        return ByteArrayUtil.copyOf(partC);
    }
}
