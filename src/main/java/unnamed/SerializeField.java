package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation sets whether a field is serialized and deserialized.
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeField {

    /**
     * field serialize flag, default true.
     *
     * @return <code>true</code> for need serialize.
     */
    boolean serialize() default true;

    /**
     * field deserialize flag, default true.
     *
     * @return <code>true</code> for need deserialize.
     */
    boolean deserialize() default true;
}
