/*
 * Keeps ad-space configuration for the host app. addAdInfo queues space descriptions, and
 * initialize posts them with app and device details through RestClient. responseData takes the
 * server reply and rebuilds the local DBHelper tables when the reply's hash differs from the
 * stored one, then acknowledges that hash. At display time, getAdInfoBySpaceId reads those tables
 * back into one JSON object, using flat or ratio rotation per space, and the update and reset
 * methods move the ratio counters. initialize must run before the acknowledge and event methods,
 * which use the RestClient and app fields it sets, and server results are reported through an
 * optional TBDAdsLibListener.
 */
package com.alverix.tbdadslib;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBDAdsLib {

    public static final String TAG = "TBDAds";

    /**
     * Holds the most recently constructed object; getInstance returns null until a constructor has
     * run.
     */
    public static TBDAdsLib instance;

    /**
     * Codes for addAdInfo's adTypes list; addAdInfo compares against the literal values 0 to 7,
     * not against these fields.
     */
    public static int adTypeBanner = 0;
    public static int adTypeInterstitial = 1;
    public static int adTypeNative = 2;
    public static int adTypeNativeVideo = 3;
    public static int adTypeRewardedVideo = 4;
    public static int adTypeIncentiveVideo = 5;
    public static int adTypeNonSkippableVideo = 6;
    public static int adTypeMediumRectangle = 7;


    /**
     * Accepted eventType values for sendEventDataToServer; any other string is sent as type
     * "unknown".
     */
    public static String eventTypeError = "error";
    public static String eventTypeReport = "report";
    public static String eventTypeStatus = "status";

    DBHelper db;

    /**
     * Space maps built by addAdInfo; entries added before initialize() go out as
     * app_ad_specification in its request.
     */
    private ArrayList<Map> adInfoArrayList = new ArrayList<>();


    private String app_name;
    private String app_version_code;
    private String app_version_name;
    private String device_type;
    private TBDAdsLibListener listener;

    private ArrayList<Map> adMediationInfoArrayList = new ArrayList<>();

    private String ip_address;

    /**
     * Shared request buffer: initialize, acknowledgeToServer and sendEventDataToServer each
     * replace it with a fresh RequestParams before filling it.
     */
    private RequestParams params;
    Context context;
    private Utils utils;
    /**
     * Created in initialize(); acknowledgeToServer and sendEventDataToServer dereference it, so
     * initialize must have run first.
     */
    RestClient restClient;
    /**
     * Every construction replaces the static instance; the listener starts null, so callbacks are
     * dropped until setTBDAdsLibListener is called.
     */
    public TBDAdsLib(Context mContext) {
        // first assign this class instance to public instance variable
        instance = this;
        this.db = new DBHelper(mContext);

        this.context = mContext;
        utils = new Utils(mContext);
        this.listener = null;
    }

    public static TBDAdsLib getInstance() {
        return instance;
    }


    /**
     * Builds the display config for one space. Each spec row and each flat row overwrites the same
     * keys, so when several rows come back the last row's values remain, and no rows gives an
     * empty object. Display types other than flat or ratio yield only ad_type and the two timing
     * keys.
     */
    public JSONObject getAdInfoBySpaceId(String adSpaceId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ArrayList<AdSpecInfo> list = this.db.getDataFromAdSpecificationTable(adSpaceId);
        for(int i = 0; list.size()>i; i++)
        {
            AdSpecInfo adSpecInfo = list.get(i);
            jsonObject.put("ad_type",adSpecInfo.getAdType());
            jsonObject.put("ad_delay_time", adSpecInfo.getAdDelayTime());
            jsonObject.put("ad_switch_interval_time", adSpecInfo.getAdSwitchInterval());

            if(adSpecInfo.getAdDisplayType().equals("flat"))
            {
                // if ad_display_type is flat
                jsonObject.put("ad_display_type","flat");
                // Now get ad_network_name, ad_unit_id and ad_id from AdFlatInfo Table by ad_space_id
                ArrayList<FlatAd> flatAd = this.db.getDataFromAdFlatInfoTable(adSpaceId);
                Log.d(TAG," list size = "+flatAd.size());
                for(int f = 0; flatAd.size()>f; f++)
                {
                    FlatAd flatAdInfo = flatAd.get(f);
                    jsonObject.put("ad_id",flatAdInfo.getAdId());
                    jsonObject.put("ad_unit_id",flatAdInfo.getAdUnitId());
                    jsonObject.put("ad_network_name",flatAdInfo.getAdNetworkName());
                }
            }else if(adSpecInfo.getAdDisplayType().equals("ratio"))
            {
                // if ad_display_type is ratio
                // Now get ad_network_name, ad_unit_id and ad_id from AdRatioInfo Table by ad_space_id
                // But, depends on current value and ratio

                Map adInfo = this.getNextRatioBasedAd(adSpaceId);


               jsonObject.put("ad_display_type","ratio");
               jsonObject.put("ad_id",adInfo.get("ad_id"));
               jsonObject.put("ad_unit_id",adInfo.get("ad_unit_id"));
               jsonObject.put("ad_network_name",adInfo.get("ad_network_name"));

            }
        }
       return jsonObject;
    }
    /**
     * Call after a ratio ad was shown: it lowers that row's current by one, so a stored "3"
     * becomes 2. A non-numeric current makes parseInt throw NumberFormatException, and a null row
     * leaves the table unchanged.
     */
    public void updateRatioBasedAdInfoOnSuccessfulAdDisplay(String adSpaceId)
    {
      RatioAd  ratioAd = this.db.getARowFromAdRatioInfoTable(adSpaceId);
      if(ratioAd!=null)
      {
        int current = Integer.parseInt(ratioAd.getCurrent())-1;
        ContentValues contentValues  = new ContentValues();
        contentValues.put("current", current);
        this.db.updateARow(adSpaceId,contentValues);

      }


    }
    /**
     * Refills the space's counters at once, instead of waiting for getNextRatioBasedAd to do so
     * when all of them reach zero.
     */
    public void resetRatioBasedAdInfoByAdSpaceId(String adSpaceId)
    {
        this.db.setCurrentValuesWithCountValues(adSpaceId);
    }

    /**
     * Queues one space description for initialize. Several codes become a comma-joined string, so
     * [0, 2] gives "banner,native", and codes outside 0 to 7 are dropped. A single unknown code or
     * an empty list leaves ad_type out, but the map is still queued. Duplicates are not filtered.
     */
    public void addAdInfo(String adSpaceId, String description, ArrayList<Integer> adTypes, String supportedAdNetwork) {
        Map<String, Object> adInfoMap = new HashMap<>();
        adInfoMap.put("space_id", adSpaceId);
        adInfoMap.put("description", description);

        adInfoMap.put("supported_ad_network",supportedAdNetwork);

        if (adTypes.size() > 1) {
            ArrayList<String> adTypesList = new ArrayList<>();

            for (int type : adTypes) {
                if (type == 0) {
                    adTypesList.add("banner");
                } else if (type == 1) {
                    adTypesList.add("interstitial");
                } else if (type == 2) {
                    adTypesList.add("native");
                } else if (type == 3) {
                    adTypesList.add("native_video");
                } else if (type == 4) {
                    adTypesList.add("rewarded_video");
                } else if (type == 5) {
                    adTypesList.add("incentive_video");
                } else if (type == 6) {
                    adTypesList.add("non_skippable_video");
                } else if (type == 7) {
                    adTypesList.add("medium_rectangle");
                }


            }
            adInfoMap.put("ad_type", TextUtils.join(",", adTypesList));

        } else if (adTypes.size() == 1) {
            if (adTypes.get(0) == 0) {
                adInfoMap.put("ad_type", "banner");
            } else if (adTypes.get(0) == 1) {
                adInfoMap.put("ad_type", "interstitial");
            } else if (adTypes.get(0) == 2) {
                adInfoMap.put("ad_type", "native");
            } else if (adTypes.get(0) == 3) {
                adInfoMap.put("ad_type", "native_video");
            } else if (adTypes.get(0) == 4) {
                adInfoMap.put("ad_type", "rewarded_video");
            } else if (adTypes.get(0) == 5) {
                adInfoMap.put("ad_type", "incentive_video");
            } else if (adTypes.get(0) == 6) {
                adInfoMap.put("ad_type", "non_skippable_video");
            } else if (adTypes.get(0) == 7) {
                adInfoMap.put("ad_type", "medium_rectangle");
            }
        }
        this.adInfoArrayList.add(adInfoMap);
    }

    /**
     * Replaces the constructor's DBHelper and reads app and device details into the fields that
     * later requests reuse. It then posts them, with both queued lists, through a new RestClient.
     */
    public void initialize() {
       this.db = new DBHelper(this.context);


        app_name = utils.getApplicationName();
        app_version_code = utils.getAppVersionCode();
        app_version_name = utils.getAppVersionName();
        device_type = "android";

        ip_address = utils.getDeviceIPAddress(true);


        params = new RequestParams();
        params.put("app_name", app_name);
        params.put("device", device_type);
        params.put("app_version_name", app_version_name);
        params.put("app_version_code", app_version_code);
        params.put("ip_address", ip_address);
        params.put("device_android_id", utils.getDeviceUUID());
        params.put("device_uuid", utils.getDeviceID());
        params.put("country_iso", utils.getTelephoneCountryISO());
        params.put("device_manufacturer", utils.getDeviceManufacturer());
        params.put("device_brand", utils.getDeviceBrand());
        params.put("device_model", utils.getDeviceModel());
        params.put("app_ad_specification", adInfoArrayList);
        params.put("app_ad_mediation_specification", adMediationInfoArrayList);
        params.put("android_api_version", utils.getAndroidCurrentAPIVersion());



        restClient = new RestClient(this.context);
        restClient.getAdInfoData(this.params);


    }

    /**
     * Tells the server that the data for dataHash is now stored locally;
     * processAdSpecificationData calls it after writing the rows.
     */
    public void acknowledgeToServer(final String dataHash)
    {
        params = new RequestParams();
        params.put("app_name", app_name);
        params.put("device", device_type);
        params.put("app_version_name", app_version_name);
        params.put("app_version_code", app_version_code);
        params.put("device_android_id", utils.getAndroidId());
        params.put("data_hash", dataHash);

        restClient.adsInfoSuccessfullyUpdatedToDevice(params);


    }

    /**
     * Both forwarders drop the message when no listener is set.
     */
    public void responseOnSuccess(String message)
    {
        if (this.listener != null) {
            this.listener.onSuccess(message);
        }
    }
    public void responseOnError(String message)
    {
        if (this.listener != null) {
            this.listener.onFailure(message);
        }
    }
    /**
     * A "response" key is treated as a server error. Otherwise the "success" field must equal
     * "success". A missing key throws JSONException, which is printed and reported through
     * onFailure.
     */
    public void responseData(JSONObject jsonObject)
    {
        JSONObject responseObject = null;
        try {
            if(jsonObject!=null)
            {
                // The error object goes to onError and no table is touched, though the DBClose
                // below still runs.
                if(jsonObject.has("response"))
                {
                    responseObject = jsonObject.getJSONObject("response");
                    if (this.listener != null) {
                        this.listener.onError(responseObject);
                    }
                }else {
                    if(jsonObject.getString("success").equals("success"))
                    {
                        if (this.listener != null) {
                            // onDataLoaded fires before the hash check, so listeners see every
                            // successful payload even when nothing is rewritten.
                            this.listener.onDataLoaded(jsonObject);
                        }




                        // Old rows are cleared before the new ones are written, so a reply with a
                        // different hash replaces the whole local set rather than merging into it.
                        // With an empty ad_specification array, the tables are cleared and the
                        // hash is stored, but no acknowledgement or onDataSaved follows, because
                        // processAdSpecificationData acts only on a non-empty array.
                        if(!this.db.doesHashMatched(jsonObject.getString("hash")))
                        {
                            // clear all data stored in local db
                            this.db.clearTableData();
                            // The hash is saved only after the rows are written. If parsing throws
                            // partway, the new hash is not stored, so a later fetch rewrites the data.
                            processAdSpecificationData(jsonObject.getJSONArray("ad_specification"),jsonObject.getString("hash"));
                            this.db.insertHash(jsonObject.getString("hash"));


                        }else
                        {
                            if (this.listener != null) {
                                this.listener.onSuccess("Ads info already stored in db");
                            }

                        }

                    }else
                    {
                        if (this.listener != null) {
                            this.listener.onError(jsonObject);
                        }
                    }
                }
                // Reached after either branch once parsing succeeds; a JSONException skips it and
                // goes straight to the catch.
                this.db.DBClose();
            }else
            {
                if (this.listener != null) {
                    this.listener.onFailure("server response null");
                }

            }



        } catch (JSONException e) {
            e.printStackTrace();
            responseOnError(e.getMessage());
        }

    }
    /**
     * Sends one event using the app fields set by initialize, with jsonObject sent in string form
     * under data. eventType is matched against the three eventType fields, and anything else
     * becomes "unknown". A null eventType throws NullPointerException at the first equals.
     */
    public void sendEventDataToServer(JSONObject jsonObject, String eventType)
    {
        params = new RequestParams();
        params.put("app_name", app_name);
        params.put("device", device_type);
        params.put("app_version_name", app_version_name);
        params.put("app_version_code", app_version_code);
        params.put("device_android_id", utils.getAndroidId());
        params.put("data",jsonObject.toString());
        if(eventType.equals(this.eventTypeError))
        {
            params.put("type","error");
        }else if(eventType.equals(this.eventTypeReport))
        {
            params.put("type","report");
        }else if(eventType.equals(this.eventTypeStatus))
        {
            params.put("type","status");
        }else
        {
            // if no matching event_type
            params.put("type","unknown");
        }

        restClient.event(this.params);
    }


    /**
     * Writes one spec row per array entry, then network rows by display type. For ratio,
     * ad_network is read as an array and each element becomes one ratio row. For flat, it is read
     * as a single object and becomes one flat row, and other types store only the spec row. A
     * missing key throws JSONException and stops the loop before the acknowledgement.
     */
    private void processAdSpecificationData(JSONArray jsonArray, final String hash) throws JSONException {
        if(jsonArray.length()>0)
        {
            for(int i = 0; jsonArray.length()>i; i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);
                this.db.insertDataToAdSpecificationTable(object.getString("ad_space_id"),object.getString("ad_type"),object.getString("ad_display_type"),object.getString("first_ad_delay_time"),object.getString("ad_switching_interval"));

                if(object.getString("ad_display_type").equals("ratio"))
                {

                    JSONArray adNetworkArray = object.getJSONArray("ad_network");
                    for(int r = 0; adNetworkArray.length() > r; r++)
                    {
                        JSONObject ratioObject = adNetworkArray.getJSONObject(r);
                        this.db.insertDataToAdRatioInfoTable(object.getString("ad_space_id"),ratioObject.getString("ad_unit_id"),ratioObject.getString("name"),ratioObject.getString("ratio"));
                    }
                }else if(object.getString("ad_display_type").equals("flat"))
                {

                    JSONObject adNetworkObject = object.getJSONObject("ad_network");
                    this.db.insertDataToAdFlatInfoTable(object.getString("ad_space_id"),adNetworkObject.getString("ad_unit_id"),adNetworkObject.getString("name"));
                }

            }
            // close database connection
            this.db.DBClose();
            this.acknowledgeToServer(hash);
            if (this.listener != null) {
                this.listener.onDataSaved("Ad data has been saved");
            }
        }

    }

    /**
     * When checkAllCurrentValuesZero reports true, every current is refilled from its count before
     * getNexAdRow picks a row. This lets the decrements made by
     * updateRatioBasedAdInfoOnSuccessfulAdDisplay start over once all rows are used up.
     */
    private Map getNextRatioBasedAd(String adspaceId)
    {
        if(this.db.checkAllCurrentValuesZero(adspaceId))
        {
            // reset all value
            this.db.setCurrentValuesWithCountValues(adspaceId);
        }

        RatioAd ratioAd = this.db.getNexAdRow(adspaceId);
        Map adInfo = new HashMap<String, Object>();
        adInfo.put("ad_id",ratioAd.getAdId());
        adInfo.put("ad_unit_id",ratioAd.getAdUnitId());
        adInfo.put("ad_network_name",ratioAd.getAdNetworkName());

        return adInfo;
    }

    public void setTBDAdsLibListener(TBDAdsLibListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised here: onSuccess when the stored hash already matches, and onFailure for a
     * null reply or a JSONException. onDataLoaded fires for any success payload, onDataSaved after
     * a non-empty set of new rows is written, and onError for a server error object or a
     * non-success status.
     */
    public interface TBDAdsLibListener {
        void onSuccess(String message);
        void onFailure(String message);
        void onDataLoaded(JSONObject jsonObject);
        void onDataSaved(String message);
        void onError(JSONObject jsonObject);
    }


}
