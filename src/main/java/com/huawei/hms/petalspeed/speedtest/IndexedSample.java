/*
 * Pairs a Sample with a changeable int position; the sample reference is final.
 */
package com.huawei.hms.petalspeed.speedtest;

public class IndexedSample {

    public final Sample sample;

    public int index;

    /**
     * This constructor and of(Sample) leave index at 0 until setIndex is called.
     */
    public IndexedSample(Sample sample) {
        this.sample = sample;
    }

    public static IndexedSample of(Sample sample) {
        return new IndexedSample(sample);
    }

    public IndexedSample(Sample sample, int index) {
        this.sample = sample;
        this.index = index;
    }

    public static IndexedSample of(Sample sample, int index) {
        return new IndexedSample(sample, index);
    }

    public Sample getSample() {
        return sample;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
