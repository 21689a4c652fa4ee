/*
 * Walks a long array front to back through nextLong, without boxing. Its cursor starts at zero.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;
import org.jetbrains.annotations.NotNull;

final class LongArrayIterator extends PrimitiveLongIterator {
	@NotNull
	private final long[] array;
	private int index;

	/**
	 * Constructs new iterator.
	 *
	 * @param array array to wrap.
	 */
	public LongArrayIterator(@NotNull long[] array) {
		Intrinsics.checkNotNullParameter(array, "array");
		this.array = array;
	}

	@Override
	public boolean hasNext() {
		// False once the cursor reaches the length; an empty array is exhausted at once.
		return index < array.length;
	}

	@Override
	public long nextLong() {
		try {
			return array[index++];
		} catch (ArrayIndexOutOfBoundsException e) {
			// The increment has already happened, so undoing it keeps index at array.length after
			// a failed call.
			index--;
			throw new NoSuchElementException(e.getMessage());
		}
	}
}
