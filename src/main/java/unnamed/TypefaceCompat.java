package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.VisibleForTesting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.RestrictTo;

/**
 * Helper for accessing features in {@link Typeface}.
 */
public class TypefaceCompat {

    /**
     * Shared by every caller in the process. Entries are keyed by the string from createCacheKey.
     */
    private static final TypefaceCache<String, Typeface> cache = new TypefaceCache<>(16);

    private static TypefaceProvider sImpl;

    static {
        // Checked from newest SDK down: a Q device also satisfies the P test, so reversing the
        // order would pick the wrong provider.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.Q) {
            sImpl = new Api29TypefaceProvider();
        } else if (version >= Build.VERSION_CODES.P) {
            sImpl = new Api28TypefaceProvider();
        } else {
            sImpl = new LegacyTypefaceProvider();
        }
    }

    private TypefaceCompat() {}

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @VisibleForTesting
    public static void clearCache() {
        cache.evictAll();
    }

    /**
     * Create a typeface object that best matches the specified existing typeface and the specified
     * Style.
     *
     * @param context A context to create typeface from.
     * @param family An existing {@link Typeface} object. In case of {@code null} is passed, the
     *               default Typeface will be used.
     * @param style The desired style.
     * @throws IllegalArgumentException If the context is null.
     * @return The best matching typeface.
     * @see Typeface#create(Typeface, int)
     */
    @NonNull
    public static Typeface create(@NonNull Context context, @Nullable Typeface family,
            int style) {
        // Annotations do not enforce @NonNull at runtime. The context is only checked here and is
        // not passed on.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return Typeface.create(family, style);
    }

    /**
     * Create a typeface object that best matches the specified existing typeface and the specified
     * desired weight and italic style.
     *
     * @param context A context to create typeface from
     * @param family An existing {@link Typeface} object. In case of {@code null} is passed, the
     *               default Typeface will be used
     * @param weight The desired weight to be drawn. Must be in the range 1 to 1000.
     * @param italic {@code true} if italic style is desired, otherwise {@code false}
     * @throws IllegalArgumentException If the context is null.
     * @return A {@link Typeface} which is the best matching typeface.
     */
    @NonNull
    public static Typeface createWeightStyle(@NonNull Context context,
            @Nullable Typeface family, @IntRange(from = 1, to = 1000) int weight,
            boolean italic) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Rejects weights outside 1..1000 before delegating. A null family becomes
        // Typeface.DEFAULT, so providers never receive null.
        Intrinsics.checkArgumentInRange(weight, 1, 1000, "weight");
        if (family == null) {
            family = Typeface.DEFAULT;
        }
        return sImpl.createWeightStyle(context, family, weight, italic);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static Typeface createFromFontInfo(
            @NonNull Context context,
            @Nullable CancellationSignal cancellationSignal,
            @NonNull FontLoader.FontInfo[] fonts,
            int style) {
        return sImpl.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    /**
     * Create a typeface from a given FontFamily.
     *
     * @deprecated Delegates to {@link #createFromResourceEntryCached} without a path or cookie.
     *
     * @param context A context to create typeface.
     * @param fontFamily A family of fonts.
     * @param resources A resources instance to create promise-based type face.
     * @param style The desired style.
     * @return A {@link Typeface} which is the best matching typeface.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static Typeface createFromResourceEntry(@NonNull Context context,
            @NonNull FontResourceParser.FontEntry fontFamily, @NonNull Resources resources, int id, int style,
            @Nullable ResourceLoader.FontRequestCallback callback, @Nullable Handler handler,
            boolean isRequestingDownloadableFonts) {
        return TypefaceCompat.createFromResourceEntryCached(context, fontFamily, resources, id,
                null /* path */, 0 /* cookie */, style, callback, handler,
                isRequestingDownloadableFonts);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static Typeface createFromResourceEntryCached(@NonNull Context context,
            @NonNull FontResourceParser.FontEntry fontFamily, @NonNull Resources resources, int id,
            @Nullable String path, int cookie, int style,
            @Nullable ResourceLoader.FontRequestCallback callback,
            @Nullable Handler handler, boolean isRequestingDownloadableFonts) {
        Typeface typeface;
        // An installed system family with the requested name skips the fetch. The success callback
        // still fires, so callers get the result the same way either way.
        if (fontFamily instanceof FontResourceParser.ProviderEntry) {
            FontResourceParser.ProviderEntry providerEntry = (FontResourceParser.ProviderEntry) fontFamily;
            // A system font with the requested family name is used directly when available
            Typeface systemTypeface = createFromNameIfNotDefault(providerEntry.getSystemFontFamilyName());
            if (systemTypeface != null) {
                if (callback != null) {
                    callback.callbackSuccessAsync(systemTypeface, handler);
                }
                return systemTypeface;
            }
            // For downloadable fonts the entry's fetch strategy decides: 0 means block. Otherwise
            // the fetch blocks only when there is no callback to hand an async result to.
            boolean isBlockingFetch = isRequestingDownloadableFonts
                    ? providerEntry.getFetchStrategy() == 0
                    : callback == null;
            // -1 is passed when downloadable fonts are not requested; the entry's timeout is used
            // only when they are.
            int timeout = isRequestingDownloadableFonts ? providerEntry.getTimeout()
                    : -1;
            typeface = FontLoader.fetch(context, providerEntry.getRequest(), style,
                    isBlockingFetch, timeout, ResourceLoader.FontRequestCallback.getHandler(handler),
                    new FontCallback(callback));
        } else {
            typeface = sImpl.createFromResourceEntry(
                    context, (FontResourceParser.ResourceEntry) fontFamily, resources, style);
            if (callback != null) {
                if (typeface != null) {
                    callback.callbackSuccessAsync(typeface, handler);
                } else {
                    // -3 is the failure reason reported when a resource entry yields no typeface.
                    callback.callbackFailAsync(-3, handler);
                }
            }
        }
        // Only non-null results are cached, so a failed load is attempted again on the next call.
        if (typeface != null) {
            cache.put(createCacheKey(resources, id, path, cookie, style), typeface);
        }

        return typeface;
    }

    /**
     * Create a typeface from resource that indicated by the given id.
     * @deprecated Delegates to {@link #createFromResourcesFontFileCached} without a cookie.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static Typeface createFromResourcesFontFile(@NonNull Context context,
            @NonNull Resources resources, int id, String path, int style) {
        return TypefaceCompat.createFromResourcesFontFileCached(context, resources, id,
                path, 0 /* cookie */, style);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static Typeface createFromResourcesFontFileCached(@NonNull Context context,
            @NonNull Resources resources, int id, String path, int cookie, int style) {
        Typeface typeface = sImpl.createFromResourcesFontFile(context, resources, id, path, style);
        if (typeface != null) {
            cache.put(createCacheKey(resources, id, path, cookie, style), typeface);
        }
        return typeface;
    }

    /**
     * A null path is concatenated as "null". Path null, cookie 0, id 5 and style 1 give
     * "<package>-null-0-5-1". The id must resolve to a resource package name for the key to be
     * built.
     */
    private static String createCacheKey(
            Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id)
                + "-" + path + "-" + cookie + "-" + id
                + "-" + style;
    }

    /**
     * Returns the cached typeface for the given resource, without a path or cookie.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static Typeface createFromResourcesFont(@NonNull Resources resources, int id, int style) {
        // Looks up with path null and cookie 0. It only hits entries stored with those same
        // values, such as ones from createFromResourceEntry.
        return TypefaceCompat.getCachedTypeface(resources, id, null /* path */, 0 /* cookie */,
                style);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static Typeface getCachedTypeface(@NonNull Resources resources, int id,
            @Nullable String path, int cookie, int style) {
        return cache.get(createCacheKey(resources, id, path, cookie, style));
    }

    /**
     * Returns null when the provider finds no resource entry behind base.
     */
    @Nullable
    private static Typeface createFromSystemTypeface(
            Context context, Typeface base, int style) {
        FontResourceParser.ResourceEntry entry = sImpl.findResourceEntry(base);
        if (entry == null) {
            return null;
        }
        return sImpl.createFromResourceEntry(
                context, entry, context.getResources(), style);
    }

    /**
     * Returns null for a null or empty name. It also returns null when the name resolves to the
     * same typeface as the default normal one, so an unmatched family is treated as not found.
     */
    private static Typeface createFromNameIfNotDefault(@Nullable String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }

        Typeface typeface = Typeface.create(name, Typeface.NORMAL);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        if (typeface == null || typeface.equals(defaultTypeface)) {
            return null;
        }

        return typeface;
    }

    /**
     * Forwards fetch results to an optional callback. With a null callback both methods do
     * nothing.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class FontCallback extends FontLoader.FontResultCallback {
        @Nullable private ResourceLoader.FontRequestCallback mCallback;

        public FontCallback(@Nullable ResourceLoader.FontRequestCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            if (mCallback != null) {
                mCallback.onFontRetrievalFailed(reason);
            }
        }

        @Override
        public void onFontRetrieved(@NonNull Typeface typeface) {
            if (mCallback != null) {
                mCallback.onFontRetrieved(typeface);
            }
        }
    }
}
