/*
 * Wraps an int array as a read-only java.util.Collection of UnsignedInt values. Elements are
 * handed out through UnsignedInt.constructorImpl and boxImpl. The instance methods forward to
 * static storage helpers that take the raw array, so the same logic also works on an unwrapped
 * array. Every mutating method throws UnsupportedOperationException. The array is held by
 * reference, though, so writes through setStorageElement or by whoever passed it to box show
 * through the collection.
 */
package unnamed;

import kotlin.PublishedApi;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

@UnsignedExperimental
@SinceKotlin(version = "1.3")
@kotlin.d
@SourceDebugExtension("SMAP\nUIntArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UIntArray.kt\nkotlin/UIntArray\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,82:1\n1740#2,3:83\n*S KotlinDebug\n*F\n+ 1 UIntArray.kt\nkotlin/UIntArray\n*L\n58#1:83,3\n*E\n")
public final class UIntArrayCollection implements Collection, KotlinCollectionMarker {

    @NotNull
    private final int[] storage;

    @Override // java.util.Collection
    public Object[] toArray(Object[] array) {
        // A null array fails this check and throws before anything is copied.
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionArrays.toArray(this, array);
    }

    @PublishedApi
    private UIntArrayCollection(int[] iArr) {
        this.storage = iArr;
    }

    /**
     * The only way to create an instance, since the constructor is private; no copy is made, so
     * later writes to the array are visible.
     */
    public static final UIntArrayCollection box(int[] iArr) {
        return new UIntArrayCollection(iArr);
    }

    /**
     * This and every other mutator, including addUInt and the iterator's remove, throws the same
     * UnsupportedOperationException.
     */
    @Override // java.util.Collection
    public boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // Only UnsignedInt elements can match; a plain Integer with the same value gives false.
        if (obj instanceof UnsignedInt) {
            return containsUInt(((UnsignedInt) obj).unboxImpl());
        }
        return false;
    }

    @Override // java.util.Collection
    public boolean containsAll(@NotNull Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return storageContainsAll(this.getStorage(), elements);
    }

    @Override // java.util.Collection
    public boolean equals(Object obj) {
        return storageEquals(this.getStorage(), obj);
    }

    @Override // java.util.Collection
    public int hashCode() {
        // The hash is content-based. For example, box(new int[]{1, 2}) hashes to 31*(31*1+1)+2 =
        // 994.
        return storageHashCode(this.getStorage());
    }

    @Override // java.util.Collection
    public boolean isEmpty() {
        return storageIsEmpty(this.getStorage());
    }

    @Override // java.util.Collection, java.lang.Iterable
    @NotNull
    public Iterator<UnsignedInt> iterator() {
        // Each call returns a new iterator starting at index 0 over the live array.
        return storageIterator(this.getStorage());
    }

    @Override // java.util.Collection
    public int size() {
        return getSize();
    }

    @Override // java.util.Collection
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @NotNull
    public static int[] allocateStorage(int i) {
        // Returns a new zero-filled array of length i; a negative i throws
        // NegativeArraySizeException.
        return storageOf(new int[i]);
    }

    public static boolean storageContainsUInt(int[] iArr, int i) {
        return kotlin.collections.f.z8(iArr, i);
    }

    public boolean addUInt(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @PublishedApi
    @NotNull
    public static int[] storageOf(@NotNull int[] storage) {
        // After the null check the very same array is returned, with no copy.
        Intrinsics.checkNotNullParameter(storage, "storage");
        return storage;
    }

    public static boolean storageContainsAll(int[] iArr, @NotNull Collection<UnsignedInt> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Iterable iterable = (Iterable) elements;
        // An empty argument collection always gives true. Otherwise the first element that is not
        // an UnsignedInt, or is not found in the array, gives false.
        if (!((Collection) iterable).isEmpty()) {
            for (Object obj : iterable) {
                if (!(obj instanceof UnsignedInt) || !kotlin.collections.f.z8(iArr, ((UnsignedInt) obj).unboxImpl())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static boolean storageEquals(int[] iArr, Object obj) {
        if (!(obj instanceof UIntArrayCollection)) {
            return false;
        }
        // Intrinsics.areEqual calls equals, which for Java arrays means the same instance. Two
        // collections boxing separate arrays with equal contents are therefore not equal, though
        // their hash codes match.
        if (!Intrinsics.areEqual(iArr, ((UIntArrayCollection) obj).getStorage())) {
            return false;
        }
        return true;
    }

    public static final boolean storagesEqual(int[] iArr, int[] other) {
        // Same identity comparison as storageEquals, without the type check on the other side.
        return Intrinsics.areEqual(iArr, other);
    }

    public static boolean storageIsEmpty(int[] iArr) {
        return iArr.length == 0;
    }

    @NotNull
    public static Iterator<UnsignedInt> storageIterator(int[] iArr) {
        return new UIntArrayIterator(iArr);
    }

    public static String storageToString(int[] iArr) {
        // An array holding 1 and 2 prints as UIntArray(storage=[1, 2]). Values print as signed
        // ints, so a stored -1 shows as -1.
        return "UIntArray(storage=" + Arrays.toString(iArr) + ")";
    }

    public int getSize() {
        return storageSize(this.getStorage());
    }

    public static int storageHashCode(int[] iArr) {
        return Arrays.hashCode(iArr);
    }

    @Override // java.util.Collection
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int[] getStorage() {
        return this.storage;
    }

    public boolean containsUInt(int i) {
        return storageContainsUInt(this.getStorage(), i);
    }

    @Override // java.util.Collection
    public Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    public static int getStorageElement(int[] iArr, int i) {
        // No bounds handling of its own, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return UnsignedInt.constructorImpl(iArr[i]);
    }

    @Override // java.util.Collection
    public String toString() {
        return storageToString(this.getStorage());
    }

    @PublishedApi
    public static void constructorMarker() {
    }

    /**
     * Walks the shared array by index from 0, so writes made after creation to positions not yet
     * visited are seen.
     */
    private static final class UIntArrayIterator implements Iterator, KotlinCollectionMarker {

        @NotNull
        private final int[] array;
        private int index;

        public UIntArrayIterator(@NotNull int[] array) {
            Intrinsics.checkNotNullParameter(array, "array");
            this.array = array;
        }

        public int nextUInt() {
            int i = this.index;
            int[] iArr = this.array;
            if (i >= iArr.length) {
                // The message is the failing index, for example "3" after all elements of a
                // three-element array were returned.
                throw new NoSuchElementException(String.valueOf(this.index));
            }
            // index advances before the value is returned, so hasNext turns false right after the
            // last element.
            this.index = i + 1;
            return UnsignedInt.constructorImpl(iArr[i]);
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override // java.util.Iterator
        public Object next() {
            return UnsignedInt.boxImpl(nextUInt());
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public static void setStorageElement(int[] iArr, int i, int i2) {
        // Writes straight into the array, bypassing the read-only wrapper; any collection boxing
        // the same array sees the change.
        iArr[i] = i2;
    }

    public static int storageSize(int[] iArr) {
        return iArr.length;
    }
}
