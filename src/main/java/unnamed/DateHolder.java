/*
 * Holds a date string in the nested DateValue subclass, whose equality and hash code depend only
 * on that string, so two instances with the same text are interchangeable as map keys or set
 * members.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Objects;

public class DateHolder {
   public static class DateValue extends DateHolder {
      @NonNull
      public String date;

      public DateValue(@NonNull String value) {
         this.date = value;
      }

      @NonNull
      public String getDate() {
         return this.date;
      }

      public void setDate(@NonNull String value) {
         this.date = value;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DateValue)) {
            return false;
         } else {
            DateValue that = (DateValue) other;
            // Compares by string content, consistent with hashCode below hashing the same single
            // field.
            return this.date.equals(that.date);
         }
      }

      @Override
      public int hashCode() {
         return Objects.hash(this.date);
      }
   }
}
