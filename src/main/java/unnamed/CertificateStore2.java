/*
 * Keeps X.509 certificates as app-private files, one per public key, each named with a fixed
 * prefix plus the hex SHA-256 digest of the key's encoding. Callers refer to a stored certificate
 * by an id that swaps the file prefix for "local:". getLocalKeyId and listCertificates produce
 * such ids, and getCertificate, hasCertificate, getCertificateDate and deleteCertificate accept
 * them. Each of those four checks the id against KEY_ID_PATTERN first, so only a 64-digit
 * lowercase hex alias reaches the file system.
 */
package unnamed;

import android.app.Application;

import com.huawei.netopen.common.globalconf.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.strongswan.android.utils.Utils;

public class CertificateStore2 {
    private static final String TAG = "gc8";
    private static final String CERTIFICATE_PREFIX = "certificate-";
    private static final String LOCAL_PREFIX = "local:";
    /**
     * 64 hex digits are the 32 bytes of a SHA-256 digest; anything else, including uppercase hex,
     * fails the match.
     */
    private static final Pattern KEY_ID_PATTERN = Pattern.compile("^local:[0-9a-f]{64}$");
    private final Application application = BaseApplication.getInstance();

    /**
     * Hashes the public key rather than the whole certificate, so two certificates for the same
     * key share an id and a file. Returns null only if SHA-256 is unavailable.
     */
    private String computeKeyId(Certificate cert) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            byte[] keyid = md.digest(cert.getPublicKey().getEncoded());
            return Utils.bytesToHex(keyid);
        } catch (NoSuchAlgorithmException ex) {
            LogUtil.logError(TAG, "getKeyId error !");
            return null;
        }
    }

    public boolean addCertificate(Certificate cert) {
        if (!(cert instanceof X509Certificate)) {
            return false;
        }
        String keyId = computeKeyId(cert);
        if (keyId == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Mode 0 is private mode, which replaces an existing file of the same name, so adding
            // a certificate whose key is already stored overwrites the older one.
            fileOutputStream = application.openFileOutput(CERTIFICATE_PREFIX + keyId, 0);
            fileOutputStream.write(cert.getEncoded());
            return true;
        } catch (FileNotFoundException ex) {
            LogUtil.logError(TAG, "addCertificate openFileOutput error !");
            return false;
        } catch (CertificateEncodingException | IOException ex) {
            LogUtil.logError(TAG, "addCertificate fileOutputStream write error !");
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    LogUtil.logError(TAG, "close out error");
                }
            }
        }
    }

    /**
     * Reports every file with the prefix without checking the rest of its name, so ids listed here
     * are not guaranteed to match KEY_ID_PATTERN.
     */
    public ArrayList<String> listCertificates() {
        ArrayList<String> certificates = new ArrayList<>();
        for (String file : application.fileList()) {
            if (file.startsWith(CERTIFICATE_PREFIX)) {
                certificates.add(LOCAL_PREFIX + file.substring(CERTIFICATE_PREFIX.length()));
            }
        }
        return certificates;
    }

    public boolean hasCertificate(String keyid) {
        // True only if the id is well formed and its file exists; the file is not parsed.
        return (getCertificateDate(keyid) != null);
    }

    public void deleteCertificate(String keyid) {
        // Malformed ids and missing files are ignored without notice.
        if (KEY_ID_PATTERN.matcher(keyid).matches()) {
            String alias = keyid.substring(LOCAL_PREFIX.length());
            application.deleteFile(CERTIFICATE_PREFIX + alias);
        }
    }

    public X509Certificate getCertificate(String keyid) {
        if (!KEY_ID_PATTERN.matcher(keyid).matches()) {
            return null;
        }

        String alias = keyid.substring(LOCAL_PREFIX.length());
        FileInputStream inputStream = null;
        X509Certificate x509Certificate = null;
        try {
            inputStream = application.openFileInput(CERTIFICATE_PREFIX + alias);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            x509Certificate = (X509Certificate) factory.generateCertificate(inputStream);
        } catch (FileNotFoundException ex) {
            LogUtil.logError(TAG, "fle not found error");
        } catch (CertificateException ex) {
            LogUtil.logException(TAG, "CertificateException", ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    LogUtil.logError(TAG, "close inputStream error");
                }
            }
        }
        // Null when the id is malformed, the file is missing or its content is not a readable
        // X.509 certificate.
        return x509Certificate;
    }

    public String getLocalKeyId(Certificate cert) {
        String keyId = computeKeyId(cert);
        if (keyId != null) {
            return LOCAL_PREFIX + keyId;
        }
        return null;
    }

    public Date getCertificateDate(String keyid) {
        if (!KEY_ID_PATTERN.matcher(keyid).matches()) {
            return null;
        }
        String alias = keyid.substring(LOCAL_PREFIX.length());
        File file = application.getFileStreamPath(CERTIFICATE_PREFIX + alias);
        if (!file.exists()) {
            return null;
        }
        // This is the file's modification time, when the certificate was last written, and not any
        // date inside the certificate.
        return new Date(file.lastModified());
    }
}
