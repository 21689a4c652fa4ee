/*
 * Opens a session by submitting a connect request to the base connector with a primary response
 * handler and an optional secondary one; connect is the case with no secondary.
 */
package unnamed;

public class SessionConnector extends BaseConnector {

  public SessionConnector(ConnectionConfig lConnectionConfig, Connection.Listener lConnectionListener) {
    super(lConnectionConfig, lConnectionListener);
  }

  public ItsCertificateAdapter connect(ConnectRequest connectRequest, ResponseHandler response) {
    return connectWithFallback(connectRequest, response, null);
  }

  public ItsCertificateAdapter connectWithFallback(ConnectRequest connectRequest, ResponseHandler primaryResponse,
                                                   ResponseHandler secondaryResponse) {
    // With no secondary response, the handler stays null and submit receives null.
    SecondaryHandler handler = null;
    if (secondaryResponse != null) {
      handler = new SecondaryHandler(secondaryResponse);
    }
    return super.submit(connectRequest, new PrimaryHandler(primaryResponse), handler);
  }
}
