/*
 * Static helpers for reading JSON and naming screen density, plus day-scoped counters kept in
 * PersistData as "yyyy-MM-dd:count" strings. Each counter method formats today's date in the
 * device's default time zone, splits the stored string on ':' and compares the date part; a
 * different date means a new day, so the count restarts. The rate-us pair and the promotional pair
 * each share one key: the writer records an event, and the checker then returns false for the rest
 * of that day. Three instance methods report the API level, the version text and the screen size.
 */
package com.alverix.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alverix.common.PersistData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class AppUtils {
    public static String TAG="CouponRedeem";
    /**
     * Names of the PersistData keys that hold the date:count strings.
     */
    public static String sms_counter_key = "sms_counter_key";
    public static String rate_us_cancel_date = "rate_us_cancel_date";
    public static String promotional_message_show_date = "promotional_message_show_date";

    /**
     * Trims the key and returns "" for a missing key, and also when jsonObject or key is null,
     * because the resulting NullPointerException is caught.
     */
    public static String getJsonText(JSONObject jsonObject, String key) {
        try {
            return jsonObject.optString(key.trim(), "");

        }
        catch (Exception e){

        }
        return "";
    }

    /**
     * Picks the first bucket whose lower bound the density reaches, testing from the highest down;
     * for example, 2.625 gives "xhdpi" and 0.75 gives "ldpi".
     */
    public static String getDensityName(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }

        return "ldpi";
    }


    /**
     * Allows up to 31 calls per day. The first call of a day stores 1, calls 2 to 31 raise the
     * count to 31, and the 32nd sees 31 > 30 and returns false without writing. Returns true
     * whenever it records a call.
     */
    public static boolean smsSendDateCount(Context context){
        String toDay = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        toDay = df.format(c.getTime());

        String previous_sms_count = PersistData.getStringData(context, sms_counter_key);
        

        // A value written by this method always contains ':', so index 1 exists whenever the date
        // part matches today.
        String [] sms_count_date_counter = previous_sms_count.split(":");

        String date = sms_count_date_counter[0];
        
        if(date.equals(toDay)){
            int counter = Integer.parseInt(sms_count_date_counter[1]);
            
            
            if(counter > 30){
                return false;
            }else {
                counter ++;

                String st = toDay + ":" + counter;

                PersistData.setStringData(context, sms_counter_key, st);
                return true;
            }

        }else {
            String st = toDay+":1";
            PersistData.setStringData(context, sms_counter_key, st);
            return true;
        }
    }

    /**
     * Returns true unless today's stored count is 1 or more. rateUsCancelCounter writes 1 or 2, so
     * once it has run today this returns false until the date changes. It only reads the key and
     * never writes it.
     */
    public static boolean checkRateUsIsCancelToday(Context context){
        String toDay = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        toDay = df.format(c.getTime());

        String previous_sms_count = PersistData.getStringData(context, rate_us_cancel_date);

        Log.e("RateUsDayCount", "1. rate_us_count: "+previous_sms_count+" toDay:"+toDay);

        String [] sms_count_date_counter = previous_sms_count.split(":");

        String date = sms_count_date_counter[0];

        if(date.equals(toDay)){
            int counter = Integer.parseInt(sms_count_date_counter[1]);

            Log.e("RateUsDayCount", "Date: "+date+" ToDate: "+toDay+" --1. counter: "+counter);
            if(counter <= 0){
                return true;
            }else {

                return false;
            }

        }else {
            Log.e("RateUsDayCount", "1. Rate Us Vissible");
            return true;
        }
    }

    /**
     * Records a cancel for today: it starts at 1 on a new date, raises 1 to 2, and leaves 2 or
     * more unchanged, so this method never pushes the stored count past 2.
     */
    public static void rateUsCancelCounter(Context context){
        String toDay = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        toDay = df.format(c.getTime());

        String previous_sms_count = PersistData.getStringData(context, rate_us_cancel_date);

        Log.e("RateUsDayCount", "2. rate_us_count: "+previous_sms_count+" toDay:"+toDay);

        String [] rate_us_count_date_counter = previous_sms_count.split(":");

        String date = rate_us_count_date_counter[0];

        if(date.equals(toDay)){
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
            int counter = Integer.parseInt(rate_us_count_date_counter[1]);

            Log.e("RateUsDayCount", "Date: "+date+" ToDate: "+toDay+" --2. counter: "+counter);

            if(counter <= 1) {
                counter++;

                String st = toDay + ":" + counter;

                PersistData.setStringData(context, rate_us_cancel_date, st);
            }


        }else {
            String st = toDay+":1";
            PersistData.setStringData(context, rate_us_cancel_date, st);
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
        }
    }



    /**
     * Same test as checkRateUsIsCancelToday on the promotional key: true on a new date or for a
     * count of 0 or less, otherwise false. It logs under the rate-us tag.
     */
    public static boolean checkPromotionalMessageIsShow(Context context){
        String toDay = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        toDay = df.format(c.getTime());

        String previous_sms_count = PersistData.getStringData(context, promotional_message_show_date);

        Log.e("RateUsDayCount", "1. rate_us_count: "+previous_sms_count+" toDay:"+toDay);

        String [] sms_count_date_counter = previous_sms_count.split(":");

        String date = sms_count_date_counter[0];

        if(date.equals(toDay)){
            int counter = Integer.parseInt(sms_count_date_counter[1]);

            Log.e("RateUsDayCount", "Date: "+date+" ToDate: "+toDay+" --1. counter: "+counter);
            if(counter <= 0){
                return true;
            }else {

                return false;
            }

        }else {
            Log.e("RateUsDayCount", "1. Rate Us Vissible");
            return true;
        }

    }

    /**
     * Same write rule as rateUsCancelCounter, applied to the promotional key; after it runs,
     * checkPromotionalMessageIsShow returns false for the rest of the day.
     */
    public static void promotionalMessageIsShow(Context context){
        String toDay = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        toDay = df.format(c.getTime());

        String previous_sms_count = PersistData.getStringData(context, promotional_message_show_date);

        Log.e("RateUsDayCount", "2. rate_us_count: "+previous_sms_count+" toDay:"+toDay);

        String [] rate_us_count_date_counter = previous_sms_count.split(":");

        String date = rate_us_count_date_counter[0];

        if(date.equals(toDay)){
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
            int counter = Integer.parseInt(rate_us_count_date_counter[1]);

            Log.e("RateUsDayCount", "Date: "+date+" ToDate: "+toDay+" --2. counter: "+counter);

            if(counter <= 1) {
                counter++;

                String st = toDay + ":" + counter;

                PersistData.setStringData(context, promotional_message_show_date, st);
            }


        }else {
            String st = toDay+":1";
            PersistData.setStringData(context, promotional_message_show_date, st);
            Log.e("RateUsDayCount", "2. Rate Us Vissible");
        }

    }

    /**
     * An instance method, like the two below, so it needs an AppUtils object.
     */
    public int getDeviceCurrentAPIVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public String getAndroidVersion() {
        String release = android.os.Build.VERSION.RELEASE;
        // Produces "Android SDK: <level> (<release>)", joining the numeric API level and the
        // release name.
        String codeName = "Android SDK: " + android.os.Build.VERSION.SDK_INT + " (" + release + ")";
        return codeName;
    }


    /**
     * Width and height are pixel values from the current display metrics, stored as strings under
     * "width" and "height".
     */
    public Bundle getResolution(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Bundle bundle = new Bundle();
        bundle.putString("width", String.valueOf(displayMetrics.widthPixels));
        bundle.putString("height", String.valueOf(displayMetrics.heightPixels));
        return bundle;
    }
}
