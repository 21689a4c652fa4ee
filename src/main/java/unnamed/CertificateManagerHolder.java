package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.AppType;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;
import org.jetbrains.annotations.NotNull;

/**
 * Holds two certificate managers and chooses one on each call from the configured app type; every
 * TLS getter, setter and lifecycle call goes to that choice.
 */
@Keep
public class CertificateManagerHolder {

	private static final String TAG = "b4b";
	@NotNull
	private CommonSslCertificateManager commonCertManager;
	@NotNull
	private EplusSslCertificateManager eplusCertManager;
	@NotNull
	private SdkConfig mobileCache;

	@Inject
	public CertificateManagerHolder(@NotNull final CommonSslCertificateManager commonSSLCertificateManager,
			@NotNull final EplusSslCertificateManager eplusSSLCertificateManager, final SdkConfig mobileSDKInitialCache) {
		// Both managers are rejected with IllegalArgumentException when null.
		if (commonSSLCertificateManager == null) {
			throw new IllegalArgumentException("commonSSLCertificateManager is marked non-null but is null");
		}
		if (eplusSSLCertificateManager == null) {
			throw new IllegalArgumentException("eplusSSLCertificateManager is marked non-null but is null");
		}
		this.commonCertManager = commonSSLCertificateManager;
		this.eplusCertManager = eplusSSLCertificateManager;
		this.mobileCache = mobileSDKInitialCache;
	}

	private AbstractTlsContextProvider activeManager() {
		// EPLUS selects the E+ manager; any other app type, including null, selects the common
		// one. The choice is made on every call, so a changed app type switches managers at once.
		if (AppType.EPLUS.equals(mobileCache.getAppType())) {
			return eplusCertManager;
		}
		return commonCertManager;
	}

	/**
	 * Return the common SSL certificate manager
	 * 
	 * @return the common SSL certificate manager
	 */
	@NotNull
	@Keep
	public CommonSslCertificateManager getCommonCertManager() {
		return commonCertManager;
	}

	/**
	 * Return the E+ SSL certificate manager
	 * 
	 * @return the E+ SSL certificate manager
	 */
	@NotNull
	@Keep
	public EplusSslCertificateManager getEplusCertManager() {
		return eplusCertManager;
	}

	/**
	 * Return the cached mobile SDK environment.
	 *
	 * @return the cached mobile SDK environment
	 */
	@NotNull
	@Keep
	public SdkConfig getMobileCache() {
		return mobileCache;
	}

	@NotNull
	public CertificateTrustManager getNearTrustManager() {
		return activeManager().getNearTrustManager();
	}

	public SSLContext getSslContext() {
		return activeManager().getSslContext();
	}

	/**
	 * Get the near end SSL Context.
	 *
	 * @return The near end sslContext
	 */
	public SSLContext getTlsContext() {
		// Returns the near-end context, which differs from the one getSslContext returns.
		return activeManager().getNearSslContext();
	}

	@NotNull
	public PinningTrustManager getTrustManager() {
		return activeManager().getTrustManager();
	}

	/**
	 * Initializes only the active manager's near-end context; the other manager is left untouched.
	 */
	public void init() {
		activeManager().initNearSslContext();
	}

	public void release() {
		// Calls reloadSslContext on the active manager only.
		activeManager().reloadSslContext();
	}

	/**
	 * Sets the common SSL certificate manager
	 * 
	 * @param commonSSLCertificateManager
	 *            The SSL certificate manager
	 */
	@Keep
	public void setCommonCertManager(@NotNull final CommonSslCertificateManager commonSSLCertificateManager) {
		if (commonSSLCertificateManager == null) {
			throw new IllegalArgumentException("commonSSLCertificateManager is marked non-null but is null");
		}
		this.commonCertManager = commonSSLCertificateManager;
	}

	/**
	 * Sets the E+ SSL certificate manager
	 * 
	 * @param eplusSSLCertificateManager
	 *            The SSL certificate manager
	 */
	@Keep
	public void setEplusCertManager(@NotNull final EplusSslCertificateManager eplusSSLCertificateManager) {
		if (eplusSSLCertificateManager == null) {
			throw new IllegalArgumentException("eplusSSLCertificateManager is marked non-null but is null");
		}
		this.eplusCertManager = eplusSSLCertificateManager;
	}

	/**
	 * Set mobile cache
	 * 
	 * @param cache
	 *            Mobile cache
	 */
	@Keep
	public void setMobileCache(@NotNull final SdkConfig cache) {
		if (cache == null) {
			throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
		}
		// Replacing the cache can change which manager later calls use.
		this.mobileCache = cache;
	}

	/**
	 * Sets a custom near end Trust Manager for SSL verification.
	 * 
	 * @param nearTrustManager
	 *            The custom near end Trust Manager for SSL verification
	 */
	@NotNull
	public void setNearTrustManager(@NotNull final CertificateTrustManager nearTrustManager) {
		if (nearTrustManager == null) {
			throw new IllegalArgumentException("nearTrustManager is marked non-null but is null");
		}
		// Applies only to the manager active right now; after an app type change, the other
		// manager keeps its own trust manager.
		activeManager().setNearTrustManager(nearTrustManager);
	}

	/**
	 * Sets a custom Trust Manager for SSL verification.
	 * 
	 * @param trustManager
	 *            The custom Trust Manager for SSL verification
	 */
	@NotNull
	public void setTrustManager(@NotNull final PinningTrustManager trustManager) {
		if (trustManager == null) {
			throw new IllegalArgumentException("trustManager is marked non-null but is null");
		}
		// As with the near-end setter, only the active manager receives this trust manager.
		activeManager().setTrustManager(trustManager);
	}
	
}
