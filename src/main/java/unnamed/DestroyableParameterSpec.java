/*
 * Holds a secret byte array and another parameter spec until a one-time destroy; after that both
 * getters throw IllegalStateException. The array is stored as given, not copied, so destroying
 * also clears the caller's array.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.Destroyable;

public class DestroyableParameterSpec implements AlgorithmParameterSpec, Destroyable

{

    private final AtomicBoolean destroyed = new AtomicBoolean(false);



    private final boolean enabled;



    private volatile byte[] secret;

    private volatile AlgorithmParameterSpec spec;



    public DestroyableParameterSpec(byte[] secret, AlgorithmParameterSpec spec) {

        // The two-argument form leaves enabled false.
        this(secret, false, spec);

    }



    public DestroyableParameterSpec(byte[] secret, boolean enabled, AlgorithmParameterSpec spec) {

        this.secret = secret;

        this.spec = spec;

        this.enabled = enabled;

    }



    private void checkNotDestroyed() {

        if (isDestroyed()) {

            throw new IllegalStateException("spec has been destroyed");

        }

    }



    public AlgorithmParameterSpec getSpec() {

        // The field is read before the check, so a destroy racing with this call either makes the
        // check throw or lets the earlier reference through.
        AlgorithmParameterSpec spec = this.spec;

        checkNotDestroyed();

        return spec;

    }



    public byte[] getSecret() {

        byte[] secret = this.secret;

        checkNotDestroyed();

        return secret;

    }



    @Override
    public void destroy() {

        // getAndSet lets only the first of several destroy calls wipe the secret and clear the
        // fields.
        if (!destroyed.getAndSet(true)) {

            ByteArrayUtil.wipe(secret);

            secret = null;

            spec = null;

        }

    }



    public boolean isEnabled() {

        return enabled;

    }



    @Override
    public boolean isDestroyed() {

        return destroyed.get();

    }

}
