/*
 * Builds an EAC certificate request body from the references, protocol identifier, validity date
 * and encodings fixed at construction. The body is signed through a SignatureHolder, and body and
 * signature are wrapped in a CertificateRequestHolder. sign is the only public entry, and each
 * call builds a new body.
 */
package unnamed;

import java.io.OutputStream;

import org.bouncycastle.eac.EACException;

public class EacSignatureGenerator {
    /**
     * A single zero byte, used as the content of the subject element built in
     * generateCertificateRequest.
     */
    private static final byte[] ZERO_BYTE = new byte[] {0};

    private CaReference            caReference;
    private HolderReference      requestedCHR;
    private ProtocolIdentifier protocolOID;
    private ValidityDate            validityDate;

    private EncodingValue requestEncoding;
    private EncodingValue signEncoding;

    public EacSignatureGenerator(
            CaReference            caReference,
            HolderReference      requestedCHR,
            ProtocolIdentifier protocolOID,
            ValidityDate            validityDate,
            EncodingValue requestEncoding,
            EncodingValue signEncoding)
    {
        this.caReference = caReference;
        this.requestedCHR = requestedCHR;
        this.protocolOID = protocolOID;
        this.validityDate = validityDate;
        this.requestEncoding = requestEncoding;
        this.signEncoding = signEncoding;
    }

    private CertificateRequestBody generateCertificateRequest()
    {
        org.bouncycastle.asn1.u1 subjectRequest = new org.bouncycastle.asn1.u1(false, 64, 41, new org.bouncycastle.asn1.n1(ZERO_BYTE));

        return new CertificateRequestBody(
                subjectRequest,
                caReference,
                requestedCHR,
                protocolOID,
                validityDate,
                requestEncoding,
                signEncoding);
    }

    public CertificateRequestHolder sign(SignatureHolder sigHolder) throws EACException
    {
        try
        {
            CertificateRequestBody req = generateCertificateRequest();

            OutputStream cOut = sigHolder.getOutputStream();

            cOut.write(req.s("DER"));

            // The stream is closed before getSignature is called, so the holder has received every
            // request byte by the time the signature is requested.
            cOut.close();

            return new CertificateRequestHolder(new SignedCertificateRequest(req, sigHolder.getSignature()));
        }
        catch (Exception e)
        {
            // Any failure in building, writing or signing is rethrown as an EACException that
            // carries the original message and cause.
            throw new EACException("unable to process signature: " + e.getMessage(), e);
        }
    }
}
