package unnamed;

/**
 * Marker interface with no members; only the type itself carries meaning.
 */
@AvailableSince(version = "1.3")
public interface SpecialMarker {
}
