package unnamed;

/**
 * Interface with no members, carrying only KeepAnnotation.
 */
@KeepAnnotation
interface ServiceMarker {}
