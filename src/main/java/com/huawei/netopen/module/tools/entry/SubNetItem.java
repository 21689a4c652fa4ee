/*
 * Holds one subnet list entry: its ID path, display name, original name, a highlight string and
 * whether to draw a separator line. Equality and hashing use only the ID path, the display name
 * and the original name. Two entries that differ only in highlight or line setting therefore count
 * as the same.
 */
package com.huawei.netopen.module.tools.entry;

import java.util.Objects;

/**
 * 子网列表项
 */
public class SubNetItem
{
    private String subnetIdPath;

    private String showName;

    private String originalSubnetName;

    private String hightLight;

    /**
     * Defaults to true, so a new item shows the line unless setShowLine(false) is called.
     */
    private boolean showLine = true;

    /**
     * 子网id路径
     *
     * @return 子网id路径
     */
    public String getSubnetIdPath()
    {
        return subnetIdPath;
    }

    /**
     * 设置子网id路径
     *
     * @param subnetIdPath 子网id路径
     */
    public void setSubnetIdPath(String subnetIdPath)
    {
        this.subnetIdPath = subnetIdPath;
    }

    /**
     * 子网原始名称
     *
     * @return 子网原始名称
     */
    public String getOriginalSubnetName()
    {
        return originalSubnetName;
    }

    /**
     * 设置子网原始名称
     *
     * @param originalSubnetName 子网原始名称
     */
    public void setOriginalSubnetName(String originalSubnetName)
    {
        this.originalSubnetName = originalSubnetName;
    }

    /**
     * 是否显示横线
     *
     * @return 是否显示
     */
    public boolean isShowLine()
    {
        return showLine;
    }

    /**
     * 是否显示横线
     *
     * @param showLine 是否显示
     */
    public void setShowLine(boolean showLine)
    {
        this.showLine = showLine;
    }

    /**
     * 显示名称
     *
     * @return 显示名称
     */
    public String getShowName()
    {
        return showName;
    }

    /**
     * 设置显示名称
     *
     * @param showName 显示名称
     */
    public void setShowName(String showName)
    {
        this.showName = showName;
    }

    /**
     * 获取高亮内容
     *
     * @return 高亮内容
     */
    public String getHightLight()
    {
        return hightLight;
    }

    /**
     * 设置高亮内容
     *
     * @param hightLight 高亮内容
     */
    public void setHightLight(String hightLight)
    {
        this.hightLight = hightLight;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SubNetItem.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        SubNetItem subNetItem = (SubNetItem) o;
        // hightLight and showLine are left out, so changing them does not affect equality;
        // Objects.equals treats two null fields as equal.
        return Objects.equals(showName, subNetItem.showName)
                && Objects.equals(originalSubnetName, subNetItem.originalSubnetName)
                && Objects.equals(subnetIdPath, subNetItem.subnetIdPath);
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal items always get equal hash codes.
        return Objects.hash(showName, originalSubnetName, subnetIdPath);
    }
}
