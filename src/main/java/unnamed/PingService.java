package unnamed;

/**
 * Pings one address a given number of times, one echo request a second, on its own thread, and
 * keeps the running result: requests sent and answered, loss, TTL and the mean round-trip time
 * (-1 until an answer came).
 */
public class PingService {
    private static final long INTERVAL_MS = 1000L;

    private final int count;

    private volatile String ip;

    private volatile boolean running;

    private volatile boolean finished;

    private Thread worker;

    private NetworkDiagnoseResult result = new NetworkDiagnoseResult();

    public PingService(String ip, int count) {
        this.ip = ip;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public synchronized NetworkDiagnoseResult getResult() {
        return result;
    }

    public NetworkDiagnoseResult getPingResult() {
        return getResult();
    }

    public boolean isFinished() {
        return finished;
    }

    public void start(String address) {
        this.ip = address;
        start();
    }

    public void startPing() {
        start();
    }

    /** Starts the pings unless they are already running. */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        finished = false;
        worker = new Thread(this::runPings, "PingService");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public void stopPing() {
        stop();
    }

    public void finish() {
        stop();
        finished = true;
    }

    public synchronized void reset() {
        stop();
        finished = false;
        result = new NetworkDiagnoseResult();
    }

    private void runPings() {
        int sent = 0;
        int received = 0;
        long rttSum = 0L;
        long started = System.currentTimeMillis();
        while (running && sent < count) {
            String output = PingParser.pingHost(ip);
            sent++;
            long rtt = parseRtt(output);
            int ttl = PingParser.parseTtl(lineWith(output, "ttl="));
            if (rtt >= 0) {
                received++;
                rttSum += rtt;
            }
            synchronized (this) {
                if (worker != Thread.currentThread()) {
                    break;
                }
                result.transmitCount = sent;
                result.receiveCount = received;
                result.lostCount = sent - received;
                result.lostRate = (sent - received) * 100 / sent;
                result.pingTime = System.currentTimeMillis() - started;
                if (ttl > 0) {
                    result.ttl = ttl;
                }
                result.delay = received == 0 ? NetworkDiagnoseResult.UNSET_LONG : rttSum / received;
            }
            if (sent < count) {
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        synchronized (this) {
            if (worker == Thread.currentThread()) {
                running = false;
                finished = true;
            }
        }
    }

    /** The round-trip time of one answered request, or -1 when none came. */
    private static long parseRtt(String output) {
        String line = lineWith(output, "avg");
        if (line.isEmpty()) {
            return -1L;
        }
        return PingParser.parseAvgRtt(line);
    }

    private static String lineWith(String output, String key) {
        if (output == null) {
            return "";
        }
        for (String line : output.split("\n")) {
            if (line.contains(key)) {
                return line;
            }
        }
        return "";
    }
}
