/*
 * Empty interface extending ApiBase; its annotations carry all it adds.
 */
package unnamed;

import kotlin.SinceKotlin;

@ApiMarker
@SinceKotlin(version = "1.3")
@ApiTypeMarker
public interface VersionedApi extends ApiBase
{
}
