/*
 * Abstract path-checker contract: report supported extensions, clone itself, and validate a
 * certificate path given in forward and reverse order, failing with CertPathValidatorException.
 */
package unnamed;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.util.Collection;
import java.util.Set;

public abstract class CertPathCheckerBase implements Cloneable {
    public abstract Set getSupportedExtensions();

    @Override
    public abstract Object clone();

    public abstract void validate(PkixValidationParameters pkixParams, CertPath certPathForward, CertPath certPathReverse, Collection certsRemaining) throws CertPathValidatorException;
}
