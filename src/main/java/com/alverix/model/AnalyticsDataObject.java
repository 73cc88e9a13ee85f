/*
 * Holds app and device identity fields plus a list of AnalyticsModel entries, and toJSON turns
 * them into one JSON object. The object has the six string fields and an "analytics_data" array
 * built from each entry's own toJSON.
 */
package com.alverix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDataObject implements Serializable {
    /**
     * The string fields have no defaults and stay null until set.
     */
    private String api_key;
    private String app_name;
    private String app_version_name;
    private String app_version_code;
    private String user_agent_type;
    private String device_uuid;
    /**
     * Starts as an empty list, so toJSON writes an empty array when nothing has been added.
     */
    private List<AnalyticsModel> analytics_data = new ArrayList<>();

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getUser_agent_type() {
        return user_agent_type;
    }

    public void setUser_agent_type(String user_agent_type) {
        this.user_agent_type = user_agent_type;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public List<AnalyticsModel> getAnalytics_data() {
        return analytics_data;
    }

    public void setAnalytics_data(List<AnalyticsModel> analytics_data) {
        this.analytics_data = analytics_data;
    }

    /**
     * Returns null instead of a partial object if a JSONException is thrown, so callers must check
     * the result. A field that is still null ends up with no key, because put with a null value
     * removes the mapping.
     */
    public JSONObject toJSON(){
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {

            // Entries keep their list order in the array; a null list set through
            // setAnalytics_data would make size() throw here.
            for (int i = 0; i < getAnalytics_data().size(); i++){
                jsonArray.put(getAnalytics_data().get(i).toJSON());
            }

            jsonObject.put("api_key", getApi_key());
            jsonObject.put("app_name", getApp_name());
            jsonObject.put("app_version_name", getApp_version_name());
            jsonObject.put("app_version_code", getApp_version_code());
            jsonObject.put("user_agent_type", getUser_agent_type());
            jsonObject.put("device_uuid", getDevice_uuid());
            jsonObject.put("analytics_data", jsonArray);


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }
}
