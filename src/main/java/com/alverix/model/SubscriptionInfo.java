/*
 * Carries a subscription snapshot of thirteen values, set all at once through the constructor and
 * then read or replaced one by one through getters and setters. Status, date and news values are
 * strings kept exactly as given, with no parsing, validation or defaulting here. The four numeric
 * values are boxed Integers, so any of them can be null.
 */
package com.alverix.model;

import java.io.Serializable;

public class SubscriptionInfo implements Serializable {
    private String type;
    private String user_alert_status;
    /**
     * Dates are plain strings with no format enforced here, so any comparison or date arithmetic
     * needs parsing first.
     */
    private String install_date;
    private String expire_date;
    private String registration_status;
    private String logged_in;
    /**
     * These Integers may be null, so reading one into an int, as in int d =
     * info.getTime_duration(), throws NullPointerException when the stored value is null.
     */
    private Integer install_promo_duration;
    private Integer registration_promo_duration;
    private Integer user_counter;
    private Integer time_duration;
    /**
     * The three news values are strings like the status fields, stored and returned unchanged.
     */
    private String news_search;
    private String news_bookmark;
    private String news_hash_tag;

    /**
     * Arguments are positional and many share a type, so swapping two String or two Integer
     * arguments still compiles and stores values in the wrong fields; with no no-argument
     * constructor, every instance needs all thirteen values up front.
     */
    public SubscriptionInfo(String type, String user_alert_status, String install_date, String expire_date, String registration_status, String logged_in, Integer install_promo_duration, Integer registration_promo_duration, Integer user_counter, Integer time_duration, String news_search, String news_bookmark, String news_hash_tag) {
        this.type = type;
        this.user_alert_status = user_alert_status;
        this.install_date = install_date;
        this.expire_date = expire_date;
        this.registration_status = registration_status;
        this.logged_in = logged_in;
        this.install_promo_duration = install_promo_duration;
        this.registration_promo_duration = registration_promo_duration;
        this.user_counter = user_counter;
        this.time_duration = time_duration;
        this.news_search = news_search;
        this.news_bookmark = news_bookmark;
        this.news_hash_tag = news_hash_tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_alert_status() {
        return user_alert_status;
    }

    public void setUser_alert_status(String user_alert_status) {
        this.user_alert_status = user_alert_status;
    }

    public String getInstall_date() {
        return install_date;
    }

    public void setInstall_date(String install_date) {
        this.install_date = install_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public void setRegistration_status(String registration_status) {
        this.registration_status = registration_status;
    }

    public String getLogged_in() {
        return logged_in;
    }

    public void setLogged_in(String logged_in) {
        this.logged_in = logged_in;
    }

    /**
     * Returns the boxed value as stored, possibly null, so unboxing it carries the same null risk
     * as the other Integer getters.
     */
    public Integer getInstall_promo_duration() {
        return install_promo_duration;
    }

    public void setInstall_promo_duration(Integer install_promo_duration) {
        this.install_promo_duration = install_promo_duration;
    }

    public Integer getRegistration_promo_duration() {
        return registration_promo_duration;
    }

    public void setRegistration_promo_duration(Integer registration_promo_duration) {
        this.registration_promo_duration = registration_promo_duration;
    }

    public Integer getUser_counter() {
        return user_counter;
    }

    public void setUser_counter(Integer user_counter) {
        this.user_counter = user_counter;
    }

    public Integer getTime_duration() {
        return time_duration;
    }

    public void setTime_duration(Integer time_duration) {
        this.time_duration = time_duration;
    }

    public String getNews_search() {
        return news_search;
    }

    public void setNews_search(String news_search) {
        this.news_search = news_search;
    }

    public String getNews_bookmark() {
        return news_bookmark;
    }

    public void setNews_bookmark(String news_bookmark) {
        this.news_bookmark = news_bookmark;
    }

    public String getNews_hash_tag() {
        return news_hash_tag;
    }

    public void setNews_hash_tag(String news_hash_tag) {
        this.news_hash_tag = news_hash_tag;
    }
}
