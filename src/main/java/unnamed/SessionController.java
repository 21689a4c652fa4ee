/*
 * Session contract covering start, login, stop, reset and refresh, plus access to token, account,
 * info and named flags.
 */
package unnamed;

import org.json.JSONObject;

public interface SessionController
{

	void start();

	void startWith(String ontType);

	void login(String userName, String password);

	void stop();

	void reset();

	String getToken();

	void refresh();

	String getAccount();

	/**
	 * Delivers the result through the callback rather than as a return value.
	 */
	void requestInfo(final JsResponseCallback<JSONObject> callback);

	void setFlag(final String name, final boolean value);
}
