/*
 * Gson factory that builds adapters for any Collection type: create resolves the element type,
 * looks up Gson's adapter for that element type and an ObjectConstructor for the concrete
 * collection, then hands all of them to the nested adapter. That adapter reads a JSON array by
 * constructing an empty collection and adding each decoded element in order. It writes a
 * collection as an array by iterating it, and it maps JSON null to a null collection in both
 * directions.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<Collection> collectionClass = Collection.class;
        Class rawType;
        // Returning null tells Gson this factory does not apply, so non-Collection types fall
        // through to other factories.
        if(!collectionClass.isAssignableFrom(rawType = typeToken.getRawType())) {
            return null;
        } else {
            // For a List<String> token this resolves to String, which selects the element adapter
            // fetched on the next line.
            Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
            TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
            ObjectConstructor constructor = this.constructorConstructor.get(typeToken);
            return new CollectionTypeAdapterFactory.CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
        }
    }

    private static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        private final ObjectConstructor<? extends Collection<E>> collectionConstructor;
        private final TypeAdapter<E> elementTypeAdapter;

        public CollectionTypeAdapter(Gson gson, Type elementType, TypeAdapter<E> elementTypeAdapter, ObjectConstructor<? extends Collection<E>> collectionConstructor) {
            // Every element read and written goes through this wrapper, which combines the element
            // adapter with the declared element type.
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper(gson, elementTypeAdapter, elementType);
            this.collectionConstructor = collectionConstructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            if(in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                // A fresh collection is built per call, so each decoded array gets its own
                // instance; beginArray fails if the next token is neither null nor an array.
                Collection collection = (Collection)this.collectionConstructor.construct();
                in.beginArray();

                while(in.hasNext()) {
                    Object element = this.elementTypeAdapter.read(in);
                    collection.add(element);
                }

                in.endArray();
                return collection;
            }
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null rather than an empty array, mirroring
            // read, which returns null for a JSON null.
            if(collection == null) {
                out.nullValue();
            } else {
                out.beginArray();
                Iterator<E> iterator = collection.iterator();

                while(iterator.hasNext()) {
                    E element = iterator.next();
                    this.elementTypeAdapter.write(out, element);
                }

                out.endArray();
            }
        }
    }
}
