/*
 * Orders SortModel items by their sort letters: entries marked "@" come first, entries marked "#"
 * come last, and all other letters follow String.compareTo order between them.
 */
package com.huawei.netopen.module.setting.invitefamilymembers;

import com.huawei.netopen.module.setting.entry.SortModel;

import java.io.Serializable;
import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(SortModel left, SortModel right) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (("#".equals(left.getSortLetters()) || "@".equals(left.getSortLetters()))
                && left.getSortLetters().equals(right.getSortLetters())) {
            return 0;
        } else if ("#".equals(left.getSortLetters()) || "@".equals(right.getSortLetters())) {
            return 1;
        } else if ("@".equals(left.getSortLetters()) || "#".equals(right.getSortLetters())) {
            return -1;
        } else {
            return (left.getSortLetters()).compareTo(right.getSortLetters());
        }
    }
}
