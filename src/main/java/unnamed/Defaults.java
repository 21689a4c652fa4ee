/*
 * Groups a ScaleValue of zero and a CacheStore created with no arguments as package-private
 * defaults.
 */
package unnamed;

class Defaults {
    ScaleValue scale = new ScaleValue(0.0);
    CacheStore cache = new CacheStore();
}
