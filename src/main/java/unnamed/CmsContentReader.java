/*
 * Reads the first object from a stream and keeps it as content for subclasses to use. A missing
 * object, an I/O error or an object of the wrong type all surface as CMSException, and close
 * closes the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.cms.CMSException;

public class CmsContentReader {

  protected InputStream inputStream;
  protected CmsContentHolder contentInfo;

  protected CmsContentReader(InputStream inputStream) throws CMSException {
    this.inputStream = inputStream;
    try {
      org.bouncycastle.asn1.z sp = new org.bouncycastle.asn1.z(inputStream);

      // A null result means the stream held no object; an object of another type fails this cast
      // and is reported through the ClassCastException branch.
      ContentSequenceParser info = (ContentSequenceParser) sp.j();
      if (info == null) {
        throw new CMSException("No content found.");
      }
      contentInfo = new CmsContentHolder(info);

    } catch (IOException e) {
      throw new CMSException("IOException reading content.", e);
    } catch (ClassCastException e) {
      throw new CMSException("Unexpected object reading content.", e);
    }
  }

  public void close() throws IOException {
    inputStream.close();
  }
}
