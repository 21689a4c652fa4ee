/*
 * Glide model loader that turns an integer Android resource id into a drawable, an asset file
 * descriptor or an input stream. Each private factory doubles as the ResourceOpener for its data
 * type and hands itself to the ResourceLoader it builds; buildLoadData then picks the Resources
 * from an optional theme option, and a ResourceFetcher opens the resource in loadData and closes
 * it through the same opener in cleanup.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ModelLoader} for Android resource ids.
 */
public final class ResourceLoader<DataT> implements ModelLoader<Integer, DataT>
{
    /**
     * Application context taken from whatever context the factory was given; its resources are
     * used only when no theme option is set.
     */
    private final Context appContext;

    private final ResourceOpener<DataT> resourceOpener;

    ResourceLoader(Context context, ResourceOpener<DataT> resourceOpener)
    {
        this.appContext = context.getApplicationContext();
        this.resourceOpener = resourceOpener;
    }

    /**
     * Creates a factory for loaders that open raw resource ids as AssetFileDescriptors, which the
     * fetcher closes on cleanup.
     */
    public static ModelLoaderFactory<Integer, AssetFileDescriptor> assetFileDescriptorLoader(Context context)
    {
        return new AssetFileDescriptorLoaderFactory(context);
    }

    /**
     * Creates a factory for loaders that open resource ids as {@link Drawable}s.
     */
    public static ModelLoaderFactory<Integer, Drawable> drawableLoader(Context context)
    {
        return new DrawableLoaderFactory(context);
    }

    /**
     * Creates a factory for loaders that open raw resource ids as {@link InputStream}s.
     */
    public static ModelLoaderFactory<Integer, InputStream> inputStreamLoader(Context context)
    {
        return new InputStreamLoaderFactory(context);
    }

    @Override
    public LoadData<DataT> buildLoadData(@NonNull Integer model, int width, int height,
        @NonNull Options options)
    {
        // A theme in the options overrides the source of Resources, so the id resolves against
        // that theme's resources; without one the application resources are used.
        Theme theme = options.get(ThemeOptions.THEME);
        Resources resources = theme != null ? theme.getResources() : appContext.getResources();
        // The cache key is the resource id alone, so loads of the same id with different themes
        // share one key.
        return new LoadData<>(
            new ObjectKey(model),
            new ResourceFetcher<>(theme, resources, resourceOpener, model));
    }

    @Override
    public boolean handles(@NonNull Integer model)
    {
        // Accepts every Integer; an id that does not exist fails only later, when loadData catches
        // NotFoundException.
        return true;
    }

    private interface ResourceOpener<DataT>
    {
        /**
         * Returns {@link Class} of data that can be loaded.
         */
        Class<DataT> getDataClass();

        /**
         * Opens the requested resource.
         */
        DataT openResource(@Nullable Theme theme, Resources resources, int resourceId);

        /**
         * Closes the opened resource.
         */
        void close(DataT data) throws IOException;
    }

    private static final class ResourceFetcher<DataT> implements FlaggedDataFetcher<DataT>
    {
        private final Resources resources;

        private final int resourceId;

        private final ResourceOpener<DataT> resourceOpener;

        @Nullable
        private final Theme theme;

        /**
         * Set by loadData and read by cleanup; stays null if opening failed, so cleanup then has
         * nothing to close. It is not cleared after closing.
         */
        @Nullable
        private DataT data;

        ResourceFetcher(@Nullable Theme theme, Resources resources, ResourceOpener<DataT> opener,
            int resourceId)
        {
            this.theme = theme;
            this.resources = resources;
            this.resourceOpener = opener;
            this.resourceId = resourceId;
        }

        @NonNull
        @Override
        public Class<DataT> getDataClass()
        {
            return resourceOpener.getDataClass();
        }

        @Override
        public void cleanup()
        {
            if (data != null)
            {
                try
                {
                    // An IOException from closing is dropped, so cleanup never throws it.
                    resourceOpener.close(data);
                }
                catch (IOException ignored)
                {
                    // Ignored.
                }
            }
        }

