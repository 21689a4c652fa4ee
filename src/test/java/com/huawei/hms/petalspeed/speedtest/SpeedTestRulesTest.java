package com.huawei.hms.petalspeed.speedtest;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import org.junit.Test;

/**
 * Rules the speed test's result rests on: how samples are averaged and converted.
 */
public class SpeedTestRulesTest {
    @Test
    public void averageLeavesOutOutlyingSamples() {
        // mean 4, deviation 3.54: only 3 lies within [mean - 0.5 dev, mean + 1.5 dev]
        assertEquals(3f, SpeedUtil.trimmedMean(new float[]{1, 2, 3, 10}, 0, 4), 0.0001f);
        assertEquals(0f, SpeedUtil.trimmedMeanFromStart(new float[]{5}, 0), 0f);
    }

    @Test
    public void bytesPerMillisecondAreConvertedToTheChosenUnit() {
        // 250 bytes/ms = 250 kB/s = 2 Mbit/s = 0.25 MB/s
        assertEquals(2.0, SpeedUtil.calculateSpeed(SpeedTestUnit.MBPS, 250), 0.0);
        assertEquals(0.25, SpeedUtil.calculateSpeed(SpeedTestUnit.MBS, 250), 0.0);
        assertEquals(250.0, SpeedUtil.calculateSpeed(SpeedTestUnit.KBS, 250), 0.0);
        assertEquals(-1.0, SpeedUtil.calculateSpeed(null, 250), 0.0);
    }
}
