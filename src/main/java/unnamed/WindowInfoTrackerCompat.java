/*
 * Supplies window layout info trackers through a companion whose getOrCreate builds a
 * WindowInfoTrackerImpl over a layout backend and then passes it through a replaceable decorator.
 * The backend is a WindowExtensionsAdapter when a WindowLayoutComponent is available, and
 * otherwise the result of FallbackBackend.c.a. The static interface methods forward to the
 * companion. overrideDecorator swaps the shared decorator, which every later getOrCreate call
 * uses, and it stays in place until reset restores DefaultDecorator.a.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmStatic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTrackerImpl;
import org.jetbrains.annotations.NotNull;

public interface WindowInfoTrackerCompat {

    @NotNull
    Provider2 Companion = Provider2.INSTANCE;

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static void overrideDecorator(@NotNull Transformer2 overridingDecorator) {
        Companion.setDecorator(overridingDecorator);
    }

    @JvmStatic
    @NotNull
    @JvmName(name = "getOrCreate")
    static WindowInfoTrackerCompat getOrCreate(@NotNull Context context) {
        return Companion.getOrCreate(context);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static void reset() {
        Companion.reset();
    }

    @NotNull
    public Flow<WindowLayoutInfo> windowLayoutInfoFlow(@NotNull Activity activity);

    final class Provider2 {
        /**
         * Fixed to false, so the failure log in createLayoutComponent never prints.
         */
        private static final boolean debugEnabled;
        static final Provider2 INSTANCE;
        @Nullable
        private static final String logTag;
        @NotNull
        private static Transformer2 decorator;

        static {
            debugEnabled = false;
            INSTANCE = new Provider2();
            logTag = Reflection.d(WindowInfoTrackerCompat.class).t();
            decorator = DefaultDecorator.a;
        }

        private Provider2() {
        }

        @JvmStatic
        @NotNull
        @JvmName(name = "getOrCreate")
        public final WindowInfoTrackerCompat getOrCreate(@NotNull Context context) {
            Intrinsics.p(context, "context");
            // A new tracker is built on each call, and the decorator read here is whichever one
            // was set last.
            return decorator.transform(new WindowInfoTrackerImpl(WindowExecutor.b, createLayoutComponent(context)));
        }

        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public final void setDecorator(@NotNull Transformer2 overridingDecorator) {
            Intrinsics.p(overridingDecorator, "overridingDecorator");
            // Replaces the decorator for every tracker created afterwards; trackers already
            // returned keep the result they were built with.
            decorator = overridingDecorator;
        }

        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public final void reset() {
            decorator = DefaultDecorator.a;
        }

        @NotNull
        public final WindowBackend createLayoutComponent(@NotNull Context context) {
            WindowBackend windowExtensionsAdapter = null;
            Intrinsics.p(context, "context");
            try {
                // Any Throwable from this lookup, like a null result, leaves the adapter null, so
                // the fallback backend is used instead.
                WindowLayoutComponent windowBackend = SafeWindowLayoutComponentProvider.a.m();
                if (windowBackend != null) {
                    windowExtensionsAdapter = new WindowExtensionsAdapter(windowBackend);
                }
            } catch (Throwable th) {
                if (debugEnabled) {
                    Log.d(logTag, "Failed to load WindowExtensions");
                }
            }
            if (windowExtensionsAdapter != null) {
                return windowExtensionsAdapter;
            }
            return FallbackBackend.c.a(context);
        }
    }
}
