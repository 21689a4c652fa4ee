/*
 * Checks a downloaded app-upgrade file against the running app's own signing certificate, builds
 * HTTPS connections from SDK settings, and offers a dialog that sends the user to Google Play.
 * checkCertificateFingerprint hashes two certificates with SHA-256: the app's first signing
 * certificate, and the first certificate on the APK's AndroidManifest.xml entry. It hex-formats
 * both through StringUtils and deletes the file unless they match ignoring case.
 * getSignaturesFromApk relies on loadCertificates, which drains the manifest entry before asking
 * it for certificates. getHttpsConnection takes its TLS protocol, cipher list, trust manager and
 * hostname verifier from the SDK service and its config, so ModuleFactory must be ready before it
 * is called.
 */
package com.huawei.netopen.module.upgrade.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.SdkUrlManager;
import unnamed.SecureRandomFactory;
import unnamed.SslSocketMetaFactory;

/**
 * 更新应用程序
 */
public final class UpdateAppUtils {

    /**
     * Tag for every Logger call in this class.
     */
    private static final String TAG = UpdateAppUtils.class.getName();

    /**
     * Chunk size in bytes for draining the manifest entry in loadCertificates; the bytes read are
     * discarded, and only reaching end of stream matters.
     */
    private static final int BUFFER_CACHE_FILE = 8192;

    /**
     * The value InputStream.read returns at end of stream; the drain loop stops when it sees it.
     */
    private static final int INPUT_STREAM_ERROR_LENGTH = -1;

    /**
     * Private so this static-only utility cannot be instantiated from outside.
     */
    private UpdateAppUtils() {

    }

    /**
     * 比较证书签名
     *
     * @param context  Context
     * @param filePath 文件路径
     */
    public static void checkCertificateFingerprint(Context context, String filePath) {
        // A null or empty path leaves everything untouched: no file is deleted and nothing is
        // logged.
        if (!TextUtils.isEmpty(filePath)) {
            String appSha256Code = getAppSha256Code(context);
            String sha256FromApk = getSignaturesFromApk(filePath);
            // 相同则返回，不相同则删除安装包
            if (TextUtils.isEmpty(appSha256Code) || TextUtils.isEmpty(sha256FromApk)
                    || !appSha256Code.equalsIgnoreCase(sha256FromApk)) {
                // Any empty fingerprint counts as a mismatch. For example, a path ending in .zip
                // makes getSignaturesFromApk return an empty string, so the file is deleted
                // without any hash comparison. result is false when the delete does not succeed.
                boolean result = new File(filePath).delete();
                Logger.error(TAG, "checkCertificateFingerprint failed %s", result);
            }
        }
    }

