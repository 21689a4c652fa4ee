/*
 * Adapts a ByteBuffer GIF decoder to InputStream sources for Glide. handles accepts a stream only
 * when animation is not disabled in the options and the header parsers identify it as a GIF.
 * decode reads the whole stream into memory, wraps it in a ByteBuffer and passes it to the wrapped
 * decoder along with the same size and options.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.ResourceDecoder;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes {@link GifDrawable} from {@link java.io.InputStream}s.
 *
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  private static final String TAG = "StreamGifDecoder";

  private final List<ImageHeaderParser> imageHeaderParsers;
  private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
  /**
   * Byte-array pool handed to the header parsers when they sniff the image type.
   */
  private final ArrayPool bitmapPool;

  public StreamGifDecoder(
      List<ImageHeaderParser> imageHeaderParsers,
      ResourceDecoder<ByteBuffer, GifDrawable> wrapped,
      ArrayPool byteArrayPool) {
    this.imageHeaderParsers = imageHeaderParsers;
    this.gifDecoder = wrapped;
    this.bitmapPool = byteArrayPool;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options)
      throws IOException {
    return !options.get(GifOptions.DISABLE_ANIMATION)
        && ImageHeaderParserUtils.getType(imageHeaderParsers, source, bitmapPool) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource<GifDrawable> decode(
      @NonNull InputStream source,
      int width,
      int height,
      @NonNull Options options)
      throws IOException {
    byte[] data = readStream(source);
    // A read failure yields a null resource rather than an exception.
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return gifDecoder.decode(byteBuffer, width, height, options);
  }

  /**
   * Copies the stream to its end in 16 KiB chunks without closing it. On IOException it logs at
   * warning level when that level is enabled and returns null, discarding any bytes already read.
   */
  private static byte[] readStream(InputStream is) {
    ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream(16384);
    int read;
    try {
      byte[] buffer = new byte[16384];
      while ((read = is.read(buffer)) != -1) {
        byteArrayBuffer.write(buffer, 0, read);
      }
      byteArrayBuffer.flush();
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
      return null;
    }
    return byteArrayBuffer.toByteArray();
  }
}
