/*
 * Signature record for a catch clause, holding the caught exception type and a label. It is built
 * either eagerly from the three-argument constructor or from encoded text. In the text case,
 * getName and getType decode their fields lazily with readString(4) and readType(3) on first
 * access and cache the result in the fields.
 */
package unnamed;

class CatchHandlerInfo extends EncodedSignature
        implements ClassBinding {
    Class<?> exceptionType;
    String label;

    CatchHandlerInfo(Class<?> declaringType, Class<?> exceptionType, String label) {
        // The parent gets modifier value 0 and the fixed name "catch"; the declaring type is
        // passed on unchanged.
        super(0, "catch", declaringType);
        this.exceptionType = exceptionType;
        this.label = label;
    }

    CatchHandlerInfo(String text) {
        super(text);
    }

    @Override
    public String getName() {
        if (this.label == null) {
            this.label = this.readString(4);
        }
        return this.label;
    }

    @Override
    public Class getType() {
        if (this.exceptionType == null) {
            this.exceptionType = this.readType(3);
        }
        return this.exceptionType;
    }

    @Override
    protected String describe(TypeNameFormatter formatter) {
        return "catch(" + formatter.typeName(this.getType()) + ")";
    }
}
