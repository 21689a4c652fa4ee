/*
 * Marker interface that lets implementers be passed wherever Bouncy Castle expects cipher
 * parameters.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public interface AliasContract extends CipherParameters{
}
