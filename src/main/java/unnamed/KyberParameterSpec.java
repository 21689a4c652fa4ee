package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.Strings;

/**
 * {@link KyberParameterSpec} is a {@link AlgorithmParameterSpec} that selects one of the Kyber
 * parameter sets.
 */
public class KyberParameterSpec
    implements AlgorithmParameterSpec {

    public static final KyberParameterSpec KYBER512 = new KyberParameterSpec(KeyAlgorithmSpec.kyber512);

    public static final KyberParameterSpec KYBER768 = new KyberParameterSpec(KeyAlgorithmSpec.kyber768);

    public static final KyberParameterSpec KYBER1024 = new KyberParameterSpec(KeyAlgorithmSpec.kyber1024);

    private final String name;

    /**
     * Filled by the static block below. Static initialisers run in textual order, so the three
     * constants exist before they are registered.
     */
    private static Map REGISTRY = new HashMap();

    static
    {
        REGISTRY.put("kyber512", KYBER512);
        REGISTRY.put("kyber768", KYBER768);
        REGISTRY.put("kyber1024", KYBER1024);
    }

    private KyberParameterSpec(KeyAlgorithmSpec KeyAlgorithmSpec)
    {
        this.name = Strings.p(KeyAlgorithmSpec.getName());
    }

    /**
     * Return a KyberParameterSpec according to its name.
     *
     * @param name the name of a KyberParameterSpec.
     * @return a KyberParameterSpec.
     */
    public static KyberParameterSpec fromName(String name)
    {
        // An unknown name returns null. The keys are the three lowercase names, and the argument
        // passes through Strings.l before lookup.
        return (KyberParameterSpec)REGISTRY.get(Strings.l(name));
    }

    /**
     * Returns the name of this {@link KyberParameterSpec}.
     *
     * @return the name
     */
    public String getName()
    {
        return name;
    }
}
