package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.cache.Cache;

import java.io.IOException;
import java.io.InterruptedIOException;

/** Downloads data for a data spec into a {@link Cache}, when instructed to do so. */
@Keep
public final class CacheWriter
{
	
	/** The default buffer size in bytes. */
	public static final int DEFAULT_BUFFER_SIZE = 128 * 1024;
	
	/** Receives progress updates during cache operations. */
	public interface ProgressListener
	{
		/**
		 * Called when progress is made during a cache operation.
		 *
		 * @param requestLength The length of the content being cached in bytes, or {@link
		 *     C#LENGTH_UNSET} if unknown.
		 * @param bytesCached The number of bytes that are cached.
		 * @param newBytesCached The number of bytes that have been newly cached since the last update.
		 */
		void onProgress(long requestLength, long bytesCached, long newBytesCached);
	}
	
	private final androidx.media3.datasource.cache.a cacheDataSource;
	private final Cache cache;
	private final String cacheKey;
	private final androidx.media3.datasource.d dataSpec;
	@Nullable
	  private final ProgressListener progressListener;
	private final byte[] buffer;
	
	private long position;
	private long contentLength;
	private long bytesCached;
	/**
	 * Volatile so that cancel() called from another thread is seen by the loops in cache() and
	 * writeRange().
	 */
	private volatile boolean canceled;
	
	/**
	 * @param dataSource The cache data source used for writing data.
	 * @param dataSpec Defines the data to be written.
	 * @param temporaryBuffer A temporary buffer to be used during caching. If null an internal buffer
	 *     will be allocated and used.
	 * @param progressListener An optional progress listener.
	 */
	public CacheWriter(
		androidx.media3.datasource.cache.a dataSource,
		androidx.media3.datasource.d dataSpec,
		@Nullable byte[] temporaryBuffer,
		@Nullable ProgressListener progressListener)
	{
		this.cacheDataSource = dataSource;
		this.cache = dataSource.w();
		this.dataSpec = dataSpec;
		this.buffer = temporaryBuffer == null ? new byte[DEFAULT_BUFFER_SIZE] : temporaryBuffer;
		this.progressListener = progressListener;
		this.cacheKey = dataSource.x().b(dataSpec);
		// Position is absolute in the source and starts at the spec's start offset.
		position = dataSpec.g;
	}
	
	/**
	 * Returns the length of the requested content in bytes, or {@link C#LENGTH_UNSET}
	 * if unknown.
	 */
	private long getRemainingLength()
	{
		if (contentLength == C.LENGTH_UNSET)
		{
			return C.LENGTH_UNSET;
		}
		// Reported relative to the spec start: contentLength 1000 with start 200 gives 800.
		return contentLength - dataSpec.g;
	}
	
	private void updateBytesCached(long newBytesCached)
	{
		bytesCached += newBytesCached;
		if (progressListener != null)
		{
			progressListener.onProgress(getRemainingLength(), bytesCached, newBytesCached);
		}
	}
	
	private void setContentLength(long contentLength)
	{
		// Listeners hear about the length only when it actually changes.
		if (this.contentLength != contentLength)
		{
			this.contentLength = contentLength;
			if (progressListener != null)
			{
				progressListener.onProgress(getRemainingLength(), bytesCached, /* newBytesCached= */ 0);
			}
		}
	}
	
