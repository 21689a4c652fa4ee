/*
 * Decodes OER input into a Bouncy Castle ASN1Encodable by building c over the stream and calling
 * its D with the given type; decodeBytes wraps the bytes in a ByteArrayInputStream, and
 * IOException propagates.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OerDecoder {
   public static ASN1Encodable decode(InputStream is, org.bouncycastle.oer.b oerType)
      throws IOException {
      return new org.bouncycastle.oer.c(is).D(oerType);
   }

   public static ASN1Encodable decodeBytes(byte[] value, org.bouncycastle.oer.b type)
      throws IOException {
      return decode(new ByteArrayInputStream(value), type);
   }
}
