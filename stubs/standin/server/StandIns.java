// Starts the stand-ins for the cloud platform and the home gateway's local API on this machine
// (127.0.0.1), and on request the storage (NAS) service with its SMB2 file service, for running the
// app without the real platform, gateway or storage device.
package standin.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Usage: StandIns [cloudPort [gatewayPort [certificateDir [nasDir nasUser nasPassword]]]], defaults
 * 30110 and 27998. When a directory is given, each server's certificate is written there (cloud.cer,
 * gateway.cer, PEM) so a user can choose to trust it. With a storage folder and account, the storage
 * service listens on 16999 and its file service on 445 (the ports the app uses), keeping their data
 * in that folder.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        int cloudPort = args.length > 0 ? Integer.parseInt(args[0]) : CloudPlatformStandIn.DEFAULT_PORT;
        int gatewayPort = args.length > 1 ? Integer.parseInt(args[1]) : HomeGatewayStandIn.DEFAULT_PORT;
        HomeGatewayStandIn gateway = new HomeGatewayStandIn().start(gatewayPort);
        CloudPlatformStandIn cloud = new CloudPlatformStandIn(gateway).start(cloudPort);
        if (args.length > 2) {
            File dir = new File(args[2]);
            dir.mkdirs();
            writePem(new File(dir, "cloud.cer"), cloud.getCertificate().getEncoded());
            writePem(new File(dir, "gateway.cer"), gateway.getCertificate().getEncoded());
        }
        System.out.println("cloud platform stand-in on https://127.0.0.1:" + cloud.getPort()
            + "/, gateway stand-in on 127.0.0.1:" + gateway.getPort());
        NasStandIn nas = null;
        if (args.length > 5) {
            nas = new NasStandIn(new File(args[3]), args[4], args[5], 1).start(NasStandIn.DEFAULT_PORT);
            nas.startFileService(NasSmbStandIn.DEFAULT_PORT);
            nas.startCloudPlugin(NasStandIn.PLUGIN_PORT);
            gateway.setStorageAccount(args[4], args[5]);
            System.out.println("storage stand-in on https://127.0.0.1:" + nas.getPort()
                + "/, its file service on 127.0.0.1:" + NasSmbStandIn.DEFAULT_PORT);
        }
        NasStandIn storage = nas;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            cloud.stop();
            gateway.stop();
            if (storage != null) {
                storage.stop();
            }
        }));
        Thread.currentThread().join();
    }

    private static void writePem(File file, byte[] der) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END CERTIFICATE-----\n").getBytes("US-ASCII"));
        }
    }
}
