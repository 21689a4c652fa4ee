/*
 * Matches MIME type strings against "type/subtype" filters in which either half may be the
 * wildcard "*". Every public method splits its inputs on "/" and hands the parts to
 * matchesTypeParts, so a malformed filter throws IllegalArgumentException from any of them, while
 * a malformed MIME type is only a non-match.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;

public final class MimeTypeUtils {
   private MimeTypeUtils() {}

   @Nullable
   public static String firstMatchingType(@Nullable String mime, @NonNull String[] filters) {
      if (mime == null) {
         return null;
      }

      String[] mimeTypeParts = mime.split("/");

      for(String filter : filters) {
         String[] filterParts = filter.split("/");
         if (matchesTypeParts(mimeTypeParts, filterParts)) {
            return filter;
         }
      }

      return null;
   }

   /**
    * Same search as firstMatchingType, but here the filter array may be null (giving null) while
    * mime must not be.
    */
   @Nullable
   public static String firstMatchingFilter(@Nullable String[] filters, @NonNull String mime) {
      if (filters == null) {
         return null;
      }

      String[] mimeTypeParts = mime.split("/");

      for(String filter : filters) {
         String[] filterParts = filter.split("/");
         if (matchesTypeParts(mimeTypeParts, filterParts)) {
            return filter;
         }
      }

      return null;
   }

   public static boolean matches(@Nullable String mime, @NonNull String filter) {
      if (mime == null) {
         return false;
      }
      String[] mimeTypeParts = mime.split("/");
      String[] filterParts = filter.split("/");
      return matchesTypeParts(mimeTypeParts, filterParts);
   }

   /**
    * Keeps the order of mimes, returns an empty array rather than null for a null input, and
    * splits the single filter once before the loop.
    */
   @NonNull
   public static String[] filterMatching(@Nullable String[] mimes, @NonNull String filter) {
      if (mimes == null) {
         return new String[0];
      }

      ArrayList<String> matches = new ArrayList<String>();
      String[] filterParts = filter.split("/");

      for(String mime : mimes) {
         String[] mimeTypeParts = mime.split("/");
         if (matchesTypeParts(mimeTypeParts, filterParts)) {
            matches.add(mime);
         }
      }

      return matches.toArray(new String[matches.size()]);
   }

   private static boolean matchesTypeParts(@NonNull String[] typeParts, @NonNull String[] filterParts) {
      // Filter checks run before the type check, so a bad filter throws even when the MIME type is
      // itself malformed. String.split drops trailing empty strings, so "image/" splits to one
      // part and fails here, while "/png" gives two parts and fails the empty check below.
      if (filterParts.length != 2) {
         throw new IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.");
      }

      if (filterParts[0].isEmpty() || filterParts[1].isEmpty()) {
         throw new IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.");
      }

      // A MIME type such as "image" or "a/b/c" does not have exactly two parts and simply does not
      // match.
      if (typeParts.length != 2) {
         return false;
      }

      if (!"*".equals(filterParts[0]) && !filterParts[0].equals(typeParts[0])) {
         return false;
      }

      return "*".equals(filterParts[1]) || filterParts[1].equals(typeParts[1]);
   }
}
