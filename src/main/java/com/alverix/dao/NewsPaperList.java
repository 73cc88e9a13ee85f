/*
 * Holds one row of the NEWS_PAPER_LIST table as three nullable fields, which NewsPaperListDao
 * fills through the three-argument constructor or the setters and reads back through the getters.
 */
package com.alverix.dao;

/** 
 * Entity mapped to table "NEWS_PAPER_LIST".
 */
public class NewsPaperList {

    /**
     * Stays null until the entity is inserted and NewsPaperListDao copies the assigned row id in.
     */
    private Long newspaper_id;
    private String news_paper_name;
    private String newspaper_img_list;

    public NewsPaperList() {
    }

    public NewsPaperList(Long newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    /**
     * The argument order matches the table's column order, which readEntity relies on.
     */
    public NewsPaperList(Long newspaper_id, String news_paper_name, String newspaper_img_list) {
        this.newspaper_id = newspaper_id;
        this.news_paper_name = news_paper_name;
        this.newspaper_img_list = newspaper_img_list;
    }

    public Long getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(Long newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getNews_paper_name() {
        return news_paper_name;
    }

    public void setNews_paper_name(String news_paper_name) {
        this.news_paper_name = news_paper_name;
    }

    public String getNewspaper_img_list() {
        return newspaper_img_list;
    }

    public void setNewspaper_img_list(String newspaper_img_list) {
        this.newspaper_img_list = newspaper_img_list;
    }

}
