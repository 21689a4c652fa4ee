package com.huawei.fttr.module.nas.ui.photomanage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For the cast tests: a TV on the LAN (here the loopback network), a UPnP media renderer that answers
 * the SSDP search for renderers with the place of its description, and plays what its AVTransport
 * service is told (SetAVTransportURI, Play, Pause, Stop; GetTransportInfo and GetPositionInfo read it).
 */
final class TvOnTheLan implements AutoCloseable {
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private final String name;

    private final HttpServer http;

    private final MulticastSocket ssdp;

    /** The URI the TV was told to play, and its transport state. */
    volatile String uri = "";

    volatile String state = "NO_MEDIA_PRESENT";

    TvOnTheLan(String name) throws IOException {
        this.name = name;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/description.xml", exchange -> send(exchange, description()));
        http.createContext("/control", exchange -> send(exchange, control(exchange)));
        http.start();
        ssdp = new MulticastSocket(1900);
        ssdp.joinGroup(new InetSocketAddress("239.255.255.250", 1900),
            NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        Thread answering = new Thread(this::answerSearches, "tv-ssdp");
        answering.setDaemon(true);
        answering.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (search.startsWith("M-SEARCH") && search.contains("MediaRenderer")) {
                    // A device answers within the MX seconds the search allows, not at once.
                    Thread.sleep(1000);
                    byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml\r\n"
                        + "USN: uuid:tv-" + http.getAddress().getPort() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException | InterruptedException e) {
                // closed
            }
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
            + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
            + "</friendlyName><serviceList><service><serviceType>" + AV_TRANSPORT + "</serviceType>"
            + "<controlURL>/control</controlURL></service></serviceList></device></root>";
    }

    private synchronized String control(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPACTION").replace("\"", "");
        action = action.substring(action.indexOf('#') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String out = "";
        if ("SetAVTransportURI".equals(action)) {
            Matcher uriArgument = Pattern.compile("<CurrentURI>(.*)</CurrentURI>").matcher(body);
            uri = uriArgument.find() ? uriArgument.group(1).replace("&amp;", "&") : "";
            state = "STOPPED";
        } else if ("Play".equals(action) || "Pause".equals(action) || "Stop".equals(action)) {
            state = "Play".equals(action) ? "PLAYING" : "Pause".equals(action) ? "PAUSED_PLAYBACK" : "STOPPED";
        } else if ("GetTransportInfo".equals(action)) {
            out = "<CurrentTransportState>" + state + "</CurrentTransportState>";
        } else if ("GetPositionInfo".equals(action)) {
            out = "<TrackURI>" + uri.replace("&", "&amp;") + "</TrackURI><RelTime>00:00:00</RelTime>";
        }
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
            + "<u:" + action + "Response xmlns:u=\"" + AV_TRANSPORT + "\">" + out + "</u:" + action + "Response>"
            + "</s:Body></s:Envelope>";
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        ssdp.close();
        http.stop(0);
    }
}
