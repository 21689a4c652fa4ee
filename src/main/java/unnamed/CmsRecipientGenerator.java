/*
 * Declares a generator that reports an originator algorithm identifier and builds a CMS
 * RecipientInfo from two algorithm identifiers, a SubjectPublicKeyInfo, an octet string and raw
 * bytes. It signals failure with CMSException.
 */
package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.cms.RecipientInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.cms.CMSException;

public interface CmsRecipientGenerator extends CmsBaseGenerator {
    AlgorithmIdentifier getOriginator();

    RecipientInfo generateRecipientInfo(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, SubjectPublicKeyInfo algorithmParams, ASN1OctetString asn1Value, byte[] data) throws CMSException;
}
