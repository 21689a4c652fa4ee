/*
 * Splits a string into tokens one call at a time, at a separator that defaults to a comma.
 * `position` holds the index of the last separator consumed, starting at -1, so each nextToken
 * call resumes just after it, and hasMore turns false once it equals the input length.
 */
package unnamed;

public class CsvTokenizer {
    private String     input;

    private StringBuffer buffer;

    private int          position;

    private char         separator;

    public CsvTokenizer(String input)
    {
        this(input, ',');
    }


    /**
     *
     * @param input String
     * @param separator char
     */
    public CsvTokenizer(String input, char separator)
    {
        buffer = new StringBuffer();
        this.input = input;
        position = -1;
        this.separator = separator;
    }


    /**
     * @return whether more tokens remain
     */
    public boolean hasMore()
    {
        return position != input.length();
    }

    /**
     * @return a csv formatted token or null if there is nothing left
     */
    public String nextToken()
    {
        if (position == input.length()) return null;
        int start = position + 1;
        buffer.setLength(0);
        int i = start;
        boolean escaped = false;
        boolean inQuotes = false;
        for(; i != input.length(); i++)
        {
            char c = input.charAt(i);
            if (c == '"')
            {
                if (!escaped) inQuotes = !inQuotes;
            }
            else
            {
                // A backslash escapes the next character only outside quotes.
                if (!escaped && !inQuotes)
                {
                    if (c == '\\')
                    {
                        escaped = true;
                        buffer.append(c);
                        continue;
                    }
                    if (c == separator) break;
                }
            }
            buffer.append(c);
            escaped = false;
        }
        // Holds the separator's index, or the input length at the end; for a,"b,c" the first call
        // stops at 1 and returns a, and the second returns "b,c" with its quotes kept.
        position = i;
        return buffer.toString();
    }
}
