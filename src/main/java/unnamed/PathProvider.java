/*
 * Extends Drawable2 with an accessor returning an Android graphics Path.
 */
package unnamed;

import android.graphics.Path;

interface PathProvider extends Drawable2 {
    Path getPath();
}
