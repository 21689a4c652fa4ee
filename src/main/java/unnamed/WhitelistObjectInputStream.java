/*
 * ObjectInputStream that refuses to resolve any class whose name is not in a fixed list:
 * certificate-related array types, the certificate replacement class and byte arrays.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhitelistObjectInputStream extends ObjectInputStream {
    // 反序列化时允许的类名白名单

    private static final List<String> ALLOWED_CLASS_NAMES = Collections.unmodifiableList(Arrays.asList(new String[]{
            "[Ljava.security.cert.X509Certificate;",
            "java.security.cert.Certificate$CertificateRep",
            "[B",
            "[Ljava.security.cert.Certificate;",
            "[Lcom.android.org.conscrypt.OpenSSLX509Certificate;",
            }));

    public WhitelistObjectInputStream() throws IOException, SecurityException {
        super();
    }

    public WhitelistObjectInputStream(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException, IOException {
        // Names are compared exactly as binary names, so "[B" is byte[] and a plain
        // X509Certificate outside an array is rejected with ClassNotFoundException before any
        // loading.
        if (!ALLOWED_CLASS_NAMES.contains(desc.getName())) {
            throw new ClassNotFoundException(desc.getName() + " not find");
        }
        return super.resolveClass(desc);
    }
}
