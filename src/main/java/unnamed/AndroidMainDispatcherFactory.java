/*
 * Supplies the main-thread coroutine dispatcher on Android by wrapping a Handler on the main
 * Looper in a HandlerContext, and reports a load priority and a hint for error messages.
 */
package unnamed;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.android.HandlerContext;
import org.jetbrains.annotations.NotNull;

public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {

    @Override
    @NotNull
    public String getErrorHint() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    @NotNull
    public MainDispatcher createDispatcher(@NotNull List<? extends MainDispatcherFactory> factories)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        // getMainLooper gives null when no main looper has been prepared, so this fails at once
        // rather than building a Handler with no looper.
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        } else {
            // 基于主线程Looper创建异步Handler
            return new HandlerContext(AndroidHandlers.createHandler(mainLooper, true), null);
        }
    }

    @Override
    public int getLoadPriority() {
        return 1073741823;
    }
}
