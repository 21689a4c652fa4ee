/*
 * Holds the certificate request messages taken from a PKI message body and accepts only body types
 * 0, 2, 7, 9 and 13. getCerts wraps each stored message in a new CertificateRequest, and
 * toCertReqMessages builds a new container from the same array.
 */
package unnamed;

/**
 * Wraps the certificate request messages carried in a PKI body.
 */
public class PkiMessageBody
{
    private final CertRequestMsg[] certs;

    public PkiMessageBody(CertRequestMessages body)
    {
        certs = body.toMsgArray();
    }

    public static PkiMessageBody fromPkiBody(CmpPkiMessage pkiMessage)
    {

        // Any other body type throws IllegalArgumentException naming the type, before the content
        // is parsed.
        if (!isValidBodyType(pkiMessage.getType()))
        {
            throw new IllegalArgumentException("content of PKIBody wrong type: " + pkiMessage.getType());
        }

        return new PkiMessageBody(CertRequestMessages.getInstance(pkiMessage.getContent()));
    }

    public static boolean isValidBodyType(final int type)
    {
        return type == 0 || type == 2 || type == 7 || type == 9 || type == 13;
    }

    public CertificateRequest[] getCerts()
    {
        // The result has one new wrapper per stored message, in the same order, and is empty when
        // there are no messages.
        CertificateRequest[] acc = new CertificateRequest[certs.length];

        for (int i = 0; i != acc.length; i++)
        {
            acc[i] = new CertificateRequest(certs[i]);
        }

        return acc;
    }

    public CertRequestMessages toCertReqMessages()
    {
        return new CertRequestMessages(certs);
    }
}
