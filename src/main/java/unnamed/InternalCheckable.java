/*
 * Lets a checkable widget expose its view id and accept an internal listener that is told when its
 * checked state changes. The self-referencing parameter T passes the concrete widget type to the
 * listener.
 */
package unnamed;

import androidx.annotation.IdRes;

import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface InternalCheckable<T extends InternalCheckable<T>> extends Checkable {
    @IdRes
    int getId();

    void setInternalOnCheckedChangeListener(@Nullable OnCheckedChangeListener<T> onCheckedChangeListener);

    public interface OnCheckedChangeListener<C> {
        void onCheckedChanged(C checkable, boolean isChecked);
    }
}
