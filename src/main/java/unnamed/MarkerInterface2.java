package unnamed;

/**
 * Declares no members; it exists only as a type for marking.
 */
@KeepAnnotation
interface MarkerInterface2 {
}
