/*
 * Carries the text of one search request with its textFlag and textType, and whether it came from
 * Copilot. The constructor sets the three strings, and setters may replace them.
 */
package com.huawei.netopen.module.home.entry;

public class SearchRequestParam {
    private String textFlag;

    private String textType;

    private String searchText;

    /**
     * False unless setSearchFromCopilot(true) is called, since the constructor does not take it.
     */
    private boolean isSearchFromCopilot;

    public SearchRequestParam(String textFlag, String textType, String searchText) {
        this.textFlag = textFlag;
        this.textType = textType;
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getTextFlag() {
        return textFlag;
    }

    public String getTextType() {
        return textType;
    }

    public boolean isSearchFromCopilot() {
        return isSearchFromCopilot;
    }

    public void setSearchFromCopilot(boolean searchFromCopilot) {
        isSearchFromCopilot = searchFromCopilot;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setTextFlag(String textFlag) {
        this.textFlag = textFlag;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }
}
