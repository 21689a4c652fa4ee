package unnamed;

import java.io.OutputStream;

import org.bouncycastle.asn1.r;

/**
 * Groups signature bytes, an algorithm identifier and an output stream.
 */
public interface SignatureHolder
{
	
	r getAlgorithmIdentifier();
	
    byte[] getSignature();
	    
	OutputStream getOutputStream();
    

}
