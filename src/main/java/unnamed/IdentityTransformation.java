package unnamed;

/**
 * A {@link ResourceTransformation} that simply returns the input resource and is therefore effectively a no-op.
 *
 * @param <Z> The type of the resource to be returned.
 */
public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    public static <Z> ResourceTransformation<Z, Z> identity() {
        // One shared instance serves every Z. The unchecked cast is sound because transform
        // returns its input unchanged.
        return (ResourceTransformation<Z, Z>) INSTANCE;
    }

    @Nullable2
    @Override
    public SizedResource<Z> transform(@NonNull3 SizedResource<Z> resource, @NonNull3 mg9 options) {
        return resource;
    }
}
