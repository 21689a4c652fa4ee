/*
 * Collects request entries in call order and builds a DvcsRequest from them: the add methods wrap
 * a general name, a certificate or a holder's entry into one list, and build copies that list into
 * a RequestArray for the inherited createRequest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.dvcs.DVCSException;

public class DvcsRequestBuilder
        extends DvcsBuilderBase
{

    private List requests = new ArrayList();

    public DvcsRequestBuilder()
    {
        super(new DvcsRequestInfo(DvcsConstants.REQUEST_TYPE));
    }

    public void addGeneralName(ExtensionOid gn)
    {
        requests.add(new RequestEntry(new TaggedValue(gn)));
    }

    public void addRequestEntry(RequestEntryHolder entry)
    {
        requests.add(entry.getEntry());
    }

    public void addCertificate(X509CertificateHolder cert)
    {
        requests.add(new RequestEntry(new TaggedValue(0, cert.toASN1Structure())));
    }

    public DvcsRequest build()
            throws DVCSException
    {
        // The list is not cleared, so a second build repeats all earlier entries.
        return this.createRequest(new RequestArray((RequestEntry[])requests.toArray(new RequestEntry[0])));
    }

    public void setRequestTime(Date t)
    {
        requestInfo.setRequestTime(new DateValue(t));
    }

}
