/*
 * Hostname verifier for TLS sessions that accepts the host only when HostnameChecker accepts it
 * against the peer's first certificate, and records that success in CertVerifyState.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession session) {
        boolean verifyResult = false;
        try {
            X509Certificate certificate =
                (X509Certificate) session.getPeerCertificates()[0];

            SdkLog.info("", "verify: certificate is : "+certificate.getSubjectDN().getName());
            // 必须检查证书主机名
            HostnameChecker.verify(host, certificate, false);
            // Reached only after the name check has passed.
            CertVerifyState.onVerified();
            verifyResult = true;
        } catch (SSLException sslE) {
            SdkLog.error("", "SSLException : " + sslE.getMessage());
        }
        return verifyResult;
    }
}
