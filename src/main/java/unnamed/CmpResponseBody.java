package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;

/**
 * The response body in a CMP response.
 * 在CMP响应中的响应体
 *
 * Note: This class is immutable.
 */
public class CmpResponseBody {
    private final CmpCertResponse[] certifiedKeyPairs;
    private final CmpCertResult[] results;

    /**
     * Keeps the arrays returned by body without copying them.
     */
    public CmpResponseBody(CmpBody body) {
        certifiedKeyPairs = body.getCertResponses();
        results = body.getCertResults();
    }

    public static CmpResponseBody fromPkiBody(CmpPkiMessage pkiMessage) {
        // Only body types accepted by isValidBodyType are allowed. Others throw with the type in
        // the message.
        if (!isValidBodyType(pkiMessage.getType())) {
            throw new IllegalArgumentException("content of PKIBody wrong type: " + pkiMessage.getType());
        }
        return new CmpResponseBody(CmpBody.getInstance(pkiMessage.getContent()));
    }

    public static boolean isValidBodyType(int bodyType) {
        // PKIBody types accepted by this class
        return bodyType == 1
                || bodyType == 3
                || bodyType == 8
                || bodyType == 14;
    }

    /**
     * @return A copy of the array of certification results
     */
    public CmpCertResult[] getResultsCopy() {
        // Copies the array only. The result objects are shared.
        final CmpCertResult[] copy = new CmpCertResult[results.length];
        System.arraycopy(results, 0, copy, 0, copy.length);
        return copy;
    }

    /**
     * @return An array containing the certified key pairs from the response
     */
    public CmpCertifiedKeyPair[] getCertifiedKeyPairs() {
        // Returns a new wrapper per entry, in the same order.
        final CmpCertifiedKeyPair[] cKeyPairs = new CmpCertifiedKeyPair[certifiedKeyPairs.length];
        for (int i = 0; i != cKeyPairs.length; i++) {
            cKeyPairs[i] = new CmpCertifiedKeyPair(certifiedKeyPairs[i]);
        }
        return cKeyPairs;
    }

    /**
     * @return the certificates of the result entries that have one.
     */
    public X509CertificateHolder[] getCertificateHolders() {
        // Entries without a certificate are skipped, so indexes need not match the results. If
        // none have one, the array is empty.
        final List certs = new ArrayList();
        for (int i = 0; i != results.length; i++) {
            if (results[i].hasCertificate()) certs.add(new X509CertificateHolder(results[i].getCertificate()));
        }
        return (X509CertificateHolder[]) certs.toArray(new X509CertificateHolder[certs.size()]);
    }

    /**
     * Returns true if all the result entries have certificates.
     *
     * @return true if all result entries have certificates.
     */
    public boolean allSucceeded() {
        // True for an empty result list. Every entry is checked without short-circuiting.
        boolean rv = true;
        for (int i = 0; i != results.length; i++) {
            rv &= results[i].hasCertificate();
        }
        return rv;
    }

    public CmpBody toCmpBody() {
        return new CmpBody(results, certifiedKeyPairs);
    }
}
