/*
 * A read-only Collection view over a long array, exposing each element as an UnsignedLong. Most
 * behaviour lives in static Impl methods that take the raw array; the instance methods delegate to
 * them, passing the storage field. Every collection mutator throws UnsupportedOperationException,
 * but the static setImpl can still write into the array. Iteration uses a private iterator that
 * walks the same array and boxes each value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.SinceKotlin;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import org.jetbrains.annotations.NotNull;

@ValueClass
@SinceKotlin(version = "1.3")
@kotlin.d
@SourceDebugExtension("SMAP\nULongArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ULongArray.kt\nkotlin/ULongArray\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,82:1\n1740#2,3:83\n*S KotlinDebug\n*F\n+ 1 ULongArray.kt\nkotlin/ULongArray\n*L\n58#1:83,3\n*E\n")
public final class ULongArray implements Collection, KMappedMarker {
   /**
    * The array the wrapper was built with, held by reference and not copied. Writes through
    * setImpl are visible to every wrapper sharing it.
    */
   @NotNull
   private final long[] storage;

   /**
    * Private, so instances are created only through boxImpl.
    */
   @PublishedApi
   private ULongArray(long[] storage) {
      this.storage = storage;
   }

   public boolean add(long element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public int getSize() {
      return getSizeImpl(this.storage);
   }

   public boolean contains(long element) {
      return containsImpl(this.storage, element);
   }

   /**
    * Anything that is not an UnsignedLong, null included, returns false. Otherwise the element is
    * unboxed and its value is searched for in storage.
    */
   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof UnsignedLong)) {
         return false;
      }
      return this.contains(((UnsignedLong)element).unboxImpl());
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      return containsAllImpl(this.storage, elements);
   }

   @Override
   public boolean isEmpty() {
      return isEmptyImpl(this.storage);
   }

   @Override
   @NotNull
   public Iterator<UnsignedLong> iterator() {
      return iteratorImpl(this.storage);
   }

   /**
    * Wraps the given array without copying it.
    */
   public static final ULongArray boxImpl(long[] storage) {
      return new ULongArray(storage);
   }

   @NotNull
   public static long[] constructorImpl(int size) {
      return constructorImpl(new long[size]);
   }

   @PublishedApi
   @NotNull
   public static long[] constructorImpl(@NotNull long[] storage) {
      Intrinsics.checkNotNullParameter(storage, "storage");
      return storage;
   }

   public static boolean containsImpl(long[] storage, long element) {
      return kotlin.collections.ArraysKt.contains(storage, element);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.storage, other);
   }

   /**
    * areEqual compares the two arrays with equals, which for Java arrays means identity. Two
    * wrappers over separate arrays with equal contents are therefore not equal.
    */
   public static boolean equalsImpl(long[] storage, Object other) {
      if (!(other instanceof ULongArray)) {
         return false;
      }
      if (!Intrinsics.areEqual(storage, ((ULongArray)other).unboxImpl())) {
         return false;
      }
      return true;
   }

   public static final boolean equalsImpl0(long[] first, long[] second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * An empty collection yields true. Otherwise the loop stops at the first element that is not an
    * UnsignedLong or is missing from storage, and returns false. For example, with storage [1, 2],
    * the elements [2] give true, while [2, 3] give false at 3.
    */
   public static boolean containsAllImpl(long[] storage, @NotNull Collection<UnsignedLong> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      Iterable iterable = (Iterable)elements;
      boolean empty = elements.isEmpty();
      boolean result = true;
      if (empty) {
         return true;
      } else {
         Iterator iterator = iterable.iterator();

         boolean isUnsignedLong;
         do {
            if (!iterator.hasNext()) {
               return result;
            }

            Object element = iterator.next();
            if (element instanceof UnsignedLong) {
               isUnsignedLong = true;
            } else {
               isUnsignedLong = false;
            }
         } while (isUnsignedLong && kotlin.collections.ArraysKt.contains(storage, ((UnsignedLong)element).unboxImpl()));

         result = false;
         return result;
      }
   }

   public static int getSizeImpl(long[] storage) {
      return storage.length;
   }

   /**
    * An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException. The raw value is
    * passed through UnsignedLong.constructorImpl.
    */
   public static final long getImpl(long[] storage, int index) {
      return UnsignedLong.constructorImpl(storage[index]);
   }

   // Intentionally empty marker method.
   @PublishedApi
   public static void getStorageAnnotations() {
   }

   /**
    * The hash depends on the array's contents, so equal arrays always hash alike.
    */
   public static int hashCodeImpl(long[] storage) {
      return Arrays.hashCode(storage);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.storage);
   }

   public static boolean isEmptyImpl(long[] storage) {
      boolean empty;
      if (storage.length == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   @NotNull
   public static Iterator<UnsignedLong> iteratorImpl(long[] storage) {
      return new StorageIterator(storage);
   }

   /**
    * Writes straight into the shared array. It is the one shown path that changes the contents.
    */
   public static final void setImpl(long[] storage, int index, long value) {
      storage[index] = value;
   }

   /**
    * Arrays.toString prints signed values. For example, [1, 2] becomes "ULongArray(storage=[1,
    * 2])", and a value with its top bit set is shown as negative.
    */
   public static String toStringImpl(long[] storage) {
      return "ULongArray(storage=" + Arrays.toString(storage) + ")";
   }

   /**
    * Returns the live backing array, not a copy.
    */
   public final long[] unboxImpl() {
      return this.storage;
   }

   @Override
   public int size() {
      return this.getSize();
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object[] toArray() {
      return CollectionArrays.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return CollectionArrays.toArray(this, array);
   }

   @Override
   public String toString() {
      return toStringImpl(this.storage);
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * The index starts at 0 and only moves forward. The iterator reads the same array as the
    * wrapper, so a setImpl made during iteration is seen by later reads.
    */
   private static final class StorageIterator implements Iterator, KMappedMarker {
      @NotNull
      private final long[] array;
      private int index;

      public StorageIterator(@NotNull long[] array) {
         Intrinsics.checkNotNullParameter(array, "array");
         this.array = array;
      }

      @Override
      public boolean hasNext() {
         boolean hasMore;
         if (this.index < this.array.length) {
            hasMore = true;
         } else {
            hasMore = false;
         }

         return hasMore;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }

      public long nextLong() {
         int current = this.index;
         long[] values = this.array;
         // Reads the current slot and then advances. Once past the end, it throws
         // NoSuchElementException whose message is the current index.
         if (current < values.length) {
            this.index = current + 1;
            return UnsignedLong.constructorImpl(values[current]);
         } else {
            throw new NoSuchElementException(String.valueOf(this.index));
         }
      }

      @Override
      public Object next() {
         // Boxes each raw value as an UnsignedLong for callers of the generic Iterator.
         return UnsignedLong.boxImpl(this.nextLong());
      }
   }
}
