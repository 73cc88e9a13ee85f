/*
 * Represents one synced bookmark as six string values and turns them into a JSON object. Values
 * come in through the constructor or setters and are read back by toJSON through the getters.
 */
package com.alverix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SynckBookmarList implements Serializable {
    private String newspaper_id;
    private String bookmark_date;
    /**
     * Written under the camel-case key "bookmarkDateFormate", unlike the other five keys, which
     * match their field names.
     */
    private String bookmark_date_formate;
    private String news_title;
    private String news_paper_name;
    private String news_id;

    public SynckBookmarList(String newspaper_id, String bookmark_date, String bookmark_date_formate, String news_title, String news_paper_name, String news_id) {
        this.newspaper_id = newspaper_id;
        this.bookmark_date = bookmark_date;
        this.bookmark_date_formate = bookmark_date_formate;
        this.news_title = news_title;
        this.news_paper_name = news_paper_name;
        this.news_id = news_id;
    }

    public String getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(String newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(String bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public String getBookmark_date_formate() {
        return bookmark_date_formate;
    }

    public void setBookmark_date_formate(String bookmark_date_formate) {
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

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * Builds a fresh object on each call; with org.json, put with a null value removes the key, so
     * null fields are left out rather than written as JSON null.
     */
    public JSONObject toJSON() {

        JSONObject json = new JSONObject();

        try {
            json.put("newspaper_id", getNewspaper_id());
            json.put("bookmark_date", getBookmark_date());
            json.put("bookmarkDateFormate", getBookmark_date_formate());
            json.put("news_title", getNews_title());
            json.put("news_paper_name", getNews_paper_name());
            json.put("news_id", getNews_id());

        } catch (JSONException e) {
            // On JSONException the stack trace is printed and the object built so far is still
            // returned, never null, unlike SyncBookmarkResponse.toJSON.
            e.printStackTrace();
        }

        return json;
    }
}
