/*
 * Holds one bookmarked news item as 21 String fields, with a getter and setter for each. It
 * implements Serializable so the object can be passed wherever Java serialization is used. The
 * all-args constructor fills every field, and setters replace single values afterwards with no
 * checks.
 */
package com.alverix.category;

import java.io.Serializable;

public class BookmarkData implements Serializable {

    /**
     * bookmark_id and id are distinct fields. The constructor takes bookmark_id first and id
     * second, so callers must keep the two apart.
     */
    private String bookmark_id;
    private String id;
    private String newspaper_id;
    /**
     * The title is kept in three forms, plain, translated and hash, each stored independently.
     * Changing one through its setter does not update the others.
     */
    private String news_title;
    private String translated_news_title;
    private String news_title_hash;
    private String news_content;
    private String keywords;
    private String news_image_url;
    private String news_link;
    private String source_newspaper_name;
    private String source_news_id;
    private String news_publication_date;
    private String source_news_extra_param;
    /**
     * Flags such as is_top_news and is_push_news are kept as strings, so callers compare or parse
     * the text themselves rather than reading a boolean.
     */
    private String is_top_news;
    private String is_push_news;
    private String date_time;
    /**
     * news_counter and date_time are also strings. No numeric or date parsing happens in this
     * class, so a malformed value is stored as given.
     */
    private String news_counter;
    private String lang_code;
    private String text_direction;
    private String hash_tags;

    /**
     * Parameters follow the field order exactly. Because all 21 are String, swapping two arguments
     * compiles without error and silently misplaces the values.
     */
    public BookmarkData(String bookmark_id, String id, String newspaper_id, String news_title, String translated_news_title, String news_title_hash, String news_content, String keywords, String news_image_url, String news_link, String source_newspaper_name, String source_news_id, String news_publication_date, String source_news_extra_param, String is_top_news, String is_push_news, String date_time, String news_counter, String lang_code, String text_direction, String hash_tags) {

        // Each argument is assigned as passed, including null, with no trimming or validation.
        this.bookmark_id=bookmark_id;
        this.id = id;
        this.newspaper_id = newspaper_id;
        this.news_title = news_title;
        this.translated_news_title = translated_news_title;
        this.news_title_hash = news_title_hash;
        this.news_content = news_content;
        this.keywords = keywords;
        this.news_image_url = news_image_url;
        this.news_link = news_link;
        this.source_newspaper_name = source_newspaper_name;
        this.source_news_id = source_news_id;
        this.news_publication_date = news_publication_date;
        this.source_news_extra_param = source_news_extra_param;
        this.is_top_news = is_top_news;
        this.is_push_news = is_push_news;
        this.date_time = date_time;
        this.news_counter = news_counter;
        this.lang_code = lang_code;
        this.text_direction = text_direction;
        this.hash_tags = hash_tags;
    }

    /**
     * Getters return the stored reference directly. Strings are immutable, so callers cannot alter
     * the held value through it.
     */
    public String getBookmark_id() {
        return bookmark_id;
    }

    /**
     * Setters overwrite one field each and accept any value, null included.
     */
    public void setBookmark_id(String bookmark_id) {
        this.bookmark_id = bookmark_id;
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

    public String getTranslated_news_title() {
        return translated_news_title;
    }

    public void setTranslated_news_title(String translated_news_title) {
        this.translated_news_title = translated_news_title;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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

    public String getIs_top_news() {
        return is_top_news;
    }

    public void setIs_top_news(String is_top_news) {
        this.is_top_news = is_top_news;
    }

    public String getIs_push_news() {
        return is_push_news;
    }

    public void setIs_push_news(String is_push_news) {
        this.is_push_news = is_push_news;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getNews_counter() {
        return news_counter;
    }

    public void setNews_counter(String news_counter) {
        this.news_counter = news_counter;
    }

    /**
     * lang_code and text_direction are plain text here, and nothing in this class applies them to
     * layout or locale.
     */
    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getText_direction() {
        return text_direction;
    }

    public void setText_direction(String text_direction) {
        this.text_direction = text_direction;
    }

    public String getHash_tags() {
        return hash_tags;
    }

    /**
     * hash_tags is held as one string, and any splitting into separate tags is left to the caller.
     */
    public void setHash_tags(String hash_tags) {
        this.hash_tags = hash_tags;
    }
}
