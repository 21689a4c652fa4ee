/*
 * Supplies a list of records, throwing DANEException when fetching them fails.
 */
package unnamed;

import java.util.List;

import org.bouncycastle.cert.dane.DANEException;

public interface DaneLookup {
    List getRecords() throws DANEException;
}
