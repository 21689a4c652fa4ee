/*
 * JSON bean for one solution scheme: customer details, the scheme type, its rooms and products,
 * station and area totals, and a set of price figures. Every BigDecimal field is annotated with
 * BigDecimalToString as its converter, and the type with SchemeTypeValueToString. The class
 * computes nothing: totals are kept exactly as set, not derived from rooms, products or component
 * prices, so whoever changes those inputs must update the totals too. Only getDiscount supplies a
 * default; other object fields stay null until set.
 */
package com.huawei.netopen.module.tools.entry;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.common.utils.tools.BigDecimalToString;

import java.math.BigDecimal;
import java.util.List;


/**
 * 模块描述，方案内容
 */
public class Scheme {
    /**
     * id
     */
    private String id;
    /**
     * 方案标题
     */
    private String title;

    /**
     * 客户联系方式
     */
    private String phone;

    /**
     * 客户名字
     */
    private String username;

    /**
     * 所属公司
     */
    private String company;

    /**
     * 方案类型
     */
    @JSONField(deserializeUsing = SchemeTypeValueToString.class, serializeUsing = SchemeTypeValueToString.class)
    private SchemeType type;

    /**
     * 房间列表
     */
    private List<Room> rooms;

    /**
     * 设备列表
     */
    private List<ProductRecord> products;

    /**
     * sta总数
     */
    private int totalStaNum;

    /**
     * 总面积
     */
    private int totalArea;

    /**
     * 产品总标配价
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal productTotalPrice;

    /**
     * 产品总优惠价
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal productTotalGuidePrice;

    /**
     * 包年费
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal auxiliaryPrice;

    /**
     * 施工费
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal installPrice;

    /**
     * 其它费用
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal otherPrice;

    /**
     * 设备折扣
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal productDiscountMoney;

    /**
     * 是否分期付款
     */
    private int installmentNumber;

    /**
     * 其它总优惠价
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal totalOtherPrice;

    /**
     * 方案总标配价
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal totalPrice;

    /**
     * 优惠抵扣方式
     */
    private int reducedType;

    /**
     * 减免费用
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal reducedPrice;

    /**
     * 折扣类型
     */
    private int disCountType;

    /**
     * 固定打折折扣
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal discount;

    /**
     * 优惠金额
     */
    @JSONField(deserializeUsing = BigDecimalToString.class, serializeUsing = BigDecimalToString.class)
    private BigDecimal discountMoney;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Returns null when never set, as do the other BigDecimal getters apart from getDiscount.
     */
    public BigDecimal getAuxiliaryPrice() {
        return auxiliaryPrice;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Raw int code, 0 when never set; this class maps no code to a meaning and checks no range, as
     * with reducedType and installmentNumber.
     */
    public int getDisCountType() {
        return disCountType;
    }

    /**
     * 获取折扣，默认折扣为1
     *
     * @return 折扣
     */
    public BigDecimal getDiscount() {
        // The getter writes the default back into the field, so after one call the field itself
        // holds 1. Example: new Scheme().getDiscount() returns BigDecimal.ONE, and any later read,
        // through getter or field, sees 1.
        if (discount == null) {
            discount = BigDecimal.ONE;
        }
        return discount;
    }

    public BigDecimal getDiscountMoney() {
        return discountMoney;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getInstallPrice() {
        return installPrice;
    }

    public int getInstallmentNumber() {
        return installmentNumber;
    }

    public BigDecimal getOtherPrice() {
        return otherPrice;
    }

    public String getPhone() {
        return phone;
    }

    public BigDecimal getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public BigDecimal getProductTotalGuidePrice() {
        return productTotalGuidePrice;
    }

    public BigDecimal getProductTotalPrice() {
        return productTotalPrice;
    }

    /**
     * Returns the stored list itself, not a copy; null until set, and edits by the caller change
     * this scheme.
     */
    public List<ProductRecord> getProducts() {
        return products;
    }

    public BigDecimal getReducedPrice() {
        return reducedPrice;
    }

    public int getReducedType() {
        return reducedType;
    }

    /**
     * Same sharing as getProducts: the live list or null.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stored value only; it is not summed from the rooms' areas here.
     */
    public int getTotalArea() {
        return totalArea;
    }

    public BigDecimal getTotalOtherPrice() {
        return totalOtherPrice;
    }

    /**
     * Stored total, not recomputed from the individual price fields when they change.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stored value only; it is not summed from each room's staNum here.
     */
    public int getTotalStaNum() {
        return totalStaNum;
    }

    /**
     * Null until set; when read from JSON an unknown integer code becomes NORMAL through the
     * converter.
     */
    public SchemeType getType() {
        return type;
    }

    /**
     * Kept as the raw string; no date parsing or format check is done.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setAuxiliaryPrice(BigDecimal auxiliaryPrice) {
        this.auxiliaryPrice = auxiliaryPrice;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDisCountType(int disCountType) {
        this.disCountType = disCountType;
    }

    /**
     * Null is accepted; the next getDiscount call then replaces it with 1 again.
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountMoney(BigDecimal discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstallPrice(BigDecimal installPrice) {
        this.installPrice = installPrice;
    }

    public void setInstallmentNumber(int installmentNumber) {
        this.installmentNumber = installmentNumber;
    }

    public void setOtherPrice(BigDecimal otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductDiscountMoney(BigDecimal productDiscountMoney) {
        this.productDiscountMoney = productDiscountMoney;
    }

    public void setProductTotalGuidePrice(BigDecimal productTotalGuidePrice) {
        this.productTotalGuidePrice = productTotalGuidePrice;
    }

    public void setProductTotalPrice(BigDecimal productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    /**
     * Stores the caller's list as is, so later changes to that list show up in this scheme.
     */
    public void setProducts(List<ProductRecord> products) {
        this.products = products;
    }

    public void setReducedPrice(BigDecimal reducedPrice) {
        this.reducedPrice = reducedPrice;
    }

    public void setReducedType(int reducedType) {
        this.reducedType = reducedType;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalArea(int totalArea) {
        this.totalArea = totalArea;
    }

    public void setTotalOtherPrice(BigDecimal totalOtherPrice) {
        this.totalOtherPrice = totalOtherPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalStaNum(int totalStaNum) {
        this.totalStaNum = totalStaNum;
    }

    public void setType(SchemeType type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
