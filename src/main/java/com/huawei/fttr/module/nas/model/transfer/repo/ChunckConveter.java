/*
 * Room type converter that stores a chunk list as one JSON string column and parses it back.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

import androidx.room.TypeConverter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

import unnamed.FastJsonUtils;

public class ChunckConveter {
    @TypeConverter
    public String toJson(List<ChunkItem> chunks) {
        if (chunks != null&&(!chunks.isEmpty())) {
            return JSON.toJSONString(chunks);
        }
        return "";
    }

    @TypeConverter
    public List<ChunkItem> fromJson(String json) {
        // Null and empty lists both save as an empty string, which loads as an immutable empty
        // list and never as null.
        if(TextUtils.isEmpty(json)){
            return Collections.emptyList();
        }
        return FastJsonUtils.parseList(json, ChunkItem.class);
    }
}
