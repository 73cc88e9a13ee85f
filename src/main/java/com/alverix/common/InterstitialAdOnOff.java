package com.alverix.common;

import android.content.Context;

import com.alverix.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A click on an interstitial or rewarded ad stores today's date; interstitials stay off for the
 * rest of that day.
 */
public class InterstitialAdOnOff {

    private static String toDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    public static boolean getAddOnOffStatus(Context context) {
        return !PersistData.getStringData(context, AppConstant.AD_CLICKED_DATE).equals(toDay());
    }

    public static void setAdClickedListener(Context context) {
        PersistData.setStringData(context, AppConstant.AD_CLICKED_DATE, toDay());
    }
}
