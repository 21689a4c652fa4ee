/*
 * Adds queries for the external, infix, inline, operator and suspend modifiers to a reflective
 * callable with result type R. The nested KFunctionModifiersKt holds five empty static methods
 * marked as available since Kotlin 1.1, and calling them has no effect.
 */
package unnamed;

import kotlin.SinceKotlin;

public interface KFunctionModifiers<R> extends ReflectCallable<R>, GenericMarker<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    final class KFunctionModifiersKt {
        @SinceKotlin(version = "1.1")
        public static void onVersion11First() {
        }

        @SinceKotlin(version = "1.1")
        public static void onVersion11Second() {
        }

        @SinceKotlin(version = "1.1")
        public static void onVersion11Third() {
        }

        @SinceKotlin(version = "1.1")
        public static void onVersion11Fourth() {
        }

        @SinceKotlin(version = "1.1")
        public static void onVersion11Fifth() {
        }
    }

    @Override boolean isSuspend();
}
