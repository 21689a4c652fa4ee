/*
 * Decodes a ByteBuffer into a Bitmap resource through the platform ImageDecoder, which needs API
 * 28. The buffer is wrapped as an ImageDecoder.Source and passed, with the target size and
 * options, to ImageDecoderHelper.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.ResourceDecoder;

import androidx.annotation.RequiresApi;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = 28)
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    /**
     * One helper per decoder instance, reused by every decode call.
     */
    private final ImageDecoderHelper bitmapDecoder = new ImageDecoderHelper();

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
        return bitmapDecoder.decode(imageSource, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        // Accepts every buffer without inspecting it, so any format check happens only when decode
        // runs.
        return true;
    }
}
