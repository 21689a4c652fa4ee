/*
 * Holds one ECFieldElement and, as a Transformer, maps each ECPoint by calling apply with that
 * element.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

import org.bouncycastle.math.ec.ECPoint;

/**
 * 适配者
 */
public class PipelineStageWrapper implements Transformer {

    protected final ECFieldElement config;

    public PipelineStageWrapper(ECFieldElement config) {
        this.config = config;
    }

    @Override
    public ECPoint transform(ECPoint obj) {
        return obj.apply(config);
    }
}
