/*
 * Contract for an object that can be opened, closed and queried.
 */
package unnamed;

public interface Openable {
    void close();

    boolean isOpen();

    void open();
}
