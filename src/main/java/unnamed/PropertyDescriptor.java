/*
 * Extends a typed property context with access to a setter for values of type V.
 */
package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

/**
 * Property that exposes a setter.
 */
public interface PropertyDescriptor<V> extends TypeContext<V> {


    interface Setter<V> extends TypeContext.Accessor<V>, KFunctionModifiers<Unit> {}

    @NotNull
    Setter<V> getSetter();
}
