/*
 * Holds one bookmarked news item as a plain Serializable bean whose eleven fields BookMarkListDao
 * reads and writes as the columns of the BOOK_MARK_LIST table.
 */
package com.alverix.dao;

import java.io.Serializable;

public class BookMarkList implements Serializable {

    /**
     * Primary key; it stays null for a new bookmark until BookMarkListDao inserts it and stores
     * the SQLite row id here.
     */
    private Long bookmarkId;
    private String newspaper_id;
    private String news_id;
    private String bookmark_date;
    /**
     * Kept as a Long and stored in an INTEGER column, unlike bookmark_date, which is text; null is
     * allowed and is written as NULL.
     */
    private Long bookmark_date_formate;
    private String news_title;
    private String news_paper_name;
    private String news_content;
    private String news_image_url;
    private String news_link;
    private String bookmark_bangla_date;

    public BookMarkList() {
    }

    /**
     * Sets only the key, leaving every other field null.
     */
    public BookMarkList(Long bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    /**
     * Arguments follow the table's column order, which BookMarkListDao.readEntity relies on when
     * it builds a bookmark from a cursor row.
     */
    public BookMarkList(Long bookmarkId, String newspaper_id, String news_id, String bookmark_date, Long bookmark_date_formate, String news_title, String news_paper_name, String news_content, String news_image_url, String news_link,String bookmark_bangla_date) {
        this.bookmarkId = bookmarkId;
        this.newspaper_id = newspaper_id;
        this.news_id = news_id;
        this.bookmark_date = bookmark_date;
        this.bookmark_date_formate = bookmark_date_formate;
        this.news_title = news_title;
        this.news_paper_name = news_paper_name;
        this.news_content = news_content;
        this.news_image_url = news_image_url;
        this.news_link = news_link;
        this.bookmark_bangla_date = bookmark_bangla_date;
    }

    public Long getBookmarkId() {
        return bookmarkId;
    }

    /**
     * Changing the key of an entity that is already stored makes later updates and deletes target
     * the row with the new key.
     */
    public void setBookmarkId(Long bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(String newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(String bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public Long getBookmark_date_formate() {
        return bookmark_date_formate;
    }

    /**
     * Setting null clears the value; the DAO then leaves that column unbound, so NULL is stored.
     */
    public void setBookmark_date_formate(Long bookmark_date_formate) {
        this.bookmark_date_formate = bookmark_date_formate;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_paper_name() {
        return news_paper_name;
    }

    public void setNews_paper_name(String news_paper_name) {
        this.news_paper_name = news_paper_name;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_image_url() {
        return news_image_url;
    }

    public void setNews_image_url(String news_image_url) {
        this.news_image_url = news_image_url;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getBookmark_bangla_date() {
        return bookmark_bangla_date;
    }

    public void setBookmark_bangla_date(String bookmark_bangla_date) {
        this.bookmark_bangla_date = bookmark_bangla_date;
    }
}
