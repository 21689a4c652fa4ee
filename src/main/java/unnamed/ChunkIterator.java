/*
 * Declares an iterator over positions that each expose start and end times and a getDataSpec
 * value, moved by next and reset and checked with isEnded.
 */
package unnamed;

import androidx.annotation.Keep;
import java.util.NoSuchElementException;

@Keep
public interface ChunkIterator {
   /**
    * Shared iterator with no positions: isEnded is true, next returns false, reset does nothing,
    * and each of the three accessors throws NoSuchElementException.
    */
   ChunkIterator EMPTY = new ChunkIterator() {
      @Override
      public boolean isEnded() {
         return true;
      }

      @Override
      public long getChunkStartTimeUs() {
         throw new NoSuchElementException();
      }

      @Override
      public long getChunkEndTimeUs() {
         throw new NoSuchElementException();
      }

      @Override
      public androidx.media3.datasource.d getDataSpec() {
         throw new NoSuchElementException();
      }

      @Override
      public boolean next() {
         return false;
      }

      @Override
      public void reset() {
      }
   };

   boolean isEnded();

   long getChunkStartTimeUs();

   long getChunkEndTimeUs();

   androidx.media3.datasource.d getDataSpec();

   boolean next();

   void reset();
}
