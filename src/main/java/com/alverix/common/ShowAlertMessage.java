/*
 * Decides which dialog to show when the user leaves the app, then builds it. showAppExitDialog
 * tests the subscription type, a persisted rated flag, the time since rateUsAppUseTime against the
 * subscription's time_duration in minutes, a persisted use count against user_counter, and
 * AppUtils.checkRateUsIsCancelToday. Only when all of these pass does it open the custom rate-us
 * dialog; otherwise it shows the plain exit AlertDialog. Every button that closes either dialog
 * finishes the activity, and choosing to leave also brings up the home screen. Choosing to rate
 * stores appIsRatedByUser before the store is launched, so later exits skip the rating offer.
 */
package com.alverix.common;

import static com.alverix.utils.AppConstant.appIsRatedByUser;
import static com.alverix.utils.AppConstant.appUseCountForRateOurApp;
import static com.alverix.utils.AppConstant.rateUsAppUseTime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alverix.model.SubscriptionInfo;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;

public class ShowAlertMessage {
    /**
     * Read once when the class is first loaded. The thresholds below use this snapshot, while the
     * type check in showAppExitDialog calls the application getter again.
     */
    public static SubscriptionInfo subscriptionInfo = TopBDNewsApplication.getSubscriptionInfo();
    /**
     * Font cached by initTypeFace. It stays null when loading the asset throws.
     */
    public static Typeface typeFace;
    /**
     * Chooses between the rate-us prompt and the exit dialog. The time test converts time_duration
     * from minutes to milliseconds: with time_duration "30", more than 30*60*1000 = 1,800,000 ms
     * must have passed since rateUsAppUseTime. Long.valueOf throws NumberFormatException when the
     * string is not a number.
     */
    public static void showAppExitDialog(final Activity activity) {
        // Logs each part of the test below on its own, so the branch taken can be traced from the
        // log.
        Log.e("joiningDelayTime"," Check Aleart: "
                +(!TopBDNewsApplication.getInstance().getSubscriptionInfo().getType().equals("basic")) +
                " Not Rated: "+ !PersistData.getBooleanData(activity,appIsRatedByUser)+
                " Time Diff:"
                +(System.currentTimeMillis()- AppConstant.rateUsAppUseTime> Long.valueOf(subscriptionInfo.getTime_duration()) *60*1000) +
                "appUseCountForRateOurApp :"
                +(PersistData.getIntData(activity,appUseCountForRateOurApp)>=subscriptionInfo.getUser_counter()) +
                " Today:"+ AppUtils.checkRateUsIsCancelToday(activity) +
                " User_Count:"+ subscriptionInfo.getUser_counter()+
                " Duration: "+ Long.valueOf(subscriptionInfo.getTime_duration())
        );
        // All five conditions must hold. The && chain stops at the first false one, so the later
        // preference reads are skipped.
        if ((!TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) && !PersistData.getBooleanData(activity,appIsRatedByUser)
                && (System.currentTimeMillis()- AppConstant.rateUsAppUseTime> Long.valueOf(subscriptionInfo.getTime_duration()) *60*1000)
                && (PersistData.getIntData(activity,appUseCountForRateOurApp)>=subscriptionInfo.getUser_counter())
                && AppUtils.checkRateUsIsCancelToday(activity)){
            Log.e("joiningDelayTime","11111. Rate Us Vissible");
            showRateUsDialog(activity);
        } else {
            // Any failed condition lands here, including a basic subscription, and the exit dialog
            // may still carry a rate button.
            appExitDialogForBasicUser(activity);
            Log.e("joiningDelayTime","1222222. Rate Us Vissible");
        }

    }
    /**
     * Builds a standard exit confirmation: OK finishes the activity and shows the home screen, and
     * Cancel only dismisses the dialog. A neutral rate button is added when the same thresholds as
     * showAppExitDialog hold, without the subscription type check.
     */
    private static void appExitDialogForBasicUser(final Activity activity){
        AlertDialog.Builder dialog= new AlertDialog.Builder(activity);

        dialog.setMessage(activity.getString(R.string.app_exit_dialog_message));
        dialog.setCancelable(true);
        dialog.setIcon(R.drawable.app_icon);
        dialog.setPositiveButton(activity.getString(R.string.app_exit_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        activity.finish();
                        // After finishing, a CATEGORY_HOME intent brings up the launcher, so OK
                        // leaves the app instead of just closing this screen.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(startMain);
                    }
                });
        dialog.setNegativeButton(activity.getString(R.string.app_exit_cancel),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id){
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The only caller reaches this method after its combined test failed, so passing here
        // normally means the subscription type was basic.
        if (!PersistData.getBooleanData(activity, appIsRatedByUser) && (System.currentTimeMillis()- rateUsAppUseTime> Long.valueOf(subscriptionInfo.getTime_duration()) *60*1000) && (PersistData.getIntData(activity,appUseCountForRateOurApp)>=subscriptionInfo.getUser_counter())&& AppUtils.checkRateUsIsCancelToday(activity)){
            // The counter is updated as soon as the rate button is offered, before the user has
            // chosen anything.
            AppUtils.rateUsCancelCounter(activity);
            Log.e("joiningDelayTime","1. Rate Us Vissible");
            dialog.setNeutralButton(activity.getString(R.string.app_rate_title),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Uri uri = Uri.parse("market://details?id=" + MainActivity.getInstance().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        Log.e("joiningDelayTime","App Rate is called");
                        // The rated flag is stored before the launch is tried, so it stays true
                        // even when the web fallback runs.
                        PersistData.setBooleanData(activity, appIsRatedByUser, true);
                        MainActivity.getInstance().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Log.e("joiningDelayTime","App Rate is not called");
                        MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(activity.getString(R.string.app_rate_url_link) +MainActivity.getInstance().getPackageName())));
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The activity is finished whichever link was opened.
                    activity.finish();
                }
            });
        }
        AlertDialog alert=dialog.create();
        alert.show();
    }
    /**
     * Shows a custom dialog with rate, later and cancel buttons tinted in the theme colour.
     * setCancelable(false) blocks back presses and outside taps, so one of the three buttons must
     * be pressed, and each of them finishes the activity.
     */
    public static void showRateUsDialog(final Activity activity ){
        final Dialog rateUsDialog  = new Dialog(activity);
        rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rate_us_dialog);
        rateUsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rateUsDialog.setCancelable(false);
        rateUsDialog.show();
        // Runs after show(). The views looked up next all receive typeFace, which is null if
        // loading failed.
        initTypeFace(activity);
        final TextView tvRateUsClick=rateUsDialog.findViewById(R.id.tvRateUsClick);
        tvRateUsClick.setTypeface(typeFace);
        final TextView tvLaterClick=rateUsDialog.findViewById(R.id.tvLaterClick);
        tvLaterClick.setTypeface(typeFace);
        final TextView tvCancelClick=rateUsDialog.findViewById(R.id.tvCancelClick);
        tvCancelClick.setTypeface(typeFace);
        final TextView tvRateUsHeading=rateUsDialog.findViewById(R.id.tvRateUsHeading);
        tvRateUsHeading.setTypeface(typeFace);
        final TextView tvRateUsTitle=rateUsDialog.findViewById(R.id.tvRateUsTitle);
        tvRateUsTitle.setTypeface(typeFace);

        // Each button background in rate_us_dialog must be a GradientDrawable, or the cast throws
        // ClassCastException. The theme colour string must be accepted by Color.parseColor, for
        // example "#3F51B5", or IllegalArgumentException is thrown.
        GradientDrawable drawable = (GradientDrawable) tvRateUsClick.getBackground();
        drawable.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(activity)));
        GradientDrawable drawableLaterClick = (GradientDrawable) tvLaterClick.getBackground();
        drawableLaterClick.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(activity)));
        GradientDrawable drawableTvCancelClick = (GradientDrawable) tvCancelClick.getBackground();
        drawableTvCancelClick.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(activity)));
        tvRateUsHeading.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(activity)));

        tvRateUsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rateUsDialog != null) {
                    rateUsDialog.dismiss();
                }
                // Same market-then-web fallback as in appExitDialogForBasicUser. The rated flag is
                // set on both paths.
                Uri uri = Uri.parse("market://details?id=" + MainActivity.getInstance().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    Log.e("joiningDelayTime","App Rate is called");
                    PersistData.setBooleanData(activity, appIsRatedByUser, true);
                    MainActivity.getInstance().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Log.e("joiningDelayTime","App Rate is not called");
                    MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.app_rate_url_link) +MainActivity.getInstance().getPackageName())));
                }

                activity.finish();
            }
        });
        tvLaterClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rateUsDialog != null) {
                    rateUsDialog.dismiss();
                }
                // Later and Cancel behave the same way: each updates the cancel counter, finishes
                // and goes home. Neither sets the rated flag, so the prompt can return once the
                // thresholds are met again.
                AppUtils.rateUsCancelCounter(activity);
                activity.finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startMain);
            }
        });
        tvCancelClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rateUsDialog != null) {
                    rateUsDialog.dismiss();
                }
                AppUtils.rateUsCancelCounter(activity);
                activity.finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startMain);

            }
        });
    }
    /**
     * Loads SolaimanLipi.ttf from assets only while typeFace is still null. A failed load leaves
     * it null, and the next call tries again.
     */
    public static void initTypeFace(Context activity) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset( activity.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
