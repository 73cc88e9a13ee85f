/*
 * Serializable record of one news item: ids, title and its hash, content, image and article links,
 * source newspaper data, publication and date-time strings, and a list of HasTag entries. Every
 * value is a string except the tag list, so dates are not parsed here. The only constructor sets
 * all thirteen fields, and toString prints every field except the tags.
 */
package com.alverix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewTopNewsList implements Serializable {
    private String id = "";
    private String newspaper_id = "";
    private String news_title = "";
    /**
     * Stored alongside news_title as received; nothing in this class computes it.
     */
    private String news_title_hash = "";
    private String news_content = "";
    private String news_image_url = "";
    private String news_link = "";
    private String source_newspaper_name = "";
    private String source_news_id = "";
    private String news_publication_date = "";
    private String source_news_extra_param = "";
    private String date_time = "";
    /**
     * Replaced by the constructor argument, so it is null if null is passed; Serializable only
     * works if HasTag is serializable too.
     */
    private List<HasTag> hash_tags = new ArrayList<>();


    /**
     * Twelve Strings followed by the tag list, assigned by position, so swapping two String
     * arguments compiles without error.
     */
    public NewTopNewsList(String id, String newspaper_id, String news_title, String news_title_hash, String news_content, String news_image_url, String news_link, String source_newspaper_name, String source_news_id, String news_publication_date, String source_news_extra_param, String date_time, List<HasTag> hash_tags) {
        this.id = id;
        this.newspaper_id = newspaper_id;
        this.news_title = news_title;
        this.news_title_hash = news_title_hash;
        this.news_content = news_content;
        this.news_image_url = news_image_url;
        this.news_link = news_link;
        this.source_newspaper_name = source_newspaper_name;
        this.source_news_id = source_news_id;
        this.news_publication_date = news_publication_date;
        this.source_news_extra_param = source_news_extra_param;
        this.date_time = date_time;
        this.hash_tags = hash_tags;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<HasTag> getHash_tags() {
        return hash_tags;
    }

    public void setHash_tags(List<HasTag> hash_tags) {
        this.hash_tags = hash_tags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewspaper_id() {
        return newspaper_id;
    }

    public void setNewspaper_id(String newspaper_id) {
        this.newspaper_id = newspaper_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_title_hash() {
        return news_title_hash;
    }

    public void setNews_title_hash(String news_title_hash) {
        this.news_title_hash = news_title_hash;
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

    public String getSource_newspaper_name() {
        return source_newspaper_name;
    }

    public void setSource_newspaper_name(String source_newspaper_name) {
        this.source_newspaper_name = source_newspaper_name;
    }

    public String getSource_news_id() {
        return source_news_id;
    }

    public void setSource_news_id(String source_news_id) {
        this.source_news_id = source_news_id;
    }

    public String getNews_publication_date() {
        return news_publication_date;
    }

    public void setNews_publication_date(String news_publication_date) {
        this.news_publication_date = news_publication_date;
    }

    public String getSource_news_extra_param() {
        return source_news_extra_param;
    }

    public void setSource_news_extra_param(String source_news_extra_param) {
        this.source_news_extra_param = source_news_extra_param;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }


    /**
     * Labels the output "TopNewsList" and leaves out hash_tags. It includes the full news_content,
     * so the string can be long for large articles.
     */
    @Override
    public String toString() {
        return "TopNewsList [id=" + id + ", newspaper_id=" + newspaper_id
                + ", news_title=" + news_title + ", news_title_hash="
                + news_title_hash + ", news_content=" + news_content
                + ", news_image_url=" + news_image_url + ", news_link="
                + news_link + ", source_newspaper_name="
                + source_newspaper_name + ", source_news_id=" + source_news_id
                + ", news_publication_date=" + news_publication_date
                + ", source_news_extra_param=" + source_news_extra_param
                + ", date_time=" + date_time + "]";
    }

}
