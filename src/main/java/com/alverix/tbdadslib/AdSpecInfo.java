/*
 * Plain holder for one row of the ad_specification table: DBHelper.getDataFromAdSpecificationTable
 * fills one instance per row through the setters. Every column, including the numeric row id, is
 * kept as a String.
 */
package com.alverix.tbdadslib;

public class AdSpecInfo {
    private String adId;
    private String adSpaceId;
    private String adType;
    private String adDisplayType;
    /**
     * The delay and the switch interval are stored and returned as text exactly as read. Nothing
     * here parses them or checks them as numbers.
     */
    private String adDelayTime;
    private String adSwitchInterval;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdDisplayType() {
        return adDisplayType;
    }

    public void setAdDisplayType(String adDisplayType) {
        this.adDisplayType = adDisplayType;
    }

    public String getAdDelayTime() {
        return adDelayTime;
    }

    public void setAdDelayTime(String adDelayTime) {
        this.adDelayTime = adDelayTime;
    }

    public String getAdSwitchInterval() {
        return adSwitchInterval;
    }

    public void setAdSwitchInterval(String adSwitchInterval) {
        this.adSwitchInterval = adSwitchInterval;
    }
}
