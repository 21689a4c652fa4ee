/*
 * Wraps a key object together with the private-or-public flag that AsymmetricKeyParameter stores,
 * and getKey returns the same reference.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class GemssKeyParams
    extends AsymmetricKeyParameter
{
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
