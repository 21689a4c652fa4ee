package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.view.View;

/**
 * One band's tab of the guest network page: its page (fragment), its title and whether the page
 * has unsaved changes (the visibility the confirm button gets while the page is shown).
 */
public class TabItem {
    private final ToggleFreBaseFragment fragment;

    private final String title;

    private int visibility = View.GONE;

    public TabItem(ToggleFreBaseFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public ToggleFreBaseFragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
