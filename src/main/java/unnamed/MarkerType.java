/*
 * Package-private interface with no members, annotated with ApiMarker.
 */
package unnamed;

@ApiMarker
interface MarkerType {
}
