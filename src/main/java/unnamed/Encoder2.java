/*
 * Abstract writer of its content to a WriteTarget, with a shared volatile instance slot.
 */
package unnamed;

import java.io.IOException;

public abstract class Encoder2 {
    public static volatile Encoder2 INSTANCE;

    public abstract void writeTo(WriteTarget outputStream) throws IOException;
}
