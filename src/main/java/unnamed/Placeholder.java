/*
 * Package-private class with only an empty constructor, no fields and no behavior.
 */
package unnamed;

class Placeholder {
    Placeholder() {
    }
}
