/*
 * Holds named integer constants as interface fields, which Java makes implicitly public, static
 * and final. Each name carries its own decimal value followed by a letter suffix. A few values
 * appear under two different names.
 */
package unnamed;

/**
 * Every field is a compile-time constant, so code that uses one gets the number copied into its
 * own bytecode; a change here reaches only code that is recompiled.
 */
public interface ConstantsTable {
    /**
     * The first group rises from 23 to 100 with irregular gaps, and no value in it repeats.
     */
    public static final int Code23A = 23;

    public static final int Code24B = 24;

    public static final int Code25C = 25;

    public static final int Code46D = 46;

    public static final int Code47E = 47;

    public static final int Code50F = 50;

    public static final int Code51G = 51;

    public static final int Code52H = 52;

    public static final int Code53I = 53;

    public static final int Code54J = 54;

    public static final int Code55K = 55;

    public static final int Code56L = 56;

    public static final int Code57M = 57;

    public static final int Code58N = 58;

    public static final int Code79O = 79;

    public static final int Code83P = 83;

    public static final int Code84Q = 84;

    public static final int Code85R = 85;

    public static final int Code87S = 87;

    public static final int Code88T = 88;

    public static final int Code89U = 89;

    public static final int Code92V = 92;

    public static final int Code95W = 95;

    public static final int Code96X = 96;

    public static final int Code97Y = 97;

    public static final int Code100Z = 100;

    /**
     * Code52a has the same value as Code52H, so the two compare equal; using both as case labels
     * in one switch fails to compile as a duplicate label.
     */
    public static final int Code52a = 52;

    /**
     * Code1b, Code8c and Code16d share their values with Code1g, Code8n and Code16v further down,
     * so the same duplicate-label rule applies to those pairs.
     */
    public static final int Code1b = 1;

    public static final int Code8c = 8;

    public static final int Code16d = 16;

    public static final int Code32e = 32;

    /**
     * Code0f through Code18x form an unbroken run from 0 to 18, followed by 21 and 22; 19 and 20
     * have no name here.
     */
    public static final int Code0f = 0;

    public static final int Code1g = 1;

    public static final int Code2h = 2;

    public static final int Code3i = 3;

    public static final int Code4j = 4;

    public static final int Code5k = 5;

    public static final int Code6l = 6;

    public static final int Code7m = 7;

    public static final int Code8n = 8;

    public static final int Code9o = 9;

    public static final int Code10p = 10;

    public static final int Code11q = 11;

    public static final int Code12r = 12;

    public static final int Code13s = 13;

    public static final int Code14t = 14;

    public static final int Code15u = 15;

    public static final int Code16v = 16;

    public static final int Code17w = 17;

    public static final int Code18x = 18;

    public static final int Code21y = 21;

    public static final int Code22z = 22;

    /**
     * The declarations are not sorted by value, and this group runs 192 to 195, then 198 and 199,
     * skipping 196 and 197; finding a value means scanning the whole table.
     */
    public static final int Code192A1 = 192;

    public static final int Code193B1 = 193;

    public static final int Code194C1 = 194;

    public static final int Code195D1 = 195;

    public static final int Code198E1 = 198;

    public static final int Code199F1 = 199;

    /**
     * This group skips 137, 138, 141 and 144, then runs without gaps from 145 to 164.
     */
    public static final int Code135A0 = 135;

    public static final int Code136B0 = 136;

    public static final int Code139C0 = 139;

    public static final int Code140D0 = 140;

    public static final int Code142E0 = 142;

    public static final int Code143F0 = 143;

    public static final int Code145G0 = 145;

    public static final int Code146H0 = 146;

    public static final int Code147I0 = 147;

    public static final int Code148J0 = 148;

    public static final int Code149K0 = 149;

    public static final int Code150L0 = 150;

    public static final int Code151M0 = 151;

    public static final int Code152N0 = 152;

    public static final int Code153O0 = 153;

    public static final int Code154P0 = 154;

    public static final int Code155Q0 = 155;

    public static final int Code156R0 = 156;

    public static final int Code157S0 = 157;

    public static final int Code158T0 = 158;

    public static final int Code159U0 = 159;

    public static final int Code160V0 = 160;

    public static final int Code161W0 = 161;

    public static final int Code162X0 = 162;

    public static final int Code163Y0 = 163;

    public static final int Code164Z0 = 164;

    /**
     * From 101 to 115 this group skips 102, 103, 106, 107, 110, 111, 114 and 115, then runs
     * without gaps from 116 to 134.
     */
    public static final int Code101a0 = 101;

    public static final int Code104b0 = 104;

    public static final int Code105c0 = 105;

    public static final int Code108d0 = 108;

    public static final int Code109e0 = 109;

    public static final int Code112f0 = 112;

    public static final int Code113g0 = 113;

    public static final int Code116h0 = 116;

    public static final int Code117i0 = 117;

    public static final int Code118j0 = 118;

    public static final int Code119k0 = 119;

    public static final int Code120l0 = 120;

    public static final int Code121m0 = 121;

    public static final int Code122n0 = 122;

    public static final int Code123o0 = 123;

    public static final int Code124p0 = 124;

    public static final int Code125q0 = 125;

    public static final int Code126r0 = 126;

    public static final int Code127s0 = 127;

    public static final int Code128t0 = 128;

    public static final int Code129u0 = 129;

    public static final int Code130v0 = 130;

    public static final int Code131w0 = 131;

    public static final int Code132x0 = 132;

    public static final int Code133y0 = 133;

    public static final int Code134z0 = 134;

    /**
     * Runs from 165 to 191 with only 186 missing, and continues into the 192 group declared
     * earlier.
     */
    public static final int Code165a1 = 165;

    public static final int Code166b1 = 166;

    public static final int Code167c1 = 167;

    public static final int Code168d1 = 168;

    public static final int Code169e1 = 169;

    public static final int Code170f1 = 170;

    public static final int Code171g1 = 171;

    public static final int Code172h1 = 172;

    public static final int Code173i1 = 173;

    public static final int Code174j1 = 174;

    public static final int Code175k1 = 175;

    public static final int Code176l1 = 176;

    public static final int Code177m1 = 177;

    public static final int Code178n1 = 178;

    public static final int Code179o1 = 179;

    public static final int Code180p1 = 180;

    public static final int Code181q1 = 181;

    public static final int Code182r1 = 182;

    public static final int Code183s1 = 183;

    public static final int Code184t1 = 184;

    public static final int Code185u1 = 185;

    public static final int Code187v1 = 187;

    public static final int Code188w1 = 188;

    public static final int Code189x1 = 189;

    public static final int Code190y1 = 190;

    public static final int Code191z1 = 191;
}
