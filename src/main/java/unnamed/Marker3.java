package unnamed;

/**
 * Declares no members; only its annotation is carried on this type.
 */
@KeepAnnotation
interface Marker3 {
}
