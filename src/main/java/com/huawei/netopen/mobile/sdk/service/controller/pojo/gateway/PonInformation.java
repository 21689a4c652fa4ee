/*
 * Holds optical-module readings of a PON link as strings: temperature, voltage, current, transmit
 * and receive power, and their min and max bounds. The setters carry fastjson2 JSONField names, so
 * JSON keys such as TransceiverTemperature or TXPowerMin map onto the fields. Transmit and receive
 * power each have two setter and getter pairs that share one field, so either pair reads or writes
 * the same value. The object is parcelable: nine strings are written and read back in one fixed
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;


public class PonInformation
        implements Parcelable
{

    /**
     * 温度
     */
    private String temperature;

    /**
     * 电压
     */
    private String vottage;

    /**
     * 电流
     */
    private String current;

    /**
     * 光发送功率
     */
    private String txPower;

    /**
     * 光接收功率
     */
    private String rxPower;

    /**
     * Bounds are kept as the strings received; nothing here parses them or checks their range.
     */
    private String txPowerMin;

    private String rxPowerMin;

    private String txPowerMax;
    private String rxPowerMax;

    @JSONField(name = "TXPowerMin")
    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    @JSONField(name = "RXPowerMin")
    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    @JSONField(name = "TXPowerMax")
    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }
    @JSONField(name = "RXPowerMax")
    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    /**
     * The JSON key TXPower maps here. setTXPower below writes the same field without an
     * annotation.
     */
    @JSONField(name = "TXPower")
    public void setTxPower(String txPower)
    {
        this.txPower = txPower;
    }
    /**
     * The JSON key RXPower maps here. setRXPower writes the same field.
     */
    @JSONField(name = "RXPower")
    public void setRxPower(String rxPower)
    {
        this.rxPower = rxPower;
    }

    public String getTemperature()
    {
        return temperature;
    }

    public String getVottage()
    {
        return vottage;
    }

    public String getCurrent()
    {
        return current;
    }

    public String getTxPower()
    {
        return txPower;
    }

    public String getRxPower()
    {
        return rxPower;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    public String getTxPowerMin() {
        return txPowerMin;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public String getTxPowerMax() {
        return txPowerMax;
    }

    /**
     * Bound to the JSON key TransceiverTemperature rather than the field name.
     */
    @JSONField(name = "TransceiverTemperature")
    public void setTemperature(String temperature)
    {
        this.temperature = temperature;
    }
    /**
     * Bound to the JSON key SupplyVottage, spelled exactly as the key must appear in the JSON.
     */
    @JSONField(name = "SupplyVottage")
    public void setVottage(String vottage)
    {
        this.vottage = vottage;
    }
    @JSONField(name = "BiasCurrent")
    public void setCurrent(String current)
    {
        this.current = current;
    }

    /**
     * Unannotated alias of setTxPower that writes the same field; createFromParcel uses it when
     * restoring.
     */
    public void setTXPower(String txPower) {
        this.txPower = txPower;
    }

    public void setRXPower(String rxPower) {
        this.rxPower = rxPower;
    }

    /**
     * Returns the same field as getTxPower.
     */
    public String getTXPower() {
        return txPower;
    }

    public String getRXPower() {
        return rxPower;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order is temperature, voltage, current, tx, rx, then txMin, rxMin, txMax, rxMax.
        // createFromParcel reads in this exact order, so reordering one side alone mixes up the
        // values.
        dest.writeString(this.temperature);
        dest.writeString(this.vottage);
        dest.writeString(this.current);
        dest.writeString(this.txPower);
        dest.writeString(this.rxPower);
        dest.writeString(this.txPowerMin);
        dest.writeString(this.rxPowerMin);
        dest.writeString(this.txPowerMax);
        dest.writeString(this.rxPowerMax);
    }

    public static final Creator<PonInformation> CREATOR = new Creator<PonInformation>()
    {
        @Override
        public PonInformation createFromParcel(Parcel source)
        {
            // Starts empty and is filled by setters, one readString per field, in write order.
            PonInformation ponInformation = new PonInformation();
            ponInformation.setTemperature(source.readString());
            ponInformation.setVottage(source.readString());
            ponInformation.setCurrent(source.readString());
            ponInformation.setTXPower(source.readString());
            ponInformation.setRXPower(source.readString());
            ponInformation.setTxPowerMin(source.readString());
            ponInformation.setRxPowerMin(source.readString());
            ponInformation.setTxPowerMax(source.readString());
            ponInformation.setRxPowerMax(source.readString());
            return ponInformation;
        }

        @Override
        public PonInformation[] newArray(int size)
        {
            return new PonInformation[size];
        }
    };
}
