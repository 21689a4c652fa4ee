package unnamed;

/**
 * Empty marker type; it declares no members.
 */
@KeepAnnotation
interface CacheMarker {
}
