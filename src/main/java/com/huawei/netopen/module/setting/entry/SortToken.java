/*
 * Holds a short and a full spelling of a name and compares them field by field through equalsSt.
 * Both start as empty strings.
 */
package com.huawei.netopen.module.setting.entry;

public class SortToken {
    private String mSimpleSpell = "";
    private String mWholeSpell = "";

    /**
     * Both spellings must match. This throws NullPointerException if the argument is null or if
     * either of this token's spellings was set to null.
     */
    public boolean equalsSt(SortToken obeject) {
        return (mSimpleSpell.equals(obeject.mSimpleSpell) && mWholeSpell.equals(obeject.mWholeSpell));
    }

    public String getSimpleSpell() {
        return mSimpleSpell;
    }

    public String getWholeSpell() {
        return mWholeSpell;
    }

    public void setSimpleSpell(String simpleSpell) {
        this.mSimpleSpell = simpleSpell;
    }

    public void setWholeSpell(String wholeSpell) {
        this.mWholeSpell = wholeSpell;
    }
}
