package unnamed;

@KeepAnnotation
interface RegistryMarker {
}
