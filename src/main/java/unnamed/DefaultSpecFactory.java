/*
 * Keeps a single shared instance whose static factory builds and returns a new KotlinVersion of
 * 2.2.0 on each call.
 */
package unnamed;

import kotlin.KotlinVersion;
import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;

final class DefaultSpecFactory {

    @NotNull
    public static final DefaultSpecFactory INSTANCE = new DefaultSpecFactory();

    private DefaultSpecFactory() {
    }

    @JvmStatic
    @NotNull
    public static final KotlinVersion createDefault() {
        return new KotlinVersion(2, 2, 0);
    }
}
