package unnamed;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;

@AvailableSince(version = "1.1")
public final class KClassWithoutReflection implements ClassBasedContainer {

    @NeverNull
    private final Class<?> jClass;

    @NeverNull
    private final String moduleName;

    public KClassWithoutReflection(@NeverNull Class<?> jClass, @NeverNull String moduleName) {
        RuntimeChecks.checkNotNullParameter(jClass, "jClass");
        RuntimeChecks.checkNotNullParameter(moduleName, "moduleName");

        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    @NeverNull
    public Collection<ReflectCallable<?>> getMembers() {
        // Listing members needs Kotlin reflection, so this always throws.
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(@MaybeNull Object o) {
        // Two instances with different module names are still equal, which keeps this consistent
        // with hashCode.
        return o instanceof KClassWithoutReflection &&
               RuntimeChecks.areEqual(getJClass(), ((KClassWithoutReflection) o).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @NeverNull
    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @NeverNull
    @Override
    public String toString() {
        return getJClass() + " (Kotlin reflection is not available)";
    }
}
