package unnamed;

/**
 * Records which functions of the SDK the user ran (function names such as "SET_WIFI_INFO") and
 * passes each to the listener the app set; the app reports them to the platform.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private volatile FunctionListener functionListener;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void setFunctionListener(FunctionListener listener) {
        this.functionListener = listener;
    }

    /**
     * Records one use of the function.
     */
    public void record(String functionName) {
        FunctionListener listener = functionListener;
        if (listener != null && functionName != null && !functionName.isEmpty()) {
            listener.onFunctionUsed(functionName);
        }
    }

    public void recordEvent(String functionName) {
        record(functionName);
    }

    public void recordOperation(String functionName) {
        record(functionName);
    }

    public void logEvent(String functionName) {
        record(functionName);
    }

    public void onEvent(String functionName) {
        record(functionName);
    }

    public void report(String functionName) {
        record(functionName);
    }

    public void reportEvent(String functionName) {
        record(functionName);
    }

    public void track(String functionName) {
        record(functionName);
    }

    public void trackEvent(String functionName) {
        record(functionName);
    }

    /**
     * Receives the name of each function used.
     */
    public interface FunctionListener {
        void onFunctionUsed(String functionName);
    }
}
