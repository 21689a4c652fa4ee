/*
 * Models an ASN.1 SEQUENCE of exactly six positional fields. fromObject turns non-record input
 * into an ASN1Sequence, and slot i is unwrapped with OptionalValue.getOptionalValue into its field
 * type. toASN1Primitive reverses this with OptionalValue.getInstance and emits a DER sequence in
 * the same 0 to 5 order. The fields are final and never reassigned after construction.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * 由六个字段组成的 ASN.1 序列
 */
public class SixFieldAsn1Record extends ASN1Object {
    private final ConnectRequest connectRequest;
    private final ValidityPeriod validityPeriod;
    private final ThirdRecordField thirdField;
    private final FourthRecordField fourthField;
    private final FifthRecordField fifthField;
    private final SixthRecordField sixthField;

    public SixFieldAsn1Record(ConnectRequest connectRequest, ValidityPeriod validityPeriod, ThirdRecordField thirdField, FourthRecordField fourthField, FifthRecordField fifthField, SixthRecordField sixthField) {
        this.connectRequest = connectRequest;
        this.validityPeriod = validityPeriod;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
        this.sixthField = sixthField;
    }

    /**
     * This constructor is reached only from fromObject. A sequence of 5 or 7 elements fails before
     * any slot is read.
     */
    private SixFieldAsn1Record(org.bouncycastle.asn1.ASN1Sequence seq) {
        // 序列长度必须是6
        if (seq.size() != 6) {
            throw new IllegalArgumentException("expected sequence size of 6");
        }

        // Slot order here must match toASN1Primitive, or a decode of an encoded record would put
        // values into the wrong fields.
        connectRequest = OptionalValue.getOptionalValue(ConnectRequest.class, seq.getObjectAt(0));
        validityPeriod = OptionalValue.getOptionalValue(ValidityPeriod.class, seq.getObjectAt(1));
        thirdField = OptionalValue.getOptionalValue(ThirdRecordField.class, seq.getObjectAt(2));
        fourthField = OptionalValue.getOptionalValue(FourthRecordField.class, seq.getObjectAt(3));
        fifthField = OptionalValue.getOptionalValue(FifthRecordField.class, seq.getObjectAt(4));
        sixthField = OptionalValue.getOptionalValue(SixthRecordField.class, seq.getObjectAt(5));
    }

    /**
     * Returns the same instance for a record and null for null, and otherwise parses.
     * ASN1Sequence.getInstance throws IllegalArgumentException for objects it cannot read as a
     * sequence.
     */
    public static SixFieldAsn1Record fromObject(Object o) {
        if (o instanceof SixFieldAsn1Record) {
            return (SixFieldAsn1Record) o;
        } else if (o != null) {
            return new SixFieldAsn1Record(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    public ValidityPeriod getValidityPeriod() {
        return validityPeriod;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // 初始化六字段序列
        ASN1Encodable[] v = new ASN1Encodable[6];
        // Six entries are written in the same order the private constructor reads them back.
        v[0] = OptionalValue.getInstance(connectRequest);
        v[1] = OptionalValue.getInstance(validityPeriod);
        v[2] = OptionalValue.getInstance(thirdField);
        v[3] = OptionalValue.getInstance(fourthField);
        v[4] = OptionalValue.getInstance(fifthField);
        v[5] = OptionalValue.getInstance(sixthField);

        return new DERSequence(v);
    }

    public FifthRecordField getFifthField() {
        return fifthField;
    }

    public FourthRecordField getFourthField() {
        return fourthField;
    }

    public SixthRecordField getSixthField() {
        return sixthField;
    }

    public ConnectRequest getConnectRequest() {
        return connectRequest;
    }

    public ThirdRecordField getThirdField() {
        return thirdField;
    }
}
