package unnamed;

/**
 * Marker interface that adds no members to ApiBase.
 */
@ApiMarker
@SinceVersion(version = "1.3")
@ApiTypeMarker
public interface VersionedApi extends ApiBase
{
}
