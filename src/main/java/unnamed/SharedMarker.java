package unnamed;

/**
 * Marker only; it adds nothing beyond kotlin.jvm.internal.markers.KMappedMarker.
 */
public interface SharedMarker extends kotlin.jvm.internal.markers.KMappedMarker {}
