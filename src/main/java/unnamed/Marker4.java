package unnamed;

/**
 * Empty marker type with no members, so implementing it adds nothing.
 */
@KeepAnnotation
interface Marker4 {
}
