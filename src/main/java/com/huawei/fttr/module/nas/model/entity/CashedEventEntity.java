/*
 * One event type, identified by its function and scene names, with Chinese and English
 * descriptions and a usage count.
 */
package com.huawei.fttr.module.nas.model.entity;

public class CashedEventEntity {
    /**
     * 功能名
     */
    private String function;

    /**
     * 具体场景名
     */
    private String scene;

    /**
     * 中文事件描述
     */
    private String resZh;

    /**
     * 英文事件描述
     */
    private String resEn;

    /**
     * 使用次数
     */
    private Integer useTimes;

    /**
     * Takes the count as an Integer, so null can be passed and is kept.
     */
    public CashedEventEntity(String function, String scene, String resZh, String resEn, Integer useTimes) {
        this.function = function;
        this.scene = scene;
        this.resZh = resZh;
        this.resEn = resEn;
        this.useTimes = useTimes;
    }

    /**
     * Leaves every field null, including useTimes.
     */
    public CashedEventEntity() {
    }


    public String getFunction() {
        return this.function;
    }

    public String getResEn() {
        return this.resEn;
    }

    public String getResZh() {
        return this.resZh;
    }

    public String getScene() {
        return this.scene;
    }

    /**
     * Returns an Integer that is null when no count has been set; unboxing it to an int then
     * throws a NullPointerException.
     */
    public Integer getUseTimes() {
        return this.useTimes;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setResEn(String resEn) {
        this.resEn = resEn;
    }

    public void setResZh(String resZh) {
        this.resZh = resZh;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setUseTimes(Integer useTimes) {
        this.useTimes = useTimes;
    }
}
