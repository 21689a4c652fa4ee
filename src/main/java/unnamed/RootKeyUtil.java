/*
 * Builds a root key by passing a box ID, a box ID salt, a salt and an input key to
 * KeyDeriver.deriveKey, taking the input key either as Base64 text or as raw bytes. Instances come
 * only from the two static factories, which fill rootKey before returning it. The key is handed
 * out as a copy or as Base64 text.
 */
package unnamed;

import android.annotation.SuppressLint;

public class RootKeyUtil {
    private static final String TAG = "RootKeyUtil";

    private byte[] rootKey = null;

    private RootKeyUtil() {
    }

    private void initWithEncodedKey(String boxId, String boxIdSalt, String salt, String base64EncodedKey) {
        initRootKey(boxId, boxIdSalt, salt, Base64Codec.decode(base64EncodedKey));
    }

    @SuppressLint("NewApi")
    private void initRootKey(String boxId, String boxIdSalt, String salt, byte[] rootKeyIn) {
        Logger.e(TAG, "initRootKey: sha256");
        // Both factories end here: the Base64 path decodes first, so deriveKey always receives raw
        // bytes.
        this.rootKey = KeyDeriver.deriveKey(boxId, boxIdSalt, salt, rootKeyIn, true);
    }

    public static RootKeyUtil fromEncodedKey(String boxId, String boxIdSalt, String salt,
        String base64EncodedKey) {
        RootKeyUtil ret = new RootKeyUtil();
        ret.initWithEncodedKey(boxId, boxIdSalt, salt, base64EncodedKey);
        return ret;
    }

    public static RootKeyUtil fromKeyBytes(String boxId, String boxIdSalt, String salt,
        byte[] rootKeyIn) {
        RootKeyUtil ret = new RootKeyUtil();
        ret.initRootKey(boxId, boxIdSalt, salt, rootKeyIn);
        return ret;
    }

    public byte[] getRootKey() {
        // clone gives each caller its own array, so changes to the returned bytes leave the stored
        // key unchanged.
        return this.rootKey.clone();
    }

    public String getRootKeyEncoded() {
        return Base64Codec.encode(this.rootKey);
    }
}
