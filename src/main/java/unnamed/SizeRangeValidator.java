/*
 * Checks that a collection's size lies within the inclusive bounds of a RangeLimit. configure must
 * run before isValid, because it validates the limit and then sets min, max and description.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Collection;

public class SizeRangeValidator implements Validator<RangeLimit, Collection> {
    public String description;
    public int min;
    public int max;
    
    @Override
    public String getDescription() {
        return description;
    }
    
    @Override
    public void configure(final String s, final RangeLimit rangeLimit) throws KfsValidationException {
        RangeValidator.validate(rangeLimit);
        min = rangeLimit.min();
        max = rangeLimit.max();
        description = MessageFormatter.format(rangeLimit, s);
    }
    
    @Override
    public boolean isValid(final Collection collection) {
        // A null collection passes, so this check constrains size only.
        if (collection == null) {
            return true;
        }
        final int size = collection.size();
        // Both bounds are inclusive. For example, with min 1 and max 3, a size of 3 passes and a
        // size of 0 fails.
        return size >= min && size <= max;
    }
}
