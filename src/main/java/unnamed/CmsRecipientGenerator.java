package unnamed;

import org.bouncycastle.asn1.s;
import org.bouncycastle.cms.CMSException;

/**
 * Implementations build one RecipientInfo per call and report failure through CMSException.
 */
public interface CmsRecipientGenerator extends CmsBaseGenerator {
    AlgorithmIdentifier getOriginator();

    RecipientInfo generateRecipientInfo(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, AlgorithmParams2 algorithmParams, s asn1Value, byte[] data) throws CMSException;
}
