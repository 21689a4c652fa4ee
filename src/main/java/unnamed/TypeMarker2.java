package unnamed;

@KeepAnnotation
interface TypeMarker2 {
}
