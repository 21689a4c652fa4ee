package unnamed;

class ModularArithmetic
{
    static int montgomeryReduce(long a)
    {
        // Montgomery reduction modulo 8380417
        return (int)((a - (int)(58728449L * a) * 8380417L) >>> 32);
    }

    static int reduceCoefficient(int coefficient)
    {
        // subtracts round(coefficient / 2^23) multiples of 8380417
        return coefficient - ((coefficient + (1 << 22)) >> 23) * 8380417;
    }

    /**
     * x >> 31 is all ones when x is negative and zero otherwise, so no branch is needed.
     */
    static int conditionalAddQ(int x)
    {
        // if x < 0: return x + 8380417
        // else: return x
        x += (x >> 31) & 8380417;
        return x;
    }
}
