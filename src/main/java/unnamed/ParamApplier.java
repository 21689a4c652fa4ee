/*
 * Transformer that calls applyElement on each ECPoint, using one ECFieldElement fixed at
 * construction, and returns that call's result.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

public class ParamApplier implements Transformer {
    protected final ECFieldElement element;

    public ParamApplier(final ECFieldElement element) {
        this.element = element;
    }

    @Override
    public ECPoint transform(ECPoint candidate) {
        return candidate.applyElement(element);
    }
}
