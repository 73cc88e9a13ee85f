/*
 * Shows a dialog where a subscriber enters a coupon code and redeems it through the app's REST
 * client, with a daily cap on failed attempts kept in persistent storage. Tapping redeem checks
 * connectivity and the cap, then reedemCouponApi sends the stored email, password and code. The
 * response goes first to callBackgroundApi, which on code 1013 runs a background login and repeats
 * the request. Any other response goes to couponRedeem, which either counts a failure through
 * redeemCouponLimitCount and refreshes the warning text, or opens a success dialog whose button
 * restarts MainActivity. The fragment publishes itself and its host activity through static
 * fields, and one TopBDNewsRestClient carries both the redeem and login requests, each setting its
 * listener just before its call.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemCouponDialogFragment extends DialogFragment {
    private static final String TAG = "PrizeBond";
    private EditText edit_redeem_couponCode;
    private Button btn_redeem_coupon, btn_cancel_redeem;
    /**
     * dialog_redeed is assigned in onCreateDialog, which DialogFragment runs before onCreateView,
     * so initUI can use it.
     */
    Dialog dialog_redeed, redeemSuccessDialog;
    /**
     * Set in onCreateDialog, so it refers to the most recently created redeem dialog and stays
     * null until one exists.
     */
    public static RedeemCouponDialogFragment instance;
    /**
     * Shared by all instances and loaded once by initTypeFace.
     */
    private static Typeface typeFace;
    private TextView tvCouponRedeemTitle;
    TopBDNewsRestClient topBDNewsRestClient;
    ProgressBar pdRedeemDialog;
    /**
     * Static host activity, set in onCreateDialog and onAttach; the click handler passes it to the
     * static limit check and setRedeemCounter reads preferences through it.
     */
    static Activity mActivity;
    TextView tv_CouponRedeemCounter;
    /**
     * Last stored counter value read by setRedeemCounter, in the form date:count.
     */
    String counter = "";

    public static RedeemCouponDialogFragment getInstance() {
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog_redeed = super.onCreateDialog(savedInstanceState);
        dialog_redeed.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_redeed.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turns off back-press cancellation at the fragment level; closing goes through the cancel
        // button or the touch-outside setting made in initUI.
        setCancelable(false);
        // One client per dialog; the redeem request and the background login both use it.
        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
        instance = this;
        mActivity = getActivity();
        return dialog_redeed;
    }


    /**
     * Loads the font from assets into the static field only while it is null; if loading throws,
     * the field stays null and a later call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initTypeFace runs before initUI because initUI applies the font to the counter text, the
        // input and both buttons.
        View dialogView = inflater.inflate(R.layout.redeem_coupon_dialog, null);
        initTypeFace(getActivity());
        initUI(dialogView);
        return dialogView;
    }

    public void initUI(View view) {
        setCancelable(false);
        tvCouponRedeemTitle = (TextView) view.findViewById(R.id.tvCouponRedeemTitle);
        pdRedeemDialog = (ProgressBar) view.findViewById(R.id.pdRedeemDialog);
        tv_CouponRedeemCounter = (TextView) view.findViewById(R.id.tv_CouponRedeemCounter);
        tv_CouponRedeemCounter.setTypeface(typeFace);
        dialog_redeed.setCanceledOnTouchOutside(true);
        edit_redeem_couponCode = (EditText) view.findViewById(R.id.edit_redeem_couponCode);
        edit_redeem_couponCode.setTypeface(typeFace);
        btn_redeem_coupon = (Button) view.findViewById(R.id.btn_redeem_coupon);
        btn_redeem_coupon.setTypeface(typeFace);
        btn_redeem_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity, then the daily failure cap, which shows its
                // own alert when blocked, then a non-empty code. Only when all pass is the
                // keyboard hidden and the request sent.
                if (NetInfo.isOnline(getActivity())) {
                    boolean redeemCounter = redeemCouponLimitCount(mActivity, "check");
                    if (redeemCounter) {
                        // An empty code puts an error on the field and returns without contacting
                        // the server or counting an attempt.
                        if (edit_redeem_couponCode.getText().length() == 0) {
                            edit_redeem_couponCode.requestFocus();
                            edit_redeem_couponCode.setError("কুপন কোড লিখুন");
                            return;
                        } else {
                            keyboardHide(btn_redeem_coupon);
                            reedemCouponApi();
                        }

                    }

                } else {
                    AlertMessage.showMessage(getActivity(), "", "ইন্টারনেট কানেকশন পাওয়া যায়নি");

                }
            }
        });
        btn_cancel_redeem = (Button) view.findViewById(R.id.btn_cancel_redeem);
        btn_cancel_redeem.setTypeface(typeFace);
        btn_cancel_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_redeed != null)
                    dialog_redeed.dismiss();
            }
        });
        // Runs last because it recolours the views found above.
        themeChange();
    }

    /**
     * Also called from the background-login listener, so it sets the redeem listener again before
     * each send; the code is read from the field at call time.
     */
    public void reedemCouponApi() {
        topBDNewsRestClient.setTopBDNewsRestClientListener(
                new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Runs before couponRedeem. A 1013 response is left to the retry and is
                        // not counted as a failed attempt.
                        callBackgroundApi(response);
                        // This is the negative of the test in callBackgroundApi: couponRedeem runs
                        // unless the response has an error and a code containing 1013. A missing
                        // code gives an empty optString, so such an error still reaches
                        // couponRedeem and counts as a failure.
                        JSONObject res = response.optJSONObject("response");
                        if (res == null || !res.has("error") || !res.optString("code").contains("1013")) {
                            try {
                                couponRedeem(response.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The progress bar is hidden in every success and failure callback,
                        // including the 1013 case while the retry is still pending.
                        setProgressInVisible();
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject response) {
                        setProgressInVisible();
                    }
                });
        topBDNewsRestClient.couponRedeem(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                edit_redeem_couponCode.getText().toString());
    }

    // Error code 1013 triggers a background login, then the redeem call is retried
    private void callBackgroundApi(JSONObject response) {
        try {
            // getJSONObject throws when the response object is absent; the exception is only
            // printed, so no retry starts.
            JSONObject jsonObject = response.getJSONObject("response");
            if (jsonObject.has("error")) {
                String code = "";
                if (jsonObject.has("code")) {
                    code = jsonObject.optString("code");
                    // contains rather than equals, so any code string that holds 1013 starts the
                    // login.
                    if (code.contains("1013")) {
                        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {

                                AppLog.d(TAG, "setFnFTrackingApiListener onSuccess called");
                                // A successful login repeats the whole redeem request with the
                                // current field text; a failed login is only logged.
                                reedemCouponApi();
                            }

                            @Override
                            public void onFailure(int statusCode, JSONObject response) {
                                AppLog.d(TAG, "setFnFTrackingApiListener onFailure called");
                            }
                        });
                        topBDNewsRestClient.backgroundLogin();

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Colours both buttons' shape backgrounds and the title bar with the stored theme colour. If a
     * background is not a GradientDrawable or Color.parseColor rejects the stored string, the
     * exception is caught and logged, and the views after that point keep their default colours.
     */
    public void themeChange() {
        try {
            GradientDrawable btn_redeem_coupon_shape = (GradientDrawable) btn_redeem_coupon.getBackground();
            btn_redeem_coupon_shape.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

            GradientDrawable btn_cancel_redeem_shape = (GradientDrawable) btn_cancel_redeem.getBackground();
            btn_cancel_redeem_shape.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            tvCouponRedeemTitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }

    }

    /**
     * Uses the given view's window token to hide the soft keyboard; a null view is skipped.
     */
    public void keyboardHide(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refreshes the static host reference on each attach.
        mActivity = getActivity();
    }

    /**
     * Builds a separate non-cancelable dialog with the product name and the validity text, which
     * gets a fixed label in front.
     */
    public void showRedeemSuccessDialog(String product_name, String valid_end_datetime) {

        redeemSuccessDialog = new Dialog(getActivity());
        redeemSuccessDialog.setCancelable(false);
        redeemSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemSuccessDialog.setContentView(R.layout.redeem_success_dialog);
        redeemSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout rl_Title = (RelativeLayout) redeemSuccessDialog.findViewById(R.id.rl_Title);
        TextView tv_product_name = (TextView) redeemSuccessDialog.findViewById(R.id.tv_product_name);
        tv_product_name.setText(product_name);
        TextView tv_product_validity = (TextView) redeemSuccessDialog.findViewById(R.id.tv_product_validity);
        tv_product_validity.setText("\u09ae\u09c7\u09df\u09be\u09a6\u0983 "+valid_end_datetime);
        Button btnredeemSuccess = (Button) redeemSuccessDialog.findViewById(R.id.btnredeemSuccess);
        if(redeemSuccessDialog != null)
            redeemSuccessDialog.dismiss();

        btnredeemSuccess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button acts only once subscription info exists in the application object;
                // until then a tap does nothing.
                if (TopBDNewsApplication.getSubscriptionInfo() != null) {

                    if (dialog_redeed != null && dialog_redeed.isShowing()) {
                        dialog_redeed.dismiss();
                    }
                    redeemSuccessDialog.dismiss();
                    // Finishes the current MainActivity and starts a new one, applying the slide
                    // transition through the static MainActivity instance.
                    MainActivity.getInstance().finish();
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    MainActivity.getInstance().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        // The theme colours below are applied after show, to views already found above.
        redeemSuccessDialog.show();

        rl_Title.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        btnredeemSuccess.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

    }

    public void setProgressVisible() {

        pdRedeemDialog.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        pdRedeemDialog.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        // Tells the drawer to clear its coupon-redeem selection each time this view is torn down,
        // before the superclass cleanup.
        FragmentDrawer.getInstance().couponRedeemDeSelect();
        super.onDestroyView();
    }

    /**
     * Parses the raw response text, in which success, data and error may each be missing. error is
     * checked first, so a response with both counts as a failure. A parse failure leaves both
     * strings empty, and then nothing further happens.
     */
    public void couponRedeem(String response) throws JSONException {
        String STR_success = "", STR_error = "", product_name = "", valid_end_datetime = "";
        JSONObject data = null;
        AppLog.d("couponRedeem", "couponRedeem Response: " + response.toString() + "---------------------------------------");

        try {

            JSONObject jsonObj = new JSONObject(response);
            JSONObject jsonObject = jsonObj.getJSONObject("response");
            if (jsonObject.has("success")) {
                STR_success = jsonObject.optString("success");

            }
            if (jsonObject.has("data")) {
                data = jsonObject.getJSONObject("data");

            }
            if (jsonObject.has("error")) {
                STR_error = jsonObject.optString("error");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.d("couponRedeem", "error: " + e.toString());

        }

        if (!STR_error.equals("")) {
            AppLog.d("couponRedeem", "error: " + STR_error);
            redeemCouponLimitCount(getActivity(), "error");
            setRedeemCounter();
        } else if (!STR_success.equals("")) {
            // If product_name or valid_end_datetime is missing, getString throws JSONException.
            // The listener in reedemCouponApi catches and prints it, so no success dialog appears.
            product_name = data.getString("product_name");
            valid_end_datetime = data.getString("valid_end_datetime");
            topBDNewsRestClient.updateDeviceInfoAdvertisement("");
            AppLog.d("couponRedeem", "success: " + STR_success + " product_name: " + product_name + " valid_end_datetime: " + valid_end_datetime);
            showRedeemSuccessDialog(product_name, valid_end_datetime);

        }
    }

    private void setRedeemCounter() {

        if (!PersistData.getStringData(mActivity, AppConstant.redeemCouponCounter).equalsIgnoreCase("")) {
            tv_CouponRedeemCounter.setVisibility(View.VISIBLE);
            counter = PersistData.getStringData(mActivity, AppConstant.redeemCouponCounter);
            // Only the last character is read. redeemCouponLimitCount writes only counts 1 to 3,
            // so that one character is the whole count. For example, a stored today:2 gives 2 and
            // the second-attempt warning in the theme colour; any other last character hides the
            // label.
            String lastNumber = counter.substring(counter.length() - 1);

            if (lastNumber.equalsIgnoreCase("1")) {
                tv_CouponRedeemCounter.setText("আপনি ১ বার কুপন রিডিম করার চেষ্টা করেছেন। আর ২ বার চেষ্টা করলে ২৪ ঘণ্টার জন্য কুপন রিডিম অপশন বন্ধ হয়ে যাবে।");
                tv_CouponRedeemCounter.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            } else if (lastNumber.equalsIgnoreCase("2")) {
                tv_CouponRedeemCounter.setText("আপনি ২ বার কুপন রিডিম করার চেষ্টা করেছেন। আর ১ বার চেষ্টা করলে ২৪ ঘণ্টার জন্য কুপন রিডিম অপশন বন্ধ হয়ে যাবে।");
                tv_CouponRedeemCounter.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            } else if (lastNumber.equalsIgnoreCase("3")) {
                tv_CouponRedeemCounter.setText("আপনি ইতিমদ্ধে ৩ বার কুপন রিডিম করার জন্য চেষ্টা করেছেন। আপনি আজকে আর কুপন রিডিম করতে পারবেন না।");
                tv_CouponRedeemCounter.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            } else {
                tv_CouponRedeemCounter.setVisibility(View.GONE);
            }

        }


    }

    // Stored counter format is "yyyy-MM-dd:count"; more than 2 failed attempts today blocks redeeming
    public static boolean redeemCouponLimitCount(Context context, String type) {

        // The day key is the device's local date formatted as yyyy-MM-dd, so the count starts over
        // when the local date changes.
        Calendar c = Calendar.getInstance();
        AppLog.d(TAG, "Calender: " + c);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        AppLog.d(TAG, "Calender Date Formatted: " + formattedDate);

        String redeem_coupon_count_with_date = PersistData.getStringData(context, AppConstant.redeemCouponCounter);

        // Element 0 is the stored date. Element 1 is parsed only when that date is today, so a
        // value from an earlier day never reaches parseInt.
        String[] StringArray = redeem_coupon_count_with_date.split(":");
        String date = StringArray[0];

        if (date.equals(formattedDate)) {
            int redeem_coupon_count = Integer.parseInt(StringArray[1]);
            // Three failures today block redeeming. A check call shows the alert and returns
            // false; an error call returns false without writing, so the count stops at 3.
            // Example: from today:2, an error writes today:3, and the next check sees 3 > 2 and
            // blocks.
            if (redeem_coupon_count > 2) {
                if (type.equals("check")) {
                    AlertMessage.showMessage(context, "", "আপনি ইতিমদ্ধে ৩ বার কুপন রিডিম করার জন্য চেষ্টা করেছেন। আপনি আজকে আর কুপন রিডিম করতে পারবেন না।");
                }
                return false;
            } else {
                // Only the error type writes; a check call only reads. A count of 0 to 2 becomes
                // count + 1.
                if (!type.equals("check") && type.equals("error")) {
                    PersistData.setStringData(context, AppConstant.redeemCouponCounter, formattedDate + ":" + (redeem_coupon_count + 1));
                }
            }
        } else {
            // The first failure on a new day restarts the count at 1.
            if (!type.equals("check") && type.equals("error")) {
                PersistData.setStringData(context, AppConstant.redeemCouponCounter, formattedDate + ":" + "1");
            }

        }

        // True means redeeming is allowed: fewer than three failures are recorded for today, or
        // the stored date is another day.
        return true;
    }

}
