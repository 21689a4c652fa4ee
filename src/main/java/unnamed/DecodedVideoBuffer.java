/*
 * Pooled holder for one decoded video frame. It keeps a copy of the encoded input, its time and
 * flags, the output size and format, and a YUV layout carved from one direct buffer. Buffers are
 * reused across pool cycles and are only reallocated when they are too small, so callers must
 * re-init each time. release hands the object back to the Recycler given at construction.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class DecodedVideoBuffer extends PooledResource {
	public static final int MODE_NONE = 0;
	public static final int MODE_YUV = 1;
	public static final int MODE_SURFACE = 2;
	public static final int MODE_RGB = 3;

	public int flags;
	@Nullable
	public ByteBuffer encodedData;
	public int outputMode;
	
	@Nullable
	public ByteBuffer[] planes;
	@Nullable
	public int[] strides;
	@Nullable
	public ByteBuffer yuvBuffer;
	public int width, height;
	public int format;
	
	@Nullable
	public androidx.media3.common.d colorInfo;
	private final Recycler<DecodedVideoBuffer> owner;
	
	public DecodedVideoBuffer(Recycler<DecodedVideoBuffer> owner) {
		this.owner = owner;
	}

	private static boolean isSafeProduct(int a, int b) {
		// Returns true when both values are non-negative and a times b fits below
		// Integer.MAX_VALUE. For example, 100000 and 30000 fail because MAX_VALUE / 30000 is
		// 71582. A b of zero always passes.
		return a >= 0 && b >= 0 && (b <= 0 || a < (Integer.MAX_VALUE / b));
	}
	
	@Override
	public void release() {
		owner.recycle(this);
	}
	
	public void init(long presentationTimeUs, int flags, @Nullable ByteBuffer encodedBuffer) {
		timeUs = presentationTimeUs;
		this.flags = flags;
		// With no input bytes, encodedData is dropped, but the time and flags have already been
		// stored.
		if (encodedBuffer == null || !encodedBuffer.hasRemaining()) {
			encodedData = null;
			return;
		}
		
		// This fixed flag is added only when encoded bytes are present.
		addFlag(268435456);
		// The size comes from limit rather than remaining, so a source read from a non-zero
		// position still gets a copy as large as its whole limit.
		int encodedSize = encodedBuffer.limit();
		if (encodedData == null || encodedData.capacity() < encodedSize) {
			encodedData = ByteBuffer.allocate(encodedSize);
		} else {
			encodedData.clear();
		}
		encodedData.put(encodedBuffer);
		encodedData.flip();
		// put advanced the source to its limit, so its position is set back to 0 for the caller.
		encodedBuffer.position(0);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public boolean setYuvLayout(int width, int height, int yLineSize, int uvLineSize, int format) {
		this.width = width;
		this.height = height;
		this.format = format;
		// Chroma height rounds up, so a height of 1081 gives 541 rows.
		int chromaHeight = (int) ((height + 1L) / 2);
		if (!isSafeProduct(yLineSize, height) || !isSafeProduct(uvLineSize, chromaHeight)) {
			return false;
		}
		
		int ySize = yLineSize * height;
		int uvSize = uvLineSize * chromaHeight;
		// For example, line sizes 1920 and 960 at height 1080 give ySize 2073600, uvSize 518400
		// and a total of 3110400.
		int totalSize = ySize + 2 * uvSize;
		// If either the doubling or the sum overflows, the layout is rejected and no buffer is
		// touched.
		if (!isSafeProduct(uvSize, 2) || totalSize < ySize) {
			return false;
		}
		
		if (yuvBuffer == null || yuvBuffer.capacity() < totalSize) {
			yuvBuffer = ByteBuffer.allocateDirect(totalSize);
		} else {
			// On reuse, the limit is cut to totalSize so that the slices below see only this
			// frame's area.
			yuvBuffer.position(0);
			yuvBuffer.limit(totalSize);
		}
		
		if (planes == null) planes = new ByteBuffer[3];
		ByteBuffer yuvBuffer = this.yuvBuffer;
		ByteBuffer[] planes = this.planes;
		
		// Each plane is a slice that shares the one buffer's memory: Y first, then two chroma
		// planes of uvSize each.
		planes[0] = yuvBuffer.slice();
		planes[0].limit(ySize);
		
		yuvBuffer.position(ySize);
		planes[1] = yuvBuffer.slice();
		planes[1].limit(uvSize);
		
		yuvBuffer.position(ySize + uvSize);
		planes[2] = yuvBuffer.slice();
		planes[2].limit(uvSize);
		
		if (strides == null) strides = new int[3];
		strides[0] = yLineSize;
		strides[1] = uvLineSize;
		strides[2] = uvLineSize;
		
		return true;
	}
}
