/*
 * Keeps an ordered list of model loader factories, each tagged with the model and data classes it
 * serves, and turns the matching ones into loaders on request. Factories added by prepend go first
 * and those added by append go last, and build and buildModelLoaders visit them in that order. A
 * factory may call back into the registry while building its loader; the entriesInUse set marks
 * entries being built so such nested calls skip them instead of recursing. Every non-private
 * method is synchronized, and Java locks are reentrant, so nested calls from the same thread
 * proceed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;

import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds registered model loader factories in priority order and builds loaders from them.
 */
public class ModelLoaderRegistry
{
    /**
     * Shared by every registry made with the public constructor.
     */
    private static final MultiModelLoaderFactory defaultFactory = new MultiModelLoaderFactory();

    /**
     * One instance serves all type pairs, because it ignores its model and returns no load data.
     */
    private static final ModelLoader<Object, Object> emptyLoader = new EmptyModelLoader();

    private final List<RegistryEntry<?, ?>> entries = new ArrayList<>();
    private final Set<RegistryEntry<?, ?>> entriesInUse = new HashSet<>();
    private final ObjectPools.Pool<List<Throwable>> listPool;
    private final MultiModelLoaderFactory multiModelLoaderFactory;

    public ModelLoaderRegistry(@NonNull ObjectPools.Pool<List<Throwable>> listPool)
    {
        this(listPool, defaultFactory);
    }

    @VisibleForTesting
    ModelLoaderRegistry(@NonNull ObjectPools.Pool<List<Throwable>> listPool, @NonNull MultiModelLoaderFactory factory)
    {
        this.listPool = listPool;
        this.multiModelLoaderFactory = factory;
    }

    private <Model, Data> void add(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                                   @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory, boolean append)
    {
        final RegistryEntry<Model, Data> entry = new RegistryEntry<>(modelClass, dataClass, factory);
        // Index 0 puts a prepended factory ahead of all earlier ones; index size() puts an
        // appended one after them.
        entries.add(append ? entries.size() : 0, entry);
    }

    @NonNull
    private <Model, Data> ModelLoader<Model, Data> buildLoader(@NonNull RegistryEntry<?, ?> entry)
    {
        // The factory gets this registry as its argument, so its own build step can call back into
        // build or buildModelLoaders.
        return (ModelLoader<Model, Data>) Checks.checkNotNull(entry.factory.build(this));
    }

    @NonNull
    private static <Model, Data> ModelLoader<Model, Data> emptyModelLoader()
    {
        return (ModelLoader<Model, Data>) emptyLoader;
    }

    @NonNull
    private <Model, Data> ModelLoaderFactory<Model, Data> getFactory(@NonNull RegistryEntry<?, ?> entry)
    {
        return (ModelLoaderFactory<Model, Data>) entry.factory;
    }

    synchronized <Model, Data> void append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                                           @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        add(modelClass, dataClass, factory, true);
    }

    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass,
                                                                     @NonNull Class<Data> dataClass)
    {
        try
        {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (RegistryEntry<?, ?> entry : entries)
            {
                // An entry already being built is skipped, and the skip is remembered so that a
                // nested call with no other match gets the empty loader rather than an exception.
                if (entriesInUse.contains(entry))
                {
                    ignoredAnyEntries = true;
                    continue;
                }
                if (entry.handlesModelAndData(modelClass, dataClass))
                {
                    // The entry stays marked only while its own factory runs; if buildLoader
                    // throws, the remove below is skipped and the catch block clears the set.
                    entriesInUse.add(entry);
                    loaders.add(buildLoader(entry));
                    entriesInUse.remove(entry);
                }
            }

            // Example: two matching entries give a MultiModelLoader over both, in registry order;
            // one gives its loader unwrapped; none with a skip gives the empty loader; none
            // otherwise throws NoModelLoaderAvailableException.
            if (loaders.size() > 1)
            {
                return multiModelLoaderFactory.build(loaders, listPool);
            }
            else if (loaders.size() == 1)
            {
                return loaders.get(0);
            }
            else if (ignoredAnyEntries)
            {
                return emptyModelLoader();
            }
            else
            {
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
        }
        catch (Throwable t)
        {
            // Clearing on any failure keeps entries from staying marked, which would otherwise
            // make later builds skip them.
            entriesInUse.clear();
            throw t;
        }
    }

    @NonNull
    synchronized <Model> List<ModelLoader<Model, ?>> buildModelLoaders(@NonNull Class<Model> modelClass)
    {
        try
        {
            // Unlike build, matching is by model class alone, an empty list is returned instead of
            // throwing, and the loaders are not combined.
            List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
            for (RegistryEntry<?, ?> entry : entries)
            {
                if (entriesInUse.contains(entry))
                {
                    continue;
                }
                if (entry.handlesModel(modelClass))
                {
                    entriesInUse.add(entry);
                    loaders.add(buildLoader(entry));
                    entriesInUse.remove(entry);
                }
            }
            return loaders;
        }
        catch (Throwable t)
        {
            entriesInUse.clear();
            throw t;
        }
    }

    @NonNull
    synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass)
    {
        List<Class<?>> result = new ArrayList<>();
        for (RegistryEntry<?, ?> entry : entries)
        {
            // Keeps each data class once, in the order of its first matching entry.
            if (!result.contains(entry.dataClass) && entry.handlesModel(modelClass))
            {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    synchronized <Model, Data> void prepend(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                                            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        add(modelClass, dataClass, factory, false);
    }

    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> removeAll(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass)
    {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> result = new ArrayList<>();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<? extends RegistryEntry<?, ?>> iterator = entries.iterator(); iterator.hasNext(); )
        {
            RegistryEntry<?, ?> entry = iterator.next();
            if (entry.handlesModelAndData(modelClass, dataClass))
            {
                iterator.remove();
                result.add(this.<Model, Data>getFactory(entry));
            }
        }
        return result;
    }

    /**
     * Replaces all existing models loaders for the given model and data class with the given
     * {@link ModelLoaderFactory} and returns a list of the registered
     * {@link ModelLoaderFactory}s that were removed.
     */
    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        // The new factory goes to the end, behind any factories that remain for other type pairs.
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = removeAll(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removed;
    }


    /**
     * A registered factory together with the model and data classes it handles.
     */
    private static class RegistryEntry<Model, Data>
    {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public RegistryEntry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                             @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory)
        {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handlesModel(@NonNull Class<?> modelClass)
        {
            // True when the registered model class is the given class or a supertype of it; for
            // example, an entry for Object matches a String model.
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handlesModelAndData(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass)
        {
            // Data matching follows the same rule, so an entry for Object data matches any
            // requested data class.
            return handlesModel(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }

    /**
     * Combines several matching loaders into one loader.
     */
    static class MultiModelLoaderFactory
    {

        /**
         * Each call makes a new MultiModelLoader over the given list and the registry's throwable
         * list pool.
         */
        @NonNull
        public <Model, Data> MultiModelLoader<Model, Data> build(
                @NonNull List<ModelLoader<Model, Data>> loaders,
                @NonNull ObjectPools.Pool<List<Throwable>> throwableListPool)
        {
            return new MultiModelLoader<>(loaders, throwableListPool);
        }
    }

    private static class EmptyModelLoader implements ModelLoader<Object, Object>
    {
        EmptyModelLoader()
        {
        }

        @Override
        public boolean handles(@NonNull Object model)
        {
            return false;
        }

        @Nullable
        @Override
        public LoadData<Object> buildLoadData(@NonNull Object model, int width, int height,
                                              @NonNull Options options)
        {
            return null;
        }
    }
}
