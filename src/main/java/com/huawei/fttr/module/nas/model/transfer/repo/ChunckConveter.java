package com.huawei.fttr.module.nas.model.transfer.repo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

import unnamed.FastJsonUtils;
import unnamed.y8d;

public class ChunckConveter {
    @y8d
    public String toJson(List<ChunkItem> chunks) {
        // Null and empty lists both become an empty string, which fromJson turns back into an
        // empty list rather than null.
        if (chunks != null&&(!chunks.isEmpty())) {
            return JSON.toJSONString(chunks);
        }
        return "";
    }

    @y8d
    public List<ChunkItem> fromJson(String json) {
        if(TextUtils.isEmpty(json)){
            return Collections.emptyList();
        }
        return FastJsonUtils.parseList(json, ChunkItem.class);
    }
}
