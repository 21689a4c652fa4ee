/*
 * Adds no members and only inherits what BaseInterface declares.
 */
package unnamed;

public interface CompatInterface extends BaseInterface {
}
