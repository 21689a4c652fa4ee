/*
 * Empty holder with no members; its private constructor prevents any instance.
 */
package unnamed;

public final class RepositoryPackage0 {
   private RepositoryPackage0() {
   }
}
