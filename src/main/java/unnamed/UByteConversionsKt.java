/*
 * Converts signed primitives to the unsigned-byte form by narrowing each one to a byte and passing
 * it to UByte.h. For the wider types only the low eight bits survive.
 */
package unnamed;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

public final class UByteConversionsKt {
   @InlineOnly
   @SinceKotlin(version = "1.5")
   private static final byte toUByte(byte value) {
      return UByte.h(value);
   }

   @InlineOnly
   @SinceKotlin(version = "1.5")
   private static final byte toUByte(int value) {
      return UByte.h((byte)value);
   }

   @InlineOnly
   @SinceKotlin(version = "1.5")
   private static final byte toUByte(long value) {
      // The long is narrowed to an int and then to a byte. For example, 511L keeps only its low
      // bits, 0xFF, and so becomes the byte -1.
      return UByte.h((byte)((int)value));
   }

   @InlineOnly
   @SinceKotlin(version = "1.5")
   private static final byte toUByte(short value) {
      return UByte.h((byte)value);
   }
}
