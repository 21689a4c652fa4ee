/*
 * Registers the Bouncy Castle IES AlgorithmParametersSpi class by name under both the IES and
 * ECIES AlgorithmParameters entries, so the two names resolve to the same implementation class.
 */
package unnamed;

/**
 * 注册 Bouncy Castle 的 IES 算法参数实现。
 *
 */
public class IesProvider {

    private static final String PROVIDER_PACKAGE_NAME = "org.bouncycastle.jcajce.provider.asymmetric.ies.";

    public static class IesAlgorithmRegistrar extends AlgorithmRegistrar {


        @Override

        public void configure(AlgorithmRegistry provider) {
            provider.addAlgorithm("AlgorithmParameters.IES", PROVIDER_PACKAGE_NAME +
                    "AlgorithmParametersSpi");
            provider.addAlgorithm("AlgorithmParameters.ECIES", PROVIDER_PACKAGE_NAME +
                    "AlgorithmParametersSpi");
        }
    }

}
