package unnamed;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Streaming reader for EBML data.
 *
 */
/* package */ interface StreamReader {

	/**
	 * Sets the handler where events should be reported.
	 *
	 * @param handler The handler to use.
	 */
	void setHandler(EbmlProcessor handler);

	/**
	 * Attempts to read the next ID-size-data element.
	 *
	 * @param input The {@link ExtractorInput} to read from.
	 * @return Whether a full element has been read.
	 * @throws IOException If a problem occurred reading from the stream.
	 */
	boolean tryRead(ExtractorInput input) throws IOException;

	/**
	 * Resets the reader, so that it can be reused starting from a different source.
	 */
	void reset();
}
