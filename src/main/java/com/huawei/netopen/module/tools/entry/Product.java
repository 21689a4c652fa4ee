/*
 * Product entry with an id, an auxiliary type and a real price. The price is a BigDecimal, and
 * fastjson reads and writes it through BigDecimalToString instead of its default handling.
 */
package com.huawei.netopen.module.tools.entry;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.utils.tools.BigDecimalToString;

import java.math.BigDecimal;

/**
 * 产品实体类
 */
public class Product {

    private String id;
    
    private int auxiliaryType;
    
    /**
     * The same converter is registered for serializing and for deserializing, so JSON round trips
     * go through one class.
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal realPrice;

    public int getAuxiliaryType() {
        return auxiliaryType;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getRealPrice() {
        return realPrice;
    }

    public void setAuxiliaryType(int auxiliaryType) {
        this.auxiliaryType = auxiliaryType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealPrice(BigDecimal realPrice) {
        this.realPrice = realPrice;
    }
}
