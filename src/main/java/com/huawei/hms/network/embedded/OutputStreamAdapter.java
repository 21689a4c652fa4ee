/*
 * Presents an OutputSink as a java.io.OutputStream: every write overload ends in
 * target.write(bytes, offset, length), and flush and close pass straight through to the sink.
 */
package com.huawei.hms.network.embedded;

import java.io.IOException;
import java.io.OutputStream;

import androidx.annotation.NonNull;

public class OutputStreamAdapter extends OutputStream {
    public OutputSink target;

    public OutputStreamAdapter(OutputSink outputSink) {
        this.target = outputSink;
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        this.target.flush();
    }

    @Override // java.io.OutputStream
    public void write(int i) throws IOException {
        // Writes i as a single byte: only the low eight bits are sent.
        write(new byte[] {(byte) i});
    }

    @Override // java.io.OutputStream
    public void close() throws IOException {
        this.target.close();
    }

    @Override // java.io.OutputStream
    public void write(@NonNull byte[] bArr) throws IOException {
        // bArr.length is read here, so a null array throws NullPointerException before the sink is
        // reached, despite the @NonNull marker.
        write(bArr, 0, bArr.length);
    }

    @Override // java.io.OutputStream
    public void write(@NonNull byte[] bArr, int i, int i2) throws IOException {
        this.target.write(bArr, i, i2);
    }
}
