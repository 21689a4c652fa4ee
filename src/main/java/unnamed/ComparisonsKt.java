/*
 * Computes the larger or smaller of two, three or any number of values for byte, short, int, long,
 * float and double, and for Comparable objects. The two- and three-argument primitive forms hand
 * the work to Math.max or Math.min, nesting a second call for the third value. The vararg forms
 * start from the first argument and fold each array element into a running result, so an empty
 * array returns that first argument unchanged. The generic forms compare with compareTo and, on
 * ties, keep the earlier argument.
 */
package unnamed;

import kotlin.internal.InlineOnly;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static helpers and keeps no instance state, so the constructor does nothing.
 */
class ComparisonsKt extends ComparisonsBase {
   public ComparisonsKt() {
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final byte maxOf(byte a, byte b) {
      // Both bytes widen to int for Math.max; the cast back to byte loses nothing because the
      // result is one of the two inputs, e.g. max(-3, 7) gives 7.
      return (byte)Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final byte maxOf(byte a, byte b, byte c) {
      return (byte)Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final byte maxOf(byte a, @NotNull byte... other) {
      // Only the array needs a null check, since the primitive first argument cannot be null; a
      // null array fails here before any comparison.
      Intrinsics.checkNotNullParameter(other, "other");
      // Seeding with a keeps the result defined when other is empty: maxOf(5) returns 5, and
      // maxOf(5, 9, 2) goes 5, then 9, then stays 9.
      byte max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         byte b = other[i];
         max = (byte)Math.max(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final double maxOf(double a, double b) {
      // Math.max returns NaN if either argument is NaN and ranks 0.0 above -0.0, which a plain
      // greater-than test would not do.
      return Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final double maxOf(double a, double b, double c) {
      return Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final double maxOf(double a, @NotNull double... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      double max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         double b = other[i];
         // Once a NaN is folded in, max stays NaN for the rest of the loop, because Math.max keeps
         // returning NaN.
         max = Math.max(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final float maxOf(float a, float b) {
      // The same NaN and signed-zero rules as the double form apply to float.
      return Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final float maxOf(float a, float b, float c) {
      return Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final float maxOf(float a, @NotNull float... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         float b = other[i];
         max = Math.max(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final int maxOf(int a, int b) {
      return Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final int maxOf(int a, int b, int c) {
      return Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final int maxOf(int a, @NotNull int... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         int b = other[i];
         max = Math.max(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final long maxOf(long a, long b) {
      return Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final long maxOf(long a, long b, long c) {
      return Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final long maxOf(long a, @NotNull long... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      long max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         long b = other[i];
         max = Math.max(max, b);
      }

      return max;
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // On a tie compareTo returns 0, so a is returned; of two equal but distinct objects, the a
      // instance comes back.
      return a.compareTo(b) >= 0 ? a : b;
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static final <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T b, @NotNull T c) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(c, "c");
      // The inner call settles b against c first; each step prefers its left argument on ties, so
      // the earliest of equal maxima wins.
      return maxOf(a, maxOf(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   @NotNull
   public static final <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T... other) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(other, "other");
      T max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         T b = other[i];
         // Reuses the two-argument form, so ties keep the value already held and the first of
         // several equal maxima is returned; a null element fails the check inside that call.
         max = maxOf(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final short maxOf(short a, short b) {
      // The same widening and narrowing as the byte form; the cast is exact because the result is
      // one of the two shorts.
      return (short)Math.max(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final short maxOf(short a, short b, short c) {
      return (short)Math.max(a, Math.max(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final short maxOf(short a, @NotNull short... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      short max = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         short b = other[i];
         max = (short)Math.max(max, b);
      }

      return max;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final byte minOf(byte a, byte b) {
      // Math.min runs on the widened values and the cast back is exact, e.g. min(-128, 5) stays
      // -128.
      return (byte)Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final byte minOf(byte a, byte b, byte c) {
      return (byte)Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final byte minOf(byte a, @NotNull byte... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      byte min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         byte b = other[i];
         min = (byte)Math.min(min, b);
      }

      return min;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final double minOf(double a, double b) {
      // Math.min returns NaN when either side is NaN and ranks -0.0 below 0.0.
      return Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final double minOf(double a, double b, double c) {
      return Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final double minOf(double a, @NotNull double... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      double min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         double b = other[i];
         // Once a NaN is folded in, min stays NaN for the rest of the loop.
         min = Math.min(min, b);
      }

      return min;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final float minOf(float a, float b) {
      return Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final float minOf(float a, float b, float c) {
      return Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final float minOf(float a, @NotNull float... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         float b = other[i];
         min = Math.min(min, b);
      }

      return min;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final int minOf(int a, int b) {
      return Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final int minOf(int a, int b, int c) {
      return Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final int minOf(int a, @NotNull int... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         int b = other[i];
         min = Math.min(min, b);
      }

      return min;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final long minOf(long a, long b) {
      return Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final long minOf(long a, long b, long c) {
      return Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final long minOf(long a, @NotNull long... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      long min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         long b = other[i];
         min = Math.min(min, b);
      }

      return min;
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // Mirrors maxOf: compareTo(b) <= 0 keeps a on ties, so minOf(x, y) with equal values returns
      // x.
      return a.compareTo(b) <= 0 ? a : b;
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T b, @NotNull T c) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(c, "c");
      // The same left-preferring order as the three-argument maxOf, so the first of equal minima
      // is kept.
      return minOf(a, minOf(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   @NotNull
   public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T... other) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(other, "other");
      T min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         T b = other[i];
         // Folds with the two-argument form; a null element in other is rejected there, after the
         // elements before it have been compared.
         min = minOf(min, b);
      }

      return min;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final short minOf(short a, short b) {
      // Widened to int for Math.min and narrowed back without loss.
      return (short)Math.min(a, b);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final short minOf(short a, short b, short c) {
      return (short)Math.min(a, Math.min(b, c));
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static final short minOf(short a, @NotNull short... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      short min = a;
      int i = 0;

      for(int length = other.length; i < length; ++i) {
         short b = other[i];
         min = (short)Math.min(min, b);
      }

      return min;
   }
}
