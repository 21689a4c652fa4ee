package unnamed;

import androidx.annotation.Nullable;
import kotlin.SinceKotlin;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;
import org.jetbrains.annotations.NotNull;

/**
 * A callable entry which can be called with an arbitrary number of arguments
 * (see {@link #call(Object...)}) or with arguments mapped to its parameters (see {@link #callBy(Map)}).
 */
public interface ReflectCallable<R> extends ReflectBase {

	/**
	 * Name of this callable.
	 */
	@NotNull
	String getName();

	/**
	 * Parameters of this callable.
	 */
	@NotNull
	List<KParameter> getParameters();

	/**
	 * Return type of this callable.
	 */
	@NotNull
	TypeRef getReturnType();

	/**
	 * Type parameters of this callable.
	 */
	@NotNull
	List<TypeParamRef> getTypeParameters();

	/**
	 * Visibility of this callable; may be {@code null}.
	 */
	@Nullable
	KVisibility getVisibility();

	/**
	 * Modifier flags come from separate methods; this interface sets no rule linking isOpen,
	 * isFinal and isAbstract, so do not derive one from another.
	 */
	boolean isOpen();

	boolean isSuspend();

	boolean isFinal();

	boolean isAbstract();

	/**
	 * Calls this callable with the given arguments passed as vararg arguments.
	 */
	R call(@NotNull Object... args);

	/**
	 * Calls this callable with arguments mapped to its parameters.
	 */
	R callBy(@NotNull Map<KParameter, ? extends Object> args);

	/**
	 * Holds only empty static methods; each carries just its annotation, so calling them does
	 * nothing.
	 */
	final class Versions {

		@PublishedApi
		public static void original(){}

        @SinceKotlin(version = "1.1")
		public static void addedIn11a(){}

        @SinceKotlin(version = "1.1")
        public static void addedIn11b(){}

        @SinceKotlin(version = "1.1")
        public static void addedIn11c(){}

        @SinceKotlin(version = "1.1")
        public static void addedIn11d(){}

        @SinceKotlin(version = "1.1")
        public static void addedIn11e(){}

        @SinceKotlin(version = "1.3")
        public static void addedIn13(){}
    }
}
