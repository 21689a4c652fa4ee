package unnamed;

import org.bouncycastle.asn1.r;

/**
 * Object identifiers collected from several identifier tables.
 */
public class ObjectIdRegistry {

  /**
   * All fields are set once, in declaration order, during class initialization. If any lookup
   * throws, the class fails to load and none of these fields can be read. No field reads another,
   * so entries can be reordered freely.
   */
  public static final r wrapAlgorithmOid =
      NullParams.WRAP_ALGORITHM.L();
  public static final r rsaOaepOid =
      AlgorithmOids2.RSA_OAEP.L();
  public static final r rsaPssOid =
      AlgorithmOids2.RSA_PSS.L();

  /**
   * The source table of each entry does not follow its grouping. sha512Oid, for example, comes
   * from HashOids, while its neighbours come from DigestOids. Check the right-hand side before
   * moving or renaming an entry.
   */
  public static final r sha256Oid =
      DigestOids.SHA256.L();
  public static final r sha384Oid =
      DigestOids.SHA384.L();
  public static final r sha512Oid =
      HashOids.SHA512.L();
  public static final r ecdsaSha256Oid =
      HashOids.ECDSA_SHA256.L();
  public static final r ecdsaSha384Oid =
      HashOids.ECDSA_SHA384.L();
  public static final r ecdsaSha512Oid =
      HashOids.ECDSA_SHA512.L();
  public static final r curveP256Oid =
      HashOids.CURVE_P256.L();
  public static final r curveP384Oid =
      HashOids.CURVE_P384.L();
  public static final r curveP521Oid =
      HashOids.CURVE_P521.L();
  public static final r curveSecp256k1Oid =
      HashOids.CURVE_SECP256K1.L();
  public static final r curveBrainpoolOid =
      HashOids.CURVE_BRAINPOOL.L();
  public static final r aesGcmOid =
      CipherOids.AES_GCM.L();
  public static final r aesCcmOid =
      CipherOids.AES_CCM.L();
  public static final r aesCbcOid =
      CipherOids.AES_CBC.L();
  public static final r hmacSha256Oid =
      PkixOids.HMAC_SHA256.L();
  public static final r dsaOid =
      KeyAlgorithmOids.DSA.L();
  public static final r ellipticKeyOid =
      AlgorithmOids2.ELLIPTIC_KEY.L();

  public static final r pkcs7DataOid =
      HashOids.PKCS7_DATA.L();
  public static final r signedDataOid =
      HashOids.SIGNED_DATA.L();
  public static final r envelopedDataOid =
      HashOids.ENVELOPED_DATA.L();
  public static final r digestedDataOid =
      CipherOids.DIGESTED_DATA.L();
  public static final r encryptedDataOid =
      CipherOids.ENCRYPTED_DATA.L();
  public static final r authenticatedDataOid =
      CipherOids.AUTHENTICATED_DATA.L();
  public static final r extensionOid =
      KeyAlgorithmOids.EXTENSION.L();

  public static final r certificateOid =
      PkixOids.CERTIFICATE.L();
  public static final r crlOid =
      PkixOids.CRL.L();
  public static final r subjectKeyOid =
      OidConstants3.SUBJECT_KEY.L();
  public static final r authorityKeyOid =
      OidConstants3.AUTHORITY_KEY.L();
  public static final r keyUsageOid =
      OidConstants3.KEY_USAGE.L();
  public static final r basicConstraintsOid =
      NameAttributeOids.BASIC_CONSTRAINTS.L();

  /**
   * Every field in this block comes from NameAttributeOids. The field name is the only mapping
   * shown, so it must match the constant it reads.
   */
  public static final r nameOid =
      NameAttributeOids.NAME.L();
  public static final r organizationalUnitOid =
      NameAttributeOids.ORGANIZATIONAL_UNIT.L();
  public static final r countryOid =
      NameAttributeOids.COUNTRY.L();
  public static final r organizationOid =
      NameAttributeOids.ORGANIZATION.L();
  public static final r localityOid =
      NameAttributeOids.LOCALITY.L();
  public static final r stateOid =
      NameAttributeOids.STATE.L();
  public static final r emailOid =
      NameAttributeOids.EMAIL.L();
  public static final r serialNumberOid =
      NameAttributeOids.SERIAL_NUMBER.L();
  public static final r policyOid =
      NameAttributeOids.POLICY.L();
  public static final r issuerOid =
      NameAttributeOids.ISSUER.L();
  public static final r commonNameOid =
      NameAttributeOids.COMMON_NAME.L();

  public static final r timestampOid =
      PkixOids.TIMESTAMP.L();
  public static final r ocspOid =
      AccessMethodOids.OCSP.L();
  public static final r caIssuersOid =
      AccessMethodOids.CA_ISSUERS.L();

  /**
   * These seven read the source fields directly, without the L() call used elsewhere. They hold
   * whatever instance those fields reference when this class initializes.
   */
  public static final r sha1Oid =
      HashAlgorithmOids.SHA1;
  public static final r md5Oid =
      HashAlgorithmOids.MD5;
  public static final r md2Oid =
      HashAlgorithmOids.MD2;
  public static final r ripemd160Oid =
      HashAlgorithmOids.RIPEMD160;
  public static final r whirlpoolOid =
      AlgorithmOids2.WHIRLPOOL;
  public static final r tigerOid =
      AlgorithmOids2.TIGER;
  public static final r gostOid =
      AlgorithmOids2.GOST;

  public static final r sm3Oid =
      NullParams.SM3.L();
  public static final r blake2bOid =
      HashOids.BLAKE2B.L();
  public static final r blake2sOid =
      HashOids.BLAKE2S.L();

  public static final r sha3Oid =
      HashOids.SHA3.L();
  public static final r shakeOid =
      HashOids.SHAKE.L();

  public static final r pbkdf2Oid =
      AlgorithmOids2.PBKDF2.L();
  public static final r scryptOid =
      PkixOids.SCRYPT.L();
  public static final r argon2Oid =
      AccessMethodOids.ARGON2.L();
  public static final r hkdfOid =
      AccessMethodOids.HKDF.L();

  /**
   * Final fixes only the reference. Every reader of a field shares the same object.
   */
  public static final r ocspNonceOid =
      OcspOids.NONCE.L();
  public static final r ocspBasicOid =
      OcspOids.BASIC.L();
  public static final r ocspResponseOid =
      OcspOids.RESPONSE.L();

  public static final r tlsServerOid =
      HashOids.TLS_SERVER.L();
  public static final r tlsClientOid =
      HashOids.TLS_CLIENT.L();
}
