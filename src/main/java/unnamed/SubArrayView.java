package unnamed;

public class SubArrayView extends AbstractIndexedList {
    private final Candidate[] elements;

    /**
     * Copies source[start] to source[start + length - 1]; a range past the source end throws
     * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
     */
    private static Candidate[] copyRange(Candidate[] source, int start, int length) {
        Candidate[] result = new Candidate[length];
        for (int index = 0; index < length; index++) {
            result[index] = source[start + index];
        }
        return result;
    }

    public SubArrayView(Candidate[] elements, int start, int length) {
        this.elements = copyRange(elements, start, length);
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public Candidate getFast(int index) {
        // Always throws, so callers must use get instead.
        throw new UnsupportedOperationException("Constant-time lookup not supported");
    }

    @Override
    public Candidate get(int index) {
        return elements[index];
    }
}
