/*
 * Mutable holder for a batch login result, pairing a list of SN strings with a set of integers;
 * both fields are public and can also be reached through getters and setters. The two-argument
 * constructor and the setters store the given collections by reference, and the no-argument
 * constructor leaves both fields null.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class BatchLoginResult {

    public List<String> successSnList;
    public Set<Integer> loginErrorSet;

    public BatchLoginResult() {

    }

    public BatchLoginResult(List<String> loginSucSnList, Set<Integer> loginErrorSet) {
        this.successSnList = loginSucSnList;
        this.loginErrorSet = loginErrorSet;
    }

    public Set<Integer> getLoginErrorSet() {
        return loginErrorSet;
    }

    public void setSuccessSnList(List<String> loginSucSnList) {
        this.successSnList = loginSucSnList;
    }

    public void setLoginErrorSet(Set<Integer> loginErrorSet) {
        this.loginErrorSet = loginErrorSet;
    }

    public List<String> getSuccessSnList() {
        return successSnList;
    }
}
