/*
 * Two private Kotlin-style helpers for int arrays: one fills an array of a given size by calling
 * init with each index, the other returns its varargs array as given.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class IntArraysKt {
  @kotlin.d
  @SinceKotlin(
      version = "1.3"
  )
  @jp5
  private static final int[] createIntArray(int size, UnaryFunction<? super Integer, UnsignedInt> init) {
    bu5.p(init, "init");
    int[] array = new int[size];
    int index = 0;

    // Example: size 3 calls init with 0, 1 and 2 and stores the intValue of each result at that
    // index.
    for(int length = array.length; index < length; ++index) {
      array[index] = init.invoke(index).intValue();
    }

    return kbd.d(array);
  }

  @kotlin.d
  @SinceKotlin(
      version = "1.3"
  )
  @jp5
  private static final int[] intArrayOf(int... elements) {
    bu5.p(elements, "elements");
    return elements;
  }
}
