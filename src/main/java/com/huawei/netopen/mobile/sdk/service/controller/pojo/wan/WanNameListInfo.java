/*
 * Binds a NUM count and a List of strings from a fastjson2 payload.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

public class WanNameListInfo {
    /**
     * NUM is read separately from List, and nothing checks that it equals the list's size; an
     * absent key leaves it 0.
     */
    @JSONField(name = "NUM")
    private int num;

    @JSONField(name = "List")
    private List<String> nameLsit;

    @Keep
    public List<String> getNameLsit() {
        return nameLsit;
    }

    @Keep
    public int getNum() {
        return num;
    }

    @Keep
    public void setNameLsit(List<String> nameLsit) {
        this.nameLsit = nameLsit;
    }

    @Keep
    public void setNum(int num) {
        this.num = num;
    }
}
