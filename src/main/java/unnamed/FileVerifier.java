package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Checks a downloaded file against the SHA-256 (hex) it was published with.
 */
public final class FileVerifier {
    private FileVerifier() {
    }

    public static boolean verifySign(File file, String sign) {
        if (file == null || !file.isFile() || sign == null || sign.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString().equalsIgnoreCase(sign.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
