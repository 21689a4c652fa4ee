package unnamed;

public interface KFunctionModifiers<R> extends ReflectCallable<R>, GenericMarker<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    final class KFunctionModifiersKt {
        @SinceVersion(version = "1.1")
        public static void onVersion11First() {
        }

        @SinceVersion(version = "1.1")
        public static void onVersion11Second() {
        }

        @SinceVersion(version = "1.1")
        public static void onVersion11Third() {
        }

        @SinceVersion(version = "1.1")
        public static void onVersion11Fourth() {
        }

        @SinceVersion(version = "1.1")
        public static void onVersion11Fifth() {
        }
    }

    @Override boolean isSuspend();
}
