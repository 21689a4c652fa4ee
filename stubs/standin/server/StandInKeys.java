// Stand-in for the server certificates of the cloud platform and the home gateway: each stand-in
// makes its own RSA key and self-signed certificate at start, so nothing fixed is shipped.
package standin.server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A key pair and a self-signed certificate for one stand-in server, made when the server starts.
 */
public final class StandInKeys {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final X509Certificate certificate;

    private final SSLContext sslContext;

    private StandInKeys(X509Certificate certificate, SSLContext sslContext) {
        this.certificate = certificate;
        this.sslContext = sslContext;
    }

    /**
     * Makes a 2048-bit RSA key and a certificate for the given common name, valid from yesterday
     * for a year, naming 127.0.0.1 and localhost as subject alternative names.
     */
    public static StandInKeys create(String commonName) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, new SecureRandom());
            KeyPair keyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=" + commonName);
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - DAY_MS), new Date(now + 365 * DAY_MS), name,
                keyPair.getPublic());
            builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName[] {
                    new GeneralName(GeneralName.iPAddress, "127.0.0.1"),
                    new GeneralName(GeneralName.dNSName, "localhost")}));
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(builder.build(signer));

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setKeyEntry("server", keyPair.getPrivate(), STORE_PASSWORD,
                new java.security.cert.Certificate[] {certificate});
            KeyManagerFactory keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagerFactory.getKeyManagers(), null, new SecureRandom());
            return new StandInKeys(certificate, context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot make the stand-in's key", e);
        }
    }

    /** The certificate the server presents; a client trusts it the way it trusts any server. */
    public X509Certificate getCertificate() {
        return certificate;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }
}
