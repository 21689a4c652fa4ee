/*
 * Loads a remote resource by opening an HTTP GET connection for the given URL string and returning
 * it wrapped as a RemoteLoadResult, without reading the response here.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implementation of {@link RemoteLoader} that uses {@link HttpURLConnection}s.
 * 
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpConnectionFactory implements RemoteLoader {

    @Override
    @NonNull
    public RemoteLoadResult load(@NonNull String url) throws IOException {
        // A malformed string makes new URL throw MalformedURLException, which is an IOException;
        // the cast assumes an http or https URL.
        URL imageUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) imageUrl.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.connect();
        return new HttpUrlConnectionWrapper(urlConnection);
    }

}
