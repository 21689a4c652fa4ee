/*
 * Bouncy Castle asymmetric key parameter that carries a KeyParameters object alongside the
 * private/public flag held by the parent.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class KeyParametersWrapper extends AsymmetricKeyParameter {
    final KeyParameters parameters;

    protected KeyParametersWrapper(boolean isPrivate, KeyParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
    }

    public KeyParameters getParameters() {
        return parameters;
    }

}
