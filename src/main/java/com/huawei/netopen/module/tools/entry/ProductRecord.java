/*
 * Plain product record with id, type, guide price, real price and a count. Unlike Product, both
 * prices are kept as raw strings with no conversion, and num defaults to 0.
 */
package com.huawei.netopen.module.tools.entry;

public class ProductRecord {
    private String id;

    private String type;

    private String guidePrice;

    private String realPrice;

    private int num;

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getType() {
        return type;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
