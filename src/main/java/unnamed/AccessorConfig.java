package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lombok.AccessLevel;

/**
 * Configures generated accessors on a type or a field.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface AccessorConfig {
	/**
	 * Annotations to put on the generated accessors.
	 */
	OnMethodTarget[] onMethod() default {};
	
	// With an empty target list this annotation cannot be placed anywhere; it exists only as the
	// element type of onMethod.
	@Deprecated
	@Retention(RetentionPolicy.SOURCE)
	@Target({})
	@interface OnMethodTarget {}
	
	/**
	 * The access level for the generated accessors.
	 */
	AccessLevel value() default AccessLevel.PUBLIC;
}
