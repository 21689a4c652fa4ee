/*
 * A Gson factory that supplies an adapter for any type assignable to Map and returns null for
 * every other type, so Gson moves on to other factories. create resolves the key and value types,
 * picks adapters for both, and gets a constructor for the concrete map. It passes all of these to
 * the inner MapAdapter, which reads the outer complexMapKeySerialization flag on every write. Maps
 * are read from either a JSON object or an array of [key, value] arrays, and written in one of
 * those two shapes.
 */
package unnamed;

import com.google.gson.internal.Streams;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.JsonPrimitive;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;

import com.google.gson.JsonElement;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts maps to JSON objects. With complex map key serialization enabled, maps whose keys
 * serialize to JSON arrays or objects are written as arrays of key/value entries.
 */
public final class MapTypeAdapterFactory implements TypeAdapterFactory {

	private final ConstructorConstructor constructorConstructor;
	/**
	 * When false, keys are written with String.valueOf. When true, keys go through the key adapter
	 * first and can force the array-of-entries form.
	 */
	final boolean complexMapKeySerialization;

	public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor,
			boolean complexMapKeySerialization) {
		this.constructorConstructor = constructorConstructor;
		this.complexMapKeySerialization = complexMapKeySerialization;
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		Type type = typeToken.getType();

		Class<? super T> rawType = typeToken.getRawType();
		Class<Map> rawType2 = Map.class;
		if (!rawType2.isAssignableFrom(rawType)) {
			return null;
		}

		Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(type, rawType);
		TypeAdapter<?> keyAdapter = createKeyAdapter(gson, keyAndValueTypes[0]);
		TypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
		ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

		TypeAdapter<T> result = new MapAdapter(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
		return result;
	}

	private TypeAdapter<?> createKeyAdapter(Gson context, Type keyType) {
		// Boolean keys, whether primitive or boxed, get TypeAdapters.BOOLEAN; every other key type
		// gets the adapter Gson resolves for it.
		return (keyType == boolean.class || keyType == Boolean.class) ? TypeAdapters.BOOLEAN : context.getAdapter(TypeToken.get(keyType));
	}

	/**
	 * Type adapter that reads and writes Maps as JSON objects or arrays of entries.
	 */
	private final class MapAdapter<K, V> extends TypeAdapter<Map<K, V>> {

		private final TypeAdapter<K> keyTypeAdapter;
		private final TypeAdapter<V> valueTypeAdapter;
		private final ObjectConstructor<? extends Map<K, V>> constructor;

		public MapAdapter(Gson context,
						  Type keyType, TypeAdapter<K> keyTypeAdapter,
						  Type valueType, TypeAdapter<V> valueTypeAdapter,
						  ObjectConstructor<? extends Map<K, V>> constructor) {
			this.keyTypeAdapter = new TypeAdapterRuntimeTypeWrapper<K>(context, keyTypeAdapter, keyType);
			this.valueTypeAdapter = new TypeAdapterRuntimeTypeWrapper<V>(context, valueTypeAdapter, valueType);
			this.constructor = constructor;
		}

		/**
		 * This is called only when no key serialized to an array or object, so write never reaches
		 * the AssertionError branches. JSON null becomes the name "null", and a number keeps its
		 * String.valueOf form, so 1.5 gives "1.5".
		 */
		private String keyToString(JsonElement keyElement) {
			if (keyElement.isJsonPrimitive()) {
				JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
				if (primitive.isNumber()) {
					return String.valueOf(primitive.getAsNumber());
				} else if (primitive.isBoolean()) {
					return Boolean.toString(primitive.getAsBoolean());
				} else if (primitive.isString()) {
					return primitive.getAsString();
				} else {
					throw new AssertionError();
				}
			} else if (keyElement.isJsonNull()) {
				return "null";
			} else {
				throw new AssertionError();
			}
		}

		@Override
		public Map<K, V> read(JsonReader in) throws IOException {
			JsonToken jsonToken = in.peek();
			if (jsonToken == JsonToken.NULL) {
				in.nextNull();
				return null;
			}

			Map<K, V> map = constructor.construct();

			// A top-level array is read as entries such as [[k1,v1],[k2,v2]]; anything else must
			// be an object, or beginObject throws.
			if (jsonToken == JsonToken.BEGIN_ARRAY) {
				in.beginArray();
				while (in.hasNext()) {
					in.beginArray(); // entry array
					K key = keyTypeAdapter.read(in);
					V value = valueTypeAdapter.read(in);
					// Duplicates are detected through put's return value. A repeated key throws
					// when its earlier value was non-null; after a null value, the later value
					// simply replaces it.
					V replaced = map.put(key, value);
					if (replaced != null) {
						throw new JsonSyntaxException("duplicate key: " + key);
					}
					in.endArray();
				}
				in.endArray();
			} else {
				in.beginObject();
				while (in.hasNext()) {
					// lets the key adapter read the property name as a value
					JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
					K key = keyTypeAdapter.read(in);
					V value = valueTypeAdapter.read(in);
					V replaced = map.put(key, value);
					if (replaced != null) {
						throw new JsonSyntaxException("duplicate key: " + key);
					}
				}
				in.endObject();
			}
			return map;
		}

		@Override
		public void write(JsonWriter out, Map<K, V> map) throws IOException {
			if (map == null) {
				out.nullValue();
				return;
			}

			if (!complexMapKeySerialization) {
				out.beginObject();
				for (Map.Entry<K, V> entry : map.entrySet()) {
					// A null key becomes the name "null", and every other key's toString gives its
					// name without going through the key adapter.
					out.name(String.valueOf(entry.getKey()));
					valueTypeAdapter.write(out, entry.getValue());
				}
				out.endObject();
				return;
			}

			// All keys are converted to trees before anything is written, because the output shape
			// depends on whether any key is an array or an object.
			boolean hasComplexKeys = false;
			List<JsonElement> keys = new ArrayList<>(map.size());

			List<V> values = new ArrayList<V>(map.size());
			for (Map.Entry<K, V> entry : map.entrySet()) {
				JsonElement keyElement = keyTypeAdapter.toJsonTree(entry.getKey());
				keys.add(keyElement);
				values.add(entry.getValue());
				hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
			}

			// For example, {[1,2]→"a"} is written as [[[1,2],"a"]], while {1→"a"} keeps the object
			// form {"1":"a"}.
			if (hasComplexKeys) {
				out.beginArray();
				for (int i = 0, size = keys.size(); i < size; i++) {
					out.beginArray(); // entry array
					Streams.write(keys.get(i), out);
					valueTypeAdapter.write(out, values.get(i));
					out.endArray();
				}
				out.endArray();
			} else {
				out.beginObject();
				for (int i = 0, size = keys.size(); i < size; i++) {
					JsonElement keyElement = keys.get(i);
					out.name(keyToString(keyElement));
					valueTypeAdapter.write(out, values.get(i));
				}
				out.endObject();
			}
		}
	}
}
