/*
 * Builds a display summary of a certificate chain for one server address from the first
 * certificate only. It takes that certificate's validity dates, its subject common name, six
 * issuer attributes parsed from the issuer name and a SHA-256 digest of its encoding as hex.
 * buildDialogMessage puts four of these values into a string resource. The constructor sets every
 * field, although the fields are public. equals and hashCode use the same eleven values and leave
 * out the certificate array.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.fttr.module.nas.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class CertificateInfo {
    public String issuerCountry;
    public String issuerState;
    public String issuerOrganization;
    public String issuerOrgUnit;

    public String subjectCommonName;
    public String issuerCommonName;
    public String issuerEmail;

    public Date notBefore;
    public Date notAfter;
    public Certificate[] certificates;
    public String serverIp;
    public String fingerprint;

    public CertificateInfo(@NonNull final Certificate[] certs, @NonNull final String serverIp) {

        // Array clone is shallow: later changes to the caller's array do not reach this one, but
        // the certificate objects are shared.
        certificates = certs.clone();

        this.serverIp = serverIp;
        // With no certificates, every string field becomes the empty string and both dates become
        // the construction time, and no digest is taken.
        if (certs.length == 0) {
            LogUtils.logInfo("HwCertificate", "Empty certificate array as input.");
            issuerCountry = issuerState = issuerOrganization = issuerOrgUnit = "";
            subjectCommonName = issuerCommonName = issuerEmail = fingerprint = "";
            notBefore = new Date();
            notAfter = new Date();
            return;
        }
        try {

            // A first element that is not an X.509 certificate makes this cast throw
            // ClassCastException, which the catch below does not handle.
            X509Certificate certificate = (X509Certificate) certificates[0];
            notBefore = certificate.getNotBefore() == null ? new Date() : certificate.getNotBefore();
            notAfter = certificate.getNotAfter() == null ? new Date() : certificate.getNotAfter();

            // Attribute names become map keys, so attributes that are absent read as the empty
            // string below; for example "CN=host, O=Org, C=US" gives CN host, O Org and C US,
            // while ST, OU and EMAILADDRESS stay empty.
            Map<String, String> subjectMap = parseDistinguishedName(certificate.getSubjectDN().toString());
            subjectCommonName = getFieldOrDefault("CN", "", subjectMap);
            Map<String, String> issuerMap = parseDistinguishedName(certificate.getIssuerDN().toString());

            this.issuerCountry = getFieldOrDefault("C", "", issuerMap);
            this.issuerOrgUnit = getFieldOrDefault("OU", "", issuerMap);
            this.issuerOrganization = getFieldOrDefault("O", "", issuerMap);
            this.issuerState = getFieldOrDefault("ST", "", issuerMap);
            this.issuerCommonName = getFieldOrDefault("CN", "", issuerMap);
            this.issuerEmail = getFieldOrDefault("EMAILADDRESS", "", issuerMap);

            this.serverIp = serverIp;
            // The digest covers the certificate's whole encoding, and its 32 bytes go to HexUtils
            // with ":" as the separator.
            MessageDigest sha = MessageDigest.getInstance("SHA-256");

            byte[] encoded = certificate.getEncoded();
            if (encoded != null) {
                sha.update(encoded);
                fingerprint = HexUtils.toHexString(sha.digest(), ":");
            }
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            // Fields assigned before the failure keep their values; only the fingerprint is reset.
            fingerprint = "";
            LogUtils.logInfo(this.getClass().getName(), "failed to get SHA Signature");
        }
    }

    /**
     * Formats with Locale.ENGLISH; in placeholder order the arguments are issuer common name,
     * subject common name, the two formatted dates joined by one space, and the fingerprint.
     */
    public String buildDialogMessage() {
        final String notBeforeDate = LocalizedDateUtil.formatDate(notBefore);
        final String notAfterDate = LocalizedDateUtil.formatDate(notAfter);
        String validDuration = notBeforeDate + " " + notAfterDate;

        return String.format(
                Locale.ENGLISH,
                ExtendedStringUtils.getStringResource(R.string.nas_register_server_dialog_content),
                issuerCommonName,
                subjectCommonName,
                validDuration,
                fingerprint);
    }

    public final String getFieldOrDefault(String name, String defaultValue, Map<String, String> map) {
        // A key that is absent and a key mapped to null both yield defaultValue.
        if (map.get(name) == null) {
            return defaultValue;
        } else {
            return map.get(name);
        }
    }

    public final Map<String, String> parseDistinguishedName(String input) {
        // Splits on every comma and then on every equals sign, keeping only parts that contain an
        // "="; just the text between the first and second "=" is kept, so "OU=a=b" maps OU to a,
        // and a repeated name keeps its last value.
        final String[] fields = input.trim().split(",");
        Map<String, String> result = new HashMap<>();

        for (String field : fields) {
            final String[] pairs = field.split("=");
            if (pairs.length > 1) {
                result.put(pairs[0].trim(), pairs[1].trim());
            }
        }

        return result;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    /**
     * Compares with String and Date equals over the same fields that hashCode hashes, so equal
     * objects share a hash.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateInfo)) {
            return false;
        }

        CertificateInfo other = (CertificateInfo) obj;

        boolean result0 = issuerCountry.equals(other.issuerCountry)
                && issuerOrgUnit.equals(other.issuerOrgUnit)
                && issuerOrganization.equals(other.issuerOrganization);
        boolean result1 = issuerState.equals(other.issuerState)
                && issuerCommonName.equals(other.issuerCommonName)
                && issuerEmail.equals(other.issuerEmail);
        boolean result2 = serverIp.equals(other.serverIp)
                && notBefore.equals(other.notBefore)
                && notAfter.equals(other.notAfter);
        boolean result3 = subjectCommonName.equals(other.subjectCommonName)
                && fingerprint.equals(other.fingerprint);
        return result0 && result1 && result2 && result3;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                issuerCountry,
                issuerOrgUnit,
                issuerOrganization,
                issuerState,
                issuerCommonName,
                issuerEmail,
                serverIp,
                notBefore,
                notAfter,
                fingerprint,
                subjectCommonName);
    }
}
