/*
 * Immutable pair of a CashedEventEntity and a FttrNasClickAgent record, both set once in the
 * constructor. Neither argument is null-checked, so either getter may return null.
 */
package com.huawei.fttr.module.nas.model.entity;

public class NasRecordEntity {
    private final CashedEventEntity nceNasRecord;
    private final FttrNasClickAgent unicomNasRecord;

    public NasRecordEntity(CashedEventEntity nceNasRecord, FttrNasClickAgent unicomNasRecord) {
        this.nceNasRecord = nceNasRecord;
        this.unicomNasRecord = unicomNasRecord;
    }

    public CashedEventEntity getNceNasRecord() {
        return nceNasRecord;
    }

    public FttrNasClickAgent getUnicomNasRecord() {
        return unicomNasRecord;
    }
}
