/*
 * Wraps a message and a cause in an IllegalStateException, which it returns without throwing.
 */
package unnamed;

class ExceptionFactory {

    static IllegalStateException create(String cause, Throwable t) {
        return new IllegalStateException(cause, t);
    }

}
