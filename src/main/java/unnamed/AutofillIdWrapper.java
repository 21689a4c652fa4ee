/*
 * Stores an AutofillId in an Object-typed field, so the field's declared type never names
 * AutofillId; wrap builds an instance and unwrap casts the value back, and both are marked as
 * needing API 26.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.view.autofill.AutofillId;

/**
 * A simple wrapper providing a safe class as the type of AutofillId.
 *
 */
public class AutofillIdWrapper
{
    private final Object value;

    @RequiresApi(26)
    private AutofillIdWrapper(@NonNull AutofillId autofillId)
    {
        this.value = autofillId;
    }

    @RequiresApi(26)
    @NonNull
    public static AutofillIdWrapper wrap(@NonNull AutofillId autofillId)
    {
        return new AutofillIdWrapper(autofillId);
    }

    @RequiresApi(26)
    @NonNull
    public AutofillId unwrap()
    {
        return (AutofillId)value;
    }
}
