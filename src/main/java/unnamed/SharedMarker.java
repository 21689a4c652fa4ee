package unnamed;

/**
 * Marker only; it adds nothing beyond KotlinCollectionMarker.
 */
public interface SharedMarker extends KotlinCollectionMarker {}
