package unnamed;

import org.bouncycastle.util.io.pem.PemHeader;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Base64;

public class PemWriter
    extends BufferedWriter
{
    private static final int LINE_LENGTH = 64;

    private char[] buffer = new char[LINE_LENGTH];
    private final int newLineLength;

    public PemWriter(Writer out)
    {
        super(out);
        String nl = Strings.lineSeparator();
        // Falls back to 2 characters when no line separator is known.
        newLineLength = nl != null ? nl.length() : 2;
    }

    private void writeBase64Lines(byte[] encoding)
        throws IOException
    {
        encoding = Base64.encode(encoding);

        // Output is split into 64-character lines, the last possibly shorter, each followed by a
        // line separator.
        for (int i = 0; i < encoding.length; i += buffer.length)
        {
            int index = 0;

            while (index != buffer.length && (i + index) < encoding.length)
            {
                buffer[index] = (char)encoding[i + index++];
            }

            this.write(buffer, 0, index);
            this.newLine();
        }
    }

    private void writePostBoundary(String type)
        throws IOException
    {
        this.write("-----END " + type + "-----");
        this.newLine();
    }

    private void writePreBoundary(String type)
        throws IOException
    {
        this.write("-----BEGIN " + type + "-----");
        this.newLine();
    }

    /**
     * Return the number of bytes or characters required to contain the
     * passed in object if it is PEM encoded.
     *
     * @param obj pem object to be output
     * @return an estimate of the size
     */
    public int getOutputSize(PemObject obj)
    {
        // BEGIN and END boundaries.
        int size = (2 * (obj.getType().length() + 10 + newLineLength)) + 6 + 4;

        // Boundary lines total 2*type+30 characters ("-----BEGIN " + type + "-----" is type+16,
        // the END line type+14) plus two separators.
        if (!obj.getHeaders().isEmpty())
        {
            for (PemHeader hdr : (List<PemHeader>) obj.getHeaders())
            {
                // Each header adds name, ": ", value and a separator; one blank line follows all
                // headers.
                size += hdr.getName().length() + ": ".length() + hdr.getValue().length() + newLineLength;
            }

            size += newLineLength;
        }

        // base64 encoding
        int dataSize = (((obj.getContent().length + 2) / 3) * 4);

        // Base64 gives 4 characters per 3 bytes rounded up; e.g. 100 bytes gives 136 characters
        // over 3 lines, adding 3 separators.
        size += (dataSize + (((dataSize + LINE_LENGTH - 1) / LINE_LENGTH) * newLineLength));

        return size;
    }

    /**
     * Write the full contents of the passed in pem object to the
     * underlying stream.
     *
     * @param obj the pem object to be output.
     * @throws IOException if writing fails
     */
    public void writeObject(PemSource obj)
        throws IOException
    {
        PemObject pemObject = obj.getPemSource();

        // Order is BEGIN line, optional headers, base64 body, END line.
        this.writePreBoundary(pemObject.getType());

        if (!pemObject.getHeaders().isEmpty())
        {
            for (PemHeader hdr : (List<PemHeader>) pemObject.getHeaders())
            {
                this.write(hdr.getName());
                this.write(": ");
                this.write(hdr.getValue());
                this.newLine();
            }

            // The blank line after headers is written only when headers exist.
            this.newLine();
        }

        this.writeBase64Lines(pemObject.getContent());

        this.writePostBoundary(pemObject.getType());
    }
}
