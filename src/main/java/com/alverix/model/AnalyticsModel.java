/*
 * Holds an analytics event's action, time, news id and user id, fixed at construction, and
 * serializes them with toJSON.
 */
package com.alverix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ANALYTICS_DATA row as sent inside AnalyticsDataObject.
 */
public class AnalyticsModel implements Serializable {
    private String action;
    private String time;
    private String news_id;
    private long user_id;

    public AnalyticsModel(String action, String time, String news_id, long user_id) {
        this.action = action;
        this.time = time;
        this.news_id = news_id;
        this.user_id = user_id;
    }

    public String getAction() {
        return action;
    }

    public String getTime() {
        return time;
    }

    public String getNews_id() {
        return news_id;
    }

    public long getUser_id() {
        return user_id;
    }

    /**
     * Keys match the ANALYTICS_DATA column names in lower case; a null action, time or news_id
     * leaves that key out, since put with null removes it.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("action", getAction());
            json.put("time", getTime());
            json.put("news_id", getNews_id());
            // user_id goes in as a JSON number, not a string.
            json.put("user_id", getUser_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
