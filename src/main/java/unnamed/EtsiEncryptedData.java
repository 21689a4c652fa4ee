/*
 * Parses an OER-encoded encrypted message, keeps only its encrypted payload, and can re-encode
 * that payload or list its recipients. The stream constructor decodes with the shared encodingRule
 * and accepts only content choice 2. encode() wraps the payload back into the same message shape
 * using the same rule, so decoding and encoding stay symmetric.
 */
package unnamed;

import org.bouncycastle.util.Store;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.oer.Element;
import org.bouncycastle.oer.OERInputStream;

public class EtsiEncryptedData {
    private static final Element encodingRule = EtsiDataDefinitions.encryptedData.build();

    private final EncryptedPayload encryptedData;

    EtsiEncryptedData(EncryptedPayload encryptedData) {
        this.encryptedData = encryptedData;
    }

    public EtsiEncryptedData(InputStream eeInputStream) throws IOException {
        OERInputStream derIn;

        // A caller's OERInputStream is reused as-is rather than being wrapped a second time.
        if (eeInputStream instanceof OERInputStream) {
            derIn = (OERInputStream) eeInputStream;
        } else {
            derIn = new OERInputStream(eeInputStream);
        }

        EncryptedDataMessage ee = EncryptedDataMessage.getInstance(derIn.parse(encodingRule));
        Asn1Builder content = ee.getContent();
        // Any other choice ends construction with IllegalStateException, so the parsing
        // constructors never build an instance from non-encrypted content.
        if (content.getChoice() != 2) // choice 2: encrypted data
        {
            throw new IllegalStateException("EtsiTs103097Data-Encrypted did not have encrypted data content");
        }
        encryptedData = EncryptedPayload.getInstance(content.getContent());
    }

    public EtsiEncryptedData(byte[] data) throws IOException {
        this(new ByteArrayInputStream(data));
    }

    public byte[] encode() {
        return OerCodec.toByteArray(new EncryptedDataMessage(Asn1Builder.ofEncryptedData(encryptedData)), encodingRule);
    }

    public EncryptedPayload getEncryptedData() {
        return encryptedData;
    }

    public Store<EtsiRecipient> getRecipients() {
        List<EtsiRecipient> recipientInfos = new ArrayList<>();
        // Each recipient info becomes one EtsiRecipient bound to this payload, collected in input
        // order.
        for (RecipientEntry certRecipient : encryptedData.getRecipients().getRecipientInfos()) {
            recipientInfos.add(new EtsiRecipient(encryptedData, certRecipient));
        }

        return new ListStore<>(recipientInfos);
    }
}
