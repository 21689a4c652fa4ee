/*
 * Escapes a string by putting a backslash before each backslash, single or double quote, equals
 * sign, slash, semicolon and hyphen, and by turning carriage returns and newlines into \r and \n.
 * escapeValue applies the same rules.
 */
package unnamed;

/**
 * 字符串escape处理类
 *
 */
public class StringEscaper implements Escaper {
    @Override
    public String escape(final String content) {
        // Edits a copy of the input in place. A null input throws NullPointerException here.
        StringBuffer strBuffer = new StringBuffer(content);
        for (int index = 0; index < strBuffer.length(); index++) {
            switch (strBuffer.charAt(index)) {
                case '\\':
                    strBuffer.replace(index, index + 1, "\\\\");
                    // Each replacement grows the buffer by one char, so this step plus the loop
                    // increment skips the inserted pair and the added backslash is not escaped
                    // again. For example, a"b becomes a\"b, and index moves from 1 to 3.
                    index++;
                    break;
                case '\'':
                    strBuffer.replace(index, index + 1, "\\'");
                    index++;
                    break;
                case '"':
                    strBuffer.replace(index, index + 1, "\\\"");
                    index++;
                    break;
                case '\r':
                    strBuffer.replace(index, index + 1, "\\r");
                    index++;
                    break;
                case '\n':
                    strBuffer.replace(index, index + 1, "\\n");
                    index++;
                    break;
                case '=':
                    strBuffer.replace(index, index + 1, "\\=");
                    index++;
                    break;
                case '/':
                    strBuffer.replace(index, index + 1, "\\/");
                    index++;
                    break;
                case ';':
                    strBuffer.replace(index, index + 1, "\\;");
                    index++;
                    break;
                case '-':
                    strBuffer.replace(index, index + 1, "\\-");
                    index++;
                    break;
                default:
                    break;
            }
        }
        return strBuffer.toString();
    }

    @Override
    public String escapeValue(final String content) {
        return escape(content);
    }
}
