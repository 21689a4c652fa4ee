/*
 * Extends DHPrivateKeySpec so the whole DHParameterSpec stays available, not only the p and g the
 * superclass keeps.
 */
package unnamed;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;

public class DhPrivateKeySpecWithParams extends DHPrivateKeySpec
{
    private final DHParameterSpec params;

    public DhPrivateKeySpecWithParams(
        BigInteger x,
        DHParameterSpec params)
    {
        // params must be non-null, because its p and g are read here.
        super(x, params.getP(), params.getG());

        this.params = params;
    }

    public DHParameterSpec getParams()
    {
        return params;
    }
}
