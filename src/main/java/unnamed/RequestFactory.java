/*
 * Declares two operations: dispatch takes cipher parameters, and createResponse turns a Candidate
 * into ResponseData.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public interface RequestFactory {
    void dispatch(CipherParameters cipherParameters);

    ResponseData createResponse(Candidate candidate);
}
