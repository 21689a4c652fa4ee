/*
 * Groups four listener interfaces, each extending NetworkListener, for a network channel's
 * results, response headers, status and messages; every callback also receives an extra Object
 * next to its event.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Network response callback interfaces.
 */
public class ChannelCallbacks {

    public interface ResultListener extends NetworkListener {
        public void onResult(NetworkEvent.ResponseData data, Object extra);
    }

    public interface HeaderListener extends NetworkListener {
        /**
         * Unlike the other three callbacks, this one returns a boolean to whichever code invokes
         * it.
         */
        public boolean onResponseHeaders(int statusCode, final Map<String, List<String>> headers, Object extra);
    }

    public interface StatusListener extends NetworkListener {
        public void onStatus(NetworkEvent.ResponseInfo info, Object extra);
    }

    public interface MessageListener extends NetworkListener {
        public void onMessage(anetwork.channel.aidl.e message, Object extra);
    }
}
