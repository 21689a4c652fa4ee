package unnamed;

import org.bouncycastle.operator.OperatorCreationException;

public interface ContentSignerProvider3 {

    /**
     * Builds a PemDecryptor for the given igpwd; failures surface as OperatorCreationException.
     */
    PemDecryptor get(String igpwd) throws OperatorCreationException;

}
