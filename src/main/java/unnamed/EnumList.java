/*
 * List type restricted to enum constants that also carries a Kotlin collection marker.
 */
package unnamed;

import kotlin.SinceKotlin;

import java.util.List;

@ExperimentalMarker(
		markerClass = {kotlin.c.class}
)
@SinceKotlin(
		version = "1.9"
)
public interface EnumList<E extends Enum<E>> extends List<E>, KotlinCollectionMarker {
}
