/*
 * Extends Contact with sort letters and a SortToken that holds a short and a full spelling. equals
 * and hashCode add these two to the four Contact fields, so they stay consistent with each other.
 */
package com.huawei.netopen.module.setting.entry;

import java.util.Objects;

public class SortModel extends Contact {
    private String mSortLetters;
    /**
     * This starts as a token with two empty spellings, so it is non-null unless setSortToken(null)
     * is called.
     */
    private SortToken mSortToken = new SortToken();

    public SortModel(String name, String number, String sortKey) {
        super(name, number, sortKey);
    }

    /**
     * super.equals already returns false for null and for a different class. Only a non-null
     * SortModel reaches the cast below.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!super.equals(obj)) {
            return false;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        final SortModel other = (SortModel) obj;
        if (mSortLetters == null) {
            if (other.mSortLetters != null) {
                return false;
            }
        } else if (!mSortLetters.equals(other.mSortLetters)) {
            return false;
        }

        // Two null tokens are equal. Otherwise equalsSt compares both spellings.
        return mSortToken == null ? (other.mSortToken == null)
                : (other.mSortToken != null && mSortToken.equalsSt(other.mSortToken));
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public SortToken getSortToken() {
        return mSortToken;
    }

    /**
     * This computes ((super.hashCode() * 31 + lettersHash) * 31) + tokenHash. With null letters
     * and a null token, the result is super.hashCode() * 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;

        int result = super.hashCode() * prime;
        return (result + (mSortLetters == null ? 0 : mSortLetters.hashCode())) * prime
                + (mSortToken == null ? 0 : Objects.hash(mSortToken.getSimpleSpell(), mSortToken.getWholeSpell()));
    }

    public void setSortLetters(String sortLetters) {
        this.mSortLetters = sortLetters;
    }

    public void setSortToken(SortToken sortToken) {
        this.mSortToken = sortToken;
    }
}
