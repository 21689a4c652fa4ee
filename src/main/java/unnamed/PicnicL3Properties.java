/*
 * Fills the LowmcTables fields from a gzip-compressed resource: eight arrays are read in a fixed
 * order, the stream is closed even if a read fails, and each array is then wrapped in a Cursor2
 * with its own fixed dimensions.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class PicnicL3Properties
    extends LowmcTables
{
    PicnicL3Properties()
    {
        try
        {
            DataInputStream dIn = new DataInputStream(new GZIPInputStream(LowmcTables.class
                .getResourceAsStream("lowmcL3.bin.properties")));

            try
            {
                // The read order must match the order of arrays in the resource, since the stream
                // is read from start to end in one pass.
                this.linearMatrixData = readArray(dIn);
                this.roundConstantData = readArray(dIn);
                this.keyMatrixData = readArray(dIn);
                this.partialLinearData = readArray(dIn);
                this.partialKeyData = readArray(dIn);
                this.initialKeyData = readArray(dIn);
                this.partialMixData = readArray(dIn);
                this.partialConstantData = readArray(dIn);
            }
            finally
            {
                dIn.close();
            }
        }
        catch (IOException e)
        {
            // Any read or decompression failure is rethrown through
            // Exceptions.illegalStateException, so no instance is built from partly loaded tables.
            throw Exceptions.illegalStateException("unable to load Picnic properties: " + e.getMessage(), e);
        }

        linearMatrices = new Cursor2(30, 3 * 64, 6, linearMatrixData);
        keyMatrices = new Cursor2(31, 3 * 64, 6, keyMatrixData);
        roundConstants = new Cursor2(30, 1, 6, roundConstantData);
        partialLinearMatrices = new Cursor2(4, 3 * 64, 6, partialLinearData);
        partialMixMatrices = new Cursor2(4, 3 * 64, 6, partialMixData);
        partialKeyMatrices = new Cursor2(5, 3 * 64, 6, partialKeyData);
        initialKeyMatrix = new Cursor2(1, 3 * 64, 6, initialKeyData);
        partialConstants = new Cursor2(4, 1, 6, partialConstantData);
    }
}
