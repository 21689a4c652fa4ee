/*
 * Turns an address into a lookup name through the digest-based name builder, fetches the records
 * stored under that name, and returns the data of the records that name accepts, in a read-only
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.cert.dane.DANEException;

/**
 * Looks up the DANE records for an address and returns the data of the records that match it.
 */
public class DaneRecordResolver {
    private final SmimeDigestNameBuilder queryFactory;
    private final DnsRecordLookup recordFetcher;

    public DaneRecordResolver(DnsRecordLookup recordFetcher, DigestCalculator2 digestCalculator) {
        this.recordFetcher = recordFetcher;
        // The builder is created once per resolver from the digest calculator and is reused for
        // every lookup.
        this.queryFactory = new SmimeDigestNameBuilder(digestCalculator);
    }

    public List resolveAddresses(String fullAddress) throws DANEException {
        TagMatcher smimeCertName = this.queryFactory.toSmimeCertName(fullAddress);
        List daneRecords = this.recordFetcher.lookup(smimeCertName.getName()).getRecords();
        List remaining = new ArrayList(daneRecords.size());

        Iterator it = daneRecords.iterator();
        while (it.hasNext()) {
            DaneRecord rec = (DaneRecord)it.next();
            // Records the name object rejects are skipped; when none match, the result is an empty
            // read-only list, not null.
            if (smimeCertName.matches(rec)) {
                remaining.add(rec.getData());
            }
        }

        return Collections.unmodifiableList(remaining);
    }
}
