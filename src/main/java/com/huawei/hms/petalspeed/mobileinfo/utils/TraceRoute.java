/*
 * Traces the route to a host by running the system ping command with a rising TTL and parsing its
 * text output. execute() resets the run state and calls launchPing, which pings the target once
 * per TTL through startPingUrl, adds each newly seen hop to traceResults, reports it to the
 * listener and then recurses with the next TTL. startPingUrl takes the target address from the
 * PING header into ipToPing, the replying hop from the From line and the delay from time=, and may
 * re-ping a silent hop directly through pingIp. The run ends on a reply from ipToPing, at MAX_TTL,
 * on an unreachable or invalid target, or after stop().
 */
package com.huawei.hms.petalspeed.mobileinfo.utils;

import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trace route tool
 *
 */
public class TraceRoute {
    public static final String TAG = "TraceRoute";
    public static final String PING_PREFIX = "PING";
    public static final String FROM_CAPITALIZED = "From";
    public static final String FROM_LOWERCASE = "from";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    public static final String TIME_PREFIX = "time=";
    public static final String EXCEED_TEXT = "exceed";
    public static final String FULL_LOSS_TEXT = "100%";
    public static final String UNREACHABLE_TEXT = "Unreachable";
    public static final int PING_RETRY_COUNT = 3;
    public static final int MAX_DELAY_MS = 460;
    public static final int MAX_TTL = 30;
    public static final Pattern IP_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Matches a 3-255 character host name of at least two dot-separated labels, each starting with
     * a letter or digit and holding up to 63 letters, digits and hyphens.
     */
    public static final Pattern DOMAIN_PATTERN = Pattern.compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$");
    /**
     * Count of pings in the current run that printed nothing; when TTL reaches MAX_TTL without a
     * reply, a count of at least MAX_TTL is reported as an invalid target rather than a timeout.
     */
    public int emptyResponseCount = 0;
    public String target;
    /**
     * Target address parsed from the PING header of the latest output; a hop reply from this
     * address means the trace has reached the destination.
     */
    public String ipToPing;
    public boolean unreachable;
    /**
     * Volatile so a stop() call from another thread is seen here, where it is checked before each
     * ping.
     */
    public volatile boolean stopped;
    public boolean domainOrIpInvalid = false;
    /**
     * TTL for the next ping, set to 1 by execute() and raised by one per step up to MAX_TTL.
     */
    public int ttl;
    public List<TraceResult> traceResults = new ArrayList<>();
    public TraceListener listener;

    /**
     * constructor function
     */
    public TraceRoute() {
    }

    /**
     * constructor function
     *
     * @param target target domain name or IP
     */
    public TraceRoute(String target) {
        this.target = target;
    }

