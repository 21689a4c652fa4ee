/*
 * Immutable holder for a question's text, set once by the constructor.
 */
package unnamed;

public class Question {
    public final String text;

    public Question(final String question) {
        this.text = question;
    }

    public String getText() {
        return text;
    }
}
