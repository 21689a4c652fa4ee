/*
 * Byte range [start, end) of one chunk of a transfer, with a current position that the
 * two-argument constructor sets to start.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

public class ChunkItem {
    public long start;
    public long end;
    public long current;

    public ChunkItem(long start, long end) {
        this.start = start;
        this.current = start;
        this.end = end;
    }

    public ChunkItem(){

    }

    /**
     * Finished once current reaches end, or when current holds the -1 marker.
     */
    public boolean isFinished(){
        return current == -1 || current >= end;
    }

    @Override
    public String toString() {
        return "ChunkItem{" +
                "start=" + start +
                ", end=" + end +
                ", current=" + current +
                '}';
    }
}
