/*
 * Represents a header row in a NAS list, with a label, selection, first and footer flags, and an
 * optional age array of exactly three ints. It always reports isHeader true and returns no
 * NasFile. Equality and hashing use only the label, the age contents and first, so changing
 * selected or footer does not change an item's identity in hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.Arrays;
import java.util.Objects;

public class HeaderItem implements NasListItem {

    public String label;
    public boolean selected;
    public boolean first;
    public boolean footer;
    public int[] age = null;

    public static final String HEADER_TAG = HeaderItem.class.getSimpleName();

    public HeaderItem(String label) {
        this.label = label;
    }

    /**
     * An array of any other length is logged and ignored, which leaves age null; a null array
     * throws NullPointerException.
     */
    public HeaderItem(String label, int[] age) {
        this.label = label;
        if (age.length != 3) {
            LogUtils.logInfo(HEADER_TAG, "age length is not match, age size is " + age.length);
            return;
        }
        this.age = age;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Applies the same length-3 rule; a wrong length keeps the previous value. The array reference
     * is stored, so later changes by the caller show through here.
     */
    public void setAge(int[] age) {
        if (age.length != 3) {
            LogUtils.logInfo(HEADER_TAG, "age is not match, input age size is " + age.length);
            return;
        }
        this.age = age;
    }

    public int[] getAge() {
        return age;
    }

    public void setFooter(boolean isFooter) {
        this.footer = isFooter;
    }

    public boolean isFirst() {
        return first;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // TextUtils.equals treats two null labels as equal, and Arrays.equals compares age element
        // by element, with two null arrays also equal.
        return obj instanceof HeaderItem
                && TextUtils.equals(((HeaderItem) obj).label, label)
                && Arrays.equals(((HeaderItem) obj).age, age)
                && ((HeaderItem) obj).first == first;
    }

    @Override
    public NasFile getNasFile() {
        return null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, Arrays.hashCode(age), first);
    }

    @Override
    public boolean isFooter() {
        return footer;
    }

    @Override
    public boolean isHasRecent() {
        return false;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String lable() {
        return label;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
