package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

/**
 * Converts source to a result.
 */
@SinceKotlin(version = "1.4")
public interface Converter<T,D> {
    /**
     *
     * @param source source value
     * @return target value
     */
    public D convert(T source, @NotNull TypeContext<?> typeContext);
}
