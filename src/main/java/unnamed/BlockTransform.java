/*
 * Declares one method that maps a byte block to another, given an algorithm identifier and a
 * direction value.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

interface BlockTransform {
    byte[] transform(AlgorithmIdentifier blockMac, int direction, byte[] block);
}
