/*
 * Algorithm lookup that treats two DomainParameters2 as the same when their sizes match and every
 * pair of sequences at the same index passes entriesEqual. INSTANCE is a shared instance for
 * callers.
 */
package unnamed;

public class VectorEquality
    extends BaseAlgorithmLookup
{
    public static final AlgorithmLookup INSTANCE = new VectorEquality();

    @Override
    public boolean isSameAlgorithm(
            DomainParameters2 domainParams1, DomainParameters2 domainParams2)
    {
        if (domainParams1.size() != domainParams2.size())
        {
            return false;
        }

        SequenceOfEntries[] v1b = domainParams1.getSequences();
        SequenceOfEntries[] v2b = domainParams2.getSequences();
        // Returns false at the first unequal pair; true only after every index has matched.
        for (int i = 0; i != v1b.length; i++)
        {
            if (!entriesEqual(v1b[i], v2b[i]))
            {
                return false;
            }
        }

        return true;
    }
}
