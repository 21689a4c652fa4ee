package unnamed;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;

/**
 * Getters and setters pass arrays through ByteArrayCopyUtil.copyOrEmpty. The public fields can still
 * be read and written directly, without it.
 */
public class SignatureData {
    /**
     * Stays SignAlg.UNKNOWN until an algorithm is set.
     */
    public SignAlg algorithm = SignAlg.UNKNOWN;

    public byte[] signature;

    public byte[] certificate;

    public SignAlg getAlgorithm() {
        return this.algorithm;
    }

    public byte[] getSignature() {
        return ByteArrayCopyUtil.copyOrEmpty(this.signature);
    }

    public byte[] getCertificate() {
        return ByteArrayCopyUtil.copyOrEmpty(this.certificate);
    }

    public void setAlgorithm(SignAlg algorithm) {
        this.algorithm = algorithm;
    }

    public void setSignature(byte[] signature) {
        this.signature = ByteArrayCopyUtil.copyOrEmpty(signature);
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = ByteArrayCopyUtil.copyOrEmpty(certificate);
    }
}
