/*
 * Shows a subscription or promotion notice over MainActivity and routes the user to subscribe,
 * register or leave the app. The constructor stores the SubscriptionInfo in a static field.
 * onCreate sets the layout, loads the typeface and then calls initUI, which picks the visible
 * layouts from user_alert_status (installed_expired, registration_expired, paid_expired) or,
 * failing those, from a first use under a promo type. Message strings pass through
 * messageNumberChange, which inserts durations and links, and then through fromHtml so the links
 * can be tapped. Buttons close the dialog through MainActivity.closeSubscriptionDialog and hand
 * off to FragmentDrawer.
 */
package com.alverix.common;

import static com.alverix.utils.AppConstant.appIsFirstTimeUse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alverix.model.SubscriptionInfo;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;

public class SubscriptionMessageDialog extends Dialog {
    private MainActivity context;
    private static Typeface typeFace;
    /**
     * Static, so every new instance overwrites it; messageNumberChange reads it from here.
     */
    public static SubscriptionInfo subscriptionInfo;
    private LinearLayout llSubscriptionLayout, llSubscriberRegistration;
    private LinearLayout  llSubscriptionExpiredLayout, llSubscriptionPromoLayout;
    private TextView tvSubscriptionExpiredPaind, tvSubscriptionExpiredCancel;
    TextView tvSubscriptionTitle, tvSubscriptionMessage;
    TextView tvSubscriptionCancel, tvSubscription, tvSubscriptionRegistration;
    /**
     * The MainActivity serves as the dialog context and is also the target of finish and
     * startActivity in the cancel handler.
     */
    public SubscriptionMessageDialog(MainActivity context, SubscriptionInfo subscriptionInfo) {
        super(context);
        this.context = context;
        SubscriptionMessageDialog.subscriptionInfo=subscriptionInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTypeFace must run before initUI, because initUI applies typeFace to each TextView as
        // it finds it.
        setContentView(R.layout.subscription_message_dialog);
        initTypeFace(context);
        initUI();
    }

