/*
 * Fixed lookup from constraint annotation types to the validator classes that implement them,
 * filled once in a static block when the class loads. getValidatorClass asks the descriptor
 * registered for an annotation which of its validators fits a target class, and turns a null
 * answer into KfsValidationException.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.validation.core.ValidatorDescriptorImpl;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 规则注册表
 */
public class ValidatorRegistry {
    /**
     * 注册表
     */
    public static final Map<Class<? extends Annotation>, ValidatorResolver<?>> DESCRIPTORS = new ConcurrentHashMap<>();

    static {
        // Each entry pairs an annotation with an array of candidate validator classes wrapped in
        // ValidatorDescriptorImpl; choosing among the candidates is left to the descriptor's
        // resolve.
        final Class<? extends Validator<?, ?>>[] errorMsg = new Class[]{ValidationRule.class};
        // ErrorMessage has a single candidate, ValidationRule.
        DESCRIPTORS.put(ErrorMessage.class, new ValidatorDescriptorImpl<>(errorMsg));

        // MapRule has twelve candidates; resolve chooses among them by target class.
        final Class<? extends Validator<?, ?>>[] map = new Class[]{TextValidator.class, MapRuleCollectionValidator.class,
            MapSizeValidator.class, BooleanArrayValidator.class, EncodedValueHolder.class,
            ValidatedValue.class, MapRuleIntArrayValidator.class, ValueEntry.class,
            ArrayValueRule.class, MapRuleLongArrayValidator.class, MapRuleShortArrayValidator.class,
            MapRuleDoubleArrayValidator.class};
        DESCRIPTORS.put(MapRule.class, new ValidatorDescriptorImpl<>(map));

        // FieldMeta has four candidates.
        final Class<? extends Validator<?, ?>>[] fieldMeta = new Class[]{
            FieldMetaStringValidator.class, ValueRuleImpl.class,
            IntArrayValidator.class, FieldMetaMapValidator.class};
        DESCRIPTORS.put(FieldMeta.class, new ValidatorDescriptorImpl<>(fieldMeta));

        // RangeLimit also has twelve candidates.
        final Class<? extends Validator<?, ?>>[] rangeLimit = new Class[]{LengthValidator.class,
            SizeRangeValidator.class, MapSizeValidator2.class, RangeLimitBooleanArrayValidator.class,
            RangeLimitByteArrayValidator.class, RangeLimitCharArrayValidator.class,
            RangeLimitDoubleArrayValidator.class, FloatArrayLengthValidator.class,
            RangeLimitIntArrayValidator.class, RangeLimitLongArrayValidator.class,
            RangeLimitShortArrayValidator.class, ArrayLengthValidator.class};
        DESCRIPTORS.put(RangeLimit.class, new ValidatorDescriptorImpl<>(rangeLimit));

        final Class<? extends Validator<?, ?>>[] checkRule = new Class[]{CheckRuleValidator.class};
        DESCRIPTORS.put(CheckRule.class, new ValidatorDescriptorImpl<>(checkRule));

        // FieldAnnotation2 and FieldAnnotation each have two candidates, and the annotations after
        // them have one each.
        final Class<? extends Validator<?, ?>>[] fieldAnnotation2 = new Class[]{MinIntValidator.class, MinLongValidator.class};
        DESCRIPTORS.put(FieldAnnotation2.class, new ValidatorDescriptorImpl<>(fieldAnnotation2));

        final Class<? extends Validator<?, ?>>[] fieldAnnotation = new Class[]{MaxIntValidator.class, MaxLongValidator.class};
        DESCRIPTORS.put(FieldAnnotation.class, new ValidatorDescriptorImpl<>(fieldAnnotation));

        final Class<? extends Validator<?, ?>>[] valueRange = new Class[]{IntRangeValidator.class};
        DESCRIPTORS.put(ValueRange.class, new ValidatorDescriptorImpl<>(valueRange));

        final Class<? extends Validator<?, ?>>[] longRange = new Class[]{LongRangeValidator.class};
        DESCRIPTORS.put(LongRange.class, new ValidatorDescriptorImpl<>(longRange));

        final Class<? extends Validator<?, ?>>[] intRange = new Class[]{IntRangeConstraintValidator.class};
        DESCRIPTORS.put(IntRange.class, new ValidatorDescriptorImpl<>(intRange));

        // Putting the same annotation twice would replace the earlier entry, because a map keeps
        // one value per key.
        final Class<? extends Validator<?, ?>>[] notEmpty = new Class[]{NotEmptyValidator.class};
        DESCRIPTORS.put(NotEmpty.class, new ValidatorDescriptorImpl<>(notEmpty));
    }

    /**
     * 获取规则实现类
     *
     * @param constraintClass 规则接口（注解类）
     * @param targetClass     目标实现类
     * @return 规则实现类
     */
    public static <A extends Annotation> Class<? extends Validator<A, ?>> getValidatorClass(Class<A> constraintClass, Class<?> targetClass)
        throws KfsValidationException {
        // constraintClass must be one of the annotation types registered above and must not be
        // null, since ConcurrentHashMap rejects null keys.
        Class resultClass = DESCRIPTORS.get(constraintClass).resolve(targetClass);
        // A null from resolve means no candidate fits; for example, an unsupported target X for
        // NotEmpty gives "unsupported target class:X for constraint:NotEmpty".
        if (null == resultClass) {
            throw new KfsValidationException(
                "unsupported target class:" + targetClass.getSimpleName() + " for constraint:" + constraintClass.getSimpleName());
        }
        // Unchecked cast, because the raw Class above drops the generic bounds.
        return (Class<? extends Validator<A, ?>>) resultClass;
    }
}
