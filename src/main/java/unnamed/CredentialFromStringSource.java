/*
 * A BaseSource whose getName always reports the fixed name credentialFromString.
 */
package unnamed;

public class CredentialFromStringSource extends BaseSource {

    @Override
    public String getName() {
        return "credentialFromString";
    }
}
