package unnamed;

import android.nfc.NdefRecord;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the Wi-Fi Simple Config credential an NFC tag carries for joining a Wi-Fi, and sizes NDEF
 * records.
 */
public final class NfcRecordUtils {
    private static final int CREDENTIAL = 0x100E;

    private static final int NETWORK_INDEX = 0x1026;

    private static final int SSID = 0x1045;

    private static final int AUTH_TYPE = 0x1003;

    private static final int ENCRYPTION_TYPE = 0x100F;

    private static final int NETWORK_KEY = 0x1027;

    private static final int MAC_ADDRESS = 0x1020;

    private static final int AUTH_OPEN = 0x0001;

    private static final int AUTH_WPA_PSK = 0x0002;

    private static final int AUTH_SHARED = 0x0004;

    private static final int AUTH_WPA2_PSK = 0x0020;

    private static final int ENCRYPT_NONE = 0x0001;

    private static final int ENCRYPT_WEP = 0x0002;

    private static final int ENCRYPT_TKIP = 0x0004;

    private static final int ENCRYPT_AES = 0x0008;

    private static final int SHORT_RECORD_MAX_PAYLOAD = 255;

    private NfcRecordUtils() {
    }

    /**
     * @return the credential TLV for the network: name, key, and the auth and cipher of the mode
     */
    public static byte[] buildWscPayload(String ssid, String password, EncryptMode encryptMode) {
        ByteArrayOutputStream credential = new ByteArrayOutputStream();
        writeTlv(credential, NETWORK_INDEX, new byte[] {1});
        writeTlv(credential, SSID, bytes(ssid));
        int auth;
        int cipher;
        if (encryptMode == null || encryptMode == EncryptMode.OPEN) {
            auth = AUTH_OPEN;
            cipher = ENCRYPT_NONE;
        } else if (encryptMode == EncryptMode.SHARED) {
            auth = AUTH_SHARED;
            cipher = ENCRYPT_WEP;
        } else if (encryptMode == EncryptMode.WPA_PSK) {
            auth = AUTH_WPA_PSK;
            cipher = ENCRYPT_TKIP;
        } else if (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK) {
            auth = AUTH_WPA_PSK | AUTH_WPA2_PSK;
            cipher = ENCRYPT_TKIP | ENCRYPT_AES;
        } else {
            auth = AUTH_WPA2_PSK;
            cipher = ENCRYPT_AES;
        }
        writeTlv(credential, AUTH_TYPE, shortBytes(auth));
        writeTlv(credential, ENCRYPTION_TYPE, shortBytes(cipher));
        writeTlv(credential, NETWORK_KEY, bytes(password));
        writeTlv(credential, MAC_ADDRESS, new byte[] {-1, -1, -1, -1, -1, -1});
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        writeTlv(payload, CREDENTIAL, credential.toByteArray());
        return payload.toByteArray();
    }

    /**
     * @return bytes the record takes in an NDEF message: header, lengths, type, id and payload
     */
    public static int getRecordSize(NdefRecord record) {
        if (record == null) {
            return 0;
        }
        int payloadLength = record.getPayload().length;
        int idLength = record.getId().length;
        int size = 1 + 1 + (payloadLength > SHORT_RECORD_MAX_PAYLOAD ? 4 : 1);
        size += idLength > 0 ? 1 + idLength : 0;
        return size + record.getType().length + payloadLength;
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] shortBytes(int value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    private static void writeTlv(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(type >> 8);
        out.write(type);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
