/*
 * Fixed set of NTRU parameter sets, each pairing a lowercase name with an f78 instance. The
 * private constructor makes these six constants the only instances. getKeyBits scales params.t()
 * by 8; for example, a t() of 32 gives 256.
 */
package unnamed;

public class NtruParameterSet implements j66 {

    public static final NtruParameterSet HPS2048509 = new NtruParameterSet("ntruhps2048509", new d68());
    public static final NtruParameterSet HPS2048677 = new NtruParameterSet("ntruhps2048677", new e68());
    public static final NtruParameterSet HPS4096821 = new NtruParameterSet("ntruhps4096821", new g68());
    public static final NtruParameterSet HPS40961229 = new NtruParameterSet("ntruhps40961229", new f68());
    public static final NtruParameterSet HRSS701 = new NtruParameterSet("ntruhrss701", new j68());
    public static final NtruParameterSet HRSS1373 = new NtruParameterSet("ntruhrss1373", new i68());


    private final String name;
    /**
     * Package-private, so code in this package can reach the parameters directly.
     */
    final f78 params;

    private NtruParameterSet(String name, f78 params)
    {
        this.name = name;
        this.params = params;
    }

    public String getName()
    {
        return this.name;
    }

    public int getKeyBits()
    {
        return this.params.t()*8;
    }
}
