/*
 * Immutable node of a tag tree, where subTypeMap maps integer keys to child nodes that can have
 * their own children.
 */
package com.huawei.fttr.module.nas.model.entity;

import java.util.Map;

/**
 * 搜索标签内容
 **/
public class SearchTagContent {
    // 文件类型id
    private final int typeId;

    // 分类的中文名称
    private final String cnName;

    // 分类的英文名称
    private final String enName;

    // 该分类的子集分类
    private final Map<Integer, SearchTagContent> subTypeMap;

    /**
     * The map is stored as passed, with no copy and no null check, so a leaf node may hold null or
     * an empty map.
     */
    public SearchTagContent(int typeId, String cnName, String enName, Map<Integer, SearchTagContent> subTypeMap) {
        this.typeId = typeId;
        this.cnName = cnName;
        this.enName = enName;
        this.subTypeMap = subTypeMap;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public Map<Integer, SearchTagContent> getSubTypeMap() {
        return subTypeMap;
    }

    public int getTypeId() {
        return typeId;
    }
}
