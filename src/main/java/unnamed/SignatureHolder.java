/*
 * Declares a signer's algorithm identifier, an output stream for input data, and signature bytes.
 */
package unnamed;

import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface SignatureHolder
{
	
	ASN1ObjectIdentifier getAlgorithmIdentifier();
	
    byte[] getSignature();
	    
	OutputStream getOutputStream();
    

}
