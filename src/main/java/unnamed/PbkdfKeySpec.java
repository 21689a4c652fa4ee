/*
 * Password key spec that also carries an algorithm identifier and can tell whether that identifier
 * equals a fixed default built from AlgorithmOids2.DEFAULT_PRF_OID.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import javax.crypto.spec.PBEKeySpec;

public class PbkdfKeySpec
  extends PBEKeySpec
{
  private static final AlgorithmIdentifier DEFAULT_ALGORITHM = new AlgorithmIdentifier(AlgorithmOids2.DEFAULT_PRF_OID, org.bouncycastle.asn1.l1.b);
  private AlgorithmIdentifier algorithmId;
  
  public PbkdfKeySpec(char[] password, byte[] salt, int iterationCount, int keyLength, AlgorithmIdentifier algorithmId)
  {
    super(password, salt, iterationCount, keyLength);
    this.algorithmId = algorithmId;
  }
  
  public AlgorithmIdentifier getAlgorithmId()
  {
    return algorithmId;
  }
  
  public boolean isDefaultAlgorithm()
  {
    // Compares by ASN.1 object equality; a null identifier gives false.
    return DEFAULT_ALGORITHM.equals(algorithmId);
  }
}
