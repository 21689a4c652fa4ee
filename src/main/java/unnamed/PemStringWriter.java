/*
 * PemWriter that can write arbitrary objects by wrapping them in an ObjectPemGenerator, optionally
 * with a PemEncryptor.
 */
package unnamed;

import org.bouncycastle.util.io.pem.PemObjectGenerator;

import java.io.IOException;
import java.io.Writer;

import org.bouncycastle.util.io.pem.PemGenerationException;

public class PemStringWriter extends PemWriter {

    public PemStringWriter(Writer out) {
        super(out);
    }

    @Override
    public void writeObject(PemObjectGenerator pemObjGen) throws IOException {
        super.writeObject(pemObjGen);
    }

    /**
     * Writes without encryption.
     */
    public void writeObject(Object obj) throws IOException {
        writeObjectWithContext(obj, null);
    }

    public void writeObjectWithContext(Object obj, PemEncryptor context) throws IOException {
        try {
            super.writeObject(new ObjectPemGenerator(obj, context));
        } catch (PemGenerationException e) {
            // An IOException wrapped in the generation exception is rethrown as itself, so callers
            // see the original I/O error.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

}
