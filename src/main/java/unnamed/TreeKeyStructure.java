package unnamed;

import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Fields follow the sequence order shown at toASN1Primitive; parsing and encoding must agree on
 * it.
 */
public class TreeKeyStructure
    extends Asn1Object {

  private int version;
  private byte[] seed;
  private byte[] root;
  private byte[] publicKey;
  private byte[] secretKey;
  private byte[] keyState;
  private OptionalParameters2 parameters;

  public TreeKeyStructure(int version, byte[] seed, byte[] root, byte[] publicKey, byte[] secretKey, byte[] keyState) {
    this(version, seed, root, publicKey, secretKey, keyState, null);
  }

  /**
   * Only version 0 is accepted; any other throws before the arrays are set.
   */
  public TreeKeyStructure(int version, byte[] seed, byte[] root, byte[] publicKey, byte[] secretKey, byte[] keyState, OptionalParameters2 parameters) {
    this.version = version;

    if (this.version == 0) {
      this.seed = ByteArrayUtil.clone(seed);
      this.root = ByteArrayUtil.clone(root);
      this.publicKey = ByteArrayUtil.clone(publicKey);
      this.secretKey = ByteArrayUtil.clone(secretKey);
      this.keyState = ByteArrayUtil.clone(keyState);
    } else {
      throw new IllegalArgumentException("unrecognized version");
    }
    this.parameters = parameters;
  }

  /**
   * Elements 0 to 5 are read by fixed position; a seventh is read as parameters only when the size
   * is exactly 7, and any other count leaves them null.
   */
  private TreeKeyStructure(x sequence) {
    this.version = n.E(sequence.H(0)).N();
    if (version == 0) {
      this.seed = ByteArrayUtil.clone(s.E(sequence.H(1)).G());
      this.root = ByteArrayUtil.clone(s.E(sequence.H(2)).G());
      this.publicKey = ByteArrayUtil.clone(s.E(sequence.H(3)).G());
      this.secretKey = ByteArrayUtil.clone(s.E(sequence.H(4)).G());
      this.keyState = ByteArrayUtil.clone(s.E(sequence.H(5)).G());
      if (sequence.size() == 7) {
        this.parameters = OptionalParameters2.getInstance(sequence.H(6));
      }
    } else {
      throw new IllegalArgumentException("unrecognized version");
    }
  }

  /**
   * Returns the same instance when given one, and null for null.
   */
  public static TreeKeyStructure getInstance(Object o) {
    if (o instanceof TreeKeyStructure) {
      return (TreeKeyStructure) o;
    } else if (o != null) {
      return new TreeKeyStructure(x.F(o));
    }

    return null;
  }

  public byte[] getKeyState() {
    return ByteArrayUtil.clone(keyState);
  }

  public int getVersion() {
    return version;
  }

  /**
   * Produce an object suitable for an ASN1OutputStream.
   * <pre>
   *      TreeKeyStructure ::= SEQUENCE {
   *          version     INTEGER,
   *          seed        OCTET STRING,
   *          root        OCTET STRING,
   *          publicKey   OCTET STRING,
   *          secretKey   OCTET STRING,
   *          keyState    OCTET STRING,
   *          parameters  OptionalParameters OPTIONAL
   *      }
   * </pre>
   */
  @Override
  public u toASN1Primitive() {
    org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e();

    v.a(new n(version));
    v.a(new n1(seed));
    v.a(new n1(root));
    v.a(new n1(publicKey));
    v.a(new n1(secretKey));
    v.a(new n1(keyState));
    // Parameters are appended only when present, giving seven elements instead of six, which the
    // parsing constructor relies on.
    if (parameters != null) {
      v.a(new OptionalParameters2(parameters.getKeyData()));
    }

    return new r1(v);
  }

  public byte[] getSecretKey() {
    return ByteArrayUtil.clone(secretKey);
  }

  public byte[] getRoot() {
    return ByteArrayUtil.clone(root);
  }

  public byte[] getSeed() {
    return ByteArrayUtil.clone(seed);
  }

  public byte[] getPublicKey() {
    return ByteArrayUtil.clone(publicKey);
  }

  /**
   * Returns the held reference itself.
   */
  public OptionalParameters2 getParameters() {
    return parameters;
  }
}
