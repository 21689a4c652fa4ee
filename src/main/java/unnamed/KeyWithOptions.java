/*
 * Asymmetric key parameter that also carries a KeyOptions value; the boolean goes to
 * AsymmetricKeyParameter as its private-key flag.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class KeyWithOptions extends AsymmetricKeyParameter
{

    private KeyOptions options;

    public KeyWithOptions(boolean flag, KeyOptions keyoptions)
    {
        super(flag);
        options = keyoptions;
    }

    public KeyOptions getOptions()
    {
        return options;
    }
}
