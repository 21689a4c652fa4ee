/*
 * Builds a DANE lookup name for an e-mail address: the local part before '@' is run through the
 * digest calculator, the digest is encoded to text, and "._smimecert." plus the domain after '@'
 * is appended. Write failures surface as DANEException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.cert.dane.DANEException;
import org.bouncycastle.util.Strings;

public class SmimeDigestNameBuilder {
    private final DigestCalculator2 digestCalculator;

    public SmimeDigestNameBuilder(DigestCalculator2 dig) {
        this.digestCalculator = dig;
    }

    public TagMatcher toSmimeCertName(String emailAddress) throws DANEException {
        // An address without '@' makes indexOf return -1, so substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String localPart = emailAddress.substring(0, emailAddress.indexOf('@'));
        byte[] localPartBytes = Strings.n(localPart);

        try {
            OutputStream dOut = this.digestCalculator.getOutputStream();

            dOut.write(localPartBytes);

            // The stream is closed before getDigest reads the result, and an IOException on write
            // or close is wrapped with its message.
            dOut.close();
        } catch (IOException e) {
            throw new DANEException("Unable to calculate digest string: " + e.getMessage(), e);
        }
        String localPartHash = Strings.c(org.bouncycastle.util.encoders.c.h(this.digestCalculator.getDigest()));

        return new TagMatcher(localPartHash + "._smimecert." + emailAddress.substring(emailAddress.indexOf('@') + 1));
    }
}
