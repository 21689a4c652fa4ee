/*
 * Generator contract that produces signed data from two algorithm descriptors and content bytes.
 */
package unnamed;

import org.bouncycastle.cms.CMSException;

public interface SignedDataBuilder2 extends CmsBaseGenerator {
    RecipientOperation buildSignedData(AlgorithmDescriptor algId, AlgorithmDescriptor signAlg, byte[] data) throws CMSException;
}
