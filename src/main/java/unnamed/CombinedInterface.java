/*
 * Declares an interface that joins ParentInterface and Drawable2 and adds no members.
 */
package unnamed;

public interface CombinedInterface extends ParentInterface, Drawable2 {
}