    /**
     * constructor function
     *
     * @param target target domain name or IP
     * @param listener the listener of trace
     */
    public TraceRoute(String target, TraceListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * check the domain validity
     *
     * @param domain domain
     * @return check result: valid/invalid
     */
    public static boolean isDomainValid(String domain) {
        boolean flag;
        // Empty input and names without a dot are rejected before the pattern runs.
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (!domain.contains(".")) {
            return false;
        }
        Matcher matcher = DOMAIN_PATTERN.matcher(domain);
        flag = matcher.matches();
        LogManager.d(TAG, "[isDomainValid] b = " + flag);
        return flag;
    }

    /**
     * check the ip validity
     *
     * @param ip IP address
     * @return check result: valid/invalid
     */
    public static boolean isIpValid(String ip) {
        boolean flag;
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        Matcher matcher = IP_PATTERN.matcher(ip);
        flag = matcher.matches();
        LogManager.d(TAG, "[isIpValid] b = " + flag);
        return flag;
    }

    private void launchPing() {
        TraceResult trace;
        try {
            if (stopped) {
                return;
            }
            trace = startPingUrl(target);
            if (unreachable || domainOrIpInvalid) {
                return;
            }
            if (trace != null) {
                String ip = trace.getIp();
                // A reply from the target's own address means the destination answered at this
                // TTL.
                final boolean ipIsPingIp = ip.equals(ipToPing);
                if (ipIsPingIp) {
                    if (ttl < MAX_TTL) {
                        // Raising ttl to MAX_TTL makes the check below end the trace even when no
                        // listener is set to return early; the final hop is added only if ttl was
                        // still below the limit.
                        ttl = MAX_TTL;
                        if (!containsIp(traceResults, trace)) {
                            final String message =
                                "ip == ipToPing and trace.getIp = " + trace.getIp() + " ,TTL = " + ttl;
                            LogManager.d(TAG, message);
                            traceResults.add(trace);
                            if (listener != null) {
                                listener.updateList(trace);
                            }
                        }
                    }
                    LogManager.v(TAG, "TraceRoute complete!");
                    if (listener != null) {
                        listener.onComplete();
                        return;
                    }
                } else if (!containsIp(traceResults, trace)) {
                    LogManager.d(TAG, "ip != ipToPing and trace.getIp = " + trace.getIp() + " ,TTL = " + ttl);
                    traceResults.add(trace);
                    if (listener != null) {
                        listener.updateList(trace);
                    }
                }
                // Each TTL is tried once, so after the ping with ttl 30 the trace stops.
                if (ttl >= MAX_TTL) {
                    return;
                } else {
                    ttl++;
                }
            } else if (ttl >= MAX_TTL) {
                // Each startPingUrl call adds at most one empty response, so this holds only when
                // all 30 TTL steps printed nothing; otherwise the end is reported as a timeout.
                if (emptyResponseCount >= MAX_TTL) {
                    LogManager.i(TAG, "TTL = max ，response empty count = 30 ! Domain or ip invalid!");
                    if (listener != null) {
                        listener.onPingDomainOrIpInvalid(target);
                    }
                    return;
                } else {
                    LogManager.i(TAG, "TTL = max ，TraceRoute time out!");
                    if (listener != null) {
                        listener.onTraceRouteTimeOut();
                    }
                    return;
                }
            } else {
                ttl++;
            }
            // Recurses for the next TTL, so one trace nests at most MAX_TTL calls deep on the
            // caller's stack.
            launchPing();
        } catch (IllegalArgumentException | IOException e) {
            LogManager.i(TAG, "launchPing error: " + e.toString());
            if (e instanceof IllegalArgumentException) {
                if (listener != null) {
                    listener.onTraceRouteException();
                }
            } else {
                LogManager.i(TAG, "catch error,TraceRoute exception!");
                if (listener != null) {
                    listener.onTraceRouteException();
                }
            }
        }
    }

    /**
     * Compares addresses ignoring case and returns false for a null or empty list, a null result
     * or a result without an address, so such results are never treated as duplicates.
     */
    private boolean containsIp(List<TraceResult> traceResults, TraceResult trace) {
        if (traceResults == null || traceResults.size() == 0 || trace == null || StringUtil
            .isEmpty(trace.getIp())) {
            return false;
        }
        String ip = trace.getIp();
        for (int i = 0; i < traceResults.size(); i++) {
            if (ip.equalsIgnoreCase(traceResults.get(i).getIp())) {
                return true;
            }
        }
        return false;
    }

    private String parseFromAddress(String response) {
        // When the output holds both spellings, the lowercase "from" wins because it is checked
        // second.
        String startTag = "";
        if (response.contains(FROM_CAPITALIZED)) {
            startTag = FROM_CAPITALIZED;
        }
        if (response.contains(FROM_LOWERCASE)) {
            startTag = FROM_LOWERCASE;
        }
        String str;
        if (!TextUtils.isEmpty(startTag)) {
            str = response.substring(response.indexOf(startTag) + 5);
            if (!str.contains(OPEN_PAREN)) {
                // Without a parenthesised address the hop ends at the first colon on that line, or
                // at the first space if the line has no colon.
                String substring = str.substring(0, str.indexOf("\n"));
                String endTag = " ";
                if (substring.contains(":")) {
                    endTag = ":";
                }
                return substring.substring(0, substring.indexOf(endTag));
            }
        } else {
            // With no From line, the first parenthesised text of the whole output is used, such as
            // the address in the PING header.
            str = response;
        }
        return str.substring(str.indexOf(OPEN_PAREN) + 1,
            str.indexOf(")"));
    }

    private String parsePingAddress(String response) {
        if (response.contains(PING_PREFIX)) {
            return response.substring(response.indexOf(OPEN_PAREN) + 1,
                response.indexOf(")"));
        }
        return "";
    }

    private String parseTime(String response) {
        if (response.contains(TIME_PREFIX)) {
            // 5 is the length of "time=", so "time=12.3 ms" gives "12.3", ending at the next
            // space.
            String afterPrefix = response.substring(response.indexOf(TIME_PREFIX) + 5);
            return afterPrefix.substring(0, afterPrefix.indexOf(" "));
        }
        return "";
    }

    /**
     * ping ip
     *
     * @param ip IP address
     */
    private String pingIp(String ip) throws IOException {
        // Returns null without running anything when the trace is stopped or the address is not a
        // valid IPv4 address.
        if (stopped) {
            return null;
        }
        if (!isIpValid(ip)) {
            return null;
        }
        // Sends one packet with a one-second deadline and the default TTL, to test whether the hop
        // itself answers.
        String cmd = "ping -c1 -w1 " + ip;
        LogManager.d(TAG, "[startPingIP_]Will launch : " + cmd);

        Process process = Runtime.getRuntime().exec(cmd);

        String str;
        StringBuilder response = new StringBuilder();
        try (BufferedReader stdIn = new BufferedReader(
            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            while ((str = stdIn.readLine()) != null) {
                response.append(str).append(System.lineSeparator());
            }
        } catch (IOException e) {
            LogManager.i(TAG, "LaunchPing readLine error:");
        }

        process.destroy();
        // Empty output raises IllegalArgumentException, which launchPing reports through
        // onTraceRouteException.
        if (response.toString().equals("")) {
           throw new IllegalArgumentException();
        } else {
           return response.toString();
        }
    }

    /**
     * ping url
     *
     * @param urlOrIp domain name or IP address
     */
    private TraceResult startPingUrl(String urlOrIp) throws IOException {
        // Sets domainOrIpInvalid and tells the listener, so launchPing returns right after this
        // call.
        if (!isDomainValid(urlOrIp) && !isIpValid(urlOrIp)) {
            LogManager.i(TAG, "[startPingUrl_]The URL or IP is invalid!");
            domainOrIpInvalid = true;
            if (listener != null) {
                listener.onDomainOrIPInvalid();
            }
            return null;
        }
        // -t sets the packet TTL, so the router that many hops away answers with a time-exceeded
        // message instead of the target.
        String cmd = "ping -c 1 -w 1 -t " + ttl + " ";
        // nanoseconds per millisecond
        final int bound = 1000000;
        float elapsedTime = 0F;
        LogManager.d(TAG, "[startPingUrl_]Will launch : " + cmd + urlOrIp + " , ipToPing:" + ipToPing);
        long beforeTime = System.nanoTime();
        Process process = Runtime.getRuntime().exec(cmd + urlOrIp);
        String str;

        StringBuilder response = new StringBuilder();
        try (BufferedReader stdIn = new BufferedReader(
            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            while ((str = stdIn.readLine()) != null) {
                response.append(str).append(System.lineSeparator());
                // The time is taken at each From or from line, so the last such line sets it; it
                // is kept only when the output has no time= value.
                if (str.contains(FROM_CAPITALIZED) || str.contains(FROM_LOWERCASE)) {
                    long afterTime = System.nanoTime();
                    elapsedTime = (float) (afterTime - beforeTime) / bound;
                    LogManager.i(TAG, "[startPingUrl_]Calculate elapsedTime = " + elapsedTime);
                }
            }
        } catch (IOException e) {
            LogManager.i(TAG, "[startPingUrl_]LaunchPing readLine error:");
        }
        BigDecimal bd = new BigDecimal(elapsedTime);
        // Rounds to one decimal, e.g. 12,345,678 ns / 1,000,000 = 12.345678 ms becomes 12.3.
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        elapsedTime = bd.floatValue();

        process.destroy();
        String text = response.toString();
        if (text.equals("")) {
            LogManager.i(TAG, "[startPingUrl_]Response is empty ！");
            // Empty output counts toward the invalid-target check in launchPing.
            emptyResponseCount++;
            return null;
        }
        LogManager.d(TAG, "[startPingUrl_]Ping urlOrIp response is : " + text);
        // Set on each non-empty reply, so launchPing compares against the address from this
        // output.
        ipToPing = parsePingAddress(response.toString());
        String ip = parseFromAddress(text);
        if (text.contains(TIME_PREFIX)) {
            String strElapsedTime = parseTime(text);
            if (!TextUtils.isEmpty(strElapsedTime)) {
                elapsedTime = Float.parseFloat(strElapsedTime);
            }
        }

        if (text.contains(UNREACHABLE_TEXT)) {
            // Sets unreachable so launchPing returns right after this call, and reports the end as
            // a timeout.
            markUnreachable();
            LogManager.v(TAG, "Target ip is unreachable !");
            if (listener != null) {
                listener.onTraceRouteTimeOut();
            }
            return null;
        } else {
            // A fully lost ping whose reply named a hop other than the target gets up to three
            // direct pings to that hop to measure its delay.
            if (text.contains(FULL_LOSS_TEXT)
                && !ipToPing.equals(ip) && !TextUtils.isEmpty(ip)) {
                boolean isPingTimedOut = false;
                for (int i = 1; i <= PING_RETRY_COUNT; i++) {
                    String answer = pingIp(ip);
                    // pingIp returns null only when stopped or given an invalid address; empty
                    // output throws instead.
                    if (TextUtils.isEmpty(answer)) {
                        return null;
                    }
                    LogManager.d(TAG, "[startPingUrl_]Ping " + ip + " answer is :" + answer);
                    // The first answer with a time= value replaces text and the delay and ends the
                    // retries; each answer without one is reported through onPingIpTimeOut.
                    if (answer.contains(TIME_PREFIX)) {
                        isPingTimedOut = true;
                        text = answer;
                        String strElapsedTimeIp = parseTime(text);
                        if (!TextUtils.isEmpty(strElapsedTimeIp)) {
                            elapsedTime = Float.parseFloat(strElapsedTimeIp);
                        }
                    } else {
                        LogManager.d(TAG, "[startPingUrl_] The " + i + " time Ping " + ip + " time out!");
                        if (listener != null) {
                            listener.onPingIpTimeOut();
                        }
                    }
                    if (isPingTimedOut) {
                        break;
                    }
                }
                if (!isPingTimedOut) {
                    return null;
                }
            }
            // Delays are capped, e.g. 512.7 ms truncates to 512, which is at least 460, so 460 is
            // stored.
            if ((int) (elapsedTime) >= MAX_DELAY_MS) {
                elapsedTime =  MAX_DELAY_MS;
            }
            LogManager.i(TAG, "[startPingUrl_]Finally elapsedTime = " + elapsedTime);
            // Still fully lost: a time-exceeded hop becomes an unsuccessful result with its
            // address, and anything else yields no result.
            if (text.contains(FULL_LOSS_TEXT)) {
                if (text.contains(EXCEED_TEXT)) {
                    return new TraceResult("", ip, elapsedTime, false);
                }
                LogManager.i(TAG, "[startPingUrl_] Ping result is null ! ");
                return null;
            }
            return new TraceResult("", ip, elapsedTime, true);
        }
    }

    /**
     * Mark the destination address to be unreachable.
     */
    private void markUnreachable() {
        unreachable = true;
    }

    /**
     * Launch a trace route.
     *
     * @return traceResults
     */
    public List<TraceResult> execute() {
        // Resets every per-run field so the same instance can be traced again; the trace runs on
        // the calling thread and this returns only when it ends.
        ttl = 1;
        stopped = false;
        unreachable = false;
        domainOrIpInvalid = false;
        emptyResponseCount = 0;
        // Synchronized, so copying the list that stop() returns is safe while hops are added.
        traceResults = Collections.synchronizedList(new ArrayList<>());
        launchPing();
        return traceResults;
    }

    /**
     * stop a trace route
     *
     * @return traceResults
     */
    public List<TraceResult> stop() {
        // Only sets the flag: a ping already running finishes, and the next launchPing or pingIp
        // call returns early. Returns the list being filled, not a copy.
        stopped = true;
        return traceResults;
    }

    /**
     * TraceListener
     */
    public interface TraceListener {
        /**
         * Notify that there is a ping result
         *
         * @param result ping result
         */
        void updateList(TraceResult result);

        /**
         * TraceRoute onComplete ...
         */
        void onComplete();

        /**
         * TraceRoute onDomainOrIPInvalid ...
         */
        void onDomainOrIPInvalid();

        /**
         * TraceRoute onPingDomainOrIpInvalid ...
         */
        void onPingDomainOrIpInvalid(String ip);

        /**
         * TraceRoute onPingIpTimeOut ...
         */
        void onPingIpTimeOut();

        /**
         * TraceRoute onTraceRouteTimeOut ...
         */
        void onTraceRouteTimeOut();

        /**
         * TraceRoute onTraceRouteException ...
         */
        void onTraceRouteException();
    }

    /**
     * Class TraceResult
     */
    public static class TraceResult {

        /**
         * Address of the hop that replied, parsed from the ping output.
         */
        public String ip;

        /**
         * The results built in startPingUrl always pass an empty string here.
         */
        public String ipAddress;

        /**
         * Delay in milliseconds, from ping's time= value or the measured time, capped at
         * MAX_DELAY_MS.
         */
        public float delay;

        /**
         * False for a hop that only sent a time-exceeded message with full loss; true when a reply
         * came back.
         */
        public boolean successful;

        /**
         * TraceResult
         */
        public TraceResult(String ipAddress, String ip, float delay, boolean successful) {
            this.ipAddress = ipAddress;
            this.ip = ip;
            this.delay = delay;
            this.successful = successful;
        }

        /**
         * get method
         *
         * @return delay time
         */
        public float getDelay() {
            return delay;
        }

        /**
         * get method
         *
         * @return ip
         */
        public String getIp() {
            return ip;
        }

        /**
         * get method
         *
         * @return ipAddress
         */
        public String getIpAddress() {
            return ipAddress;
        }

        /**
         * isSuccessful method
         *
         * @return successful
         */
        public boolean isSuccessful() {
            return successful;
        }

        /**
         * set method
         */
        public void setDelay(float delay) {
            this.delay = delay;
        }

        /**
         * set method
         */
        public void setIp(String ip) {
            this.ip = ip;
        }

        /**
         * set method
         */
        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        /**
         * set method
         */
        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }

        @Override
        public String toString() {
            // Keeps Object's default text, so none of the fields appear in it.
            return super.toString();
        }
    }
}
