package unnamed;

/**
 * Easily maintain a simple running average of a series of numbers
 *
 */
public class RunningAverage {

    private float sum;
    private int count;

    public void add(float datum) {
        sum += datum;
        count++;
        // Halving both keeps the ratio and stops count overflowing; later data then weigh double.
        if (count == Integer.MAX_VALUE) {
            sum /= 2.0f;
            count /= 2;
        }
    }

    public float average() {
        if (count == 0) {
            return 0.0f;
        }
        return sum / count;
    }

}
