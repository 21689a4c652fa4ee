package unnamed;

/**
 * Base of the holders of constant values: they are never made, only read.
 */
public class BaseConstants {
    protected BaseConstants() {
    }
}
