/*
 * Holds mutable state for a selection among elliptic-curve point candidates: a retry budget, the
 * chosen index and count, two candidate arrays and a best candidate. Getters and setters store and
 * return references as given, with no copying or checks.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Selection state object with retry counter.
 */
public class RetryingSelectionState implements KeyHolder
{
    /**
     * Retries left
     */
    volatile int retriesLeft = 4;

    /**
     * Selected candidate index
     */
    protected int selectedIndex = -1;

    /**
     * Primary candidates
     */
    protected ECPoint[] primaryCandidates = null;

    /**
     * Secondary candidates
     */
    protected ECPoint[] secondaryCandidates = null;

    protected ECPoint bestCandidate = null;

    /**
     * Stays -1 until setSelectedCount is called, like selectedIndex.
     */
    protected int selectedCount = -1;

    /**
     * Decrements retries left counter if it is still positive.
     *
     * @return Retries left after decrementing
     */
    int consumeRetry()
    {
        // Example: from the initial 4, successive calls return 3, 2, 1, 0, then 0 again, since the
        // counter stops at zero; a negative value set through setRetriesLeft is returned
        // unchanged.
        int left = retriesLeft;
        if (left > 0)
        {
            left--;
            retriesLeft = left;
        }
        return left;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public ECPoint[] getPrimaryCandidates()
    {
        return primaryCandidates;
    }

    public ECPoint[] getSecondaryCandidates()
    {
        return secondaryCandidates;
    }

    int getRetriesLeft()
    {
        return retriesLeft;
    }

    public ECPoint getBestCandidate()
    {
        return bestCandidate;
    }

    public int getSelectedCount()
    {
        return selectedCount;
    }

    public boolean isExhausted()
    {
        // Zero and negative counts both mean no retries remain, matching the point where
        // consumeRetry stops decrementing.
        return retriesLeft <= 0;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public void setPrimaryCandidates(ECPoint[] primaryCandidates)
    {
        this.primaryCandidates = primaryCandidates;
    }

    public void setSecondaryCandidates(ECPoint[] secondaryCandidates)
    {
        this.secondaryCandidates = secondaryCandidates;
    }

    void setRetriesLeft(int retriesLeft)
    {
        this.retriesLeft = retriesLeft;
    }

    public void setBestCandidate(ECPoint bestCandidate)
    {
        this.bestCandidate = bestCandidate;
    }

    public void setSelectedCount(int selectedCount)
    {
        this.selectedCount = selectedCount;
    }
}
