/*
 * Keeps an ordered list of type and FileAcceptor pairs; register appends, registerFirst prepends,
 * and all three public methods are synchronized on the instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {
   private final List<RegistryEntry<?>> entries = new ArrayList<>();

   public synchronized <T> void register(@NonNull Class<T> type, @NonNull FileAcceptor<T> provider) {
      this.entries.add(new RegistryEntry<>(type, provider));
   }

   @Nullable
   public synchronized <T> FileAcceptor<T> getProvider(@NonNull Class<T> type) {
      // The scan returns the first entry whose type is the requested class or a supertype of it:
      // after register(Object, a) and registerFirst(String, b), a String lookup returns b, an
      // Integer lookup returns a, and no match returns null.
      for (RegistryEntry<?> entry : this.entries) {
         if (entry.matches(type)) {
            return (FileAcceptor<T>) entry.provider;
         }
      }
      return null;
   }

   public synchronized <T> void registerFirst(@NonNull Class<T> type, @NonNull FileAcceptor<T> provider) {
      this.entries.add(0, new RegistryEntry<>(type, provider));
   }

   private static final class RegistryEntry<T> {
      private final Class<T> type;
      final FileAcceptor<T> provider;

      RegistryEntry(@NonNull Class<T> type, @NonNull FileAcceptor<T> provider) {
         this.type = type;
         this.provider = provider;
      }

      boolean matches(@NonNull Class<?> other) {
         return this.type.isAssignableFrom(other);
      }
   }
}
