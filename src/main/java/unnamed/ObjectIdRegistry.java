/*
 * Collects object identifiers from several source tables into one class of public static final
 * fields, so callers can refer to them from a single place. Most fields are read through their
 * source constant's L() call. The seven hash and algorithm fields in the middle group instead
 * reference identifiers the tables already expose. All fields are assigned once, in declaration
 * order, when the class is first initialised. If any source table fails while loading, this class
 * fails to initialise as a whole, and none of its fields become readable.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers collected from several identifier tables.
 */
public class ObjectIdRegistry {

  /**
   * Each value is fetched once here, and every later read of the field returns that same
   * reference; the field's group is set by its name, not by the table that supplies it.
   */
  public static final ASN1ObjectIdentifier wrapAlgorithmOid =
      NullParams.WRAP_ALGORITHM.L();
  public static final ASN1ObjectIdentifier rsaOaepOid =
      AlgorithmOids2.RSA_OAEP.L();
  public static final ASN1ObjectIdentifier rsaPssOid =
      AlgorithmOids2.RSA_PSS.L();

  /**
   * Digest, signature, curve, cipher, MAC and key-type identifiers come from six different tables.
   * The table for each field is fixed only by its own initializer, so moving one field to another
   * source changes just that line.
   */
  public static final ASN1ObjectIdentifier sha256Oid =
      DigestOids.SHA256.L();
  public static final ASN1ObjectIdentifier sha384Oid =
      DigestOids.SHA384.L();
  public static final ASN1ObjectIdentifier sha512Oid =
      HashOids.SHA512.L();
  public static final ASN1ObjectIdentifier ecdsaSha256Oid =
      HashOids.ECDSA_SHA256.L();
  public static final ASN1ObjectIdentifier ecdsaSha384Oid =
      HashOids.ECDSA_SHA384.L();
  public static final ASN1ObjectIdentifier ecdsaSha512Oid =
      HashOids.ECDSA_SHA512.L();
  public static final ASN1ObjectIdentifier curveP256Oid =
      HashOids.CURVE_P256.L();
  public static final ASN1ObjectIdentifier curveP384Oid =
      HashOids.CURVE_P384.L();
  public static final ASN1ObjectIdentifier curveP521Oid =
      HashOids.CURVE_P521.L();
  public static final ASN1ObjectIdentifier curveSecp256k1Oid =
      HashOids.CURVE_SECP256K1.L();
  public static final ASN1ObjectIdentifier curveBrainpoolOid =
      HashOids.CURVE_BRAINPOOL.L();
  public static final ASN1ObjectIdentifier aesGcmOid =
      CipherOids.AES_GCM.L();
  public static final ASN1ObjectIdentifier aesCcmOid =
      CipherOids.AES_CCM.L();
  public static final ASN1ObjectIdentifier aesCbcOid =
      CipherOids.AES_CBC.L();
  public static final ASN1ObjectIdentifier hmacSha256Oid =
      PkixOids.HMAC_SHA256.L();
  public static final ASN1ObjectIdentifier dsaOid =
      KeyAlgorithmOids.DSA.L();
  public static final ASN1ObjectIdentifier ellipticKeyOid =
      AlgorithmOids2.ELLIPTIC_KEY.L();

  /**
   * Content-type identifiers; four come from one table and three from another, each read through
   * L() during class initialisation.
   */
  public static final ASN1ObjectIdentifier pkcs7DataOid =
      HashOids.PKCS7_DATA.L();
  public static final ASN1ObjectIdentifier signedDataOid =
      HashOids.SIGNED_DATA.L();
  public static final ASN1ObjectIdentifier envelopedDataOid =
      HashOids.ENVELOPED_DATA.L();
  public static final ASN1ObjectIdentifier digestedDataOid =
      CipherOids.DIGESTED_DATA.L();
  public static final ASN1ObjectIdentifier encryptedDataOid =
      CipherOids.ENCRYPTED_DATA.L();
  public static final ASN1ObjectIdentifier authenticatedDataOid =
      CipherOids.AUTHENTICATED_DATA.L();
  public static final ASN1ObjectIdentifier extensionOid =
      KeyAlgorithmOids.EXTENSION.L();

  /**
   * Certificate-related identifiers, drawn from three tables; a change to any of those tables
   * changes what these fields hold the next time the class is loaded.
   */
  public static final ASN1ObjectIdentifier certificateOid =
      PkixOids.CERTIFICATE.L();
  public static final ASN1ObjectIdentifier crlOid =
      PkixOids.CRL.L();
  public static final ASN1ObjectIdentifier subjectKeyOid =
      OidConstants3.SUBJECT_KEY.L();
  public static final ASN1ObjectIdentifier authorityKeyOid =
      OidConstants3.AUTHORITY_KEY.L();
  public static final ASN1ObjectIdentifier keyUsageOid =
      OidConstants3.KEY_USAGE.L();
  public static final ASN1ObjectIdentifier basicConstraintsOid =
      NameAttributeOids.BASIC_CONSTRAINTS.L();