    /**
     * 获取app自身证书指纹
     *
     * @param context Context
     * @return 证书指纹
     */
    private static String getAppSha256Code(Context context) {
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES fills the signatures array; only its first entry is hashed below, so
            // an app with several signers is matched on that one alone.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    packageInfo.signatures[0].toByteArray())) {
                // The signature bytes are parsed as an X.509 certificate and its DER encoding is
                // hashed, the same input getSignaturesFromApk hashes for the APK, so the two
                // strings are comparable.
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509")
                        .generateCertificate(byteArrayInputStream);
                return StringUtils.byte2HexFormat(
                        MessageDigest.getInstance("SHA256").digest(cert.getEncoded())
                );
            }
        } catch (CertificateException e) {
            Logger.error(TAG, "getAppSha256Code CertificateException");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "getAppSha256Code NoSuchAlgorithmException");
            // 如果为IOException类型则捕获并打印
        } catch (IOException e) {
            Logger.error(TAG, "getAppSha256Code IOException");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getAppSha256Code NameNotFoundException");
        }

        // Every caught failure yields an empty string, which checkCertificateFingerprint treats as
        // a mismatch.
        return "";
    }

    /**
     * 获取Https连接
     *
     * @param url URL
     * @return HttpURLConnection
     * @throws IOException              IOException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws KeyManagementException   KeyManagementException
     * @throws KeyStoreException        KeyStoreException
     */
    public static HttpURLConnection getHttpsConnection(final URL url)
            throws IOException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        // The cast needs an https URL. openConnection only creates the connection object, so no
        // network traffic happens in this method.
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

        SdkUrlManager restUtil = ModuleFactory.getSDKService().getRestUtil();

        // The protocol name comes from the SDK config key sslProtocolsVersion; an unknown name
        // raises NoSuchAlgorithmException to the caller.
        SSLContext sslContext = SSLContext
                .getInstance(restUtil.getSdkConfigProperty("sslProtocolsVersion"));

        // The SDK's certificate manager is the only trust manager handed to the context.
        TrustManager[] trustAllCerts = new TrustManager[]{ModuleFactory.getSDKService().getSSLCertificateManager()};

        // The context must be initialised here before getSocketFactory below can be called.
        sslContext.init(null, trustAllCerts, SecureRandomFactory.create());

        // 加密套件的配置从配置中读取使用
        String[] cipherSuites = restUtil.getSdkConfigProperty("cipherSuites").split(",");
        sslContext.createSSLEngine().setEnabledCipherSuites(cipherSuites);

        // The context's socket factory is handed, together with restUtil, to SslSocketMetaFactory,
        // and the factory it returns is what this connection uses to open TLS sockets.
        conn.setSSLSocketFactory(new SslSocketMetaFactory().createSocketFactory(sslContext.getSocketFactory(), restUtil));
        // Host names are checked by the SDK's verifier instead of the platform default.
        conn.setHostnameVerifier(ModuleFactory.getSDKService().getHwHostnameVerifier());

        // Returned unconnected: the caller sets method and headers, then connects or reads.
        return conn;
    }

    /**
     * 从apk包中获取证书指纹
     *
     * @param filePath file path
     * @return signature
     */
    private static String getSignaturesFromApk(String filePath) {
        // Case-sensitive suffix check, so a file named update.APK is rejected and gets an empty
        // fingerprint.
        if (!filePath.endsWith(".apk")) {
            // 只处理App升级包类型的文件
            return "";
        }
        Certificate[] certs = loadCertificates(filePath);
        // Null covers both a read error and an unsigned manifest entry; either way the fingerprint
        // is empty.
        if (certs == null || certs.length == 0) {
            return "";
        }

        try {
            // Only the first certificate is hashed, in line with getAppSha256Code, which also uses
            // only the first signature.
            Certificate cert = certs[0];
            if (cert instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) cert;
                return StringUtils.byte2HexFormat(
                        MessageDigest.getInstance("SHA256").digest(x509Cert.getEncoded())
                );
            } else {
                return "";
            }
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            Logger.error(TAG, "FileUtils loadCertificates CertificateEncodingException | NoSuchAlgorithmException");
            return "";
        }
    }

    /**
     * 弹框提示后跳转到Google Play
     *
     * @param activity  activity
     * @param url url
     */
    public static void goToGooglePlayStore(final Activity activity, String url) {
        // The user must confirm in the notice dialog before the store link is opened; cancel does
        // nothing here.
        DialogUtil.showCommonDialog(activity, R.string.notice,
                com.huawei.netopen.module.upgrade.R.string.go_to_google_play,
                new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // ACTION_VIEW on the given URI lets the system choose which installed app opens
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }

            @Override
            public void cancel() {
                // no implementation
            }
        });
    }

    /**
     * 从apk包里面获取应用安装包xml文件的证书
     *
     * @param filePath file path
     * @return 证书数组
     */
    private static Certificate[] loadCertificates(String filePath) {
        // Both resources close on exit, the stream before the jar. An IOException, for example
        // from a file that is not a zip archive, yields null.
        try (JarFile jarFile = new JarFile(filePath);
             InputStream inputStream = jarFile.getInputStream(jarFile.getJarEntry("AndroidManifest.xml"))) {
            // 这里必须先读取完整个条目 再getCertificates,否则返回为null
            JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            byte[] buffer = new byte[BUFFER_CACHE_FILE];
            // Reading to end of stream lets the jar verifier collect the entry's signers; the data
            // itself is thrown away.
            while (inputStream.read(buffer, 0, buffer.length) != INPUT_STREAM_ERROR_LENGTH) {
                Logger.error(TAG, "loadCertificates read :%d", buffer.length);
            }

            // Null if the manifest entry is missing or carries no signer certificates.
            return jarEntry == null ? null : jarEntry.getCertificates();
        } catch (IOException e) {
            Logger.error(TAG, "FileUtils loadCertificates IOException");
            return null;
        }
    }
}
