/*
 * Row object for ad_ratio_info that DBHelper fills from columns 0 to 5, all as text. current is
 * the counter DBHelper compares with '0' and refills from ratio. The fields are public as well as
 * having accessors, so code can change them directly without the setters.
 */
package com.alverix.tbdadslib;

public class RatioAd {
    public String adId;
    public String adSpaceId;
    public String adUnitId;
    public String adNetworkName;
    public String ratio;
    public String current;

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

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public void setAdNetworkName(String adNetworkName) {
        this.adNetworkName = adNetworkName;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
}
