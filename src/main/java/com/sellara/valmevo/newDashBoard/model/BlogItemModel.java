package com.sellara.valmevo.newDashBoard.model;

/**
 * One row of the legacy dashboard list (DashboardItemAdapter); plain text and image URLs.
 */
public class BlogItemModel {
    private final String headTitle;
    private final String bolgUrl;
    private final String blogBtnText;

    public BlogItemModel(String headTitle, String bolgUrl, String blogBtnText) {
        this.headTitle = headTitle;
        this.bolgUrl = bolgUrl;
        this.blogBtnText = blogBtnText;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getBolgUrl() {
        return bolgUrl;
    }

    public String getBlogBtnText() {
        return blogBtnText;
    }
}
