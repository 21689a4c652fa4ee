package unnamed;

@KeepAnnotation
interface PluginMarker {
}
