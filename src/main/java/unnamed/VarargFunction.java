package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface VarargFunction<R> extends GenericMarker<R>, Arity<R> {

    /**
     * getArity reports how many arguments invokeVarargs takes, in declaration order.
     */
    @Override
    int getArity();

    /**
     * Invokes a function with any number of arguments.
     *
     * @param args the parameters passed to the function in the declaration order.
     * @return the result of the function.
     */
    R invokeVarargs(@NotNull Object... args);
}
