package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;

/**
 * TLS contexts of the consumer and maintenance apps: the cloud context trusts through the pinning trust manager, the
 * gateway (near) context through the gateway trust manager.
 */
public class CommonSslCertificateManager extends AbstractTlsContextProvider {
    @Inject
    @Keep
    public CommonSslCertificateManager(@NonNull CertificateTrustManager nearTrustManager,
        @NonNull PinningTrustManager trustManager, SdkUrlManager config, SdkConfig options) {
        super(nearTrustManager, trustManager, config, options);
    }
}
