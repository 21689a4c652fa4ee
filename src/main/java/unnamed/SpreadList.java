/*
 * Collects values into one list. Single values are added as-is, while arrays, collections,
 * iterables and iterators are expanded element by element. toArray then copies the result out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A helper that has an {@code add(Object)} and {@code spread(Object)} method to build lists with
 * spread operators in.
 */
public class SpreadList {

  private final ArrayList<Object> list;

  public SpreadList(int initialCapacity) {
    list = new ArrayList<>(initialCapacity);
  }

  public void add(Object value) {
    list.add(value);
  }

  public void spread(Object value) {
    // A null spread adds nothing, whereas add(null) stores a null element.
    if (value == null) {
      return;
    }

    // Object[] matches any array of references; primitive arrays such as int[] fall through to the
    // exception.
    if (value instanceof Object[]) {
      Object[] array = (Object[]) value;
      if (array.length > 0) {
        list.ensureCapacity(list.size() + array.length);
        Collections.addAll(list, array);
      }
    } else if (value instanceof Collection<?>) {
      //noinspection unchecked
      list.addAll((Collection<Object>) value);
    } else if (value instanceof Iterable<?>) {
      // Reached only for Iterables that are not Collections, since the branch above takes those
      // first.
      for (Object v : (Iterable<?>) value) {
        list.add(v);
      }
    } else if (value instanceof Iterator<?>) {
      Iterator<?> iter = (Iterator<?>) value;
      while (iter.hasNext()) {
        list.add(iter.next());
      }
    } else {
      throw new UnsupportedOperationException("Don't know how to spread " + value.getClass());
    }
  }

  public int size() {
    return list.size();
  }

  public Object[] toArray(Object[] a) {
    return list.toArray(a);
  }
}
