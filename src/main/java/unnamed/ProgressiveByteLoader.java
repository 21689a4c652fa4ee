package unnamed;

import androidx.media3.common.util.Util;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.Arrays;

/**
 * A base class that loads data in full.
 */
@ApiMarker
public abstract class ProgressiveByteLoader extends LoadableChunk {
	private static final int CHUNK_SIZE = 16 * 1024;
	private volatile boolean canceled;
	private byte[] data;
	
	/**
	 * Creates a loader for {@code dataSpec}.
	 * <p>
	 * data - An optional recycled array that can be used as a holder for the data
	 */
	public ProgressiveByteLoader(androidx.media3.datasource.b dataSource, androidx.media3.datasource.d dataSpec,
		int trackType, androidx.media3.common.d trackFormat, int trackSelectionReason,
		@Nullable Object trackSelectionData, @Nullable byte[] data) {
		super(dataSource, dataSpec, trackType, trackFormat, trackSelectionReason, trackSelectionData,
			-9223372036854775807L, -9223372036854775807L);
		// A null array becomes an empty one, so the first read grows it to CHUNK_SIZE bytes.
		this.data = data != null ? data : Util.EMPTY_BYTES;
	}
	
	/**
	 * Grows by one chunk whenever fewer than CHUNK_SIZE bytes are free after position; a
	 * 16384-byte array at position 16384 becomes 32768.
	 */
	private void ensureCapacity(int position) {
		if (this.data.length < position + CHUNK_SIZE) {
			this.data = Arrays.copyOf(data, data.length + CHUNK_SIZE);
		}
	}
	
	@Override
	public final void load() throws IOException {
		try {
			dataSource.open(dataSpec);
			int limit = 0;
			int bytesRead = 0;
			// Cancellation is checked only between reads.
			while (bytesRead != -1 && !canceled) {
				ensureCapacity(limit);
				bytesRead = dataSource.read(data, limit, CHUNK_SIZE);
				if (bytesRead != -1) {
					limit += bytesRead;
				}
			}
			// A canceled load never calls consume, even with data already read.
			if (!canceled) {
				consume(data, limit);
			}
		} finally {
			// The source is closed on every exit, including exceptions.
			DataSourceCloser.closeQuietly(dataSource);
		}
	}
	
	@Override
	public final void cancelLoad() {
		canceled = true;
	}
	
	/**
	 * Consume the data in the data array buffer.
	 * <p>Note that the underlying data array instance may be reused for subsequent load(recycling),
	 * MAKE SURE to parse the data entirely when this method was called, never hold the reference
	 * of the data array instance for latter use because it would then be modified accidentally.
	 *
	 * @param data   The associated data buffer
	 * @param length The data length of the data buffer
	 */
	protected abstract void consume(byte[] data, int length) throws IOException;
	
	public byte[] getData() {
		return this.data;
	}
}
