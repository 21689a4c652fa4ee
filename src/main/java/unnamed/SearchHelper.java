package unnamed;

import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Device;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.DeviceList;
import com.huawei.fttr.module.nas.model.EventId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * One search of the local network for screens that can play a video (UPnP media renderers, found
 * by an SSDP M-SEARCH). Each newly found screen posts the whole list so far as TV_DEVICE_CHANGE;
 * a stopped search posts nothing more.
 */
public class SearchHelper {
    public static final String TAG = "SearchHelper";

    private static final String SSDP_GROUP = "239.255.255.250";

    private static final int SSDP_PORT = 1900;

    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private static final int SEARCH_MILLIS = 8000;

    private static final int RECEIVE_TIMEOUT_MILLIS = 1000;

    private static final int HTTP_TIMEOUT_MILLIS = 3000;

    private volatile boolean stopped;

    private volatile MulticastSocket socket;

    public void startSearch() {
        stopped = false;
        NasThreadUtil.runInBackground(this::search);
    }

    public void stopSearch() {
        stopped = true;
        MulticastSocket current = socket;
        if (current != null) {
            current.close();
        }
    }

    public void cancelSearch() {
        stopSearch();
    }

    private void search() {
        DeviceList devices = new DeviceList();
        Set<String> locations = new HashSet<>();
        String request = "M-SEARCH * HTTP/1.1\r\n" + "HOST: " + SSDP_GROUP + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n" + "MX: 3\r\n" + "ST: " + SEARCH_TARGET + "\r\n\r\n";
        try (MulticastSocket multicastSocket = new MulticastSocket()) {
            socket = multicastSocket;
            multicastSocket.setSoTimeout(RECEIVE_TIMEOUT_MILLIS);
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            // As UPnP control points do, the search goes out on each network the phone is on.
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && network.inetAddresses().anyMatch(address -> address instanceof Inet4Address)) {
                    try {
                        multicastSocket.setNetworkInterface(network);
                        multicastSocket.send(new DatagramPacket(data, data.length, InetAddress.getByName(SSDP_GROUP), SSDP_PORT));
                    } catch (IOException e) {
                        LogUtils.logInfo(TAG, "no search on " + network.getName() + ": " + e.getMessage());
                    }
                }
            }
            long end = System.currentTimeMillis() + SEARCH_MILLIS;
            byte[] buffer = new byte[2048];
            while (!stopped && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    multicastSocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String location = headerValue(new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.UTF_8), "LOCATION");
                if (location == null || !locations.add(location)) {
                    continue;
                }
                Device device = describe(location);
                if (device != null && !stopped) {
                    devices.add(device);
                    DeviceList found = new DeviceList();
                    found.addAll(devices);
                    EventBus.getDefault().post(EventId.TV_DEVICE_CHANGE, found);
                }
            }
        } catch (IOException e) {
            if (!stopped) {
                LogUtils.logInfoThrowable(TAG, "screen search failed", e);
            }
        } finally {
            socket = null;
        }
    }

    private static String headerValue(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static Device describe(String location) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(HTTP_TIMEOUT_MILLIS);
            connection.setReadTimeout(HTTP_TIMEOUT_MILLIS);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new Device(location, out.toString("UTF-8"));
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "screen description unreadable: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
