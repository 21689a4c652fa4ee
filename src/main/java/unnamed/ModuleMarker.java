package unnamed;

/**
 * Empty interface with no members, carrying only KeepAnnotation.
 */
@KeepAnnotation
interface ModuleMarker {
}
