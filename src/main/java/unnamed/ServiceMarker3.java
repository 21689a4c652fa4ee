package unnamed;

@KeepAnnotation
interface ServiceMarker3 {
}
