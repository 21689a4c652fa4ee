/*
 * Learns per-address connect latency from finished requests and uses it to order candidate
 * addresses for a connection. The statistics maps are filled in the background by start; until
 * that task runs they are null, so sorting and recording depend on it finishing first.
 * onRequestFinished posts recordRequest to the executor, which updates the per-host success
 * streak, folds the connect time into a smoothed latency per address, and periodically writes the
 * maps back to statsSource. sortAddresses reads those maps, puts poorly sampled addresses ahead of
 * well-measured ones, may rotate the head after a long streak, and posts a report of the
 * reordering.
 */
package com.huawei.hms.network.embedded;

import android.text.TextUtils;

import com.huawei.hms.network.inner.api.RequestContext;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IpSorter implements NetworkListener {
  public static final String SORT_KEY = "ipsort";
  /**
   * Per address: index 0 is the smoothed connect latency in ms, index 1 is the number of samples
   * folded into it.
   */
  public Map<String, int[]> ipStats;
  /**
   * Current consecutive-success streak per address. It is keyed by address, not host, so the host
   * that recorded last sets the value.
   */
  public Map<String, Integer> ipSuccessCount;
  /**
   * Host to (last successful address, streak length on that address).
   */
  public Map<String, AbstractMap.SimpleEntry<String, Integer>> hostLastIp;
  /**
   * Streak length at which rotateFailedIp moves the head address out of first place.
   */
  public int consecutiveLimit;
  public IpStatsSource statsSource;
  public long lastCleanupTime;
  public long cacheTtl;
  /**
   * Matches the 500 ms literals in recordConnectLatency that charge each failed attempt.
   */
  public static final int LATENCY_STEP_MS = 500;
  /**
   * Matches the 1000 per position added to the latency difference in reportSortResult.
   */
  public static final int RANK_WEIGHT = 1000;
  public SecureRandom random;
  /**
   * Weight given to the previous average in recordLatency; the new sample gets the remaining 0.38.
   */
  public float smoothingFactor;
  /**
   * Samples an address needs before sortAddresses ranks it by latency instead of sample count.
   */
  public int minConnectCount;

  /**
   * cacheTtl stays 0 and the maps stay null here; start supplies both.
   */
  public IpSorter(IpStatsSource statsSource) {
    this.consecutiveLimit = 20;
    this.lastCleanupTime = System.currentTimeMillis();
    this.random = new SecureRandom();
    this.smoothingFactor = 0.62F;
    this.minConnectCount = 3;
    this.statsSource = statsSource;
  }

  @Override
  public void start() {
    this.lastCleanupTime = System.currentTimeMillis();
    // 180000 ms means stats are written back at most once every three minutes.
    this.cacheTtl = 180000L;
    this.consecutiveLimit = 20;
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        IpSorter.this.ipStats = (Map) IpSorter.this.statsSource.getStats();
        IpSorter.this.hostLastIp = (Map) IpSorter.this.statsSource.getHostLastIp();
        IpSorter.this.ipSuccessCount = (Map) IpSorter.this.statsSource.getIpSuccessCount();
      }
    });
  }

  @Override
  public void onSuspend() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onEvent(NetworkEvent event) {
  }

  @Override
  public void onRequestFinished(RequestContext requestContext) {
    // Recording runs on the executor, off the caller's thread.
    TaskExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        IpSorter.this.recordRequest(requestContext);
      }
    });
  }

  private void recordRequest(RequestContext requestContext) {
    // A connect duration outside 1..Integer.MAX_VALUE ms skips all bookkeeping, including the host
    // streak.
    if (this.isInvalidLatency(requestContext)) {
      return;
    } else {
      this.updateHostRecord(requestContext);
      this.recordConnectLatency(requestContext);
      this.evictExpired();
    }
  }

  /**
   * Builds and returns a new list. The under-sampled group comes first, ordered by ascending
   * sample count; the latency group follows, fastest first. isInfoNotEnough is true if any address
   * is in the first group.
   */
  public List<InetAddress> sortAddresses(List<InetAddress> ipList) {
    List<InetAddress> sortedByFreq = new LinkedList();
    List<InetAddress> sortedByLatency = new LinkedList();
    boolean isInfoNotEnough = false;

    // Addresses with enough samples are ranked by latency, the rest by sample count
    for (InetAddress sortedIp : ipList) {
      if (this.ipStats.containsKey(sortedIp.getHostAddress()) && ((int[]) this.ipStats.get(sortedIp.getHostAddress()))[1] >= this.minConnectCount) {
        this.insertByLatency(sortedIp, sortedByLatency);
      } else {
        this.insertByFrequency(sortedIp, sortedByFreq);
        isInfoNotEnough = true;
      }
    }

    sortedByFreq.addAll(sortedByLatency);
    // Relies on the list being non-empty, because the head is read by index.
    boolean rotateInfo = this.rotateFailedIp(sortedByFreq);
    this.reportSortResult(ipList, sortedByFreq, rotateInfo, isInfoNotEnough);
    return sortedByFreq;
  }

  /**
   * Example with a head streak of at least 20 and [A,B,C]: the list becomes [B,C,A], then a random
   * index in 0..1 brings B or C to the front. The random pick never chooses the old head, which is
   * now last. With two addresses only the swap happens.
   */
  public boolean rotateFailedIp(List<InetAddress> sortedIp) {
    String ip = ((InetAddress) sortedIp.get(0)).getHostAddress();
    boolean rotated = false;
    int count = this.ipSuccessCount.containsKey(ip) ? (Integer) this.ipSuccessCount.get(ip) : 0;
    if (count >= this.consecutiveLimit) {
      InetAddress temp;
      if (sortedIp.size() > 1) {
        temp = (InetAddress) sortedIp.get(0);
        sortedIp.remove(0);
        sortedIp.add(temp);
      }

      if (sortedIp.size() > 2) {
        int index = this.random.nextInt(sortedIp.size() - 1);
        temp = (InetAddress) sortedIp.get(index);
        sortedIp.remove(index);
        sortedIp.add(0, temp);
      }

      // Setting the count to 1 lets updateHostRecord recognise the rotation and restart a host
      // streak that is already over the limit.
      this.ipSuccessCount.put(ip, 1);
      rotated = true;
    }

    return rotated;
  }

  private void recordLatency(String ip, long multiple) {
    if (!this.ipStats.containsKey(ip)) {
      this.ipStats.put(ip, new int[]{(int) multiple, 1});
    } else {
      // Exponential moving average of the latency, plus the sample count
      int[] info = new int[]{(int) (this.smoothingFactor * (float) ((int[]) this.ipStats.get(ip))[0] + (1.0F - this.smoothingFactor) * (float) multiple), ((int[]) this.ipStats.get(ip))[1] + 1};
      this.ipStats.put(ip, info);
    }

  }

  private boolean isInvalidLatency(RequestContext requestContext) {
    long durationMs = requestContext.requestFinishedInfo().getMetricsTime().getConnectEndTime() - requestContext.requestFinishedInfo().getMetricsTime().getConnectStartTime();
    // The upper bound keeps the later int cast in recordLatency from overflowing.
    return durationMs <= 0L || durationMs > Integer.MAX_VALUE;
  }

  private void recordConnectLatency(RequestContext requestContext) {
    String successIp = requestContext.requestFinishedInfo().getMetrics().getSuccessIp();
    if (!TextUtils.isEmpty(successIp)) {
      List<String> connectIps = requestContext.requestFinishedInfo().getMetrics().getConnectIps();
      if (!connectIps.isEmpty()) {
        long millis = requestContext.requestFinishedInfo().getMetricsTime().getConnectEndTime() - requestContext.requestFinishedInfo().getMetricsTime().getConnectStartTime();
        // When the first attempt succeeded, the whole connect time belongs to it.
        if (((String) connectIps.get(0)).equals(successIp)) {
          this.recordLatency(successIp, millis);
        } else {
          // Each failed attempt before the successful one is charged one step of the total time
          for (String failedIp : connectIps) {
            // Example: attempts [A,B,C], C succeeds, 1300 ms. A is charged 1300 and B is charged
            // 800, leaving 300, and the loop stops at C. C gets min(300,500)=300. If the time
            // starts at 500 ms or less, no failed address is charged.
            if (failedIp.equals(successIp) || millis <= 500L) {
              break;
            }

            this.recordLatency(failedIp, millis);
            millis -= 500L;
          }

          this.recordLatency(successIp, millis > 500L ? 500L : millis);
        }

      }
    }
  }

  private void insertByFrequency(InetAddress ip, List<InetAddress> items) {
    for(int i = 0; i < items.size(); ++i) {
      // This is the sample count, not a position. The new address goes before the first one with a
      // strictly higher count, so equal counts keep arrival order. Listed addresses without stats
      // never trigger an insert.
      int ipIndex = this.ipStats.containsKey(ip.getHostAddress()) ? ((int[]) this.ipStats.get(ip.getHostAddress()))[1] : 0;
      if (this.ipStats.containsKey(((InetAddress) items.get(i)).getHostAddress()) && ipIndex < ((int[]) this.ipStats.get(((InetAddress) items.get(i)).getHostAddress()))[1]) {
        items.add(i, ip);
        return;
      }
    }

    items.add(ip);
  }

  private void insertByLatency(InetAddress ip, List<InetAddress> items) {
    for(int i = 0; i < items.size(); ++i) {
      // Both addresses have stats here, because only addresses that passed the sample check reach
      // this method. Equal latencies keep arrival order.
      if (((int[]) this.ipStats.get(ip.getHostAddress()))[0] < ((int[]) this.ipStats.get(((InetAddress) items.get(i)).getHostAddress()))[0]) {
        items.add(i, ip);
        return;
      }
    }

    items.add(ip);
  }

  private void updateHostRecord(RequestContext requestContext) {
    String host = requestContext.requestFinishedInfo().getHost();
    String ip = requestContext.requestFinishedInfo().getMetrics().getSuccessIp();
    if (!this.hostLastIp.containsKey(host)) {
      this.hostLastIp.put(host, new AbstractMap.SimpleEntry(ip, 1));
      this.ipSuccessCount.put(ip, 1);
    } else {
      // Same address as the host's last success extends the streak; a different address restarts
      // it at 1.
      int count = ((AbstractMap.SimpleEntry) this.hostLastIp.get(host)).getKey().equals(ip) ? Math.min((Integer) ((AbstractMap.SimpleEntry) this.hostLastIp.get(host)).getValue() + 1, 2147483647) : 1;
      // A streak past the limit whose address was just reset by rotateFailedIp starts over at 1.
      if (count > this.consecutiveLimit && this.ipSuccessCount.get(ip) != null && (Integer) this.ipSuccessCount.get(ip) == 1) {
        count = 1;
      }

      this.hostLastIp.put(host, new AbstractMap.SimpleEntry(ip, count));
      this.ipSuccessCount.put(ip, count);
    }

  }

  private void evictExpired() {
    long currentTime = System.currentTimeMillis();
    // Nothing is removed here; it only saves ipStats and hostLastIp once cacheTtl has elapsed
    // since the last save.
    if (currentTime - this.lastCleanupTime >= this.cacheTtl) {
      this.lastCleanupTime = currentTime;
      this.statsSource.saveStats((Object) this.ipStats);
      this.statsSource.saveHostLastIp(this.hostLastIp);
    }

  }

  public int compareAddresses(InetAddress ip1, InetAddress ip2) {
    // Returns -1 if either address has no stats, 1 if ip1 has the lower latency, and 0 otherwise.
    return !this.ipStats.containsKey(ip1.getHostAddress()) || !this.ipStats.containsKey(ip2.getHostAddress()) ? -1 : (((int[]) this.ipStats.get(ip1.getHostAddress()))[0] - ((int[]) this.ipStats.get(ip2.getHostAddress()))[0] < 0 ? 1 : 0);
  }

  private void reportSortResult(final List<InetAddress> originalIps, final List<InetAddress> sortedIps, final boolean rotated, final boolean hasUnknownIp) {
    TaskExecutor.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // Reports only plain latency orderings: none after a rotation or when some address lacked
        // enough samples.
        if (!rotated && !hasUnknownIp && IpSorter.this.ipStats != null) {
          if (originalIps != null && originalIps.size() > 0) {
            int difConnectTime = 0;
            boolean isSortDif = false;

            for(int i = 0; i < originalIps.size(); ++i) {
              String oldIp = ((InetAddress)originalIps.get(i)).getHostAddress();
              String newIp = ((InetAddress)sortedIps.get(i)).getHostAddress();
              if (!isSortDif && oldIp != null && !oldIp.equals(newIp)) {
                isSortDif = true;
              }

              // The result is the latency gap at the first position whose averages differ, plus
              // 1000 per earlier position. Example: differing by -50 at position 1 gives 950. The
              // loop also stops at the first changed address even when the latencies are equal.
              difConnectTime = ((int[])IpSorter.this.ipStats.get(oldIp))[0] - ((int[])IpSorter.this.ipStats.get(newIp))[0];
              if (difConnectTime != 0) {
                difConnectTime += i * 1000;
                break;
              }

              if (oldIp != null && !oldIp.equals(newIp)) {
                break;
              }
            }

            if (isSortDif) {
              Map<String, String> sortResult = new HashMap();
              sortResult.put("model_type", "ipsort.model");
              sortResult.put("sorted_ip", IpSorter.this.joinAddresses(sortedIps));
              sortResult.put("dif_connect_time", String.valueOf(difConnectTime));
              EventReporter.report(sortResult);
            }

          }
        }
      }
    });
  }

  public String joinAddresses(List<InetAddress> ipList) {
    StringBuffer buffer = new StringBuffer();

    for (InetAddress ip : ipList) {
      buffer.append(ip.getHostAddress());
      buffer.append(";");
    }

    // Drops the trailing separator, so [a,b] becomes "a;b".
    return buffer.substring(0, buffer.length() - 1);
  }
}