	/** Caches the data defined by {@link #dataSpec}. */
	@BlockingOperation
	  public void cache() throws IOException
	{
		checkCanceled();
		// Bytes already cached in the requested range count toward progress from the start.
		bytesCached = cache.d(cacheKey, dataSpec.g, dataSpec.h);
		if (dataSpec.h != C.LENGTH_UNSET)
		{
			// contentLength is the absolute end: start 200 with length 800 gives 1000.
			contentLength = dataSpec.g + dataSpec.h;
		}
		else
		{
			long resolvedLength = CacheContentInfo.getContentLength(cache.b(cacheKey));
			contentLength = resolvedLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : resolvedLength;
		}
		if (progressListener != null)
		{
			progressListener.onProgress(getRemainingLength(), bytesCached, /* newBytesCached= */ 0);
		}
		while (contentLength == C.LENGTH_UNSET || position < contentLength)
		{
			checkCanceled();
			// With an unknown end, Long.MAX_VALUE lets the cache report a span of any size.
			long left = contentLength == C.LENGTH_UNSET ? Long.MAX_VALUE : contentLength - position;
			// A positive result is an already cached span to skip; otherwise its negation is the
			// gap to download.
			long blockLength = cache.h(cacheKey, position, left);
			if (blockLength > 0)
			{
				position += blockLength;
			}
			else
			{
				blockLength = -blockLength;
				// A negated gap of Long.MAX_VALUE has no known end, so the gap is written with
				// unset length.
				if (blockLength == Long.MAX_VALUE)
				{
					blockLength = C.LENGTH_UNSET;
				}
				position += writeRange(position, blockLength);
			}
		}
	}
	
	/**
	 * Cancels the operation.
	 */
	public void cancel()
	{
		canceled = true;
	}
	
	/**
	 * Writes a range.
	 *
	 * @param position The position of the data in the original data source.
	 * @param length The length of the data to write in bytes or {@link C#LENGTH_UNSET} if unknown.
	 * @return The number of downloaded bytes.
	 * @throws IOException If an error occurs reading from the source.
	 */
	private long writeRange(long position, long length) throws IOException
	{
		// The end may move only when this range reaches the current end or has no known length,
		// e.g. position 300, length 200, contentLength 500.
		boolean lengthMayChange =
			position + length == contentLength || length == C.LENGTH_UNSET;
		long blockLength = C.LENGTH_UNSET;
		boolean isDataSourceOpened = false;
		if (length != C.LENGTH_UNSET)
		{
			androidx.media3.datasource.d boundedDataSpec =
				dataSpec.a().i(position).h(length).a();
			try
			{
				blockLength = cacheDataSource.a(boundedDataSpec);
				isDataSourceOpened = true;
			}
			catch (IOException e)
			{
				// A failed bounded open falls through to the unbounded retry below.
				DataSources.closeQuietly(cacheDataSource);
			}
		}
		if (!isDataSourceOpened)
		{
			// Retry with an unbounded length.
			checkCanceled();
			androidx.media3.datasource.d unboundedDataSpec =
				dataSpec.a().i(position).h(C.LENGTH_UNSET).a();
			try
			{
				blockLength = cacheDataSource.a(unboundedDataSpec);
			}
			catch (IOException e)
			{
				DataSources.closeQuietly(cacheDataSource);
				throw e;
			}
		}
		int read;
		try
		{
			// The opened length fixes the end early: position 300 plus 200 opened gives
			// contentLength 500.
			if (lengthMayChange && blockLength != C.LENGTH_UNSET)
			{
				setContentLength(position + blockLength);
			}
			int readResult = 0;
			read = 0;
			while (readResult != C.RESULT_END_OF_INPUT)
			{
				checkCanceled();
				readResult = cacheDataSource.read(buffer, 0, buffer.length);
				if (readResult != C.RESULT_END_OF_INPUT)
				{
					updateBytesCached(readResult);
					read += readResult;
				}
			}
			// At end of input, position plus bytes read is the true end.
			if (lengthMayChange)
			{
				// The end of the data has been reached, so the length is now known.
				setContentLength(position + read);
			}
		}
		catch (IOException e)
		{
			DataSources.closeQuietly(cacheDataSource);
			throw e;
		}
		// Closed normally only on success; every failure path closes quietly and rethrows.
		cacheDataSource.close();
		return read;
	}
	
	/**
	 * Cancellation surfaces as InterruptedIOException at the next check, not immediately.
	 */
	private void checkCanceled() throws InterruptedIOException
	{
		if (canceled)
		{
			throw new InterruptedIOException();
		}
	}
}
