/*
 * Interface for a source of content signers created from a password character array, which also
 * reports an algorithm identifier.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorCreationException;

public abstract interface ContentSignerProvider2
{
  public abstract ContentSigner2 createContentSigner(char[] password)
    throws OperatorCreationException;
  
  public abstract AlgorithmIdentifier getAlgorithmIdentifier();
}
