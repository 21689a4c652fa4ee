package com.huawei.netopen.homenetwork.bannerview.indicator;

/**
 * Receives the real page state of a banner: page count and selection, and the page changes.
 */
public interface PageIndicator {
    void setPageState(int totalPage, int selectedPosition);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
