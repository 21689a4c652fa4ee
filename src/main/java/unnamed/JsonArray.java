package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import com.google.gson.JsonPrimitive;

import com.google.gson.JsonNull;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON array element that keeps its items in an ArrayList and substitutes JsonNull for every
 * null passed to add, set or the typed add methods. The scalar getters such as getAsInt and
 * getAsString treat the array as a wrapper around a single value: they require exactly one element
 * and delegate to it. Equality and hashing come from the backing list, so two arrays are equal
 * when they hold equal elements in the same order.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {

    /**
     * add, set and the typed add methods store JsonNull.INSTANCE in place of null, so this list
     * holds no Java nulls from them.
     */
    private final ArrayList<JsonElement> elements;

    public JsonArray() {
        this.elements = new ArrayList<>();
    }

    public JsonArray(int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    /**
     * Backs the scalar getters. [5] gives 5 through getAsInt, while [] or [1, 2] throw
     * IllegalStateException with the actual size.
     */
    private JsonElement getOnlyElement() {
        int i = this.elements.size();
        if (i != 1) {
            throw new IllegalStateException("Array must have size 1, but has size " + i);
        } else {
            return this.elements.get(0);
        }
    }

    /**
     * Appends the other array's element references rather than copies, so later changes inside a
     * shared element show up in both arrays.
     */
    public void addAll(JsonArray other) {
        this.elements.addAll(other.elements);
    }

    public List<JsonElement> asList() {
        return new JsonElementListView<>(this.elements);
    }

    public boolean contains(JsonElement element) {
        return this.elements.contains(element);
    }

    /**
     * Copies each element recursively through its own deepCopy, presizing the new list; an empty
     * array yields a fresh empty one.
     */
    @Override
    public JsonArray deepCopy() {
        if (!this.elements.isEmpty()) {
            JsonArray copy = new JsonArray(this.elements.size());

            for (JsonElement element : this.elements) {
                copy.add(element.deepCopy());
            }

            return copy;
        } else {
            return new JsonArray();
        }
    }

    public JsonElement get(int index) {
        return this.elements.get(index);
    }

    @CanIgnoreReturnValue
    public JsonElement removeAt(int index) {
        return this.elements.remove(index);
    }

    @CanIgnoreReturnValue
    public boolean removeItem(JsonElement element) {
        return this.elements.remove(element);
    }

    @CanIgnoreReturnValue
    public JsonElement set(int index, JsonElement element) {
        // Returns the element previously at that index; null is stored as JsonNull, as in add.
        return this.elements.set(index, element == null ? JsonNull.INSTANCE : element);
    }

    @Override
    public BigDecimal getAsBigDecimal() {
        return this.getOnlyElement().getAsBigDecimal();
    }

    @Override
    public BigInteger getAsBigInteger() {
        return this.getOnlyElement().getAsBigInteger();
    }

    @Override
    public boolean getAsBoolean() {
        return this.getOnlyElement().getAsBoolean();
    }

    @Override
    public byte getAsByte() {
        return this.getOnlyElement().getAsByte();
    }

    @Override
    public boolean equals(Object other) {
        // Compares the backing lists, so order and each element's equals decide the result.
        return other == this || other instanceof JsonArray && ((JsonArray) other).elements.equals(this.elements);
    }

    @Override
    @Deprecated
    public char getAsCharacter() {
        return this.getOnlyElement().getAsCharacter();
    }

    @Override
    public double getAsDouble() {
        return this.getOnlyElement().getAsDouble();
    }

    @Override
    public float getAsFloat() {
        return this.getOnlyElement().getAsFloat();
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public int getAsInt() {
        return this.getOnlyElement().getAsInt();
    }

    public boolean isEmpty() {
        return this.elements.isEmpty();
    }

    @Override
    public Iterator<JsonElement> iterator() {
        return this.elements.iterator();
    }

    @Override
    public long getAsLong() {
        return this.getOnlyElement().getAsLong();
    }

    @Override
    public Number getAsNumber() {
        return this.getOnlyElement().getAsNumber();
    }

    @Override
    public short getAsShort() {
        return this.getOnlyElement().getAsShort();
    }

    @Override
    public String getAsString() {
        return this.getOnlyElement().getAsString();
    }

    public int size() {
        return this.elements.size();
    }

    public void add(JsonElement element) {
        Object value = element;
        if (element == null) {
            value = JsonNull.INSTANCE;
        }

        this.elements.add((JsonElement) value);
    }

    /**
     * Each typed add wraps a non-null value in a JsonPrimitive and appends JsonNull for null.
     */
    public void addBoolean(Boolean bool) {
        JsonElement value;
        if (bool == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = new JsonPrimitive(bool);
        }

        this.elements.add(value);
    }

    public void addCharacter(Character character) {
        JsonElement value;
        if (character == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = new JsonPrimitive(character);
        }

        this.elements.add(value);
    }

    public void addNumber(Number number) {
        JsonElement value;
        if (number == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = new JsonPrimitive(number);
        }

        this.elements.add(value);
    }

    public void addString(String string) {
        JsonElement value;
        if (string == null) {
            value = JsonNull.INSTANCE;
        } else {
            value = new JsonPrimitive(string);
        }

        this.elements.add(value);
    }
}
