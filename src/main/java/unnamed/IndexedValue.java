/*
 * Immutable pair of an int index and a value of any type, with copy and equality support. equals
 * compares the indexes with == and the values through bu5.g. hashCode combines the index hash with
 * the value hash, so that equal pairs hash alike.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public final class IndexedValue<T> {
   private final int index;
   private final T value;
   public IndexedValue(int index, T value) {
      this.index = index;
      this.value = value;
   }

   // Copy where bit 0 of the mask keeps the index and bit 1 keeps the value.
   public static IndexedValue copyDefault(IndexedValue indexValue, int index, Object value, int mask, Object marker) {
      if ((mask & 1) != 0) {
         index = indexValue.index;
      }

      if ((mask & 2) != 0) {
         value = indexValue.value;
      }

      return indexValue.copy(index, value);
   }

   public final int getIndex() {
      return this.index;
   }

   /**
    * @return the value
    */
   public final T getValue() {
      return this.value;
   }

   @NotNull
   public final IndexedValue<T> copy(int index, T value) {
      return new IndexedValue<>(index, value);
   }

   public final int component1() {
      return this.index;
   }

   /**
    * return true if the objects are equal.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexedValue)) {
         return false;
      } else {
         IndexedValue otherValue = (IndexedValue)other;
         return this.index == otherValue.index && bu5.g(this.value, otherValue.value);
      }
   }

   public final T component2() {
      return this.value;
   }

   @Override
   public int hashCode() {
      // Example: index 2 with a null value gives 2 * 31 + 0 = 62.
      int result = Integer.hashCode(this.index) * 31;
      T value = this.value;
      int valueHash;
      if (value != null) {
         valueHash = value.hashCode();
      } else {
         valueHash = 0;
      }

      return result + valueHash;
   }

   @Override
   @NotNull
   public String toString() {
      return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
   }
}
