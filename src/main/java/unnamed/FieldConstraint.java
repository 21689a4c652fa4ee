/*
 * Binds one field name and its constraint annotation to a validator chosen by annotation type and
 * field type, then checks values against that validator. The constructor resolves and instantiates
 * the validator once. validate re-initializes it with the field name and annotation before every
 * check and turns a failed check into a KfsValidationException carrying the validator's message.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

public class FieldConstraint {
    public final String fieldName;
    public final ConstraintValidator validator;
    public final Annotation annotation;

    /**
     * new Constraint
     *
     * @param fieldName     field name
     * @param a             annotation
     * @param fieldType     field type
     * @throws KfsValidationException KfsValidationException
     */
    public FieldConstraint(String fieldName, Annotation a, Class<?> fieldType) throws KfsValidationException {
        try {
            this.fieldName = fieldName;
            this.annotation = a;
            // newInstance needs an accessible no-argument constructor on the resolved class; its
            // reflection failures are wrapped below with the field name.
            Class<?> vclass = ValidatorRegistry.getValidatorClass(a.annotationType(), fieldType);
            this.validator = (ConstraintValidator) vclass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new KfsValidationException("create constraint meta data for field:" + fieldName + " failed, " + e.getMessage());
        }
    }

    public ConstraintValidator getValidator() {
        return validator;
    }

    /**
     * valid
     *
     * @param value         value
     * @param <T>           value type
     * @throws KfsValidationException KfsValidationException
     */
    public <T> void validate(T value) throws KfsValidationException {
        if (validator != null) {
            // Initialization runs on every call, so the validator is set up for this field and
            // annotation before isValid runs.
            validator.initialize(fieldName, annotation);
            if (!validator.isValid(value)) {
                throw new KfsValidationException(validator.getMessage());
            }
        }
    }
}
