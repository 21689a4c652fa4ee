package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's Room database class with its tables and schema version. The generated
 * implementation (AppDatabase_Impl) is kept in the sources, so nothing reads this at build time.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Database {
    Class<?>[] entities();

    int version();

    boolean exportSchema() default true;
}