  /**
   * Distinguished-name and related attribute identifiers, all read from one table in the order
   * listed.
   */
  public static final ASN1ObjectIdentifier nameOid =
      NameAttributeOids.NAME.L();
  public static final ASN1ObjectIdentifier organizationalUnitOid =
      NameAttributeOids.ORGANIZATIONAL_UNIT.L();
  public static final ASN1ObjectIdentifier countryOid =
      NameAttributeOids.COUNTRY.L();
  public static final ASN1ObjectIdentifier organizationOid =
      NameAttributeOids.ORGANIZATION.L();
  public static final ASN1ObjectIdentifier localityOid =
      NameAttributeOids.LOCALITY.L();
  public static final ASN1ObjectIdentifier stateOid =
      NameAttributeOids.STATE.L();
  public static final ASN1ObjectIdentifier emailOid =
      NameAttributeOids.EMAIL.L();
  public static final ASN1ObjectIdentifier serialNumberOid =
      NameAttributeOids.SERIAL_NUMBER.L();
  public static final ASN1ObjectIdentifier policyOid =
      NameAttributeOids.POLICY.L();
  public static final ASN1ObjectIdentifier issuerOid =
      NameAttributeOids.ISSUER.L();
  public static final ASN1ObjectIdentifier commonNameOid =
      NameAttributeOids.COMMON_NAME.L();

  /**
   * Timestamp and access-method identifiers; the second and third come from the same table as the
   * argon2 and hkdf fields further down.
   */
  public static final ASN1ObjectIdentifier timestampOid =
      PkixOids.TIMESTAMP.L();
  public static final ASN1ObjectIdentifier ocspOid =
      AccessMethodOids.OCSP.L();
  public static final ASN1ObjectIdentifier caIssuersOid =
      AccessMethodOids.CA_ISSUERS.L();

  /**
   * These seven fields take no L() call: they hold the same ASN1ObjectIdentifier references the
   * source tables expose. Those tables must initialise first, which the JVM arranges on first
   * access.
   */
  public static final ASN1ObjectIdentifier sha1Oid =
      HashAlgorithmOids.SHA1;
  public static final ASN1ObjectIdentifier md5Oid =
      HashAlgorithmOids.MD5;
  public static final ASN1ObjectIdentifier md2Oid =
      HashAlgorithmOids.MD2;
  public static final ASN1ObjectIdentifier ripemd160Oid =
      HashAlgorithmOids.RIPEMD160;
  public static final ASN1ObjectIdentifier whirlpoolOid =
      AlgorithmOids2.WHIRLPOOL;
  public static final ASN1ObjectIdentifier tigerOid =
      AlgorithmOids2.TIGER;
  public static final ASN1ObjectIdentifier gostOid =
      AlgorithmOids2.GOST;

  /**
   * Further digest identifiers, each read through L() like most fields above.
   */
  public static final ASN1ObjectIdentifier sm3Oid =
      NullParams.SM3.L();
  public static final ASN1ObjectIdentifier blake2bOid =
      HashOids.BLAKE2B.L();
  public static final ASN1ObjectIdentifier blake2sOid =
      HashOids.BLAKE2S.L();

  /**
   * Two more identifiers from the same table that supplies the curve and content-type fields.
   */
  public static final ASN1ObjectIdentifier sha3Oid =
      HashOids.SHA3.L();
  public static final ASN1ObjectIdentifier shakeOid =
      HashOids.SHAKE.L();

  /**
   * Key-derivation identifiers, spread across three source tables.
   */
  public static final ASN1ObjectIdentifier pbkdf2Oid =
      AlgorithmOids2.PBKDF2.L();
  public static final ASN1ObjectIdentifier scryptOid =
      PkixOids.SCRYPT.L();
  public static final ASN1ObjectIdentifier argon2Oid =
      AccessMethodOids.ARGON2.L();
  public static final ASN1ObjectIdentifier hkdfOid =
      AccessMethodOids.HKDF.L();

  /**
   * OCSP-specific identifiers, all from one table.
   */
  public static final ASN1ObjectIdentifier ocspNonceOid =
      OcspOids.NONCE.L();
  public static final ASN1ObjectIdentifier ocspBasicOid =
      OcspOids.BASIC.L();
  public static final ASN1ObjectIdentifier ocspResponseOid =
      OcspOids.RESPONSE.L();

  /**
   * The last two fields; adding a field after them only extends the initialisation order and does
   * not affect earlier values.
   */
  public static final ASN1ObjectIdentifier tlsServerOid =
      HashOids.TLS_SERVER.L();
  public static final ASN1ObjectIdentifier tlsClientOid =
      HashOids.TLS_CLIENT.L();
}
