package com.huawei.netopen.mobile.sdk.network.security;

import com.huawei.fttr.module.nas.NasUtil.http.ncecertificate.CertificateStatus;
import com.huawei.netopen.common.exception.SDKException;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.SensitiveLogger;
import androidx.annotation.NonNull;
import unnamed.KeepApi;
import unnamed.HexStringUtils;

/**
 * Hw certificate model holding a server's certificate chain and its parsed details.
 */
public class HwCertificate implements Serializable {
    /**
     * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private Certificate[] certs;

    private String countryName;

    private String organizationName;

    private String stateOrProvinceName;

    private String organizationalUnitName;

    private String commonName;

    private String emailAddress;

    private Date signDate;

    private Date expiryDate;

    private String subjectName;

    private String serverIp;

    private String fingerPrints;

    private CertificateStatus certificateStatus;

    /**
     * Certificate constructor with parsed certificate array and serverIp to be verified.
     *
     * @param certificates array contains all certificates within one HTTPS connection.
     * @param serverIp == host name.
     */
    public HwCertificate(@NonNull Certificate[] certificates, @NonNull String serverIp) {
        // check inputs
        if (certificates == null) {
            throw new IllegalArgumentException("certificates is marked non-null but is null");
        }
        if (serverIp == null) {
            throw new IllegalArgumentException("serverIp is marked non-null but is null");
        }
        // Checked before cloning because the parsing below reads index 0; an empty array is
        // rejected with SDKException instead.
        if (certificates.length <= 0) {
            throw new SDKException("Empty certificate array as input.");
        }
        // Only the array is copied. Later changes to the caller's array do not reach this object,
        // but the certificate objects themselves are shared.
        this.certs = certificates.clone(); // save all certificates

        // Any failure in this block becomes an SDKException with a fixed message. This includes a
        // first entry that is not an X509Certificate, which fails the cast.
        try {
            // First certificate of the chain.
            X509Certificate certificate = (X509Certificate) this.certs[0];

            // Certificate sign date.
            this.signDate = certificate.getNotBefore() == null ? new Date() : certificate.getNotBefore();

            // Certificate expiry date.
            this.expiryDate = certificate.getNotAfter() == null ? new Date() : certificate.getNotAfter();

            // parsing from DN and store into map
            this.subjectName = getDnValueOrDefault("CN", "",
                    parseDistinguishedName(certificate.getSubjectDN().toString()));
            // The subject DN is parsed only for CN. The remaining name fields below all come from
            // the issuer DN.
            Map<String, String> distinguishedNames =
                    parseDistinguishedName(certificate.getIssuerDN().toString());

            // get detail presentation of IssuerDN From DN Map
            this.countryName = getDnValueOrDefault("C", "", distinguishedNames);
            this.organizationName = getDnValueOrDefault("O", "", distinguishedNames);
            this.stateOrProvinceName = getDnValueOrDefault("ST", "", distinguishedNames);
            this.organizationalUnitName = getDnValueOrDefault("OU", "", distinguishedNames);
            this.commonName = getDnValueOrDefault("CN", "", distinguishedNames);
            // Lookups are exact, case-sensitive matches on the key text that the DN's toString
            // produces.
            this.emailAddress = getDnValueOrDefault("EMAILADDRESS", "", distinguishedNames);

            this.serverIp = serverIp; // saved server ip

            // calculate fingerPrints.
            try {
                // The digest covers the whole encoded certificate, not only the public key.
                // SHA-256 gives a 32-byte digest, which is hex-joined with ":".
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] pubKey = certificate.getEncoded();
                // If no encoding is returned, fingerPrints stays null.
                if (pubKey != null) {
                    md.update(pubKey);
                    this.fingerPrints = HexStringUtils.toHexWithSeparator(md.digest(), ":");
                }
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                // A digest or encoding failure does not abort construction. The fingerprint
                // becomes "" and the rest of the parsed data is kept.
                this.fingerPrints = "";
                SensitiveLogger.error(getClass().getName(), "failed to get SHA Signature");
            }
        } catch (Exception e) {
            throw new SDKException("Failed to process input certificates.");
        }
    }

    /**
     * parseDistinguishedNames.
     *
     * @param issuerDistinguishedName distinguished name text, e.g. "C=XX, O=Example, CN=Example CA".
     * @return map from attribute name to value.
     */
    private Map<String, String> parseDistinguishedName(String issuerDistinguishedName) {
        // parse the certificate to a key-value map.
        String distinguishedName = issuerDistinguishedName.trim();
        // toString quotes a value that holds a comma or "=", e.g. O="Acme, Inc", so the split
        // skips commas inside quotes.
        String[] dnGroup = distinguishedName.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");

        Map<String, String> dnMap = new HashMap<>();
        for (String s : dnGroup) {
            // Only the first "=" separates name and value, and the quotes are taken off, so
            // CN="a=b" stores a=b. For a repeated key such as several OU entries, the last one
            // wins.
            String[] tmpDnNameAndValue = s.split("=", 2);
            if (tmpDnNameAndValue.length > 1) {
                dnMap.put(tmpDnNameAndValue[0].trim(), tmpDnNameAndValue[1].trim().replaceAll("^\"|\"$", ""));
            }
        }
        return dnMap;
    }

    /**
     * getDnValueOrDefault.
     *
     * @param dnName       attribute name to look up.
     * @param defaultValue value returned when the attribute is missing.
     * @param dn           parsed distinguished name map.
     * @return the attribute value or the default value.
     */
    private String getDnValueOrDefault(String dnName, String defaultValue,
                                       Map<String, String> dn) {
        // Returns the default both when the key is absent and when its value is null.
        return dn.get(dnName) == null ? defaultValue : dn.get(dnName);
    }

    /**
     * Equality covers the parsed name fields, dates, server, status and fingerprint, but not the
     * certs array. Two objects built from different chains can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof HwCertificate)) {
            return false;
        }

        HwCertificate certificate = (HwCertificate) o;

        boolean sameIssuerHead = this.countryName.equals(certificate.countryName)
                && this.organizationName.equals(certificate.organizationName)
                && this.stateOrProvinceName.equals(certificate.stateOrProvinceName);
        boolean sameIssuerTail = this.organizationalUnitName.equals(certificate.organizationalUnitName)
                && this.commonName.equals(certificate.commonName)
                && this.emailAddress.equals(certificate.emailAddress);
        boolean sameServerAndDates = this.serverIp.equals(certificate.serverIp)
                && this.signDate.equals(certificate.signDate)
                && this.expiryDate.equals(certificate.expiryDate);
        boolean sameSubjectAndStatus = this.subjectName.equals(certificate.subjectName)
                && Objects.equals(this.certificateStatus, certificate.certificateStatus)
                && this.fingerPrints.equals(certificate.fingerPrints);
        return sameIssuerHead && sameIssuerTail && sameServerAndDates && sameSubjectAndStatus;
    }

    /**
     * getter for certificate status.
     *
     * @return enumy certificate status.
     */
    @KeepApi
    public CertificateStatus getCertificateStatus() {
        return certificateStatus;
    }

    /**
     * getter for certificate..
     *
     * @return Certificate.
     */
    public Certificate[] getCerts() {
        // Returns a copy of the array, so callers cannot replace entries in this object.
        return this.certs.clone();
    }

    /**
     * Getter for common name.
     *
     * @return string .
     */
    @KeepApi
    public String getCommonName() {
        return commonName;
    }

    @KeepApi
    public String getCountryName() {
        return countryName;
    }

    @KeepApi
    public String getEmailAddress() {
        return emailAddress;
    }

    public Date getExpiryDate() {
        // A null date reads as the current time, and a copy is returned so callers cannot change
        // the stored Date.
        return this.expiryDate == null ? new Date() : (Date) this.expiryDate.clone();
    }

    @KeepApi
    public String getFingerPrints() {
        return fingerPrints;
    }

    @KeepApi
    public String getOrganizationName() {
        return organizationName;
    }

    @KeepApi
    public String getOrganizationalUnitName() {
        return organizationalUnitName;
    }

    @KeepApi
    public String getServerIp() {
        return serverIp;
    }

    public Date getSignDate() {
        return this.signDate == null ? new Date() : (Date) this.signDate.clone();
    }

    @KeepApi
    public String getStateOrProvinceName() {
        return stateOrProvinceName;
    }

    @KeepApi
    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, keeping hashCode consistent with it.
        return Objects.hash(this.countryName, this.organizationName, this.stateOrProvinceName,
                this.organizationalUnitName, this.commonName, this.emailAddress, this.serverIp,
                this.signDate, this.expiryDate, this.fingerPrints, this.subjectName, this.certificateStatus);
    }

    /**
     * Setter for certificate status.
     */
    @KeepApi
    public void setCertificateStatus(CertificateStatus certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    /**
     * Setter for certificate.
     */
    public void setCerts(Certificate[] certs) {
        // A null argument throws NullPointerException. The array is copied, as in the constructor.
        this.certs = certs.clone();
    }

    /**
     * Setter for common name.
     */
    @KeepApi
    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    /**
     * set countryName.
     */
    @KeepApi
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Setter for EmailAddress.
     */
    @KeepApi
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Setter for expiry date.
     */
    public void setExpiryDate(Date expiryDate) {
        // Null is stored as the current time rather than null, and the given Date is copied.
        this.expiryDate = expiryDate == null ? new Date() : (Date) expiryDate.clone();
    }

    /**
     * Setter for fingerPrints.
     */
    @KeepApi
    public void setFingerPrints(String fingerPrints) {
        this.fingerPrints = fingerPrints;
    }

    /**
     * Setter for organization name.
     */
    @KeepApi
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Setter for organizationalUnitName.
     */
    @KeepApi
    public void setOrganizationalUnitName(String organizationalUnitName) {
        this.organizationalUnitName = organizationalUnitName;
    }

    /**
     * Setter for server ip.
     */
    @KeepApi
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Setter for sign date.
     */
    public void setSignDate(Date signDate) {
        // Null is stored as the current time rather than null, and the given Date is copied.
        this.signDate = signDate == null ? new Date() : (Date) signDate.clone();
    }

    /**
     * Setter for state or province name.
     */
    @KeepApi
    public void setStateOrProvinceName(String stateOrProvinceName) {
        this.stateOrProvinceName = stateOrProvinceName;
    }

    /**
     * Setter for subject name.
     */
    @KeepApi
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
