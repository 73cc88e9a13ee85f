/*
 * Holds synced bookmark entries and turns them into a JSON object with a single "data" array.
 */
package com.alverix.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncBookmarkResponse implements Serializable {
    /**
     * Starts as null, so setData must run before toJSON, which calls size() on it.
     */
    private List<SynckBookmarList> data= null;
    public SyncBookmarkResponse() {
    }
    public List<SynckBookmarList> getData() {
        return data;
    }

    public void setData(List<SynckBookmarList> data) {
        this.data = data;
    }

    public JSONObject toJSON() {
        JSONObject j = new JSONObject();
        JSONArray dataArray = new JSONArray();

        try {

            for (int i = 0; i < getData().size(); i++) {
                // Each entry adds its own JSON object, so the array keeps the list order.
                dataArray.put(getData().get(i).toJSON());
            }

            j.put("data", dataArray);

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException discards the partly built object and returns null instead.
            return null;
        }

        return j;
    }
}
