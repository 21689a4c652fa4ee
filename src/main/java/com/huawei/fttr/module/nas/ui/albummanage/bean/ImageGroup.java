/*
 * Splits a list of NAS files into runs that share the same last-modified date string, each run
 * kept with its date as a header for grouped display. The selected and index fields are not
 * touched by the grouping.
 */
package com.huawei.fttr.module.nas.ui.albummanage.bean;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表头部条目（文件修改时间，用于分组显示图片）
 * */
public class ImageGroup {
    //头部标题文本，对应当前文件组的修改时间
    public String time;

    //当前文件组中所有的文件
    public List<NasFile> files;

    public boolean selected;
    public int index;

    public ImageGroup(String time, List<NasFile> mNasList) {
        this.time = time;
        this.files = mNasList;
    }

    public boolean isEmpty(){
        // Only a group with both fields null counts as empty; a group with an empty file list does
        // not.
        return time == null && files == null;
    }

    /**
     * 按照文件的最近一次修改日期进行分组处理（条件：nasFiles中
     * 文件应当已按最近一次修改日期排序）
     *
     * @param  nasFiles 文件列表
     *
     * @return 按修改日期分组后的列表，nasFiles为null时返回null
     * */
    public static List<ImageGroup> groupByModifyDate(List<NasFile> nasFiles) {
        if (nasFiles == null){
            return null;
        }

        String cur = "";
        ImageGroup group = new ImageGroup("", new ArrayList<>());
        List<ImageGroup> groups = new ArrayList<>();
        // A non-null date unlike the previous one starts a new group, so equal dates that are not
        // adjacent split apart; an empty input gives an empty list. Example: dates A, A, B, A
        // yield groups of 2, 1 and 1 files.
        for (NasFile file : nasFiles) {
            if (file.getLastModifyDate() != null && !cur.equals(file.getLastModifyDate())) {
                group = new ImageGroup(file.getLastModifyDate(), new ArrayList<>());
                groups.add(group);
                cur = file.getLastModifyDate();
            }

            // A file with a null date joins whichever group is current.
            group.files.add(file);
        }

        return groups;
    }
}