        /**
         * Opening happens synchronously inside loadData, so there is no pending work for cancel to
         * stop.
         */
        @Override
        public void cancel()
        {
            // Do nothing.
        }

        @Override
        public void loadData(@NonNull Priority priority,
            @NonNull DataCallback<? super DataT> callback)
        {
            try
            {
                // The opened value is stored in the field before the callback fires, which is what
                // lets cleanup close it later.
                data = resourceOpener.openResource(theme, resources, resourceId);
                callback.onDataReady(data);
            }
            catch (NotFoundException e)
            {
                // Only NotFoundException is routed to the callback; any other runtime exception
                // from the opener propagates out of loadData.
                callback.onLoadFailed(e);
            }
        }

        @Override
        @NonNull
        public DataSource getDataSource()
        {
            return DataSource.LOCAL;
        }
    }

    /**
     * Serves as both the factory and the opener, passing itself to each ResourceLoader it builds;
     * its context is the one supplied to drawableLoader.
     */
    private static final class DrawableLoaderFactory
        implements ModelLoaderFactory<Integer, Drawable>, ResourceOpener<Drawable>
    {
        private final Context context;

        DrawableLoaderFactory(Context context)
        {
            this.context = context;
        }

        @Override
        public Class<Drawable> getDataClass()
        {
            return Drawable.class;
        }

        @Override
        public void teardown()
        {
            // Nothing to do.
        }

        @NonNull
        @Override
        public ModelLoader<Integer, Drawable> build(@NonNull ModelLoaderRegistry multiFactory)
        {
            return new ResourceLoader<>(context, this);
        }

        @Override
        public void close(Drawable data)
        { // No cleanup required.
        }

        @Override
        public Drawable openResource(@Nullable Theme theme, Resources resources, int resId)
        {
            // Ignores the Resources argument and resolves the drawable through DrawableResources
            // with the factory's context and the optional theme.
            return DrawableResources.getDrawable(context, resId, theme);
        }
    }

    private static final class AssetFileDescriptorLoaderFactory
        implements ModelLoaderFactory<Integer, AssetFileDescriptor>,
        ResourceOpener<AssetFileDescriptor>
    {

        private final Context context;

        AssetFileDescriptorLoaderFactory(Context context)
        {
            this.context = context;
        }

        @Override
        public Class<AssetFileDescriptor> getDataClass()
        {
            return AssetFileDescriptor.class;
        }

        @Override
        public void teardown()
        {
            // Nothing to do.
        }

        @NonNull
        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(
            @NonNull ModelLoaderRegistry multiFactory)
        {
            return new ResourceLoader<AssetFileDescriptor>(context, this);
        }

        @Override
        public void close(AssetFileDescriptor data) throws IOException
        {
            data.close();
        }

        @Override
        public AssetFileDescriptor openResource(@Nullable Theme theme, Resources resources, int resId)
        {
            // Uses the Resources chosen in buildLoadData, so a theme option affects which
            // resources the id is opened from.
            return resources.openRawResourceFd(resId);
        }
    }

    private static final class InputStreamLoaderFactory
        implements ModelLoaderFactory<Integer, InputStream>, ResourceOpener<InputStream>
    {

        private final Context context;

        InputStreamLoaderFactory(Context context)
        {
            this.context = context;
        }

        @Override
        public Class<InputStream> getDataClass()
        {
            return InputStream.class;
        }

        @Override
        public void teardown()
        {
            // Nothing to do.
        }

        @NonNull
        @Override
        public ModelLoader<Integer, InputStream> build(
            @NonNull ModelLoaderRegistry multiFactory)
        {
            return new ResourceLoader<InputStream>(context, this);
        }

        @Override
        public void close(InputStream data) throws IOException
        {
            data.close();
        }

        @Override
        public InputStream openResource(@Nullable Theme theme, Resources resources, int resId)
        {
            // Like the descriptor opener but returns a stream over the raw resource; close on that
            // stream releases it.
            return resources.openRawResource(resId);
        }
    }
}
