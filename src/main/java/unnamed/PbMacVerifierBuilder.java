package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.Provider;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * 一个 {@link VerifierProvider} 生成器，用于创建基于口令 MAC 的验证器。
 */
public class PbMacVerifierBuilder
{
    private CipherFactory helper = new DefaultJceHelper();

    /**
     * 创建一个 verifier provider，它生成基于 mac 的 verifiers。
     *
     * @return a provider able to return mac verifiers using the builder's helper.
     */
    public VerifierProvider createVerifierProvider()
    {
        return new VerifierProvider()
        {
            @Override
            public MacVerifier createVerifier(AlgorithmIdentifier algorithmDetails, char[] key)
                    throws OperatorCreationException
            {
                // Anything failing the PASSWORD_BASED_MAC check is refused before its parameters
                // are parsed.
                if (!AlgorithmOids2.PASSWORD_BASED_MAC.z(algorithmDetails.getAlgorithm()))
                {
                    throw new OperatorCreationException("protection algorithm not PB mac based");
                }

                // The helper is read here, so a later setProvider affects verifiers created
                // afterwards from an existing provider.
                return new PbMacCalculatorBuilder(PbmParameters.getInstance(algorithmDetails.getParameters())).setCipherFactory(helper).build(key);
            }
        };
    }

    /**
     * 指定要使用的提供程序的名称。
     *
     * @param providerName JCA provider 名称
     * @return 构建器
     */
    public PbMacVerifierBuilder setProvider(String providerName)
    {
        // Replaces any provider chosen earlier; the last setProvider call wins.
        this.helper = new ProviderCryptoFactory(providerName);

        return this;
    }

    /**
     * 指定要使用的 JCA provider 实例。
     *
     * @param provider JCA provider
     * @return 构建器。
     */
    public PbMacVerifierBuilder setProvider(Provider provider)
    {
        this.helper = new ProviderJceHelper(provider);

        return this;
    }
}
