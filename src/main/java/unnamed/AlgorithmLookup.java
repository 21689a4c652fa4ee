/*
 * Declares lookups between algorithm identifiers, upper-case algorithm names and object
 * identifiers, plus building default parameters for an algorithm, comparing two identifiers, and
 * reporting the key size an identifier implies.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface AlgorithmLookup 
{
    String getAlgorithmName(AlgorithmIdentifier algorithmIdentifier);
    
    SequenceOfEntries[] getAlgorithmsByName(String algorithmNameUcase);

    String getNameByOid(ASN1ObjectIdentifier aoid);
    
    String[] getNamesByOid(ASN1ObjectIdentifier aoid);
    
    ASN1ObjectIdentifier getNameToOid(String algorithmNameUcase);
    
    ASN1Encodable createParameters(ASN1ObjectIdentifier algorithm, String algorithmNameUcase);
    
    boolean isSameAlgorithm(AlgorithmIdentifier alg1, AlgorithmIdentifier alg2);
    
    int getKeySize(AlgorithmIdentifier algorithmIdentifier);
}
