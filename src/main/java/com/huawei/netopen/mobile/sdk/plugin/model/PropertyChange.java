/*
 * Holds a named expression and exposes it two ways: getModelData nests the expression under the
 * name as its key, while getMetadata lists name and expression as separate fields. The name is
 * fixed at construction and only the expression can change afterwards. Parceling writes and reads
 * the two strings in one fixed order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.MetadataProvider;
import unnamed.JsonSerializable;

/**
 * The Class PropertyChange.
 */
public class PropertyChange implements JsonSerializable, MetadataProvider, Parcelable {

    /**
     * The Constant CREATOR.
     */
    public static final Parcelable.Creator<PropertyChange> CREATOR = new Parcelable.Creator<PropertyChange>() {

        @Override
        public PropertyChange createFromParcel(final Parcel in) {
            return new PropertyChange(in);
        }

        @Override
        public PropertyChange[] newArray(final int size) {
            return new PropertyChange[size];
        }
    };

    /**
     * The expression.
     */
    private String expression;

    /**
     * The name.
     */
    private final String name;

    /**
     * Instantiates a new property change.
     *
     * @param name       the name
     * @param expression the expression
     */
    public PropertyChange(final String name, final String expression) {
        this.name = name;
        this.expression = expression;
    }

    /**
     * Reads name, then expression, matching the order writeToParcel writes them; swapping either
     * side would swap the two values.
     */
    private PropertyChange(final Parcel in) {
        this.name = in.readString();
        this.expression = in.readString();
    }

    @Override
    public JSONObject getModelData() {
        JSONObject modelData = new JSONObject();

        // The name becomes the JSON key, so name "temp" with expression "> 30" yields {"temp":">
        // 30"}.
        modelData.put(this.name, this.expression);

        return modelData;
    }

    /**
     * Gets the expression.
     *
     * @return the expression
     */
    public String getExpression() {
        return this.expression;
    }

    /**
     * Sets the expression.
     *
     * @param expression the new expression
     */
    public void setExpression(final String expression) {
        this.expression = expression;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject getMetadata() {
        JSONObject image = new JSONObject();
        // Unlike getModelData, this keeps fixed keys, giving {"name":"temp","expression":"> 30"}
        // for the same object.
        image.put("name", this.name);
        image.put("expression", this.expression);

        return image;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here must stay in step with the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.expression);
    }

}
