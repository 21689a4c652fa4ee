/*
 * Callback pair invoked when an HwCertificate is added or removed.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

public interface CertificateListener {
    void onCertificateAdded(HwCertificate certificate);

    void onCertificateRemoved(HwCertificate certificate);
}
