package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One secret box of the storage device as its query returns it: the serial of the disk it is on,
 * its password digest (empty while no password was set) and its two security questions.
 */
public class SecretBoxItem {
    public String sn;

    public String password;

    public List<Question> questions = new ArrayList<>();

    public SecretBoxItem() {
    }

    public SecretBoxItem(String sn, String password, List<Question> questions) {
        this.sn = sn;
        this.password = password;
        if (questions != null) {
            this.questions = questions;
        }
    }

    public String getSn() {
        return sn;
    }

    public String getPassword() {
        return password;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
