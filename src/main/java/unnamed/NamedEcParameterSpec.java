/*
 * Builds a JDK ECParameterSpec that also keeps a curve name. It accepts either a Bouncy Castle
 * ECCurve, which is converted, or a ready JDK EllipticCurve. Conversion maps the curve's field to
 * ECFieldFp or ECFieldF2m, copies coefficients a and b as BigIntegers and passes an optional seed
 * through. The generator goes through CurveUtils.convertPoint only in the ECCurve forms, and the
 * constructors without a cofactor use 1.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.field.ExtensionField;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * 命名参数规范
 */
public class NamedEcParameterSpec extends ECParameterSpec {
    private String curveName;

    public NamedEcParameterSpec(String curveName, ECCurve curve, ECPoint g, BigInteger n) {
        // The cofactor defaults to 1, and no seed is attached to the converted curve.
        super(convertCurve(curve, null), CurveUtils.convertPoint(g), n, 1);

        this.curveName = curveName;
    }

    public NamedEcParameterSpec(String curveName, ECCurve curve, ECPoint g, BigInteger n, BigInteger h) {
        // The cofactor is narrowed with intValue, so only its low 32 bits reach the superclass.
        super(convertCurve(curve, null), CurveUtils.convertPoint(g), n, h.intValue());

        this.curveName = curveName;
    }

    public NamedEcParameterSpec(String curveName, ECCurve curve, ECPoint g, BigInteger n, BigInteger h, byte[] seed) {
        super(convertCurve(curve, seed), CurveUtils.convertPoint(g), n, h.intValue());

        this.curveName = curveName;
    }

    public NamedEcParameterSpec(String curveName, EllipticCurve curve, ECPoint g, BigInteger n) {
        super(curve, g, n, 1);

        this.curveName = curveName;
    }

    public NamedEcParameterSpec(String curveName, EllipticCurve curve, ECPoint g, BigInteger n, BigInteger h) {
        super(curve, g, n, h.intValue());

        this.curveName = curveName;
    }

    private static EllipticCurve convertCurve(ECCurve curve, byte[] seed) {
        ECField field = convertField(curve.getField());
        BigInteger a = curve.getA().toBigInteger();
        BigInteger b = curve.getB().toBigInteger();

        return new EllipticCurve(field, a, b, seed);
    }

    /**
     * Prime fields keep just their characteristic. A field not reported as prime is cast to
     * ExtensionField, so any other field kind fails here with ClassCastException.
     */
    private static ECField convertField(EcFiniteField field) {
        if (FieldUtils.isPrimeField(field)) {
            return new ECFieldFp(field.getCharacteristic());
        }

        // 二进制字段
        ExtensionField characteristic2Field = (ExtensionField) field;
        WordBuffer wordBuffer = characteristic2Field.getMinimalPolynomial();
        int[] ks = wordBuffer.getWords();
        // The words from index 1 to ks.length - 1 are taken and then reversed, because ECFieldF2m
        // takes the middle-term exponents in descending order. The degree is passed separately
        // from wordBuffer.getLength().
        int[] field2Ks = ByteArrayUtil.copyOfRange(ks, 1, ks.length - 1);
        int[] reverseField2Ks = ByteArrayUtil.reverse(field2Ks);

        return new ECFieldF2m(wordBuffer.getLength(), reverseField2Ks);
    }

    public String getCurveName() {
        return curveName;
    }
}
