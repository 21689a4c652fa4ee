/*
 * A mutable holder for a SpnegoTokenCodec and a session key; both fields are public, so the
 * setters are not the only way to change them.
 */
package unnamed;

public class NegotiationState {
  public SpnegoTokenCodec negToken;
  public byte[] sessionKey;

  public SpnegoTokenCodec getNegToken() {
    return negToken;
  }

  public void setNegToken(SpnegoTokenCodec negToken) {
    this.negToken = negToken;
  }

  public void setSessionKey(byte[] sessionKey) {
    this.sessionKey = sessionKey;
  }

  public byte[] getSessionKey() {
    return sessionKey;
  }
}
