package unnamed;

import org.bouncycastle.asn1.r;

/**
 * Re-exports OIDs from AlgorithmOids2 under local names; interface fields are implicitly public
 * static final.
 */
public interface AlgorithmOids {
    r algorithmOid1 = AlgorithmOids2.registeredOid1;
    r algorithmOid2 = AlgorithmOids2.registeredOid2;
    r algorithmOid3 = AlgorithmOids2.registeredOid3;
    r algorithmOid4 = AlgorithmOids2.registeredOid4;
    r algorithmOid5 = AlgorithmOids2.registeredOid5;
    r algorithmOid6 = AlgorithmOids2.registeredOid6;
    r algorithmOid7 = AlgorithmOids2.registeredOid7;
    r algorithmOid8 = AlgorithmOids2.registeredOid8;
    r algorithmOid9 = AlgorithmOids2.registeredOid9;
    r algorithmOid10 =AlgorithmOids2.registeredOid10;
    r algorithmOid11 = AlgorithmOids2.registeredOid11;
    r algorithmOid12 = AlgorithmOids2.registeredOid12;
    r algorithmOid13 = AlgorithmOids2.registeredOid13;
    /**
     * The only entry not copied directly: it is built by calling D with "48" on registeredArc.
     */
    r algorithmOid14 = AlgorithmOids2.registeredArc.D("48");
}
