/*
 * Writes null, string, byte, long and double values, each tagged with an integer field ID, to a
 * closeable sink that can be flushed.
 */
package unnamed;

import java.io.Closeable;

public interface PrimitiveWriter extends Closeable {
    void writeNull(int fieldID);
    void writeString(int fieldID, String value);
    void writeBytes(int fieldID, byte[] value);
    void writeLong(int fieldID, long val);
    void writeDouble(int fieldID, double val);

    void flush();
}
