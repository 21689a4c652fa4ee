/*
 * Interface extending Digest that adds a method returning an integer count.
 */
package unnamed;

public interface ItemCounter extends Digest {
    public int getCount();

}
