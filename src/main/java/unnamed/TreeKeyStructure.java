/*
 * ASN.1 model of a key record holding a version, seed, root, public key, secret key, key state and
 * optional parameters. It is built either from byte arrays or, through getInstance, from an
 * ASN1Sequence, and toASN1Primitive writes the fields back as a DER sequence in the same order.
 * Arrays pass through ByteArrayUtil.clone when stored and when returned by the getters. Only
 * version 0 is accepted on both paths.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class TreeKeyStructure
    extends ASN1Object {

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
   * Any version other than 0 throws IllegalArgumentException before the arrays are stored, and
   * parameters may be null.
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

  private TreeKeyStructure(ASN1Sequence sequence) {
    // Element 0 must be an integer that fits an int exactly, and elements 1 to 5 are read as octet
    // strings in the order seed, root, publicKey, secretKey, keyState.
    this.version = ASN1Integer.getInstance(sequence.getObjectAt(0)).intValueExact();
    if (version == 0) {
      this.seed = ByteArrayUtil.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
      this.root = ByteArrayUtil.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
      this.publicKey = ByteArrayUtil.clone(ASN1OctetString.getInstance(sequence.getObjectAt(3)).getOctets());
      this.secretKey = ByteArrayUtil.clone(ASN1OctetString.getInstance(sequence.getObjectAt(4)).getOctets());
      this.keyState = ByteArrayUtil.clone(ASN1OctetString.getInstance(sequence.getObjectAt(5)).getOctets());
      // A seventh element is read as the parameters; with six elements parameters stays null, and
      // any elements after the seventh are ignored.
      if (sequence.size() == 7) {
        this.parameters = OptionalParameters2.getInstance(sequence.getObjectAt(6));
      }
    } else {
      throw new IllegalArgumentException("unrecognized version");
    }
  }

  /**
   * Returns an existing instance unchanged and null for null; any other object is read as an
   * ASN1Sequence, so the version and element rules of the private constructor apply.
   */
  public static TreeKeyStructure getInstance(Object o) {
    if (o instanceof TreeKeyStructure) {
      return (TreeKeyStructure) o;
    } else if (o != null) {
      return new TreeKeyStructure(ASN1Sequence.getInstance(o));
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
  public ASN1Primitive toASN1Primitive() {
    org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();

    v.add(new ASN1Integer(version));
    v.add(new DEROctetString(seed));
    v.add(new DEROctetString(root));
    v.add(new DEROctetString(publicKey));
    v.add(new DEROctetString(secretKey));
    v.add(new DEROctetString(keyState));
    // Parameters are rebuilt from their key data and left out when null, so the result has six
    // elements and parses back with null parameters.
    if (parameters != null) {
      v.add(new OptionalParameters2(parameters.getKeyData()));
    }

    return new DERSequence(v);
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

  public OptionalParameters2 getParameters() {
    return parameters;
  }
}
