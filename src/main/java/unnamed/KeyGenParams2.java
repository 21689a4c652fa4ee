package unnamed;

import java.security.SecureRandom;

public class KeyGenParams2 extends BaseKeyGenParams {
    private KeyParameterSet params;

    public KeyGenParams2(SecureRandom random, KeyParameterSet params) {
        // The base receives a fixed 256; only the parameter set varies.
        super(random, 256);
        this.params = params;
    }

    public KeyParameterSet getParams() {
        return this.params;
    }
}
