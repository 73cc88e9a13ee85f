package com.alverix.dao;

/**
 * Entity mapped to table "ANALYTICS_DATA". The id is null until the row is inserted;
 * AnalyticsDataDao then sets it to the generated rowid.
 */
public class AnalyticsData {

    private Long id;
    private String action;
    private String time;
    private String news_id;
    private long userId;

    public AnalyticsData() {
    }

    /**
     * Argument order follows the columns _id, ACTION, TIME, NEWS_ID and USER_ID, as read by
     * AnalyticsDataDao.readEntity.
     */
    public AnalyticsData(Long id, String action, String time, String news_id, long userId) {
        this.id = id;
        this.action = action;
        this.time = time;
        this.news_id = news_id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
