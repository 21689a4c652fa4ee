/*
 * Key structure that can be built from its parts or parsed from an ASN.1 sequence.
 */
package unnamed;

public class EncodedParameters extends AbstractKeyStructure {
   public EncodedParameters(KeyAlgorithmId algorithmId, KeyParameterSpec parameterSpec, KeyEncodingInfo encodingInfo, KeyAttributes attributes) {
      // Passes a fixed ASN1Boolean constant to the superclass instead of a caller-supplied value.
      super(algorithmId, parameterSpec, org.bouncycastle.asn1.ASN1Boolean.e, encodingInfo, attributes);
   }

   private EncodedParameters(org.bouncycastle.asn1.ASN1Sequence instance) {
      super(instance);
   }

   /**
    * Returns the same object when it is already this type and null for null. Any other input is
    * parsed as an ASN1Sequence, which throws when the input is not one.
    */
   public static EncodedParameters fromObject(Object instance) {
      if (instance instanceof EncodedParameters) {
         return (EncodedParameters)instance;
      } else {
         return instance != null ? new EncodedParameters(org.bouncycastle.asn1.ASN1Sequence.getInstance(instance)) : null;
      }
   }
}
