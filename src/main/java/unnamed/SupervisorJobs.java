/*
 * Creates jobs through xlc with an optional parent, with $default variants that null an omitted
 * parent. Also runs a block in a new wlc scope coroutine.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.DeprecationLevel;

public final class SupervisorJobs {
    @NotNull
    public static final ho1 createSupervisorJob(@Nullable m26 jobParent) {
        return new xlc(jobParent);
    }

    // Bit 0 of the mask marks an omitted parent argument.
    public static ho1 createSupervisorJob$default(m26 jobParent, int i, Object obj) {
        if ((i & 1) != 0) {
            jobParent = null;
        }
        return createSupervisorJob(jobParent);
    }

    /**
     * HIDDEN deprecation keeps this out of reach from new source while it still delegates to
     * createSupervisorJob.
     */
    @ep2(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    @w46(name = "SupervisorJob")
    public static final m26 createSupervisorJobLegacy(m26 jobParent) {
        return createSupervisorJob(jobParent);
    }

    /**
     * Same mask handling as the non-legacy $default.
     */
    public static m26 createSupervisorJobLegacy$default(m26 jobParent, int i, Object obj) {
        if ((i & 1) != 0) {
            jobParent = null;
        }
        return createSupervisorJobLegacy(jobParent);
    }

    @Nullable
    public static final <R> Object coroutineScope(@NotNull um4<? super uy1, ? super sv1<? super R>, ? extends Object> block, @NotNull sv1<? super R> continuation) {
        wlc scopeCoroutine = new wlc(continuation.getContext(), continuation);
        Object result = vcd.f(scopeCoroutine, scopeCoroutine, block);
        // The scope shares the caller's context and continuation. kd2.c is called with the
        // continuation only when vcd.f returns the value of intrinsics.a.l(), and the result is
        // returned either way.
        if (result == kotlin.coroutines.intrinsics.a.l()) {
            kd2.c(continuation);
        }
        return result;
    }
}
