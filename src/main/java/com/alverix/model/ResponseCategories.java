/*
 * Serializable wrapper around a single ResponseResult, which is null until setResponse is called.
 */
package com.alverix.model;

import java.io.Serializable;

public class ResponseCategories implements Serializable {
    private ResponseResult response;
    
    public ResponseResult getResponse() {
        return response;
    }
    
    public void setResponse(ResponseResult response) {
        this.response = response;
    }
}
