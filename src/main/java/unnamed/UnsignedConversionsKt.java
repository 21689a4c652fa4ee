/*
 * Converts signed primitives to unsigned 32-bit values stored in a plain int. Integer inputs go
 * through UInt.constructorImpl, and a long is first cast to int so only its low 32 bits remain.
 * Float and double go through UFloat.toUIntImpl.
 */
package unnamed;

import kotlin.UInt;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

public final class UnsignedConversionsKt {
   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(byte value) {
      // The byte is sign-extended to int first, so (byte) -1 becomes the bit pattern of
      // 4294967295.
      return UInt.constructorImpl(value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(short value) {
      return UInt.constructorImpl(value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(int value) {
      return UInt.constructorImpl(value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(long value) {
      // The cast drops the high bits, so for example 4294967297L becomes 1.
      return UInt.constructorImpl((int) value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(float value) {
      return UFloat.toUIntImpl(value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.5"
   )
   private static final int toUInt(double value) {
      return UFloat.toUIntImpl(value);
   }
}
