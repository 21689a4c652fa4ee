package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.cert.X509CertificateHolder;

/**
 * This class serves as a utility class and help method for Certificate
 */
class CertificateUtils
{
    /**
     * Shared zero-length array, so no empty array needs to be allocated per call.
     */
    static final X509CertificateHolder[] EMPTY_HOLDERS = new X509CertificateHolder[0];

    /**
     * Shared read-only empties returned when parameters are null. Callers cannot modify them.
     */
    static Set EMPTY_SET = Collections.unmodifiableSet(new HashSet());
    static List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());

    /**
     * parse the Generalized Time
     * @param time, The Generalized Time
     * @return the Date described by the Generalized Time
     */
    static Date parseGeneralizedTime(
            org.bouncycastle.asn1.i time)
    {
        // Any parsing exception becomes an IllegalStateException. Only its message is kept; the
        // original cause is not attached.
        try
        {
            return time.H();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("exception processing GeneralizedTime: " + e.getMessage());
        }
    }

    /**
     * get the policy OID
     * @param optionalParameters, the optionalParameter used to get the policy OID
     * @return the Set of the policyOID
     */
    static Set getPolicyOidSet(OptionalParameters optionalParameters)
    {
        if (optionalParameters == null)
        {
            return EMPTY_SET;
        }

        // Copying into a HashSet drops duplicate OIDs. The result is read-only.
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(optionalParameters.getPolicyOids())));
    }

    /**
     * get the Certificate list
     * @param optionalParameters, the optionalParameters used to get the Certificate list
     * @return the Certificate list
     */
    static List getCertificateList(OptionalParameters optionalParameters)
    {
        if (optionalParameters == null)
        {
            return EMPTY_LIST;
        }

        // Read-only view backed by the returned array rather than a copy. Later writes to that
        // array show through.
        return Collections.unmodifiableList(Arrays.asList(optionalParameters.getCertificates()));
    }

    /**
     * get extension OID
     * @param optionalParameters, the optionalParameters set to get the extension OID
     * @return the Set of the extension OID
     */
    static Set getExtensionOidSet(OptionalParameters optionalParameters)
    {
        if (optionalParameters == null)
        {
            return EMPTY_SET;
        }

        // Duplicates are dropped and the set is read-only, as for policy OIDs.
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(optionalParameters.getExtensionOids())));
    }
}
