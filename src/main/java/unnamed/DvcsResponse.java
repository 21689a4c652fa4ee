package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.dvcs.DVCSConstructionException;

public class DvcsResponse
    extends DvcsMessage
{
    private DvcsResponseData response;

    /**
     * Wraps a content info whose content type is a DVCS response.
     *
     * @param dvcsResponse the content info holding the response
     * @throws DVCSConstructionException if the content type does not match or the content cannot be parsed
     */
    public DvcsResponse(ContentInfo dvcsResponse)
        throws DVCSConstructionException
    {
        super(dvcsResponse);
        // The content type is checked before any parsing, so a wrong type fails with this message
        // rather than with a parse error.
        if (!DvcsObjectIds.responseContentType.matches(dvcsResponse.getContentType()))
        {
            throw new DVCSConstructionException("ContentInfo not a DVCS Response");
        }

        try
        {
            // Content that is already an instance of x is read as it is. Any other content first
            // passes through s.E(...).G().
            if (dvcsResponse.getContent().toASN1Primitive() instanceof org.bouncycastle.asn1.ASN1Sequence)
            {
                this.response = DvcsResponseData.getInstance(dvcsResponse.getContent());
            }
            else
            {
                this.response = DvcsResponseData.getInstance(ASN1OctetString.getInstance(dvcsResponse.getContent()).getOctets());
            }
        }
        catch (Exception e)
        {
            // Any exception, runtime ones included, is rethrown with the original as its cause.
            throw new DVCSConstructionException("Unable to parse content: " + e.getMessage(), e);
        }
    }

    public DvcsResponse(org.bouncycastle.cms.d0 dvcsResponse)
        throws DVCSConstructionException
    {
        // Goes through the content info of the signed data, so the same content-type check
        // applies.
        this(SignedDataContent.getInstance(dvcsResponse.t().u()).getContentInfo());

    }

    @Override
    public ASN1Encodable getResponse()
    {
        return response;
    }
}
