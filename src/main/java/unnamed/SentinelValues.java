/*
 * Holds three ValueHolder3 constants labelled NULL, UNINITIALIZED and DONE, exposed as plain
 * static fields through JvmField; each is created once when the class loads, and the three methods
 * have empty bodies.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmField;

public final class SentinelValues {
    @JvmField
    @NotNull
    public static final ValueHolder3 NULL_SENTINEL = new ValueHolder3("NULL");

    @JvmField
    @NotNull
    public static final ValueHolder3 UNINITIALIZED_SENTINEL = new ValueHolder3("UNINITIALIZED");

    @JvmField
    @NotNull
    public static final ValueHolder3 DONE_SENTINEL = new ValueHolder3("DONE");

    public static void nullSentinelAnnotations() {}

    public static void uninitializedSentinelAnnotations() {}

    public static void doneSentinelAnnotations() {}
}
