/*
 * Serializable holder for a device call's result: a success value kept as a string, a nested
 * SubscriptionInfo and an execution time string. There are no defaults, so each field is null
 * until its setter runs.
 */
package com.alverix.model;

import java.io.Serializable;

public class DeviceResponse implements Serializable {
    private String success;
    private SubscriptionInfo subscriptionInfo;
    private String executionTime;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public SubscriptionInfo getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }
}
