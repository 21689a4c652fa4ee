/*
 * Collects the paging and filter values for querying agent-managed tenants: page size, page
 * number, tenant name and sub-tenant type. It lets them cross component boundaries as a Parcel.
 * Page size and page number start at 0, the name starts as null and subTenantType starts as
 * SubTenantType.ALL. The setters store values as given with no range checks. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 托管客户信息查询类
 */
public class QueryMaintainAgentListParam implements Parcelable {
    /**
     * 查询每页展示条数
     */
    private int pageSize;

    /**
     * 查询页数
     */
    private int pageNo;

    /**
     * 托管客户名称
     */
    private String tenantName;

    /**
     * 子租户的类型
     */
    private SubTenantType subTenantType = SubTenantType.ALL;

    @Keep
    public QueryMaintainAgentListParam() {
    }

    /**
     * 获取页数
     *
     * @return 页数
     */
    @Keep
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 获取每页展示条数
     *
     * @return 每页展示条数
     */
    @Keep
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取子租户的类型
     *
     * @return 子租户类型
     * @see SubTenantType
     */
    @Keep
    public SubTenantType getSubTenantType() {
        return subTenantType;
    }

    /**
     * 获取托管客户名称
     *
     * @return 托管客户名称
     */
    @Keep
    public String getTenantName() {
        return tenantName;
    }

    /**
     * 设置页数
     *
     * @param pageNo
     *            页数
     */
    @Keep
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 设置每页展示条数
     *
     * @param pageSize
     *            每页展示条数
     */
    @Keep
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置子租户的类型
     *
     * @param subTenantType
     *            子租户类型
     */
    @Keep
    public void setSubTenantType(SubTenantType subTenantType) {
        // Accepts null as given. A null replaces the ALL default and is then parcelled as null.
        this.subTenantType = subTenantType;
    }

    /**
     * 设置托管客户名称
     *
     * @param tenantName
     *            托管客户名称
     */
    @Keep
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * Reads pageSize before pageNo, the same order that writeToParcel uses. If only one side were
     * swapped, a request for page 3 with 20 rows per page would arrive as page 20 with 3 rows per
     * page.
     */
    protected QueryMaintainAgentListParam(Parcel in) {
        pageSize = in.readInt();
        pageNo = in.readInt();
        tenantName = in.readString();
        // If null was written, readValue returns null and replaces the ALL default that the field
        // initializer set before this constructor body ran.
        subTenantType = (SubTenantType) in.readValue(SubTenantType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageSize);
        dest.writeInt(pageNo);
        dest.writeString(tenantName);
        dest.writeValue(subTenantType);
    }

    public static final Creator<QueryMaintainAgentListParam> CREATOR = new Creator<QueryMaintainAgentListParam>() {
        @Override
        public QueryMaintainAgentListParam createFromParcel(Parcel in) {
            return new QueryMaintainAgentListParam(in);
        }

        @Override
        public QueryMaintainAgentListParam[] newArray(int size) {
            return new QueryMaintainAgentListParam[size];
        }
    };

}
