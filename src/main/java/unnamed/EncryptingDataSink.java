/*
 * Wraps another DataSink so that written bytes pass through an encrypt-mode CipherSession before
 * being forwarded. open creates a new session for each DataSpec, and close discards it. Without a
 * scratch array, write hands the caller's array to the session and then forwards that same array.
 * With one, the data goes through the session chunk by chunk into the scratch array, and each
 * chunk is forwarded from there.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.datasource.DataSpec;

import java.io.IOException;

import javax.crypto.Cipher;

@Keep
public final class EncryptingDataSink implements DataSink {
    private final DataSink sink;

    private final byte[] key;
    @Nullable
    private final byte[] iv;

    @Nullable
    private CipherSession cipher;

    public EncryptingDataSink(byte[] key, DataSink sink) {
        this(key, sink, /* iv= */ null);
    }
    public EncryptingDataSink(byte[] key, DataSink sink, @Nullable byte[] iv) {
        this.sink = sink;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        sink.open(dataSpec);

        // A fresh session for each open means no cipher state carries over from one spec to the
        // next.
        cipher = new CipherSession(Cipher.ENCRYPT_MODE,key,
                dataSpec.i, dataSpec.b + dataSpec.g);
    }

    @Override
    public void close() throws IOException {
        // Once this is null, a write without a new open finds no session.
        cipher = null;
        sink.close();
    }

    @Override
    public void write(byte[] dataSpec, int offset, int length) throws IOException {

        if (iv == null) {
            Util.requireNonNull(cipher).update(dataSpec, offset, length);

            sink.write(dataSpec, offset, length);
        } else {

            int bytesProcessed = 0;
            while (bytesProcessed < length) {
                // Each chunk is capped at the scratch array's size; for example, a length of 10
                // with a 4-byte array gives chunks of 4, 4 and 2.
                int bytesToProcess = Math.min(length - bytesProcessed, iv.length);

                Util.requireNonNull(cipher).process(dataSpec,offset + bytesProcessed,
                        bytesToProcess, iv,0
                );
                // Only the bytes just produced are written, taken from offset 0 of the scratch
                // array.
                sink.write(iv, /* offset= */ 0, bytesToProcess);
                bytesProcessed += bytesToProcess;
            }
        }
    }
}
