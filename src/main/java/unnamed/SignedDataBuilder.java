/*
 * Assembles a signed-data payload from a signer public key and signer choice, OER-encodes it,
 * writes the bytes to the connection's output stream and returns an EtsiSignedData holding the
 * digest algorithm, payload, content and parsed key. Builders come from ready options or from a
 * version number plus a freshly created value. buildParams reads the key and signer fields as they
 * are at signing time, so the setters must be called before a sign method for their values to be
 * included. The three sign methods differ only in the content: the default, a hash, or a list of
 * signer certificate infos.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SignedDataBuilder {
    /**
     * Encoding options built once from the payload definition and shared by every sign call.
     */
    private static final org.bouncycastle.oer.b DEFAULT_OPTIONS = OerDefinitions.SIGNED_DATA_PAYLOAD.build();
    private final SignedDataOptions options;
    private SignerKeyInfo publicKey;
    private AsnChoice signerConfig;

    private SignedDataBuilder(SignedDataOptions options) {
        this.options = options;
    }

    /**
     * Wraps the version in options with a newly created value, then delegates to the options
     * constructor.
     */
    private SignedDataBuilder(VersionNumber version) {
        this(SignedDataOptions.builder()
                .setVersion(version)
                .setValue(OptionValue.create())
                .build());
    }

    public static SignedDataBuilder fromOptions(SignedDataOptions options) {
        return new SignedDataBuilder(options);
    }

    public static SignedDataBuilder fromConfig(VersionNumber version) {
        return new SignedDataBuilder(version);
    }

    private SignedDataPayload buildParams() {
        var signerInfo = new SignerInfoHolder(publicKey, signerConfig);
        return SignedDataPayload.builder()
                .setSignerInfo(signerInfo)
                .setOptions(options)
                .build();
    }

    /**
     * Writes, flushes and closes the stream, so the config's stream is closed after one sign call;
     * any failure is rethrown unchecked with the original cause kept.
     */
    private static void writeBytes(OutputStream out, byte[] payload) {
        try {
            out.write(payload);
            out.flush();
            out.close();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Payload bytes are encoded and written before the key is parsed from curve and signature, so
     * they are already on the stream if key parsing fails.
     */
    public EtsiSignedData sign(ConnectionConfig config) {
        var params = this.buildParams();
        OutputStream out = config.getOutputStream();
        // Encode the payload and write it to the output stream
        byte[] encoded = OerRegistry.encode(params, DEFAULT_OPTIONS);
        writeBytes(out, encoded);
        EncodedKey keys = CurveKeyCodec.parseKey(config.getCurve(), config.getSignature());
        return new EtsiSignedData(SignedDataSpec.builder()
                .setDigestAlgorithm(DigestAlgorithmId.of(config.getAlgorithm().getId()))
                .setPayload(params)
                .setContent(SignedDataContent.create())
                .setEncodedKey(keys)
                .build());
    }

    /**
     * Same steps as sign, but the content carries the supplied hash.
     */
    public EtsiSignedData signWithAttributes(ConnectionConfig config, HashId extData) {
        var params = this.buildParams();
        OutputStream out = config.getOutputStream();
        byte[] encoded = OerRegistry.encode(params, DEFAULT_OPTIONS);
        writeBytes(out, encoded);
        EncodedKey keys = CurveKeyCodec.parseKey(config.getCurve(), config.getSignature());
        return new EtsiSignedData(SignedDataSpec.builder()
                .setDigestAlgorithm(DigestAlgorithmId.of(config.getAlgorithm().getId()))
                .setPayload(params)
                .setContent(SignedDataContent.withHash(extData))
                .setEncodedKey(keys)
                .build());
    }

    /**
     * Each adapter's value becomes one signer certificate info, kept in list order inside the
     * content.
     */
    public EtsiSignedData signWithSigners(ConnectionConfig config, List<ItsCertificateAdapter> adapters) {
        var params = this.buildParams();
        OutputStream out = config.getOutputStream();
        byte[] encoded = OerRegistry.encode(params, DEFAULT_OPTIONS);
        writeBytes(out, encoded);
        List<SignerCertificateInfo> signerInfos = new ArrayList<>();
        for(ItsCertificateAdapter adapter : adapters) {
            signerInfos.add(SignerCertificateInfo.from(adapter.getValue()));
        }
        EncodedKey keys = CurveKeyCodec.parseKey(config.getCurve(), config.getSignature());
        return new EtsiSignedData(SignedDataSpec.builder()
                .setDigestAlgorithm(DigestAlgorithmId.of(config.getAlgorithm().getId()))
                .setPayload(params)
                .setContent(SignedDataContent.withSigners(new SignerInfoList(signerInfos)))
                .setEncodedKey(keys)
                .build());
    }

    /**
     * Replaces any earlier key; both key setters wrap the key with the same encoding info value.
     */
    public SignedDataBuilder setPublicKey(Asn1Builder publicKey) {
        this.publicKey = SignerKeyInfo.builder()
                .setEncoding(new KeyEncodingInfo(3))
                .setKey(publicKey)
                .build();
        return this;
    }

    public SignedDataBuilder setSignerConfig(AsnChoice config) {
        this.signerConfig = config;
        return this;
    }

    /**
     * Adapts the raw bytes into a byte source before building the same key info as setPublicKey.
     */
    public SignedDataBuilder setPublicKeyBytes(byte[] publicKey) {
        this.publicKey = SignerKeyInfo.builder()
                .setEncoding(new KeyEncodingInfo(3))
                .setKey(Asn1Builder.from(new ByteSourceAdapter(publicKey)))
                .create();
        return this;
    }

}
