/*
 * Abstract callback that receives a possibly null Throwable and is also typed as a one-argument
 * function returning UnitObject.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class ErrorHandler implements UnaryFunction<Throwable, UnitObject> {
    public abstract void handleError(@Nullable Throwable error);
}
