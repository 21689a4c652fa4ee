/*
 * Measures latency to a speed-test server by pinging it a fixed three times and turning the
 * samples into a ping result. ping casts the server to its editable form, recordPingCosts collects
 * one cost per attempt through pingOnce, and buildResult turns that array into packet loss, jitter
 * and average latency. A failed attempt is stored as FAILED_PING_COST rather than ending the loop,
 * so one bad ping does not abort the test. The shared cancellation flag of SpeedTestServiceImpl is
 * checked before each attempt and again before the result is built.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

import java.io.IOException;

public class PingManager
{
  public static final String TAG = "PingManager";
  
  public static final int PERCENT_SCALE = 100;
  
  public static volatile PingManager instance = null;
  
  /**
   * Marker stored for an attempt that threw IOException; the failure count that drives loss and
   * the all-failed check comes from these entries.
   */
  public static final int FAILED_PING_COST = -1;
  
  /**
   * Pings the server several times.
   * Return: ping result.
   */
  public SpeedResult.PingResult ping(SpeedTestServer speedTestServer)
      throws IOException
  {
    // The cast throws ClassCastException for any server that is not an EditableSpeedTestServer.
    return buildResult(
        recordPingCosts((EditableSpeedTestServer) speedTestServer));
  }
  
  private long[] recordPingCosts(EditableSpeedTestServer server)
  {
    // Slot i holds attempt i's cost, so the array length is the sample count used as the loss
    // denominator.
    long[] pingCosts = new long[3];
    
    for (int i = 0; i < 3; i++)
    {
      try
      {
        pingCosts[i] = pingOnce(server);
      }
      catch (IOException e)
      {
        LogManager.w(TAG,
            "recordPingCosts pingServerBean IOException:" + e.getMessage());
        pingCosts[i] = FAILED_PING_COST;
      }
    }
    return pingCosts;
  }
  
  private long pingOnce(EditableSpeedTestServer server) throws IOException
  {
    if (SpeedTestServiceImpl.getInstance().isCancelled())
    {
      throw new TestCancelledException("ping speed test cancelled");
    }
    
    return ServerManagerImpl.getInstance().pingServer(server);
  }
  
  private SpeedResult.PingResult buildResult(long[] pingCosts)
      throws SpeedTestException
  {
    if (SpeedTestServiceImpl.getInstance().isCancelled())
    {
      throw new TestCancelledException("ping speed test cancelled");
    }
    
    int timeoutCount = LatencyStats.countFailures(pingCosts);
    
    // Only total failure is fatal; with 1 of 3 attempts failed, the result is still built.
    if (timeoutCount == pingCosts.length)
    {
      throw new SpeedTestException("ping failed");
    }
    
    EditableSpeedResult.EditablePingResult result = new EditableSpeedResult.EditablePingResult();
    // Loss is the failure count times 100, divided by the sample count through
    // SpeedUtil.divideByUnit.
    result.setPckLossPercent((float) SpeedUtil
        .divideByUnit(timeoutCount * PERCENT_SCALE, pingCosts.length));
    result.setJitterLatency(LatencyStats.jitter(pingCosts));
    result.setPingLatency(LatencyStats.averageLatency(pingCosts, timeoutCount));
    
    return result;
  }
  
  public static PingManager getInstance()
  {
    // Double-checked locking; the volatile field makes the finished instance visible to threads
    // that skip the lock.
    if (instance == null)
    {
      synchronized (PingManager.class)
      {
        if (instance == null)
        {
          instance = new PingManager();
        }
      }
    }
    return instance;
  }
}
