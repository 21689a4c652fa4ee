/*
 * Represents a Kotlin class reference when full Kotlin reflection is not available. It keeps the
 * Java class and the module name, compares and hashes by the Java class only, and throws
 * KotlinReflectionNotSupportedError when its members are requested.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;

@SinceKotlin(version = "1.1")
public final class KClassWithoutReflection implements ClassBasedContainer {

    @NotNull
    private final Class<?> jClass;

    @NotNull
    private final String moduleName;

    public KClassWithoutReflection(@NotNull Class<?> jClass, @NotNull String moduleName) {
        // Both arguments are checked for null before they are stored.
        RuntimeChecks.checkNotNullParameter(jClass, "jClass");
        RuntimeChecks.checkNotNullParameter(moduleName, "moduleName");

        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    @NotNull
    public Collection<ReflectCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // moduleName takes no part in equality, so two instances with the same Java class are
        // equal whatever their module names; hashCode follows the same rule.
        return o instanceof KClassWithoutReflection &&
               RuntimeChecks.areEqual(getJClass(), ((KClassWithoutReflection) o).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @NotNull
    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @NotNull
    @Override
    public String toString() {
        return getJClass() + " (Kotlin reflection is not available)";
    }
}
