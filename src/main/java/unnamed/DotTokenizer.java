/*
 * Splits a string into the pieces between '.' characters and returns them one at a time from
 * next(). position holds where the next piece starts, and it becomes -1 once the last piece is
 * returned.
 */
package unnamed;

public class DotTokenizer {

    private String text;
    private int position;

    public DotTokenizer(String text) {
        this.text = text;
        position = 0;
    }

    public boolean hasMore() {
        return position != -1;
    }

    public String next() {
        if (position == -1) {
            return null;
        }
        // For "a.b", the first call finds index 1, returns "a" and sets position to 2. The second
        // call finds no dot, returns "b" and sets position to -1. Empty text yields one empty
        // token.
        int index = text.indexOf('.', position);
        if (index == -1) {
            String nextToken = text.substring(position);
            position = -1;
            return nextToken;
        } else {
            String nextToken = text.substring(position, index);
            position = index + 1;
            return nextToken;
        }
    }
}
