package unnamed;

@SinceVersion(version = "1.3")
public interface CoroutineStackFrame {

    @Nullable
    StackTraceElement getStackTraceElement();

    @Nullable
    CoroutineStackFrame getCallerFrame();
}
