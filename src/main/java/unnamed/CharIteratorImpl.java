package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.NoSuchElementException;

/**
 * Iterator over the chars of an array.
 */
final class CharIteratorImpl extends d81 {

  private int position;
  @NotNull
  private final char[] array;

  /**
   * Creates an iterator over the given array.
   */
  public CharIteratorImpl(@NotNull char[] array) {
    super();
    bu5.p(array, "array");
    this.array = array;
  }

  @Override
  public char b() {
    try {
      return array[position++];
    } catch (ArrayIndexOutOfBoundsException e) {
      // Undo the increment so a failed call leaves the position at the array's end and hasNext
      // stays false.
      position--;
      throw new NoSuchElementException(e.getMessage());
    }
  }

  @Override
  public boolean hasNext() {
    return position < array.length;
  }
}
