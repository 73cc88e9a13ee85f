/*
 * Serializable holder for five ad-timing and counter settings, all kept as strings. Numeric values
 * such as counters and times must be parsed by the caller. Every field starts as an empty string,
 * so the getters return null only if null is passed to the full constructor or a setter.
 */
package com.alverix.model;

import java.io.Serializable;

public class ActionBasedAdSettings implements Serializable{
    private String details_view_counter = "";
    private String web_view_counter = "";
    private String reset_counter_type = "";
    private String web_view_ad_delay_time = "";
    private String web_view_ad_switching_time = "";

    /**
     * Keeps the empty-string defaults; fill the fields later through the setters.
     */
    public ActionBasedAdSettings() {
    }

    /**
     * Arguments are all Strings and are assigned by position, so swapping two of them still
     * compiles.
     */
    public ActionBasedAdSettings(String details_view_counter, String web_view_counter, String reset_counter_type, String web_view_ad_delay_time, String web_view_ad_switching_time) {
        this.details_view_counter = details_view_counter;
        this.web_view_counter = web_view_counter;
        this.reset_counter_type = reset_counter_type;
        this.web_view_ad_delay_time = web_view_ad_delay_time;
        this.web_view_ad_switching_time = web_view_ad_switching_time;
    }

    public String getDetails_view_counter() {
        return details_view_counter;
    }

    public void setDetails_view_counter(String details_view_counter) {
        this.details_view_counter = details_view_counter;
    }

    public String getWeb_view_counter() {
        return web_view_counter;
    }

    public void setWeb_view_counter(String web_view_counter) {
        this.web_view_counter = web_view_counter;
    }

    public String getReset_counter_type() {
        return reset_counter_type;
    }

    public void setReset_counter_type(String reset_counter_type) {
        this.reset_counter_type = reset_counter_type;
    }

    public String getWeb_view_ad_delay_time() {
        return web_view_ad_delay_time;
    }

    public void setWeb_view_ad_delay_time(String web_view_ad_delay_time) {
        this.web_view_ad_delay_time = web_view_ad_delay_time;
    }

    public String getWeb_view_ad_switching_time() {
        return web_view_ad_switching_time;
    }

    public void setWeb_view_ad_switching_time(String web_view_ad_switching_time) {
        this.web_view_ad_switching_time = web_view_ad_switching_time;
    }
}
