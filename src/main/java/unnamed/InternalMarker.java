package unnamed;

/**
 * Marker interface with no members; it only tags implementing types.
 */
@Keep3
public interface InternalMarker {
}
