/*
 * Callback for an API call: success receives the parsed JSON object, failed receives an error
 * message.
 */
package com.alverix.interfaces;

import org.json.JSONObject;

public interface GetAPIResponse {
    public void success(JSONObject result);
    public void failed(String errorMSG);
}
