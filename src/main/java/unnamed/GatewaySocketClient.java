/*
 * Checks over TLS that the gateway at the module's IP address reports the MAC known locally.
 * connect stores an RxJava emitter, and connectSocket then builds a trust store from the module
 * certificates, opens a TLS socket bound to Wi-Fi and shakes hands. sendMessage writes a
 * length-prefixed BIND_SEARCH request, and readResponse parses the reply into true or false. The
 * emitter, socket and streams are instance state that close resets. Separately, checkGateway
 * installs a CertificateHelper that can ask the user to trust gateway certificates before an HTTPS
 * probe.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.network.NetWorkManager;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class GatewaySocketClient
{
    /**
     * Log tag, assigned in the static initializer.
     */
    public static final String TAG;
    /**
     * Prefix for keystore aliases; loadCertificates appends a running index, giving
     * gateway_trustcert_0, gateway_trustcert_1 and so on.
     */
    public static final String CERT_ALIAS_PREFIX = "gateway_trustcert_";
    /**
     * Size of the big-endian length header that frames the request and the reply.
     */
    public static final int HEADER_LENGTH = 4;
    /**
     * Used both as the connect timeout and as the socket read timeout.
     */
    public static final int CONNECT_TIMEOUT_MS = 2000;
    public static final int GATEWAY_PORT = 27998;
    public SSLSocket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Receives the check's result. connect sets it and close clears it to null, so it can only be
     * signalled between those two calls.
     */
    public SingleEmitter<Boolean> emitter;
    /**
     * Set by showTrustDialog; CertificateTrustCallback reads it through getCertHelper to save
     * accepted certificates.
     */
    public CertificateHelper certHelper;
    
    public static CertificateHelper getCertHelper(final GatewaySocketClient client) {
        return client.certHelper;
    }
    
    /**
     * Decodes four bytes as a big-endian int, and a null or shorter array yields 0. For example,
     * bytes 00 00 01 2C give 300. A first byte of 0x80 or above gives a negative value, which
     * readResponse rejects.
     */
    public final int bytesToInt(final byte[] array) {
        int n = 0;
        if (array == null) {
            return n;
        }
        if (array.length < 4) {
            return n;
        }
        return ((array[0] & 0xFF) << 24 | (array[1] & 0xFF) << 16 | (array[2] & 0xFF) << 8 | (array[3] & 0xFF));
    }
    
    /**
     * Runs the whole exchange on the calling thread: trust store, connect, handshake, send, read.
     * A handshake failure is reported through onError, and any other exception as false.
     */
    public final void connectSocket() {
        InputStream[] certificates = null;
        try {
            final KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore, which must happen before any entry can be
            // set.
            instance.load(null);
            // Held outside the try so the finally block can pass the streams to
            // ModuleFacade.addCertificates whether or not the connection succeeds.
            certificates = ModuleFacade.getCertificates(2);
            this.loadCertificates(certificates, instance);
            final TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance2.init(instance);
            final TrustManager[] trustManagers = instance2.getTrustManagers();
            final SSLContext instance3 = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own; trust comes
            // from the keystore filled above.
            instance3.init(null, trustManagers, SecureRandomUtils.createStrongRandom());
            this.socket = (SSLSocket)instance3.getSocketFactory().createSocket();
            // Binding to the Wi-Fi network sends traffic over that network even when others are
            // active; without Wi-Fi the check reports false.
            final Network wifiInfo = NetWorkManager.getInstance().findWifiNetwork();
            if (wifiInfo == null) {
                LogUtils.logInfo(GatewaySocketClient.TAG, "wifiInfo is null");
                this.emitter.onSuccess(false);
                return;
            }
            wifiInfo.bindSocket(this.socket);
            final InetSocketAddress inetSocketAddress = new InetSocketAddress(ModuleServiceImpl.getIpAddress(), GATEWAY_PORT);
            this.socket.connect(inetSocketAddress, CONNECT_TIMEOUT_MS);
            // The read timeout also covers the handshake and the reply reads, so a silent gateway
            // fails after about two seconds instead of blocking.
            this.socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            LogUtils.logVerbose(GatewaySocketClient.TAG, "connectToHost success! startHandshake");
            // An explicit handshake makes a rejected certificate surface here as
            // SSLHandshakeException, which is caught separately below.
            this.socket.startHandshake();
            this.sendMessage();
            this.readResponse();
        }
        catch (SSLHandshakeException ex) {
            LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "Create SSLSocket failed Certificate error, ", ex);
            // Certificate problems go to onError rather than onSuccess(false), so subscribers can
            // tell a trust failure from a failed or mismatched check.
            this.emitter.onError(new Throwable("Certificate verification failed"));
        }
        catch (Exception ex) {
            LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "Create SSLSocket failed", ex);
            this.emitter.onSuccess(false);
        }
        finally {
            if (certificates != null) {
                ModuleFacade.addCertificates(certificates, 2);
            }
            // On the normal path readResponse has already closed, and close does nothing for
            // resources that are already null.
            this.close();
        }
    }
    
    /**
     * Installs a CertificateHelper for the gateway address whose callback is moved to the UI
     * thread. When its first argument is true, a confirm dialog describing the certificates is
     * shown, and the user's choice reaches the callback through CertificateTrustCallback. When it
     * is false, the callback receives true directly.
     */
    public final void showTrustDialog(final Context context, final ICommonLinkHomeService.Callback<Boolean> callback) {
        this.certHelper = new CertificateHelper(ModuleServiceImpl.getIpAddress(), 2, (trusted, certificates) -> NasThreadUtil.runOnUiThread(() -> {
            if (trusted) {
                final CertificateInfo certificateInfo = new CertificateInfo(certificates, ModuleServiceImpl.getIpAddress());
                StorageDialogUtil.showConfirmDialog(context, context.getString(R.string.nas_gateway_register_server_title), certificateInfo.buildDialogMessage(), R.string.nas_register_server_trust, R.string.nas_register_server_distrust, new CertificateTrustCallback(this, certificates, callback));
                return;
            }
            callback.handle(true);
        }));
    }
    
    /**
     * The emitter must be stored before connectSocket runs, because every outcome is reported
     * through it.
     */
    public void connect(final SingleEmitter<Boolean> emitter) {
        this.emitter = emitter;
        this.connectSocket();
    }
    
    /**
     * Parses each stream as an X.509 certificate and stores them in list order under
     * gateway_trustcert_0 up to n-1. CertificateUtil then counts and refreshes those trust
     * entries. A parse or keystore failure is logged and reports false, and connectSocket carries
     * on with the keystore as it stands.
     */
    public final void loadCertificates(final InputStream[] array, final KeyStore keyStore) {
        try {
            final CertificateFactory instance = CertificateFactory.getInstance("X.509");
            final ArrayList<Certificate> certificateList = new ArrayList<Certificate>();
            for (final InputStream inputStream : array) {
                certificateList.add(instance.generateCertificate(inputStream));
            }
            int n = 0;
            final Iterator<Certificate> iterator2 = certificateList.iterator();
            while (iterator2.hasNext()) {
                keyStore.setCertificateEntry("gateway_trustcert_" + n, iterator2.next());
                ++n;
            }
            final int countTrustEntries = CertificateUtil.countTrustEntries(keyStore, "gateway_trustcert_", n);
            CertificateUtil.refreshTrustStore(keyStore, "gateway_trustcert_", countTrustEntries, 2);
        }
        catch (Exception ex) {
            LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "load certification failed", ex);
            this.emitter.onSuccess(false);
        }
    }
    
    /**
     * Builds a two-layer request. The inner BIND_SEARCH command, with its own sequence id, is
     * serialised and Base64-encoded into the Parameter field of an outer plug-in RPC envelope,
     * which gets a separately generated ID.
     */
    public final String buildBindSearchMessage() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", "BIND_SEARCH");
        jsonObject.put("SequenceId", NceRequestModel.generateSequenceId("base-10"));
        final String string = GatewayBase64Utils.encodeString(JSON.toJSONString(jsonObject));
        final JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("ID", NceRequestModel.generateSequenceId("base-10"));
        jsonObject2.put("RPCMethod", "SetPlug-inParameterValues");
        jsonObject2.put("Plugin_Name", "com.huawei.smarthome.kernel");
        jsonObject2.put("Parameter", string);
        jsonObject2.put("Version", "1.0");
        return JSON.toJSONString(jsonObject2);
    }
    
    /**
     * showTrustDialog runs first because sendRequest reads this.certHelper, which that call
     * assigns. The GET runs on a background thread, and within this method only a null response is
     * reported, as an exception.
     */
    public void checkGateway(final Context context, final ICommonLinkHomeService.Callback<Boolean> callback) {
        this.showTrustDialog(context, callback);
        NasThreadUtil.runInBackground(() -> {
            if (CertificateUtil.sendRequest("https://" + ModuleServiceImpl.getIpAddress() + ":" + GATEWAY_PORT, "GET", this.certHelper) == null) {
                callback.exception(new NasActionException("-1", "check certification failed"));
            }
        });
    }
    
    /**
     * Reads one framed reply: a 4-byte length, then that many body bytes, then a JSON object whose
     * return_Parameter field holds Base64-encoded JSON with a MAC. The result is true only when
     * that MAC equals the one from NasPathProvider. Missing fields, short reads or an exception
     * give false.
     */
    public final void readResponse() {
        if (this.socket == null || this.socket.isClosed()) {
            this.emitter.onSuccess(false);
            LogUtils.logInfo(GatewaySocketClient.TAG, "socket is null or closed ");
            return;
        }
        try {
            this.inputStream = this.socket.getInputStream();
            final byte[] array = new byte[4];
            final int read = this.inputStream.read(array);
            final int bytesToInt = this.bytesToInt(array);
            LogUtils.logVerbose(GatewaySocketClient.TAG, "start ReadSocketTask! bodyLength = " + bytesToInt);
            // A header read that returns other than 4 bytes, or a negative length, stops before
            // any body is read.
            if (read != 4 || bytesToInt < 0) {
                LogUtils.logInfo(GatewaySocketClient.TAG, "ReadSocketTask length error !");
                this.emitter.onSuccess(false);
                return;
            }
            // readBody returns fewer bytes when the stream ends early, so the length is checked
            // again here.
            final byte[] array2 = this.readBody(bytesToInt);
            final int read2 = array2.length;
            if (read2 != bytesToInt) {
                LogUtils.logInfo(GatewaySocketClient.TAG, "ReadSocketTask length error !");
                this.emitter.onSuccess(false);
                return;
            }
            final String s = new String(array2, StandardCharsets.UTF_8);
            String string = "";
            final JSONObject jsonObject = FastJsonUtils.parseJsonObject(s);
            if (jsonObject.containsKey("return_Parameter")) {
                final JSONObject jsonObject2 = FastJsonUtils.parseJsonObject(GatewayBase64Utils.decodeString(jsonObject.getString("return_Parameter")));
                if (jsonObject2.containsKey("MAC")) {
                    string = jsonObject2.getString("MAC");
                }
            }
            // An empty or absent MAC counts as a mismatch, and the comparison is exact, including
            // letter case.
            if (!TextUtils.isEmpty(string)) {
                final String mac = NasPathProvider.getInstance().getMac();
                this.emitter.onSuccess(string.equals(mac));
                return;
            }
            this.emitter.onSuccess(false);
        }
        catch (Exception ex) {
            LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "receiveResponseMessage error = ", ex);
            this.emitter.onSuccess(false);
        }
        finally {
            this.close();
        }
    }
    
    /**
     * Reads up to length bytes in chunks of at most 8192 and stops early at end of stream. For
     * example, length 20000 takes at least three reads: 8192, 8192 and 3616. The initial capacity
     * is capped at 8192, so a large declared length is not allocated up front, and length 0
     * returns an empty array.
     */
    private byte[] readBody(final int length) throws IOException {
        final byte[] buffer = new byte[8192];
        final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            final int n = this.inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    
    /**
     * A write failure reports false, but connectSocket still calls readResponse afterwards.
     */
    public final void sendMessage() {
        try {
            final byte[] bytes = this.buildBindSearchMessage().getBytes(StandardCharsets.UTF_8);
            // 4-byte big-endian length header followed by the body
            final byte[] array = new byte[bytes.length + 4];
            // Example: a 300-byte body gives header bytes 00 00 01 2C, the layout bytesToInt
            // decodes.
            array[0] = (byte)(bytes.length >> 24 & 0xFF);
            array[1] = (byte)(bytes.length >> 16 & 0xFF);
            array[2] = (byte)(bytes.length >> 8 & 0xFF);
            array[3] = (byte)(bytes.length & 0xFF);
            System.arraycopy(bytes, 0, array, 4, bytes.length);
            (this.outputStream = this.socket.getOutputStream()).write(array);
            this.outputStream.flush();
            LogUtils.logVerbose(GatewaySocketClient.TAG, "sendMessage success !");
        }
        catch (IOException ex) {
            LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "sendMessage error = ", ex);
            this.emitter.onSuccess(false);
        }
    }
    
    /**
     * Each resource is closed only if present and then set to null, and errors are logged, not
     * thrown, so repeated calls are harmless. The emitter is cleared last, so any result must be
     * signalled before close.
     */
    public final void close() {
        if (this.socket != null && !this.socket.isClosed()) {
            try {
                this.socket.close();
            }
            catch (Exception ex) {
                LogUtils.logInfoThrowable(GatewaySocketClient.TAG, "disconnect error ! msg = ", ex);
            }
            this.socket = null;
        }
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            }
            catch (IOException ex) {
                LogUtils.logInfo(GatewaySocketClient.TAG, "close InputStream in error");
            }
            this.inputStream = null;
        }
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            }
            catch (IOException ex) {
                LogUtils.logInfo(GatewaySocketClient.TAG, "close OutputStream in error");
            }
            this.outputStream = null;
        }
        this.emitter = null;
    }
    
    static {
        TAG = "SingleAsyncSocket";
    }
}
