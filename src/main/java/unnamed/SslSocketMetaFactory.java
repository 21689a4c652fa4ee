package unnamed;

import androidx.annotation.Keep;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the socket factory of the SDK's HTTPS connections: sockets from the given factory, limited
 * to the TLS version ("sslProtocolsVersion") and cipher suites ("cipherSuites") of the SDK's
 * configuration, where the platform supports them.
 */
public class SslSocketMetaFactory {
    @Inject
    @Keep
    public SslSocketMetaFactory() {
    }

    public SSLSocketFactory createSocketFactory(SSLSocketFactory delegate, SdkUrlManager sslConfig) {
        return new ConfiguredSocketFactory(delegate, sslConfig.getSdkConfigProperty("sslProtocolsVersion"),
            sslConfig.getSdkConfigProperty("cipherSuites"));
    }

    private static String[] supported(String configured, String[] available) {
        if (SdkStringUtils.isEmpty(configured)) {
            return new String[0];
        }
        List<String> availableList = Arrays.asList(available);
        List<String> chosen = new ArrayList<>();
        for (String name : configured.split(",")) {
            if (availableList.contains(name.trim())) {
                chosen.add(name.trim());
            }
        }
        return chosen.toArray(new String[0]);
    }

    static final class ConfiguredSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        private final String protocols;

        private final String cipherSuites;

        ConfiguredSocketFactory(SSLSocketFactory delegate, String protocols, String cipherSuites) {
            this.delegate = delegate;
            this.protocols = protocols;
            this.cipherSuites = cipherSuites;
        }

        private Socket configure(Socket socket) {
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                String[] enabledProtocols = supported(protocols, sslSocket.getSupportedProtocols());
                if (enabledProtocols.length > 0) {
                    sslSocket.setEnabledProtocols(enabledProtocols);
                }
                String[] enabledSuites = supported(cipherSuites, sslSocket.getSupportedCipherSuites());
                if (enabledSuites.length > 0) {
                    sslSocket.setEnabledCipherSuites(enabledSuites);
                }
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket() throws IOException {
            return configure(delegate.createSocket());
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return configure(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return configure(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return configure(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return configure(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
            return configure(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
