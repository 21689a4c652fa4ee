package unnamed;

/**
 * Empty marker interface; it carries only the KeepAnnotation and declares no members.
 */
@KeepAnnotation
interface PlaceholderMarker2 {
}
