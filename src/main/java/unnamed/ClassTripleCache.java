/*
 * Thread-safe cache that maps an ordered triple of classes to a list of classes, with every map
 * access synchronized on the map. Lookups reuse one mutable key object instead of allocating a key
 * per call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {
    private final AtomicReference<ClassTripleKey> reusableKey = new AtomicReference<>();
    private final LookupMap<ClassTripleKey, List<Class<?>>> cache = new LookupMap<>();

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> get(
            @NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @NonNull Class<?> thirdClass) {
        // Taking the key atomically gives this call sole use of it; if another thread holds it,
        // null comes back and a fresh key is built.
        ClassTripleKey ClassTriple = reusableKey.getAndSet(null);
        if (ClassTriple == null) {
            ClassTriple = new ClassTripleKey(firstClass, secondClass, thirdClass);
        } else {
            ClassTriple.set(firstClass, secondClass, thirdClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(ClassTriple);
        }

        reusableKey.set(ClassTriple);
        return result;
    }

    public void put(
            @NonNull Class<?> firstClass,
            @NonNull Class<?> secondClass,
            @NonNull Class<?> thirdClass,
            @NonNull List<Class<?>> classes) {
        synchronized (cache) {
            // Stores a new key, because the reusable one is changed by later lookups.
            cache.put(new ClassTripleKey(firstClass, secondClass, thirdClass), classes);
        }
    }
}
