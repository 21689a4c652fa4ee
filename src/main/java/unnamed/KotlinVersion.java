package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import kotlin.jvm.JvmField;

@SinceKotlin(version = "1.1")
public final class KotlinVersion implements Comparable<KotlinVersion> {

    /**
     * Matches encode's bound, since each component must fit in 0..255.
     */
    public static final int MAX_COMPONENT = 255;

    @NotNull
    public static final Companion Companion = new Companion(null);

    @JvmField
    @NotNull
    public static final KotlinVersion DEFAULT_VERSION = DefaultSpecFactory.createDefault();
    private final int code;
    private final int major;
    private final int minor;
    private final int patch;

    /**
     * Throws IllegalArgumentException if any component lies outside 0..255.
     */
    public KotlinVersion(int i, int i2, int i3) {
        this.major = i;
        this.minor = i2;
        this.patch = i3;
        this.code = encode(i, i2, i3);
    }

    private final int encode(int i, int i2, int i3) {
        if (i >= 0 && i < 256 && i2 >= 0 && i2 < 256 && i3 >= 0 && i3 < 256) {
            // Packs one byte per component. For example, 1.2.3 gives 0x010203, which is 66051.
            return (i << 16) + (i2 << 8) + i3;
        }
        String str = "Version components are out of range: " + i + '.' + i2 + '.' + i3;
        throw new IllegalArgumentException(str.toString());
    }

    @Override
    public int compareTo(@NotNull KotlinVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Both codes lie in 0..0xFFFFFF, so the subtraction cannot overflow.
        return this.code - other.code;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        KotlinVersion version2 = obj instanceof KotlinVersion ? (KotlinVersion) obj : null;
        if (version2 == null) {
            return false;
        }
        // Equality and hashCode both rest on code, which is the same for equal major, minor and
        // patch.
        return this.code == version2.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    @NotNull
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public KotlinVersion(int major, int minor) {
        this(major, minor, 0);
    }

    public final int getMajor() {
        return this.major;
    }

    public final int getMinor() {
        return this.minor;
    }

    public final int getPatch() {
        return this.patch;
    }

    public final boolean isAtLeastMinor(int i, int i2) {
        int i3 = this.major;
        // For example, 1.5.x is at least 1.4 and at least 1.5, but not at least 1.6.
        return i3 > i || (i3 == i && this.minor >= i2);
    }

    public final boolean isAtLeastPatch(int i, int i2, int i3) {
        int i4 = this.major;
        if (i4 > i) {
            return true;
        }
        if (i4 != i) {
            return false;
        }
        int i5 = this.minor;
        return i5 > i2 || (i5 == i2 && this.patch >= i3);
    }

    public static final class Companion {
        /**
         * The marker argument only selects this overload and is ignored.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
