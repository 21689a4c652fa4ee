/*
 * Drives the attach, restore and save steps of a saved-state registry for one
 * SavedStateRegistryOwner. performAttach requires the owner's lifecycle to be INITIALIZED, passes
 * a Recreator to lifecycle.a and hands the lifecycle to the registry. performRestore attaches
 * first if needed and is refused from STARTED onward, and performSave writes into the caller's
 * Bundle. Instances come from create, either here or on Companion.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmStatic;

import androidx.savedstate.SavedStateRegistryOwner;

import androidx.annotation.MainThread;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;

public final class SavedStateRegistryController {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final SavedStateRegistryOwner owner;

    @NotNull
    private final androidx.savedstate.a registry;
    /**
     * Set by performAttach, so performRestore attaches only when that has not already happened.
     */
    private boolean restored;

    private SavedStateRegistryController(SavedStateRegistryOwner ownerValue) {
        this.owner = ownerValue;
        this.registry = new androidx.savedstate.a();
    }

    /**
     * The marker argument is ignored; only the owner is used.
     */
    public SavedStateRegistryController(SavedStateRegistryOwner ownerValue, DefaultConstructorMarker defaultConstructorMarker) {
        this(ownerValue);
    }

    @JvmStatic
    @NotNull
    public static final SavedStateRegistryController create(@NotNull SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    @NotNull
    public final androidx.savedstate.a getSavedStateRegistry() {
        return this.registry;
    }

    @MainThread
    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Requiring INITIALIZED rejects an attach made after the owner has moved on, for example
        // once it is CREATED.
        if (lifecycle.b() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(this.owner));
        this.registry.g(lifecycle);
        this.restored = true;
    }

    @MainThread
    public final void performRestore(@Nullable Bundle bundle) {
        if (!this.restored) {
            performAttach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Restoring at STARTED or later, such as RESUMED, throws, while CREATED and earlier states
        // are allowed.
        if (lifecycle.b().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.b()).toString());
        }
        this.registry.h(bundle);
    }

    @MainThread
    public final void performSave(@NotNull Bundle outBundle) {
        // Fails fast on a null bundle before the registry is touched.
        Intrinsics.checkNotNull(outBundle, "outBundle");
        this.registry.i(outBundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        @NotNull
        public final SavedStateRegistryController create(@NotNull SavedStateRegistryOwner owner) {
            Intrinsics.checkNotNull(owner, "owner");
            return new SavedStateRegistryController(owner, null);
        }
    }
}
