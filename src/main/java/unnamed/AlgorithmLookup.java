package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Lookups between algorithm identifiers, names and OIDs. One OID can map to several names through
 * getNamesByOid.
 */
public interface AlgorithmLookup 
{
    String getAlgorithmName(DomainParameters2 algorithmIdentifier);
    
    SequenceOfEntries[] getAlgorithmsByName(String algorithmNameUcase);

    String getNameByOid(ASN1ObjectIdentifier aoid);
    
    String[] getNamesByOid(ASN1ObjectIdentifier aoid);
    
    ASN1ObjectIdentifier getNameToOid(String algorithmNameUcase);
    
    ASN1Encodable createParameters(ASN1ObjectIdentifier algorithm, String algorithmNameUcase);
    
    boolean isSameAlgorithm(DomainParameters2 alg1, DomainParameters2 alg2);
    
    int getKeySize(DomainParameters2 algorithmIdentifier);
}
