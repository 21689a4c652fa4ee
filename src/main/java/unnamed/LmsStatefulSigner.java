/*
 * Contract for stateful LMS signing: take the next key context, serialize a key for it, and count
 * the uses left.
 */
package unnamed;

import org.bouncycastle.pqc.crypto.lms.LMSContext;

public interface LmsStatefulSigner
{
    LMSContext nextKey();

    byte[] serializeKey(LMSContext context);

    long getUsagesRemaining();
}
