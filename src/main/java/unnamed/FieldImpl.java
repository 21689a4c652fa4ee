package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldImpl {
    String value();

    /**
     * When no class is given, the annotation's own class is the default.
     */
    @SuppressWarnings("rawtypes")
    Class defaultImpl() default FieldImpl.class;
}
