/*
 * Builds a String from a key algorithm and a signature algorithm.
 */
package unnamed;

public interface PairFormatter {
    String format(ij keyAlgorithm, ij signatureAlgorithm);
}
