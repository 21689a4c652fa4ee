/*
 * Validator that passes when an input reports at least the configured number of valid characters,
 * and otherwise fails with code INSUFFICIENT_CHARACTERS plus a details map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MinimumCharacterRule implements Validator
{
    private final int minimumRequired;

    public MinimumCharacterRule(int i)
    {
        minimumRequired = i;
    }

    private Map<String, ?> buildDetails(SizedInput sizedinput)
    {
        // LinkedHashMap keeps the details in insertion order.
        Map map = new LinkedHashMap();
        map.put("minimum Required", Integer.valueOf(minimumRequired));
        map.put("character Type", "uppercase");
        map.put("valid Character Count", Integer.valueOf(sizedinput.getValidCharacterCount()));
        map.put("valid Characters", getValidCharacters());
        return map;
    }

    @Override
    public ValidationResult validate(SizedInput sizedinput)
    {
        // The count comes from the input, not from checking against getValidCharacters; with a
        // minimum of 2, a count of 2 passes and 1 fails.
        if (sizedinput.getValidCharacterCount() >= minimumRequired)
        {
            return new ValidationResult(true);
        } else
        {
            return new ValidationResult(false, new NamedParams("INSUFFICIENT_CHARACTERS", buildDetails(sizedinput)));
        }
    }

    public String getValidCharacters()
    {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }
}
