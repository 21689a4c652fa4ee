package unnamed;

import org.bouncycastle.math.ec.ECCurve;

public abstract class CachedProviderHolder
{
    private CurveParameters cachedProvider;
    private ECCurve cachedValue;
    
    /**
     * Calls createProvider afresh and does not use the cached provider. The value and the cached
     * provider may therefore come from different instances.
     */
    protected ECCurve createValue() {
        return this.createProvider().getCurveField();
    }
    
    protected abstract CurveParameters createProvider();
    
    /**
     * Synchronized on this so that concurrent callers share one result. A null result is not
     * cached and is recomputed on the next call.
     */
    public synchronized ECCurve getValue() {
        if (this.cachedValue == null) {
            this.cachedValue = this.createValue();
        }
        return this.cachedValue;
    }
    
    public synchronized CurveParameters getProvider() {
        if (this.cachedProvider == null) {
            this.cachedProvider = this.createProvider();
        }
        return this.cachedProvider;
    }
}
