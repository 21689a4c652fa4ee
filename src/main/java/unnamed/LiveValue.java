/*
 * LiveData subclass whose postValue and setValue overrides only forward to the superclass,
 * exposing both publicly.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class LiveValue<T> extends LiveData<T> {

    public LiveValue() {
        super();
    }

    public LiveValue(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
