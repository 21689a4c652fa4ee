/*
 * Holds one SignedData from an ETSI signed-data message and re-encodes it to OER. It can be built
 * from bytes, a stream, a parsed wrapper or the SignedData itself. Stream and byte input share one
 * codec built at class load, and a wrapper or stream is accepted only with content choice 1.
 * verify writes the OER encoding of the to-be-signed data into a verifier chosen by the
 * signature's type, then checks the encoded signature.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EtsiSignedData {
    private static final org.bouncycastle.oer.b SIGNED_DATA_CODEC = EtsiDataDefinitions.ETSI_DATA_SIGNED.build();
    private final SignedData signedData;

    public EtsiSignedData(Asn1Wrapper etsiTs103097Data) {
        // Content choice 1 marks signed data here; any other choice throws IllegalStateException
        // before the field is set.
        if (etsiTs103097Data.getContent().getChoice() != 1) {
            throw new IllegalStateException(
                "EtsiTs103097Data-Signed did not have signed data content");
        }

        signedData = SignedData.getInstance(etsiTs103097Data.getContent().getValue());
    }

    public EtsiSignedData(EtsiDataSource etsiTs103097Data) throws IOException {
        this(etsiTs103097Data.getData());
    }

    public EtsiSignedData(SignedData signedData) {
        this.signedData = signedData;
    }

    public EtsiSignedData(InputStream input) throws IOException {
        org.bouncycastle.oer.c bcIn;
        // A stream already of the decoder's type is used directly instead of being wrapped a
        // second time.
        if (input instanceof org.bouncycastle.oer.c) {
            bcIn = (org.bouncycastle.oer.c) input;
        } else {
            bcIn = new org.bouncycastle.oer.c(input);
        }
        Asn1Wrapper etsiData = Asn1Wrapper.fromObject(bcIn.D(SIGNED_DATA_CODEC));
        Asn1Builder data = etsiData.getContent();
        if (data.getChoice() != 1) {
            throw new IllegalStateException(
                "EtsiTs103097Data-Signed did not have signed data content");
        }
        signedData = SignedData.getInstance(data.getValue());
    }

    public EtsiSignedData(final byte[] encoding) throws IOException {
        this(new ByteArrayInputStream(encoding));
    }

    public byte[] encode() {
        return OerEncoder.toByteArray(new Asn1Wrapper(Asn1Builder.fromSignedData(this.signedData)),
            EtsiDataDefinitions.ETSI_DATA_SIGNED.build());
    }

    public SignedData getSignedData() {
        return signedData;
    }

    public boolean verify(VerifierProvider certificateResolver) throws Exception {
        final SignedStreamVerifier verifier = certificateResolver.get(
            signedData.getSignature().getType());

        final OutputStream verifierOutputStream = verifier.getOutputStream();

        // The to-be-signed data is encoded with its own OER definition, and the stream is closed
        // before verify is called on the verifier.
        verifierOutputStream.write(
            OerEncoder.toByteArray(signedData.getTbsData(), SignedDataDefinitions.TO_BE_SIGNED_DATA.build())
        );
        verifierOutputStream.close();

        byte[] signature = CurveKeyCodec.encodeKey(signedData.getSignature());

        return verifier.verify(signature);
    }
}
