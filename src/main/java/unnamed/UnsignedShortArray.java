/*
 * Wraps a short array as a read-only Collection. Each instance method delegates to a static
 * ...Impl method that takes the raw array, so the same logic runs on a bare array or on a boxed
 * wrapper. boxImpl wraps an array and unboxImpl returns that same array, so writes through setImpl
 * are seen by the wrapper. Every mutating Collection method throws UnsupportedOperationException.
 * Iteration uses a private cursor that steps through the array by index.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

@u46
@k4c(
   version = "1.3"
)
@kotlin.d
@p8c("SMAP\nUShortArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UShortArray.kt\nkotlin/UShortArray\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,82:1\n1740#2,3:83\n*S KotlinDebug\n*F\n+ 1 UShortArray.kt\nkotlin/UShortArray\n*L\n58#1:83,3\n*E\n")
public final class UnsignedShortArray implements Collection, a76 {
   @NotNull
   private final short[] storage;

   @Override
   public Object[] toArray() {
      return vi1.a(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      bu5.p(array, "array");
      return vi1.b(this, array);
   }

   /**
    * Private, so instances are created only through boxImpl.
    */
   @c9a
   private UnsignedShortArray(short[] storage) {
      this.storage = storage;
   }

   public static final UnsignedShortArray boxImpl(short[] storage) {
      return new UnsignedShortArray(storage);
   }

   /**
    * Returns a zero-filled raw array, not a wrapper. A negative size throws
    * NegativeArraySizeException.
    */
   @NotNull
   public static short[] constructorImpl(int size) {
      short[] storage = new short[size];
      return constructorImpl(storage);
   }

   @c9a
   @NotNull
   public static short[] constructorImpl(@NotNull short[] storage) {
      bu5.p(storage, "storage");
      return storage;
   }

   public static boolean containsImpl(short[] array, short element) {
      return kotlin.collections.f.C8(array, element);
   }

   /**
    * An empty collection gives true. Otherwise the do-while keeps going only while each element is
    * a gcd whose j0 value is in the array. The first element that fails either test ends with
    * false, and an exhausted iterator ends with true. A String among the elements makes the result
    * false even if every other element matches.
    */
   public static boolean containsAllImpl(short[] array, @NotNull Collection<gcd> elements) {
      bu5.p(elements, "elements");
      Iterable<gcd> iterable = (Iterable) elements;
      if (((Collection) iterable).isEmpty()) {
         return true;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            Object element;
            do {
               if (!iterator.hasNext()) {
                  return true;
               }

               element = iterator.next();
            } while(element instanceof gcd && containsImpl(array, ((gcd)element).j0()));

            return false;
         }
      }
   }

   /**
    * Only another UnsignedShortArray can be equal; a bare short[] gives false. For a wrapper,
    * bu5.g on the two raw arrays decides the result.
    */
   public static boolean equalsImpl(short[] array, Object other) {
      if (!(other instanceof UnsignedShortArray)) {
         return false;
      } else if (!bu5.g(array, ((UnsignedShortArray)other).unboxImpl())) {
         return false;
      } else {
         return true;
      }
   }

   public static final boolean equalsImpl0(short[] first, short[] second) {
      return bu5.g(first, second);
   }

   /**
    * An index outside the array throws ArrayIndexOutOfBoundsException from the array access.
    */
   public static final short getImpl(short[] array, int index) {
      return gcd.h(array[index]);
   }

   public static int getSizeImpl(short[] array) {
      return array.length;
   }

   @c9a
   public static void getSizeAnnotations() {
   }

   /**
    * Arrays.hashCode depends on the elements in order; an empty array hashes to 1.
    */
   public static int hashCodeImpl(short[] array) {
      return Arrays.hashCode(array);
   }

   public static boolean isEmptyImpl(short[] array) {
      return array.length == 0;
   }

   @NotNull
   public static Iterator<gcd> iteratorImpl(short[] array) {
      return new ArrayIterator(array);
   }

   /**
    * Writes straight into the shared array, so every wrapper over it sees the change.
    */
   public static final void setImpl(short[] array, int index, short value) {
      array[index] = value;
   }

   /**
    * An array holding 1 and 2 prints as UShortArray(storage=[1, 2]). Values print as signed
    * shorts.
    */
   public static String toStringImpl(short[] array) {
      return "UShortArray(storage=" + Arrays.toString(array) + ")";
   }

   public boolean addElement(short element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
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

   @Override
   public final boolean contains(Object element) {
      // Null and any non-gcd object give false without searching the array.
      return element instanceof gcd ? this.containsElement(((gcd)element).j0()) : false;
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      bu5.p(elements, "elements");
      return containsAllImpl(this.storage, elements);
   }

   public boolean containsElement(short element) {
      return containsImpl(this.storage, element);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.storage, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.storage);
   }

   @Override
   public boolean isEmpty() {
      return isEmptyImpl(this.storage);
   }

   @Override
   @NotNull
   public Iterator<gcd> iterator() {
      return iteratorImpl(this.storage);
   }

   public int getSize() {
      return getSizeImpl(this.storage);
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

   public final short[] unboxImpl() {
      return this.storage;
   }

   /**
    * Same as getSize: the array length, which is fixed for the wrapper's lifetime.
    */
   @Override
   public int size() {
      return getSize();
   }

   @Override
   public String toString() {
      return toStringImpl(this.storage);
   }

   /**
    * The cursor starts at index 0 and only moves forward, and it is never reset, so each call to
    * iterator needs a fresh instance.
    */
   private static final class ArrayIterator implements Iterator, a76 {
      private int index;
      @NotNull
      private final short[] array;

      public ArrayIterator(@NotNull short[] array) {
         bu5.p(array, "array");
         this.array = array;
      }

      public short nextShort() {
         int current = this.index;
         short[] values = this.array;
         // Past the end it throws NoSuchElementException, using the failing index as the message.
         if (current >= values.length) {
            throw new NoSuchElementException(String.valueOf(this.index));
         } else {
            this.index = current + 1;
            return gcd.h(values[current]);
         }
      }

      @Override
      public boolean hasNext() {
         return this.index < this.array.length;
      }

      @Override
      public Object next() {
         // The boxed form of next; it advances the same index as nextShort.
         return gcd.b(this.nextShort());
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
