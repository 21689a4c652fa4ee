/*
 * Runs a single ping to a checked IPv4 address or domain name and pulls numbers out of its text
 * output with plain substring searches. pingHost starts the process and readProcessOutput collects
 * its text. Each parse method takes that text, finds a fixed marker such as '%', "ttl=", "avg" or
 * the statistics header, and parses the number after it. Failures are logged through ModuleFacade,
 * never thrown, and return -1 or 0 depending on the method.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * 网络诊断工具类
 *
 */
public final class PingParser {

    public static final String TAG = "com.huawei.fttr.module.nas.netowrk.NetworkDiagnoseUtil";

    /**
     * Returned on parse failure, and also compared against indexOf results, whose not-found value
     * is the same -1.
     */
    public static final int INVALID_VALUE = -1;

    public static final String TIME_PREFIX = "time=";

    public static final String SPACE = " ";

    public static final int TTL_PREFIX_LENGTH = 4;

    public static final int RECEIVED_PREFIX_LENGTH = 5;

    public static final int TRANSMIT_HEADER_LENGTH = 8;

    /**
     * readProcessOutput abandons the output once more than this many lines have been read.
     */
    public static final int MAX_OUTPUT_LINES = 20;

    /**
     * 解析ping丢包率
     *
     * @param packetLossProbability 丢包率
     * @return 丢包率数值，解析失败返回 -1
     */
    public static int parsePacketLoss(String packetLossProbability) {
        if (StringUtil.isBlank(packetLossProbability)) {
            return INVALID_VALUE;
        }

        int index = packetLossProbability.indexOf('%');

        // 通过找%的位置,来获取丢包率数值和其之前的所有字段

        int bound = -1;
        if (index != bound) {
            if (packetLossProbability.length() > index) {
                packetLossProbability = packetLossProbability.substring(0, index);
            }
            // Traced: "1 packets transmitted, 0 packets received, 100% packet loss" is cut before
            // '%', and the text after the last comma, " 100", trims and parses to 100.
            if (packetLossProbability.contains(",")) {
                // ping命令响应结果中有多个%,
                // 例如: 1 packets transmitted, 0 packets received, 100% packet loss
                // 通过最后的逗号找出丢包率
                index = packetLossProbability.lastIndexOf(',') + 1;
                if (packetLossProbability.length() > index) {
                    packetLossProbability = packetLossProbability.substring(index);
                }
            }

            try {
                return Integer.parseInt(packetLossProbability.trim());
            } catch (NumberFormatException e) {
                ModuleFacade.logWarning(TAG, "getPingPacketLossProbability NumberFormatException");
                return INVALID_VALUE;
            }

        } else {
            return INVALID_VALUE;
        }
    }

    /**
     * Called by parseAvgRtt with index at "avg". For "rtt min/avg/max/mdev =
     * 6.514/7.100/8.000/0.500 ms" the tail is cut at '=' to "= 6.514/7.100/...". Taking the text
     * after the first '/' drops the '=' together with the min value. The text before the next '/'
     * is "7.100". If no '/' follows '=', the rest is returned unchanged, units included.
     */
    public static String extractValue(String packetLossProbability, int index) {
        if (packetLossProbability.length() > index) {
            packetLossProbability = packetLossProbability.substring(index);
        }
        if (packetLossProbability.length() > 0 && packetLossProbability.contains("=")) {
            // 对于带有'='的,去掉'='之前的所有字段 ex:"min/avg/max/mdev = 7.926/23.710/57.812/19.565 ms"
            packetLossProbability =
                    packetLossProbability.substring(packetLossProbability.indexOf('=')).trim();
        }

        if (packetLossProbability.contains("/")) {
            // 通过找第一个'/'的位置,来获取avg值
            index = packetLossProbability.indexOf('/') + 1;
            if (packetLossProbability.length() > index) {
                packetLossProbability = packetLossProbability.substring(index).trim();
            }
        }
        if (packetLossProbability.length() > 0 && packetLossProbability.contains("/")) {
            // 返回'/'之前的所有字段 ex: "23.710/57.812/19.565 ms"
            packetLossProbability = packetLossProbability.substring(0, packetLossProbability.indexOf('/'));
        }
        return packetLossProbability;
    }

    /**
     * 解析ping响应报文中的接收量 例如: 2 packets transmitted, 2 received, 50%packet loss 则返回2
     *
     * @param receivedResponse 响应报文
     * @return 解析ping响应报文中的接收量 int
     */
    public static int parseReceiveCount(String receivedResponse) {
        if (StringUtil.isBlank(receivedResponse)) {
            return 0;
        }
        // "ted, " matches the end of "transmitted, " and RECEIVED_PREFIX_LENGTH is its length; for
        // "2 packets transmitted, 2 received, 0% packet loss" the rest is cut at the first space
        // to "2".
        int index = receivedResponse.indexOf("ted, ");
        if (INVALID_VALUE != index) {
            if (receivedResponse.length() > index + RECEIVED_PREFIX_LENGTH) {
                receivedResponse = receivedResponse.substring(index + RECEIVED_PREFIX_LENGTH);
            }
            // 返回空格前的数值例如: 2 received, 50%packet loss
            if (receivedResponse.contains(SPACE) && receivedResponse.length() > receivedResponse.indexOf(SPACE)) {
                receivedResponse = receivedResponse.substring(0, receivedResponse.indexOf(SPACE));
            }
            // Unlike parsePacketLoss, every failure here yields 0 rather than -1.
            try {
                return Integer.parseInt(receivedResponse.trim());
            } catch (NumberFormatException e) {
                ModuleFacade.logWarning(TAG, "getPingReceiveCount NumberFormatException");
                return 0;
            }
        }
        return 0;
    }

