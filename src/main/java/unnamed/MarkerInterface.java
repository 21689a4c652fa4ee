package unnamed;

/**
 * Has no members. Only its type and its annotation carry meaning.
 */
@KeepAnnotation
interface MarkerInterface {
}
