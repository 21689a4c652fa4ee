package unnamed;

public class GemssKeyParams
    extends FlagBase
{
    /**
     * Kept as given; isPrivate is handed to FlagBase.
     */
    final org.bouncycastle.pqc.crypto.gemss.c key;

    protected GemssKeyParams(boolean isPrivate, org.bouncycastle.pqc.crypto.gemss.c key)
    {
        super(isPrivate);

        this.key = key;
    }

    public org.bouncycastle.pqc.crypto.gemss.c getKey()
    {
        return key;
    }
}
