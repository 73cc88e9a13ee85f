/*
 * Serializable holder for three status strings covering the main menu, news details and bookmarks.
 * Each starts as an empty string; what counts as on or off is not checked here.
 */
package com.alverix.model;

import java.io.Serializable;

public class HashKeySettings implements Serializable {
    private String main_menu_status = "";
    private String news_details_status = "";
    private String bookmark_status = "";

    /**
     * Leaves all three statuses as empty strings.
     */
    public HashKeySettings() {
    }

    /**
     * Assigned by position; null arguments are stored as is.
     */
    public HashKeySettings(String main_menu_status, String news_details_status, String bookmark_status) {
        this.main_menu_status = main_menu_status;
        this.news_details_status = news_details_status;
        this.bookmark_status = bookmark_status;
    }

    public String getMain_menu_status() {
        return main_menu_status;
    }

    public void setMain_menu_status(String main_menu_status) {
        this.main_menu_status = main_menu_status;
    }

    public String getNews_details_status() {
        return news_details_status;
    }

    public void setNews_details_status(String news_details_status) {
        this.news_details_status = news_details_status;
    }

    public String getBookmark_status() {
        return bookmark_status;
    }

    public void setBookmark_status(String bookmark_status) {
        this.bookmark_status = bookmark_status;
    }
}
