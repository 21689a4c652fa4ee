package unnamed;

/**
 * 适配者
 */
public class PipelineStageWrapper implements Transformer {

    protected final FieldElement config;

    public PipelineStageWrapper(FieldElement config) {
        this.config = config;
    }

    /**
     * Applies the same config to every candidate and returns the result of apply.
     */
    @Override
    public Candidate transform(Candidate obj) {
        return obj.apply(config);
    }
}
