/*
 * Lazily creates and keeps an EC parameter set and its curve, each under the holder's lock; a
 * non-null result is reused, a null one is created again on the next call. The curve comes from
 * its own createProvider call in createValue, not from the cached parameters.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

public abstract class CachedProviderHolder
{
    private org.bouncycastle.asn1.x9.X9ECParameters cachedProvider;
    private ECCurve cachedValue;
    
    protected ECCurve createValue() {
        return this.createProvider().getCurve();
    }
    
    protected abstract org.bouncycastle.asn1.x9.X9ECParameters createProvider();
    
    public synchronized ECCurve getValue() {
        if (this.cachedValue == null) {
            this.cachedValue = this.createValue();
        }
        return this.cachedValue;
    }
    
    public synchronized org.bouncycastle.asn1.x9.X9ECParameters getProvider() {
        if (this.cachedProvider == null) {
            this.cachedProvider = this.createProvider();
        }
        return this.cachedProvider;
    }
}
