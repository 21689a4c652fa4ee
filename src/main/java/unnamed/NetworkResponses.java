/*
 * Groups two read-only views of a network reply. One holds status information: statistics, status
 * code and message. The other holds the payload: body bytes, description, index, retry count and
 * content length.
 */
package unnamed;

import anetwork.channel.statist.StatisticData;

public class NetworkResponses {

    public interface ResponseInfo {

        StatisticData getStatisticData();

        int getStatusCode();

        String getMessage();
    }

    public interface ResponseData {

        byte[] getBody();

        String getDescription();

        int getIndex();

        int getRetryCount();

        int getContentLength();
    }
}