    public static String readProcessOutput(Process proc) {
        if (proc == null) {
            return "";
        }
        if (proc.getInputStream() == null) {
            ModuleFacade.logWarning(TAG, "InputStream is null");
            proc.destroy();
            return "";
        }
        StringBuilder result = new StringBuilder();
        String output = "";
        try (InputStream inputStream = proc.getInputStream();) {
            try (BufferedReader inputReader =
                    new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                String line = inputReader.readLine();
                int lineNum = 0;
                while (line != null) {
                    result.append(line).append('\n');
                    if (++lineNum > MAX_OUTPUT_LINES) {
                        ModuleFacade.logWarning(TAG, "ping output: content= " + result);
                        return "";
                    }
                    line = inputReader.readLine();
                }
                output = result.toString();
                ModuleFacade.logDebug(TAG, "ping output: " + output.length());
            }
        } catch (IOException e) {
            // On a read error output keeps its initial empty value, so callers get "" as for no
            // output.
            ModuleFacade.logWarning(TAG, "getPingTestResult IOException");
        }
        return output;
    }

    /**
     * ping
     *
     * @param ip ip
     * @return 从输入流获取ping测试结果
     */
    public static String pingHost(final String ip) {
        // The target must pass one of the two StringUtil checks before it becomes a process
        // argument; otherwise no process is started.
        if (!StringUtil.isValidIpv4(ip) && !StringUtil.isValidDomain(ip)) {
            return "";
        }
        String[] command = {"ping", "-c", "1", "-w", "3", ip};
        Process proc = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            // Error output joins the same stream, so readProcessOutput sees error messages too and
            // they count toward the line limit.
            builder.redirectErrorStream(true);
            proc = builder.start();
            return readProcessOutput(proc);
        } catch (IOException e) {
            ModuleFacade.logWarning(TAG, "getPingTestResult IOException");
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        return "";
    }

    /**
     * 解析平均时延
     * 例如:rtt min/avg/max/mdev = 6.514/6.514/6.514/xxx ms
     * 则返回avg值6.514的整数部分
     *
     * @param avgRoundTripDelay 平均时延
     * @return long
     */
    public static long parseAvgRtt(String avgRoundTripDelay) {
        if (StringUtil.isBlank(avgRoundTripDelay)) {
            return 0;
        }
        // Blank input gives 0, but a missing "avg" or non-numeric extracted text gives -1;
        // longValue drops the fraction, so "6.514" becomes 6.
        int index = avgRoundTripDelay.indexOf("avg");
        if (INVALID_VALUE != index) {

            try {
                return new BigDecimal(extractValue(avgRoundTripDelay, index)).longValue();
            } catch (NumberFormatException e) {
                ModuleFacade.logWarning(TAG, "strAvgRtt NumberFormatException");
                return INVALID_VALUE;
            }
        } else {
            return INVALID_VALUE;
        }
    }

    /**
     * 解析ping响应中的传输量
     *
     * @param transmitResponse 传输量
     * @return 响应中的传输量 int
     */
    public static int parseTransmitCount(String transmitResponse) {
        if (StringUtil.isBlank(transmitResponse)) {
            return 0;
        }
        String header = "ics ---\n";
        // "ics ---\n" matches the end of the statistics header line and TRANSMIT_HEADER_LENGTH is
        // its length, so the rest starts at "1 packets transmitted, ...", which is cut at the
        // first space to "1".
        int index = transmitResponse.indexOf(header);
        if (INVALID_VALUE != index) {
            if (transmitResponse.length() > index + TRANSMIT_HEADER_LENGTH) {
                transmitResponse = transmitResponse.substring(index + TRANSMIT_HEADER_LENGTH);
            }
            if (transmitResponse.contains(SPACE) && transmitResponse.length() > transmitResponse.indexOf(SPACE)) {
                transmitResponse = transmitResponse.substring(0, transmitResponse.indexOf(SPACE));
            }

            try {
                return Integer.parseInt(transmitResponse.trim());
            } catch (NumberFormatException e) {
                ModuleFacade.logWarning(TAG, "getPingTransmitCount NumberFormatException");
                return 0;
            }

        } else {
            return 0;
        }
    }

    /**
     * 解析TTL
     *
     * @param ttl ttl 值
     * @return 解析后的ttl字段 int
     */
    public static int parseTtl(String ttl) {
        if (StringUtil.isBlank(ttl)) {
            return INVALID_VALUE;
        }

        // Traced: "icmp_seq=1 ttl=64 time=6.51 ms" becomes "64 time=6.51 ms" after the
        // four-character prefix, then "64 " before "time=", which parses to 64.
        int index = ttl.indexOf("ttl=");
        if (INVALID_VALUE != index) {
            if (ttl.length() > index + TTL_PREFIX_LENGTH) {
                ttl = ttl.substring(index + TTL_PREFIX_LENGTH);
            }
            if (ttl.contains(TIME_PREFIX) && ttl.length() > ttl.indexOf(TIME_PREFIX)) {
                ttl = ttl.substring(0, ttl.indexOf(TIME_PREFIX));
            }

            int value;
            try {
                value = Integer.parseInt(ttl.trim());
                // Zero or negative values fall through to -1 like unparseable ones.
                if (value > 0) {
                    return value;
                }
            } catch (NumberFormatException e) {
                ModuleFacade.logWarning(TAG, "getPingTTL NumberFormatException");
            }
        }

        return INVALID_VALUE;
    }
}
