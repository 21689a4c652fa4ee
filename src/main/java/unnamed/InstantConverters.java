/*
 * Converts an instant between kotlin.time.Instant and java.time.Instant in both directions. Both
 * directions carry whole epoch seconds and the nanoseconds within the second, so no precision is
 * lost.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import java.time.Instant;

public final class InstantConverters {
    @SinceKotlin(version = "2.1")
    @OptInRequirement
    @NotNull
    public static final Instant toJavaInstant(@NotNull kotlin.time.Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        // Nanoseconds go in as the offset within the second, e.g. 10 seconds and 500000000 nanos
        // give 10.5 seconds after the epoch.
        Instant javaInstant = Instant.ofEpochSecond(
                instant.getEpochSeconds(),
                instant.getNanosecondsOfSecond());
        // Checks the factory result is not null, as the Kotlin caller expects.
        Intrinsics.checkNotNullExpressionValue(javaInstant, "ofEpochSecond(...)");
        return javaInstant;
    }
    
    @SinceKotlin(version = "2.1")
    @OptInRequirement
    @NotNull
    public static final kotlin.time.Instant toKotlinInstant(@NotNull Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        // getNano is always 0 to 999999999, so the seconds and nanos pass across unchanged.
        return kotlin.time.Instant.Companion.fromEpochSeconds(instant.getEpochSecond(), instant.getNano());
    }
}
