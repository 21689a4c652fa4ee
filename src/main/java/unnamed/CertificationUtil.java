/*
 * Keeps a self-signed RSA certificate and its private key in a password-protected BKS keystore
 * file, and makes a new one when needed. ensureCertificate passes the check to
 * NasThreadUtil.execute and calls generateCertificate unless the file exists and the date stored
 * under CERTIFICATION_TIME has not passed. generateCertificate writes that date, two years ahead,
 * only after the keystore file is stored, and isCertificateExpired reads it back. Every keystore
 * step gets its password from getKeystorePassword, which keeps it encrypted in PreferenceStore.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * 证书工具类 ·
 *
 */
public class CertificationUtil {
    public static final String TAG = "CertificationUtil";
    /**
     * Has its own leading slash because it is joined to the files directory by string
     * concatenation.
     */
    public static final String CERT_FILE_NAME = "/videoplayservice.bks";
    public static final int KEY_SIZE_BITS = 3072;
    /**
     * Used both as the certificate's common name and as the keystore alias of the key entry.
     */
    public static final String DEFAULT_HOST = "localhost";
    public static final int YEAR_INDEX = 1;
    public static final int MONTH_INDEX = 2;
    public static final int DAY_INDEX = 3;
    /**
     * Years added to the current year when the regeneration date is recorded.
     */
    public static final int LEGACY_OFFSET = 2;
    public static final String SEPARATOR = "-";
    public static final int PASSWORD_LENGTH = 36;

    public static void ensureCertificate() {
        // The check and any regeneration run inside the task given to NasThreadUtil.execute.
        NasThreadUtil.execute(() -> {
            File certFile = new File(getCertificatePath());
            // Skips only when the file exists and the recorded date is today or later. A missing
            // file, no record, a record that does not split into three parts, or a passed date all
            // lead to regeneration.
            if (certFile.exists() && isCertificateExpired()) {
                LogUtils.logVerbose(TAG, "certFile is exists");
                return;
            } else {
                generateCertificate();
            }
        });
    }

    public static void generateCertificate() {
        // Registers BouncyCastle, which supplies the BKS keystore type used below; adding it again
        // when already installed has no effect.
        Security.addProvider(new BouncyCastleProvider());
        FileOutputStream fos = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(KEY_SIZE_BITS);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PrivateKey privateKey = keyPair.getPrivate();

            // 构建证书主题
            X500Name subject = new X500Name("CN=" + DEFAULT_HOST
                    + ", O=Localhost, L=Somewhere, ST=Somewhere State, C=US");

            // 构建自签名证书
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Validity bounds are fixed strings, so every regenerated certificate gets the same
            // window; the date that triggers regeneration is tracked separately in
            // PreferenceStore.
            Date startDate = sdf.parse("2024-01-01");
            Date endDate = sdf.parse("2070-12-31");

            // Millisecond timestamp as serial, so certificates made in different milliseconds get
            // different serials.
            BigInteger serialNumber = BigInteger.valueOf(System.currentTimeMillis());
            // Subject is also the issuer, and the private key from the same pair signs it, which
            // makes it self-signed.
            X509v3CertificateBuilder certificateBuilder = new JcaX509v3CertificateBuilder(
                    subject, serialNumber, startDate, endDate, subject, keyPair.getPublic());
            ContentSigner signer;
            try {
                signer = new JcaContentSignerBuilder("SHA256withRSA")
                        .build(privateKey);
            } catch (OperatorCreationException e) {
                LogUtils.logInfoThrowable(TAG, "get signer error ", e);
                // Ends before anything is written or recorded; the finally block still runs with
                // fos null.
                return;
            }
            X509CertificateHolder certificateHolder = certificateBuilder
                    .build(signer);
            X509Certificate certificate = new JcaX509CertificateConverter()
                    .getCertificate(certificateHolder);

            // 创建 BKS 格式的 KeyStore
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // A null stream creates an empty keystore. This step, the key entry and the store all
            // read the password through getKeystorePassword.
            keyStore.load(null, getKeystorePassword().toCharArray());

            // 将生成的证书和私钥添加到 KeyStore 中
            keyStore.setKeyEntry(DEFAULT_HOST, keyPair.getPrivate(), getKeystorePassword().toCharArray(),
                    new X509Certificate[] {certificate});

            // 将 KeyStore 保存到文件
            fos = new FileOutputStream(getCertificatePath());
            keyStore.store(fos, getKeystorePassword().toCharArray());

            Calendar now = Calendar.getInstance();
            // Integer addition runs before string concatenation, so 2 is added to the year itself.
            // Calendar months are zero-based, hence +1, and nothing is zero-padded: year Y, month
            // 3, day 5 records "(Y+2)-3-5".
            String month = LEGACY_OFFSET + now.get(Calendar.YEAR) + SEPARATOR + (now.get(Calendar.MONTH) + 1)
                        + SEPARATOR + now.get(Calendar.DAY_OF_MONTH);
            // Recorded only after store succeeded. A failed write leaves no record, so the next
            // ensureCertificate call regenerates even if a file exists.
            PreferenceStore.putString("CERTIFICATION_TIME", month);
        } catch (Exception e) {
            // Failures in key generation, date parsing, keystore work or the file write are only
            // logged; the caller gets no signal.
            LogUtils.logInfo(TAG, "exception is " + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(TAG, "close fos error ", e);
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls do not each create and store a different password. A
     * random 36-character alphanumeric value is made only when none is stored.
     */
    public static synchronized String getKeystorePassword() {
        String certPassword = PreferenceStore.getEncryptedString("CERT_PASSWORD");
        if (certPassword == null) {
            certPassword = ExtendedStringUtils.randomAlphanumeric(PASSWORD_LENGTH);
            PreferenceStore.putEncryptedString("CERT_PASSWORD", certPassword);
        }
        return certPassword;
    }

    public static String getCertificatePath() {
        // Rebuilt on each call, so it needs NasModule's app context to be available.
        return NasModule.getInstance().getAppContext().getFilesDir() + CERT_FILE_NAME;
    }

    /**
     * Returns true while today is not later than the recorded certification date.
     */
    public static boolean isCertificateExpired() {
        String month = PreferenceStore.getString("CERTIFICATION_TIME");
        // No record counts as not valid, which makes ensureCertificate regenerate.
        if (month == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String[] months = month.split(SEPARATOR);
        if (months.length != 3) {
            return false;
        }
        int recordYear = BaseStringUtils.parseInt(months[0]);
        int recordMonth = BaseStringUtils.parseInt(months[1]);
        int recordDay = BaseStringUtils.parseInt(months[2]);
        // Compares year, then month, then day, and decides at the first part that differs. With
        // record Y-3-15, today Y-3-15 gives true, Y-3-16 gives false and Y-2-28 gives true.
        boolean monthValid = year != recordYear ? year < recordYear : nowMonth != recordMonth ? nowMonth < recordMonth : day <= recordDay;
        return monthValid;
    }
}
