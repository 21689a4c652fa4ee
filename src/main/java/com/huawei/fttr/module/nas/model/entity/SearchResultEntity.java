/*
 * Immutable result of one search: a total hit count, the files of the current page, and the type
 * and subtype the search was made for.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class SearchResultEntity {
    /**
     * 总搜索结果数据条目
     */
    private final int allSearchCount;

    private final List<NasFile> pageFileList;

    // 搜索结果文件类型
    private final int typeId;

    // 搜索结果文件子类型
    private final int subTypeId;

    /**
     * Fills typeId and subTypeId with -1, so results built without a type can be told apart from
     * ones built with a real type id.
     */
    public SearchResultEntity(int allSearchCount, List<NasFile> pageFileList) {
        this(allSearchCount, pageFileList, -1, -1);
    }

    public SearchResultEntity(int allSearchCount, List<NasFile> pageFileList, int typeId, int subTypeId) {
        this.allSearchCount = allSearchCount;
        this.pageFileList = pageFileList;
        this.typeId = typeId;
        this.subTypeId = subTypeId;
    }

    public int getAllSearchCount() {
        return allSearchCount;
    }

    public List<NasFile> getPageFileList() {
        return pageFileList;
    }

    public int getSubTypeId() {
        return subTypeId;
    }

    public int getTypeId() {
        return typeId;
    }

}
