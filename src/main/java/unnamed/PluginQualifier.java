package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the set of request handlers (network plug-ins) applied before a request is sent.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginQualifier {
}
