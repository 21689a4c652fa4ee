package unnamed;

public class ParamApplier implements Transformer {
    protected final FieldElement element;

    public ParamApplier(final FieldElement element) {
        this.element = element;
    }

    @Override
    public Candidate transform(Candidate candidate) {
        // The same element is applied to every candidate; the result is whatever applyElement
        // returns.
        return candidate.applyElement(element);
    }
}
