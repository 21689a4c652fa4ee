/*
 * Callback interface for an EBML reader. It classifies element ids as master, unknown or one of
 * four value types, says whether an id is a leaf, and receives each element through the callback
 * for its type. Binary content comes either as a live ExtractorInput or as a position and size
 * only.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.ParserException;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
public interface EbmlProcessor {

  /**
   * Retained only in source, so the annotation has no effect on compiled code.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.TYPE_USE)
  @interface ElementTypeUse {}

  int TYPE_MASTER = 0;
  int TYPE_UNKNOWN = 1;
  int TYPE_INTEGER = 2;
  int TYPE_FLOAT = 3;
  int TYPE_STRING = 4;
  int TYPE_BINARY = 5;

  int getElementType(int id);

  boolean isLeafElement(int id);

  void startMaster(int id) throws ParserException;

  void floatElement(int id, double value) throws ParserException;

  /**
   * The only callback that gets the ExtractorInput itself and may throw IOException;
   * binaryElementRange instead gets just a position and a size.
   */
  void binaryElement(int id, int contentSize, ExtractorInput input) throws IOException;

  void integerElement(int id, long value) throws ParserException;

  void stringElement(int id, String value) throws ParserException;

  void binaryElementRange(int id, long position, long size) throws ParserException;
}
