package unnamed;

import android.view.autofill.AutofillId;

/**
 * A simple wrapper providing a safe class as the type of AutofillId.
 *
 */
public class AutofillIdWrapper
{
    /**
     * Held as Object so the field type does not name AutofillId, which exists only from API 26.
     * unwrap casts it back.
     */
    private final Object value;

    @RequiresApiLevel(26)
    private AutofillIdWrapper(@NonNull3 AutofillId autofillId)
    {
        this.value = autofillId;
    }

    @RequiresApiLevel(26)
    @NonNull3
    public static AutofillIdWrapper wrap(@NonNull3 AutofillId autofillId)
    {
        return new AutofillIdWrapper(autofillId);
    }

    @RequiresApiLevel(26)
    @NonNull3
    public AutofillId unwrap()
    {
        return (AutofillId)value;
    }
}
