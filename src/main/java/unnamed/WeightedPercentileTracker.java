package unnamed;

import androidx.annotation.Keep;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Tracks a running percentile.
 */
@Keep
public class WeightedPercentileTracker {
  //How many dropped samples at most to keep for reuse.
  private static final int POOL_LIMIT = 5;

  //Storing samples.
  private final Sample[] pool;
  /**
   * Count of reusable entries at the front of pool, at most POOL_LIMIT.
   */
  private int poolSize;
  /**
   * Insertion order of samples; restarts at 0 on reset.
   */
  private int nextSequence;

  private final ArrayList<Sample> samples;
  
  private int totalWeight;
  private final int capacity;

  //Sorting samples.
  private static final int UNSORTED = -1;
  private static final int SORTED_BY_ORDER = 1;
  private static final int SORTED_BY_VALUE = 0;

  /**
   * Records the current order of samples, so repeated calls of the same kind skip sorting.
   */
  private int sortState;

  private static final Comparator<Sample> ORDER_COMPARATOR =
      (a, b) -> a.sequence - b.sequence;

  private static final Comparator<Sample> VALUE_COMPARATOR =
      (a, b) -> Float.compare(a.value, b.value);

  /**
   * Constructor.
   */
  public WeightedPercentileTracker(final int windowWeight) {
    capacity = windowWeight;
    pool = new Sample[POOL_LIMIT];
    samples = new ArrayList<>();
    sortState = UNSORTED;
  }

  private void sortByOrder() {
    if (sortState != SORTED_BY_ORDER) {
      Collections.sort(samples, ORDER_COMPARATOR);
      sortState = SORTED_BY_ORDER;
    }
  }

  private void sortByValue() {
    if (sortState != SORTED_BY_VALUE) {
      Collections.sort(samples, VALUE_COMPARATOR);
      sortState = SORTED_BY_VALUE;
    }
  }

  /**
   * Adds a new sample value to the tracker.
   */
  public void add(int weight, float value) {
    //samples = samples sorted by order.
    sortByOrder();
    //Store the new value in either a reused, or a newly created sample entry.
    Sample sample;
    // Sorting by order first puts the oldest sample at index 0, so trimming always takes weight
    // from the oldest samples.
    if (poolSize > 0) {
      sample = pool[--poolSize];
    } else {
      sample = new Sample();
    }
    sample.sequence = nextSequence++;
    sample.weight = weight;
    sample.value = value;
    samples.add(sample);
    totalWeight += weight;
    //If the weight is over the total, reduce some entries.
    while (totalWeight > capacity) {
      // With capacity 10 and total 8, adding weight 5 makes 13, so diff is 3. An oldest sample of
      // weight 2 is dropped (total 11), and the next one loses 1 (total 10).
      int diff = totalWeight - capacity;
      sample = samples.get(0);
      if (sample.weight <= diff) {
        //If an entry has to reduced to zero weight, remove it from the running samples.
        totalWeight -= sample.weight;
        samples.remove(0);
        //And if there are not too many, put the sample entry in the pool as well.
        if (poolSize < POOL_LIMIT) {
          pool[poolSize++] = sample;
        }
      } else {
        //Reduce the sample entry's weight.
        sample.weight -= diff;
        totalWeight -= diff;
      }
    }
  }

  /**
   * Returns the given percentile in the samples.
   * @param percentile Percentile value between 0.0f and 1.0f
   */
  public float percentile(float percentile) {
    sortByValue();
    // Returns the first value whose running weight reaches percentile * total. Weights 1,1,2 with
    // values 3,5,9 at 0.5 give amount 2, which returns 5. An empty tracker gives NaN.
    float amount = percentile * totalWeight;
    int currentSum = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample sample = samples.get(i);
      currentSum += sample.weight;
      if (currentSum >= amount) {
        return sample.value;
      }
    }
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  /**
   * Resets this tracker.
   */
  public void reset() {
    // Dropped entries are not returned to the pool here.
    samples.clear();
    sortState = UNSORTED;
    nextSequence = 0;
    totalWeight = 0;
  }

  private static class Sample {
    public int sequence;
    public int weight;
    public float value;
  }
}
