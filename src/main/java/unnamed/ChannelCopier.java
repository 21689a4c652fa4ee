/*
 * Copies everything a readable channel yields into a file starting at position 0, then flushes the
 * file content to storage. Both channels are closed afterwards, even on failure, so the caller
 * hands over ownership of them.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ChannelCopier
{
    private ChannelCopier()
    {
    }

    @SuppressLint("LambdaLast")
    public static void copy(@NonNull final ReadableByteChannel readableByteChannel,
                            @NonNull final FileChannel fileChannel) throws IOException
    {
        try
        {
            // Long.MAX_VALUE as the count sets no practical upper limit on the copy.
            fileChannel.transferFrom(readableByteChannel, 0L, Long.MAX_VALUE);
            fileChannel.force(false);
        }
        finally
        {
            readableByteChannel.close();
            fileChannel.close();
        }
    }
}
