package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.GeneralNames;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.cert.CertRuntimeException;
import org.bouncycastle.cert.X509CertificateHolder;

/**
 * 计算不同来源的密钥标识
 * 
 */
public class KeyIdentifierCalculator {

    private DigestCalculator2 digestProvider;

    /**
     * 构造方法
     *
     * @param digestProvider 用于计算摘要的计算器
     */
    public KeyIdentifierCalculator(DigestCalculator2 digestProvider) {
        this.digestProvider = digestProvider;
    }

    /**
     * 根据公钥参数计算摘要
     * 
     * @param publicKey parameters.
     * @return byte 类型的摘要值
     */
    private byte[] computeDigest(SubjectPublicKeyInfo publicKey) {

        byte[] pubData = publicKey.getPublicKeyData().getBytes();

        OutputStream digOut = digestProvider.getOutputStream();

        try {
            digOut.write(pubData);

            // The stream is closed before the digest is read, so the result covers all written key
            // bytes.
            digOut.close();
        } catch (IOException e) {
            throw new CertRuntimeException("unable to calculate identifier: " + e.getMessage(), e);
        }

        return digestProvider.getDigest();
    }

    /**
     * The certificate's own subject key identifier is used when it is v3 and carries one;
     * otherwise the identifier is the digest of its public key.
     */
    private byte[] computeKeyIdentifier(X509CertificateHolder certHolder) {
        // 非v3证书直接使用公钥的摘要

        if (certHolder.getVersionNumber() != 3) {
            return computeDigest(certHolder.getSubjectPublicKeyInfo());
        }

        ExtensionOid ext = certHolder.getExtension(ExtensionOid.SUBJECT_KEY_IDENTIFIER);
        if (ext != null) {
            // Use the octets inside the extension value as the identifier.
            return ASN1OctetString.E(ext.getParsedValue()).G();
        }
        return computeDigest(certHolder.getSubjectPublicKeyInfo());
    }

    /**
     * 根据公钥创建授权密钥标识符
     * 
     * @param publicKeyParameters the key object for which the extension is to be created.
     * @return authority key identifier.
     */
    public AuthorityKeyIdentifier createAuthorityKeyIdentifier(SubjectPublicKeyInfo publicKeyParameters) {
        return new AuthorityKeyIdentifier(computeDigest(publicKeyParameters));
    }

    /**
     * 创建一个AuthorityKeyIdentifier密钥标识符
     * 
     * @param publicKeyParameters 哈希公钥来确定密钥标识符
     * @param generalNames 数组的相关名称
     * @param serialNumber 序列号
     * @return 授权密钥标识符
     */
    public AuthorityKeyIdentifier createAuthorityKeyIdentifier(SubjectPublicKeyInfo publicKeyParameters, GeneralNames generalNames,
            BigInteger serialNumber) {
        return new AuthorityKeyIdentifier(computeDigest(publicKeyParameters), generalNames, serialNumber);
    }

    /**
     * 创建一个密钥结构授权密钥标识符与发行者和序列号
     * 
     * @param certificateHolder 证书持有人
     * @return 授权密钥标识符
     */
    public AuthorityKeyIdentifier createAuthorityKeyIdentifier(X509CertificateHolder certificateHolder) {
        // Ties the identifier to the given certificate's issuer name and serial number as well as
        // its key identifier.
        GeneralName genName = new GeneralName(certificateHolder.getIssuer());
        GeneralNames genNames = new GeneralNames(genName);
        return new AuthorityKeyIdentifier(computeKeyIdentifier(certificateHolder), genNames, certificateHolder.getSerialNumber());
    }

    /**
     * 创建一个subjectkeyidentifier
     * 
     * @param publicKeyParameters the key object for which the extension is to be created.
     * @return subject key identifier.
     */
    public SubjectKeyIdentifier createSubjectKeyIdentifier(SubjectPublicKeyInfo publicKeyParameters) {
        return new SubjectKeyIdentifier(computeDigest(publicKeyParameters));
    }

    /**
     * 创建截断形式的subjectkeyidentifier
     * 
     * @param publicKeyParameters the key object for which the extension is to be created.
     * @return subject key identifier.
     */
    public SubjectKeyIdentifier createTruncatedKeyIdentifier(SubjectPublicKeyInfo publicKeyParameters) {
        // The digest must be at least 8 bytes, or the copy below throws.
        byte[] digest = computeDigest(publicKeyParameters);
        byte[] id = new byte[8];

        // 取摘要末尾8字节，首字节高4位置为0100
        System.arraycopy(digest, digest.length - 8, id, 0, 8);

        // Keep the low 4 bits and set the high 4 bits to 0100, e.g. 0xAB becomes 0x4B.
        id[0] &= 0x0f;
        id[0] |= 0x40;

        return new SubjectKeyIdentifier(id);
    }

}
