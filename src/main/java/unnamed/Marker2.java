package unnamed;

@KeepAnnotation
interface Marker2 {
}
