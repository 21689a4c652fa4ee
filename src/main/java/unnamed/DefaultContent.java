/*
 * Key wrapper whose algorithm is chosen from the key itself and whose engine is a fresh
 * WrapEngine.
 */
package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

public class DefaultContent extends KeyWrapperBase
{

    public DefaultContent(KeyParameter keyparameter)
    {
        super(OntSearchHelper.algorithmFor(keyparameter), new WrapEngine(), keyparameter);
    }
}
