/*
 * Holds two rewarded video ad timing settings as strings, with a no-argument constructor plus
 * getters and setters to build or fill an instance.
 */
package com.alverix.model;

import java.io.Serializable;

public class RewardedVideoAdSettings implements Serializable {


    /**
     * Both fields start as empty strings, so a no-argument instance returns "" rather than null
     * until a setter or the two-argument constructor stores a value.
     */
    private String video_ad_1_delay_time="";
    private String video_ad_2_interval_time="";

    public RewardedVideoAdSettings(){

    }

    public RewardedVideoAdSettings(String video_ad_1_delay_time,String video_ad_2_interval_time) {
        this.video_ad_1_delay_time = video_ad_1_delay_time;
        this.video_ad_2_interval_time = video_ad_2_interval_time;
    }


    public String getVideo_ad_1_delay_time() {
        return video_ad_1_delay_time;
    }

    public void setVideo_ad_1_delay_time(String video_ad_1_delay_time) {
        this.video_ad_1_delay_time = video_ad_1_delay_time;
    }

    public String getVideo_ad_2_interval_time() {
        return video_ad_2_interval_time;
    }

    public void setVideo_ad_2_interval_time(String video_ad_2_interval_time) {
        this.video_ad_2_interval_time = video_ad_2_interval_time;
    }
}