    private void initUI() {
        llSubscriptionExpiredLayout = (LinearLayout) findViewById(R.id.llSubscriptionExpiredLayout);
        llSubscriptionPromoLayout = (LinearLayout) findViewById(R.id.llSubscriptionPromoLayout);
        tvSubscriptionExpiredPaind = (TextView) findViewById(R.id.tvSubscriptionExpiredPaind);
        tvSubscriptionExpiredPaind.setTypeface(typeFace);
        tvSubscriptionExpiredCancel = (TextView) findViewById(R.id.tvSubscriptionExpiredCancel);
        tvSubscriptionExpiredCancel.setTypeface(typeFace);
        llSubscriptionLayout = (LinearLayout) findViewById(R.id.llSubscriptionLayout);
        llSubscriberRegistration = (LinearLayout) findViewById(R.id.llSubscriberRegistration);
        tvSubscriptionTitle = (TextView) findViewById(R.id.tvSubscriptionTitle);
        tvSubscriptionTitle.setTypeface(typeFace);
        tvSubscriptionMessage = (TextView) findViewById(R.id.tvSubscriptionMessage);
        tvSubscriptionMessage.setTypeface(typeFace);
        tvSubscriptionCancel = (TextView) findViewById(R.id.tvSubscriptionCancel);
        tvSubscriptionCancel.setTypeface(typeFace);
        tvSubscription = (TextView) findViewById(R.id.tvSubscription);
        tvSubscription.setTypeface(typeFace);
        tvSubscriptionRegistration = (TextView) findViewById(R.id.tvSubscriptionRegistration);
        tvSubscriptionRegistration.setTypeface(typeFace);
        // LinkMovementMethod makes the anchor tags produced by messageNumberChange and fromHtml
        // respond to taps.
        tvSubscriptionMessage.setClickable(true);
        tvSubscriptionMessage.setMovementMethod(LinkMovementMethod.getInstance());


        // equals is called on the returned status, so a null status throws NullPointerException.
        // The branches exclude each other and the first match wins; when none match, the layouts
        // keep their XML visibility and the texts keep their layout defaults.
        if (subscriptionInfo.getUser_alert_status().equals(
                "installed_expired")) {
            CommonMethod.banglaFormateDate(subscriptionInfo.getInstall_promo_duration().toString());
            CommonMethod.banglaFormateDate(subscriptionInfo.getRegistration_promo_duration().toString());
            // Installed promo ended: shows the promo area with the registration row and hides the
            // subscription row.
            llSubscriptionPromoLayout.setVisibility(View.VISIBLE);
            llSubscriptionExpiredLayout.setVisibility(View.GONE);
            llSubscriberRegistration.setVisibility(View.VISIBLE);
            llSubscriptionLayout.setVisibility(View.GONE);
            tvSubscriptionTitle.setText(context.getString(R.string.promotional_subscription));
            tvSubscriptionMessage.setText(fromHtml(messageNumberChange(context.getString(R.string.registration_ad_free_dialog_message))));
            AppUtils.promotionalMessageIsShow(context);

        } else if (subscriptionInfo.getUser_alert_status().equals(
                "registration_expired")) {
            // Registration promo ended: shows the same promo area, but with the subscription row
            // in place of the registration row.
            llSubscriptionPromoLayout.setVisibility(View.VISIBLE);
            llSubscriptionExpiredLayout.setVisibility(View.GONE);
            llSubscriberRegistration.setVisibility(View.GONE);
            llSubscriptionLayout.setVisibility(View.VISIBLE);
            tvSubscriptionTitle.setText(context.getString(R.string.premium_subscription));
            tvSubscriptionMessage.setText(fromHtml(messageNumberChange(context.getString(R.string.subscribtion_ad_free_dialog_message))));
            AppUtils.promotionalMessageIsShow(context);

        } else if (subscriptionInfo.getUser_alert_status().equals(
                "paid_expired")) {
            // Paid subscription ended: shows the expired layout, whose buttons forward to
            // tvSubscription and tvSubscriptionCancel. This message is not passed through
            // messageNumberChange.
            llSubscriptionExpiredLayout.setVisibility(View.VISIBLE);
            llSubscriptionPromoLayout.setVisibility(View.GONE);
            tvSubscriptionTitle.setText(context.getString(R.string.promotional_first_time_message_heading));
            tvSubscriptionMessage.setText(fromHtml(context.getString(R.string.subscription_message_on_preload)));
            AppUtils.promotionalMessageIsShow(context);
        }
        else if (PersistData.getStringData(context,appIsFirstTimeUse).equals("first_use")
                && TopBDNewsApplication.getSubscriptionInfo().getType().equals("promo")) {
            llSubscriptionExpiredLayout.setVisibility(View.GONE);
            llSubscriptionPromoLayout.setVisibility(View.VISIBLE);
            AppUtils.promotionalMessageIsShow(context);
            PersistData.setStringData(context,appIsFirstTimeUse,"not_first_use");
            AppLog.d("ExitDialog","1. First Time Install:"+PersistData.getStringData(context,appIsFirstTimeUse));
            tvSubscriptionTitle.setText(context.getString(R.string.promotional_first_time_message_heading));
            llSubscriberRegistration.setVisibility(View.GONE);
            llSubscriptionLayout.setVisibility(View.VISIBLE);
            tvSubscriptionMessage.setText(fromHtml(messageNumberChange(context.getString(R.string.first_time_user_promotional_message))));
        }

        // Cancel closes the dialog through MainActivity, finishes the activity and brings up the
        // home screen, so dismissing the notice also leaves the app.
        tvSubscriptionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().closeSubscriptionDialog();
                context.finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startMain);
            }
        });

        // A logged-in subscriber (subscriber_login_status "yes") goes straight to
        // performSubscription. Anyone else first sees a confirmation AlertDialog, where Yes leads
        // to performRegistration and No only dismisses it.
        tvSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PersistData.getStringData(context,AppConstant.subscriber_login_status).equals("yes")) {
                    MainActivity.getInstance().closeSubscriptionDialog();
                    FragmentDrawer.getInstance().performSubscription();
                }else{
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.promotional_first_time_message_heading))
                            .setMessage(context.getString(R.string.promotional_first_time_registration_message))
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.getInstance().closeSubscriptionDialog();
                                    FragmentDrawer.getInstance().performRegistration();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                }


            }
        });


        tvSubscriptionRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().closeSubscriptionDialog();
                FragmentDrawer.getInstance().performRegistration();
            }
        });

        // The expired layout's buttons reuse the subscribe and cancel handlers through
        // performClick, so both layouts behave the same.
        tvSubscriptionExpiredPaind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubscription.performClick();
            }
        });

        tvSubscriptionExpiredCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubscriptionCancel.performClick();
            }
        });

    }
    /**
     * Keeps its own cache, separate from ShowAlertMessage.typeFace, so each class loads the font
     * asset on its own.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(),
                        "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Tints three button backgrounds with the theme colour. Any exception is swallowed and stops
     * the remaining tints: a background that is not a GradientDrawable, a colour that fails to
     * parse, or views that are still null before onCreate.
     */
    public void themeChange() {
        try {
            GradientDrawable drawable = (GradientDrawable) tvSubscriptionExpiredPaind.getBackground();
            drawable.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(context)));
            GradientDrawable drawableNumColor = (GradientDrawable) tvSubscription.getBackground();
            drawableNumColor.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(context)));
            GradientDrawable drawableRegistrationColor = (GradientDrawable) tvSubscriptionRegistration.getBackground();
            drawableRegistrationColor.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(context)));
        } catch (Exception e) {}
    }
    /**
     * Rewrites a resource message using fixed escaped substrings. The first two are replaced by
     * the install and registration promo durations formatted by CommonMethod.banglaFormateDate.
     * The next two become bold anchors to PREMIUM_OR_PROMO_URL with &type=premium or &type=promo.
     * Newlines become <br /> for fromHtml. Each replace changes every occurrence. Both durations
     * are converted even when the message lacks their substring, so a null duration throws
     * NullPointerException.
     */
    public String messageNumberChange(String message){
       return message
               .replace("\u09e9", CommonMethod.banglaFormateDate(subscriptionInfo.getInstall_promo_duration().toString()))
               .replace("\u09e7\u09eb", CommonMethod.banglaFormateDate(subscriptionInfo.getRegistration_promo_duration().toString()))
               .replace("\u09aa\u09cd\u09b0\u09bf\u09ae\u09bf\u09df\u09be\u09ae","<a href='"+ context.getString(R.string.PREMIUM_OR_PROMO_URL)+"&type=premium'>"+" <b>\u09aa\u09cd\u09b0\u09bf\u09ae\u09bf\u09df\u09be\u09ae</b></a>")
               .replace("\u09aa\u09cd\u09b0\u09cb\u09ae\u09cb\u09b6\u09a8\u09be\u09b2","<a href='"+ context.getString(R.string.PREMIUM_OR_PROMO_URL)+"&type=promo'>"+" <b>\u09aa\u09cd\u09b0\u09cb\u09ae\u09cb\u09b6\u09a8\u09be\u09b2</b></a>")

               .replace("\n","<br />");
    }
    /**
     * Html.fromHtml(String) is deprecated from API 24. FROM_HTML_MODE_LEGACY keeps the older
     * behaviour of separating block elements with two newlines.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
