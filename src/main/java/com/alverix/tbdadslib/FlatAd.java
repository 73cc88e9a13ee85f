/*
 * Holds one ad_flat_info row as read by DBHelper.getDataFromAdFlatInfoTable: the row id, ad space,
 * ad unit and network name, all as strings. Unlike RatioAd, it has no ratio and no counter.
 */
package com.alverix.tbdadslib;

public class FlatAd {
    private String adId;
    private String adSpaceId;
    private String adUnitId;
    private String adNetworkName;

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
}
