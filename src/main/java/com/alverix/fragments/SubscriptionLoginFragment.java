/*
 * Runs the subscriber sign-in screen. It checks the email-or-phone and password fields, sends them
 * through TopBDNewsRestClient, and handles the parsed server reply in userLogin. Follow-up flows
 * start from that reply: forcing a login when the account is active on another device, verifying a
 * mobile number by a server-sent 4-digit code or by an Account Kit phone login, and opening
 * registration. Each flow runs in its own dialog. The dialogs, the two 30-second handlers,
 * countryCode and the shared AppConstant.subscriptionUser carry state between steps, so
 * verification must go in order: send code, PIN dialog, verify, then log in again. A successful
 * login is stored with PersistData and the bookmarks are synced.
 */
package com.alverix.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.alverix.adapter.SpinnerCountryAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.model.CountryInfo;
import com.alverix.topbdnews.ActivityForgotPassword;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AllValidation;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.ReadTxtFile;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static instance refers to the most recently created fragment. The public methods that take a
 * raw response string (userLogin, verifyMobileNumber, sendVerificationInfo) parse replies and move
 * the flow to its next dialog.
 */
public class SubscriptionLoginFragment extends Fragment {
    private static String TAG = "SubscriptionSys";
    private TextView tvSubscriptionForgotPassword, tvSubscriptionRegistration, tvSubscriptionRegTitle, tvSubscriptionLoginTitle, tvSubscriptionLoginSubmit;
    public TextView txtSubscriptionPinCodeSubmit, tvSubscriptionResend, tvSubscriptionPinCodeHead;
    private TextView tvSubscriptionSuccessTitle, tvSubscriptionSuccessMessage;
    RelativeLayout rlScriptionLoginLayout;
    private RelativeLayout rl_Title;
    private EditText edtSubscriptionLoginEmailOrPhone, edtSubscriptionLoginPassword;
    EditText edt_ProfileMobileNo;
    public EditText edtSubscriptionPinCode;
    ImageButton btnCancelVerification;
    /**
     * Request code passed to startActivityForResult for the Account Kit screen; onActivityResult
     * acts only on this value.
     */
    public static final int FACEBOOK_ACCOUNT_KIT_REQUEST_CODE = 99;
    public static SubscriptionLoginFragment instance;
    LinearLayout llsubScriptionLoginContainer, llResendOptions;
    private ProgressBar pdPinCodeVerifyLoginProgress;
    ProgressBar pdSubscriptionLoginProgressBar, pdForceLogin;
    /**
     * Dial code including its leading '+'. It is set only through getConfirmPhoneNumber, and both
     * the number confirmation text and validateUsing_libphonenumber read it, so it has to be set
     * before the send button in the mobile dialog is used.
     */
    private String countryCode;
    TextView tvAnotherDeviceLoginTitle, tvAnotherDeviceLoginMessage,tv_HintText;
    Button btnAnotherDeviceLoginCancel, btnAnotherDeviceLoginSubmit, btnResendVerificationCode, btnSubmitVerificationCode, btnSendVerificationCode;
    Dialog dialogAnotherDevice;
    TopBDNewsRestClient restClient;
    SpinnerCountryAdapter spinnerCountryAdapter;
    private Spinner spinner_country_code_another_device;
    /**
     * Rebuilt from the raw country_code resource by getCountryCode() on every onCreateView, then
     * published to AppConstant.countryInfoList.
     */
    ArrayList<CountryInfo> countryInfoList = new ArrayList<>();
    /**
     * Shared by all instances because it is static. initTypeFace loads it once and leaves it null
     * if the asset cannot be loaded.
     */
    private static Typeface typeFace;
    /**
     * Runs the first 30-second timer, which unlocks the PIN submit control and shows the resend
     * link. stopPostDelayed and onDestroy clear it.
     */
    public Handler verificationCode = new Handler();
    /**
     * Runs the second 30-second timer, which makes the PIN dialog cancelable. stopPostDelayed does
     * not clear this handler; only onDestroy does.
     */
    public Handler verificationCodeDialog = new Handler();
    /**
     * Each dialog is rebuilt on every call of its show method and kept in this field so later
     * reply handlers can dismiss it. Each stays null until first shown.
     */
    private Dialog ddPinCodeDialog, ddPinVerifySuccess, updateMobileNumberDialog;
    EditText edt_VerificationCode;

    /**
     * Registers this object as the static instance and loads the shared typeface before
     * onCreateView applies it in initUI. It sets the global flags bookMarkNews and
     * instanceForContact and turns show_ad_without_login_reg off; onDetach and onDestroy turn that
     * flag back on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initTypeFace(getActivity());
        // Calls MainActivity.getInstance(), so the hosting MainActivity must already exist when
        // this fragment is created.
        MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.top_bd_news_bangla_title));
        AppConstant.bookMarkNews = true;
        AppConstant.instanceForContact = true;

        AppConstant.show_ad_without_login_reg = false;
    }

    /**
     * Order matters here. restClient is created before initUI wires the listeners that use it.
     * themeChange needs the views that initUI finds. getCountryCode fills
     * AppConstant.countryInfoList, which the mobile-verification dialog's spinner adapter reads
     * later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_login_fragment, container, false);

        restClient = new TopBDNewsRestClient(getActivity());
        AppConstant.show_ad_without_login_reg = false;
        initUI(view);
        themeChange();
        getCountryCode();
        return view;
    }

    /**
     * Applies the stored theme color string to both links, the header background and the submit
     * button. Any exception is swallowed and leaves the remaining views in their layout colors,
     * for example a string Color.parseColor rejects or a submit background that is not a
     * GradientDrawable.
     */
    public void themeChange() {
        try {
            tvSubscriptionForgotPassword.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            tvSubscriptionRegistration.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            rlScriptionLoginLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            GradientDrawable btn_background = (GradientDrawable) tvSubscriptionLoginSubmit.getBackground(); // Change Button Background
            btn_background.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {

        }
    }

    /**
     * Finds the views, applies the shared typeface and wires the listeners. The submit text and
     * Done/Enter on the password field both hide the keyboard and run loginInformationValidation.
     * Tapping the container only hides the keyboard. The two links open ActivityForgotPassword and
     * the registration screen through FragmentDrawer.
     */
    public void initUI(View view) {
        llsubScriptionLoginContainer = (LinearLayout) view.findViewById(R.id.llsubScriptionLoginContainer);
        pdSubscriptionLoginProgressBar = (ProgressBar) view.findViewById(R.id.pdSubscriptionLoginProgressBar);

        tvSubscriptionLoginSubmit = (TextView) view.findViewById(R.id.tvSubscriptionLoginSubmit);
        tvSubscriptionLoginSubmit.setTypeface(typeFace);
        tvSubscriptionLoginTitle = (TextView) view.findViewById(R.id.tvSubscriptionLoginTitle);
        tvSubscriptionLoginTitle.setTypeface(typeFace);
        tvSubscriptionForgotPassword = (TextView) view.findViewById(R.id.tvSubscriptionForgotPassword);
        tvSubscriptionForgotPassword.setTypeface(typeFace);
        edtSubscriptionLoginEmailOrPhone = (EditText) view.findViewById(R.id.edtSubscriptionLoginEmailOrPhone);
        edtSubscriptionLoginEmailOrPhone.setTypeface(typeFace);
        edtSubscriptionLoginPassword = (EditText) view.findViewById(R.id.edtSubscriptionLoginPassword);
        edtSubscriptionLoginPassword.setTypeface(typeFace);

        tvSubscriptionRegistration = (TextView) view.findViewById(R.id.tvSubscriptionRegistration);
        tvSubscriptionRegistration.setTypeface(typeFace);
        tvSubscriptionRegTitle = (TextView) view.findViewById(R.id.tvSubscriptionRegTitle);
        tvSubscriptionRegTitle.setTypeface(typeFace);

        rlScriptionLoginLayout = (RelativeLayout) view.findViewById(R.id.rlScriptionLoginLayout);


        tvSubscriptionLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide(tvSubscriptionLoginSubmit);
                loginInformationValidation();
            }
        });

        tvSubscriptionForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.getInstance(), ActivityForgotPassword.class);
                startActivity(intent);
            }
        });

        // Accepts either the IME Done action or a hardware Enter key-down, so one key press can
        // report both and start a login attempt for each event delivered.
        edtSubscriptionLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //You can identify which key pressed buy checking keyEvent, in this case we use enter key.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    keyboardHide(edtSubscriptionLoginPassword);
                    loginInformationValidation();
                }
                return false; // pass on to other listeners.
            }
        });
        llsubScriptionLoginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide(llsubScriptionLoginContainer);
            }
        });
        tvSubscriptionRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDrawer.getInstance().subscriptionRegistrationButtonClick();
            }
        });
    }

    /**
     * Closes the soft keyboard using the window token of the given view. A null view does nothing.
     * getActivity() is dereferenced, so the fragment must be attached.
     */
    public void keyboardHide(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setProgressVisible() {
        pdSubscriptionLoginProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        pdSubscriptionLoginProgressBar.setVisibility(View.GONE);
    }


    /**
     * Runs its checks in order, and the first failure puts an error on its field and stops. The
     * checks are: empty identifier, an identifier containing '@' that fails
     * AllValidation.isValidEmail, empty password, and a password shorter than 6 characters. Any
     * input with '@' is sent as an email; anything else goes down the phone path.
     */
    public void loginInformationValidation() {
        String emailorPhone = edtSubscriptionLoginEmailOrPhone.getText().toString().trim();
        String password = edtSubscriptionLoginPassword.getText().toString().trim();
        if (edtSubscriptionLoginEmailOrPhone.getText().length() == 0) {
            edtSubscriptionLoginEmailOrPhone.requestFocus();
            edtSubscriptionLoginEmailOrPhone.setError(getResources().getString(R.string.write_your_email_phone_number));
        } else if (emailorPhone.contains("@") && !AllValidation.isValidEmail(getActivity(), emailorPhone)) {
            edtSubscriptionLoginEmailOrPhone.requestFocus();
            edtSubscriptionLoginEmailOrPhone.setError(getResources().getString(R.string.contact_write_correct_email));
        } else if (edtSubscriptionLoginPassword.getText().length() == 0) {
            edtSubscriptionLoginPassword.requestFocus();
            edtSubscriptionLoginPassword.setError(getResources().getString(R.string.registration_password_empty));
        } else if (edtSubscriptionLoginPassword.getText().length() < 6) {
            edtSubscriptionLoginPassword.requestFocus();
            edtSubscriptionLoginPassword.setError(getResources().getString(R.string.registration_password_length));
        } else {
            // The email path sends an empty phone with type "login" and an empty last argument.
            // The forced login in loginwithAnotherDevice instead passes "another_device" and
            // "yes".
            if (emailorPhone.contains("@")) {
                restClient.userLogin(emailorPhone, "", password, "login", "");
            } else {
                // In the phone path, fewer than 11 characters shows a fixed error on the field.
                // Example: "0171234567" has 10 characters and stops here.
                if (edtSubscriptionLoginEmailOrPhone.getText().length() < 11) {
                    edtSubscriptionLoginEmailOrPhone.requestFocus();
                    edtSubscriptionLoginEmailOrPhone.setError("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u0995\u09ae\u09aa\u0995\u09cd\u09b7\u09c7 \u09e7\u09e7 \u09a1\u09bf\u099c\u09bf\u099f \u09b9\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964");
                } else {
                    // A number of 11 or more characters goes out only if getCountryCode(String)
                    // finds one of the listed dial codes inside it. Otherwise a fixed alert is
                    // shown and no request is made. The phone is sent with an empty email.
                    if (getCountryCode(edtSubscriptionLoginEmailOrPhone.getText().toString())) {
                        restClient.userLogin("", edtSubscriptionLoginEmailOrPhone.getText().toString(), password, "login", "");
                    } else {
                        AlertMessage.showMessage(getActivity(), "", "\u09a6\u09c7\u09b6\u09c7\u09b0 \u0995\u09cb\u09a1 \u09b8\u09b9 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964");
                    }
                }
            }
        }
    }

    /**
     * Returns the fragment last assigned in onCreate, or null if none has been created yet.
     */
    public static SubscriptionLoginFragment getInstance() {
        return instance;
    }

    ;

    /**
     * Every resume re-enables the navigation menu and sets the action bar title to the login
     * string, replacing the title that onCreate set.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().enableMenuNavigation();
        MainActivity.getInstance().setActionbarTitle(getString(R.string.login));
    }

    /**
     * Sets show_ad_without_login_reg back to true, undoing the false set in onCreate and
     * onCreateView.
     */
    @Override
    public void onDetach() {
        AppConstant.show_ad_without_login_reg = true;
        super.onDetach();
    }

    /**
     * Removes every pending runnable from both verification handlers. Those runnables touch dialog
     * views and getActivity(), so they must not run once the fragment is destroyed. The ad flag is
     * restored here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        verificationCode.removeCallbacksAndMessages(null);
        verificationCodeDialog.removeCallbacksAndMessages(null);
        AppConstant.show_ad_without_login_reg = true;
    }

    /**
     * Because typeFace is static, the font asset is read at most once across all instances. A
     * failed load is printed and leaves typeFace null, so the next call tries again.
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

    /**
     * Parses a raw login reply shaped as {"response":{...,"data":{...}}}. Parsing stops at the
     * first missing required object and keeps the fields read so far. Branches are then tried in a
     * fixed order: a non-empty error takes priority over success, and success over info. The name,
     * email and mobile number from data are copied into AppConstant.subscriptionUser before any
     * branch runs.
     */
    public void userLogin(String response, String password, String type, String user_email, String user_phone) throws JSONException {
        // The reply may answer the forced login started in loginwithAnotherDevice, so that dialog
        // and its spinner are closed first. pdForceLogin is assigned whenever dialogAnotherDevice
        // is, so it is set here.
        if (dialogAnotherDevice != null) {
            pdForceLogin.setVisibility(View.GONE);
            dialogAnotherDevice.dismiss();
        }
        JSONObject data = null;
        JSONObject jObject = null;
        String success = "";
        String error = "";
        String info = "";

        // getJSONObject throws when "response" or "data" is missing, while optString returns ""
        // for absent keys. A reply that has an error but no data therefore still fills success,
        // error, info and verification_type before the catch.
        try {
            jObject = new JSONObject(response);
            jObject = jObject.getJSONObject("response");
            success = jObject.optString("success");
            error = jObject.optString("error");
            info = jObject.optString("info");
            // The server picks the verification channel. anotherDeviceMobileVerification uses
            // Account Kit only for "facebook" and sends every other value through the server's
            // code request.
            AppConstant.phone_number_verification_type = jObject.optString("verification_type");
            data = jObject.getJSONObject("data");
            AppConstant.subscriptionUser.setUser_email(data.optString("email"));
            AppConstant.subscriptionUser.setUser_name(data.optString("name"));
            AppConstant.subscriptionUser.setUser_phone(data.optString("mobile_number"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Errors are compared exactly against fixed English server messages. Any other wording
        // falls into the generic alert branch.
        if (!error.equals("")) {
            if (error.equals("You are already logged in from another device")) {
                // After a phone login user_email is empty, so the email for the forced login is
                // taken from the reply's data object. This getJSONObject throws JSONException out
                // of the method when data is absent.
                if (user_email.equals("")) {
                    JSONObject js = jObject.getJSONObject("data");
                    user_email = js.getString("email");
                    loginwithAnotherDevice(error, password, user_email, user_phone);
                } else {
                    loginwithAnotherDevice(error, password, user_email, user_phone);
                }
            } else if (error.equals("Mobile verification required")) {
                anotherDeviceMobileVerification(error, password, user_email, user_phone);
            } else {
                // For any other error, a success dialog left open by setPinCodeVerifySuccessDialog
                // is closed before the server text is shown through loginFailedMessage.
                if (ddPinVerifySuccess != null) {
                    ddPinVerifySuccess.dismiss();
                }
                loginFailedMessage(getActivity(), error);
            }

        } else if (!success.equals("")) {
            // On success, getString throws if name, email, mobile_number or image is missing,
            // unlike the optString calls above. These values and the password argument are stored
            // with PersistData, and the login status is set to "yes".
            Toast.makeText(getActivity(), getString(R.string.subscriber_login_message), Toast.LENGTH_LONG).show();
            String UserName = data.getString("name");
            String UserEmail = data.getString("email");
            String UserPhone = data.getString("mobile_number");
            String profile_image = data.getString("image");
            AppLog.d(TAG, "UserName :" + UserName);
            AppLog.d(TAG, "UserEmail :" + UserEmail);
            AppLog.d(TAG, "UserPhone :" + UserPhone);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_name, UserName);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_email, UserEmail);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_phone, UserPhone);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_password, password);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_profile_image, profile_image);
            AppLog.d(TAG, "UserName :" + PersistData.getStringData(getActivity(), AppConstant.subscriber_name));
            AppLog.d(TAG, "UserEmail :" + PersistData.getStringData(getActivity(), AppConstant.subscriber_email));
            AppLog.d(TAG, "UserPhone :" + PersistData.getStringData(getActivity(), AppConstant.subscriber_phone));
            PersistData.setStringData(getActivity(), AppConstant.subscriber_login_status, "yes");
            AppLog.d("MenuOption", "Menu Action: 1...  " + PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status));
            // setGetAllBookmarkListData is called here and again in the argument list below.
            // Bookmarks are synced only when TopBDNewsApplication.bookMarkLists is non-empty,
            // using the email and password just stored.
            String syncBookmark = TopBDNewsApplication.getInstance().setGetAllBookmarkListData();
            AppLog.d(TAG, "syncBookmark ResponseResult: " + syncBookmark + "\nSize: " + TopBDNewsApplication.bookMarkLists.size());
            if (TopBDNewsApplication.bookMarkLists.size() > 0) {
                restClient.syncBookmark(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                        PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                        TopBDNewsApplication.getInstance().setGetAllBookmarkListData(), TopBDNewsApplication.bookMarkLists);
            }
            // With a non-empty access token, the hash-tag settings request is made.
            // getHashTagsSettings() below makes the same device-info call that the else branch
            // makes directly when there is no token.
            if (!AppConstant.access_token.equals("")) {
                CallHashTagApi(AppConstant.access_token);
            } else {
                restClient.updateDeviceInfoAdvertisement("login");
            }

        } else if (!info.equals("")) {
            if (info.equals("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964")) {
                verificationComplete();
            }
        }
    }

    /**
     * Passes this fragment's name as the activity name with the token to the hash-tag settings
     * request.
     */
    public void CallHashTagApi(String access_token) {
        AppLog.d("InstallReferrelReceiver", "SplashActivity: activitySwitch");
        String activity_name = "SubscriptionLoginFragment";
        restClient.getHashTagsSettings(activity_name, access_token);
    }

    /**
     * Sends the device-info update with type "login", the same call userLogin makes when there is
     * no access token.
     */
    public void getHashTagsSettings() {
        restClient.updateDeviceInfoAdvertisement("login");
    }

    /**
     * Closes the success dialog, then after 100 ms finishes the current MainActivity and starts a
     * new one with a slide animation. getActivity() is read inside the runnable, when the delay
     * ends. Exceptions thrown before the runnable is posted are swallowed.
     */
    public void loginSuccess() {
        try {
            if (ddPinVerifySuccess != null) {
                ddPinVerifySuccess.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getInstance().finish();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    MainActivity.getInstance().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }, 100);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the server's error text in a plain alert whose OK button only dismisses it. The dialog
     * is built on the given context, but the button label comes from getActivity().
     */
    public void loginFailedMessage(FragmentActivity context, String notice) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(notice);
        builder.setPositiveButton(getActivity().getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a non-cancelable dialog for entering a phone number. Its country spinner is filled
     * from AppConstant.countryInfoList and preselected on "+880". The close button dismisses it. A
     * successful send through the server is answered by sendVerificationInfo, which also dismisses
     * it before opening the PIN dialog.
     */
    public void anotherDeviceMobileVerification(String error, String password, String user_email, String user_phone) {
        updateMobileNumberDialog = new Dialog(getActivity());
        updateMobileNumberDialog.setCancelable(false);
        updateMobileNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateMobileNumberDialog.setContentView(R.layout.another_device_mobile_verification);
        updateMobileNumberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rl_Title = (RelativeLayout) updateMobileNumberDialog.findViewById(R.id.rl_Title);
        btnCancelVerification = (ImageButton) updateMobileNumberDialog.findViewById(R.id.btnCancelVerification);
        btnCancelVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.d(TAG, "Cancel Verification");
                if (updateMobileNumberDialog != null) {
                    if (updateMobileNumberDialog.isShowing()) {
                        updateMobileNumberDialog.dismiss();
                    }
                }
            }
        });
        tv_HintText = (TextView) updateMobileNumberDialog.findViewById(R.id.tv_HintText);
        edt_ProfileMobileNo = (EditText) updateMobileNumberDialog.findViewById(R.id.edt_ProfileMobileNo);
        btnSendVerificationCode = (Button) updateMobileNumberDialog.findViewById(R.id.btnSendVerificationCode);
        btnSendVerificationCode.setTypeface(typeFace);
        spinner_country_code_another_device = (Spinner) updateMobileNumberDialog.findViewById(R.id.spinner_country_code_another_device);
        // userCountryCode selects the first entry whose dial code equals "+880", ignoring case. If
        // no entry matches, the spinner stays at its default position.
        spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(), AppConstant.countryInfoList, "login");
        spinner_country_code_another_device.setAdapter(spinnerCountryAdapter);
        userCountryCode(spinner_country_code_another_device, AppConstant.countryInfoList, "+880");
        btnSendVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //You can identify which key pressed buy checking keyEvent, in this case we use enter key.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnSendVerificationCode.performClick();
                }
                return false; // pass on to other listeners.
            }
        });
        btnSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide(v);
                AppLog.d(TAG, "Send Verification Code");
                // Checks run in order: empty input, fewer than 10 characters, then a
                // libphonenumber check on countryCode and the digits with leading zeros removed.
                // Example: "01712345678" becomes "1712345678" before it is validated and before it
                // is shown in the confirmation dialog.
                if (edt_ProfileMobileNo.getText().toString().equalsIgnoreCase("")) {
                    AlertMessage.showMessage(getActivity(), "", "\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                } else if (edt_ProfileMobileNo.getText().toString().length() < 10) {
                    AlertMessage.showMessage(getActivity(), "", "\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09e7\u09e6 \u09a1\u09bf\u099c\u09bf\u099f \u09b9\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 ");
                } else {
                    if (validateUsing_libphonenumber(countryCode, omitLeadingZeros(edt_ProfileMobileNo.getText().toString()))) {
                        // The confirmation dialog shows countryCode followed by the stripped
                        // number. Its positive button sends the code; the negative button only
                        // closes it so the number can be edited.
                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("মোবাইল নম্বর ভেরিফিকেশন")
                                .setMessage("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u0995\u09bf \u09b8\u09a0\u09bf\u0995? \n" + countryCode + omitLeadingZeros(edt_ProfileMobileNo.getText().toString()) + "\n\n\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u098f \u098f\u0995\u099f\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09ac\u09c7\u0964")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String number = countryCode + omitLeadingZeros(edt_ProfileMobileNo.getText().toString());
                                        // AppUtils.smsSendDateCount gates each send; when it
                                        // returns false, a fixed alert is shown and nothing is
                                        // sent. The confirmation dialog is dismissed in both
                                        // cases.
                                        if (AppUtils.smsSendDateCount(getActivity())) {
                                            Toast.makeText(getActivity(), "\u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...", Toast.LENGTH_SHORT).show();

                                            // For "facebook", the full number is stored in
                                            // subscriptionUser first so
                                            // getFBAccountAndVerifyPhoneNumber can compare the
                                            // Account Kit result against it. Applying
                                            // omitLeadingZeros twice gives the same result as
                                            // applying it once.
                                            if (!AppConstant.phone_number_verification_type.equals("") && AppConstant.phone_number_verification_type.equals("facebook")) {
                                                String number_for_facebook = omitLeadingZeros(omitLeadingZeros(edt_ProfileMobileNo.getText().toString()));
                                                AppConstant.subscriptionUser.setUser_phone(countryCode + number_for_facebook);
                                                verifyPhoneNumberUsingFBAccountKit(countryCode, edt_ProfileMobileNo.getText().toString(), getString(R.string.country_code_iso));
                                            } else if (!AppConstant.phone_number_verification_type.equals("") && AppConstant.phone_number_verification_type.equals("alverix")) {
                                                restClient.sendVerificationCode(user_email, password, number, "another_device", "1");
                                            } else {
                                                restClient.sendVerificationCode(user_email, password, number, "another_device", "1");
                                            }
                                        } else {
                                            AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                    }
                                })
                                .setNegativeButton("এডিট", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        AlertMessage.showMessage(getActivity(), "\u0985\u0995\u09be\u09b0\u09cd\u09af\u0995\u09b0 \u09a8\u09ae\u09cd\u09ac\u09b0", "\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964");
                    }
                }
            }
        });

        // Themes the title bar and send button with the stored color, as themeChange does, but
        // outside a try block.
        rl_Title.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        GradientDrawable btn_background_verification = (GradientDrawable) btnSendVerificationCode.getBackground(); // Change Button Background
        btn_background_verification.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        updateMobileNumberDialog.show();
    }

    /**
     * Launches AccountKitActivity for a phone login with a token response type, prefilled with the
     * given country code, number and ISO country string. The result returns to onActivityResult
     * under FACEBOOK_ACCOUNT_KIT_REQUEST_CODE.
     */
    public void verifyPhoneNumberUsingFBAccountKit(String countrycode, String number, String getCountry_iso_2_Letter) {
        final Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        PhoneNumber phoneNumber = new PhoneNumber(countrycode, number, getCountry_iso_2_Letter);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN)
                .setInitialPhoneNumber(phoneNumber);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, FACEBOOK_ACCOUNT_KIT_REQUEST_CODE);
    }

    /**
     * Handles only the Account Kit request code. An error result shows its message. A result that
     * was not cancelled and has a token moves on to getFBAccountAndVerifyPhoneNumber. A cancelled
     * result does nothing. The token is only checked for null, not stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FACEBOOK_ACCOUNT_KIT_REQUEST_CODE) {
            AccountKitLoginResult accountKitLoginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (accountKitLoginResult.getError() != null) {
                AlertMessage.showMessage(getActivity(), "", accountKitLoginResult.getError().getErrorType().getMessage());
            } else if (!accountKitLoginResult.wasCancelled()) {
                String access_tokens = accountKitLoginResult.getAccessToken().getToken().toString();
                if (access_tokens != null) {
                    getFBAccountAndVerifyPhoneNumber();
                }
            }
        }
    }

    /**
     * Fetches the current Account Kit account asynchronously and stores its id and verified number
     * in AppConstant. The number's string form is then compared with the phone saved in
     * subscriptionUser by the send button, and only an exact string match counts. A match sends
     * server verification with those values; a mismatch reopens Account Kit with the dialog's
     * current number. Errors are only logged.
     */
    private void getFBAccountAndVerifyPhoneNumber() {
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                String accountKitId = account.getId();
                PhoneNumber phoneNumber = account.getPhoneNumber();
                String phoneNumberString = phoneNumber.toString();
                AppConstant.fb_accountkit_id = accountKitId;
                AppConstant.fb_accountkit_verified_phone_number = phoneNumberString;
                if (!phoneNumberString.equals("") && phoneNumberString.equals(AppConstant.subscriptionUser.getUser_phone())) {
                    AppConstant.subscriptionUser.setUser_phone(phoneNumberString);
                    restClient.verifyMobileNumber(AppConstant.phone_number_verification_type, AppConstant.subscriptionUser.getUser_email(), AppConstant.subscriptionUser.getUser_password(),
                            AppConstant.subscriptionUser.getUser_phone(), AppConstant.subscriptionUser.getVerification_code(), "another_device", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);
                } else {
                    verifyPhoneNumberUsingFBAccountKit(countryCode, omitLeadingZeros(edt_ProfileMobileNo.getText().toString()), getString(R.string.country_code_iso));
                }

            }

            @Override
            public void onError(final AccountKitError error) {
                Log.e("AccountKit", error.toString());
            }
        });
    }

    /**
     * The only setter of countryCode. The value must keep its leading '+', because
     * validateUsing_libphonenumber turns that into "00" before parsing it as an int.
     */
    public void getConfirmPhoneNumber(String code) {
        countryCode = code;
    }

    /**
     * Removes leading zeros but never the last character, because the lookahead (?!$) stops the
     * match before the end of the string. Examples: "0171" gives "171", "000" gives "0", and ""
     * stays "".
     */
    public static String omitLeadingZeros(String input) {
        return input.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Linear search for the first entry whose dial code equals dialCode, ignoring case. It selects
     * that position and stops; with no match, the selection is left unchanged.
     */
    public static void userCountryCode(Spinner country_code, List<CountryInfo> countryInfo, String dialCode) {
        for (int i = 0; i < countryInfo.size(); i++) {
            AppLog.d(TAG, "CountryCODE 1:" + countryInfo.get(i).getCode());
            if (countryInfo.get(i).getDial_code().equalsIgnoreCase(dialCode)) {
                AppLog.d(TAG, "CountryCODE 2:" + countryInfo.get(i).getCode() + ", pos :" + i);
                country_code.setSelection(i);
                break;
            }
        }
    }

    /**
     * Parses the "countries" array of the raw country_code JSON into new CountryInfo objects and a
     * parallel list of names, then publishes both to AppConstant. optString fills missing keys
     * with "". On a parse error, the entries read so far are kept and published.
     */
    public void getCountryCode() {
        JSONObject jObject = null;
        List<String> countryName = new ArrayList<>();
        countryInfoList = new ArrayList<>();

        String finalJson = ReadTxtFile.readRawTextFile(getActivity(), R.raw.country_code);
        try {
            jObject = new JSONObject(finalJson);
            JSONArray jsonArray = jObject.getJSONArray("countries");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                CountryInfo country = new CountryInfo();
                country.setName(c.optString("name"));
                country.setCode(c.optString("code"));
                country.setDial_code(c.optString("dial_code"));
                countryInfoList.add(country);
                countryName.add(c.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConstant.countryInfoList = countryInfoList;
        AppConstant.countryNameList = countryName;

    }

    /**
     * Shows a non-cancelable dialog for the 4-digit code, themes it and starts the first 30-second
     * timer. The email, phone and password are stored in subscriptionUser so that
     * broadcastReceiverSMSReceived and the Account Kit path can reuse them for verification.
     */
    public void setTopUpUserPinCodeDialog(final String user_email, final String user_password, final String user_phone) {
        ddPinCodeDialog = new Dialog(getActivity());
        ddPinCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddPinCodeDialog.setContentView(R.layout.another_device_pin_code_login_dialog);
        ddPinCodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ddPinCodeDialog.setCancelable(false);
        ddPinCodeDialog.show();
        edtSubscriptionPinCode = (EditText) ddPinCodeDialog.findViewById(R.id.edtSubscriptionPinCode);
        edtSubscriptionPinCode.setTypeface(typeFace);
        txtSubscriptionPinCodeSubmit = (TextView) ddPinCodeDialog.findViewById(R.id.txtSubscriptionPinCodeSubmit);
        txtSubscriptionPinCodeSubmit.setTypeface(typeFace);
        tvSubscriptionResend = (TextView) ddPinCodeDialog.findViewById(R.id.tvSubscriptionResend);
        tvSubscriptionResend.setTypeface(typeFace);
        pdPinCodeVerifyLoginProgress = (ProgressBar) ddPinCodeDialog.findViewById(R.id.pdPinCodeVerifyLoginProgress);
        tvSubscriptionPinCodeHead = (TextView) ddPinCodeDialog.findViewById(R.id.tvSubscriptionPinCodeHead);
        tvSubscriptionPinCodeHead.setTypeface(typeFace);
        tvSubscriptionPinCodeHead.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        tvSubscriptionResend.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        GradientDrawable btn_background = (GradientDrawable) txtSubscriptionPinCodeSubmit.getBackground(); // Change Button Background
        btn_background.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        startPostDelayed();
        txtSubscriptionPinCodeSubmit.setClickable(false);
        AppConstant.subscriptionUser.setUser_email(user_email);
        AppConstant.subscriptionUser.setUser_phone(user_phone);
        AppConstant.subscriptionUser.setUser_password(user_password);
        txtSubscriptionPinCodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code must be exactly 4 characters. When it is, the first timer is stopped,
                // the code is saved in subscriptionUser, and verification is sent with type
                // "another_device" and any stored Account Kit id and number.
                if (edtSubscriptionPinCode.getText().toString().length() != 4) {
                    edtSubscriptionPinCode.requestFocus();
                    edtSubscriptionPinCode.setError(getResources().getString(R.string.subscription_pin_conde_header));
                } else {
                    stopPostDelayed();
                    AppConstant.subscriptionUser.setVerification_code(edtSubscriptionPinCode.getText().toString());
                    restClient.verifyMobileNumber(AppConstant.phone_number_verification_type, user_email, user_password, user_phone,
                            edtSubscriptionPinCode.getText().toString(), "another_device", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);

                }
            }
        });


        // Hides the keyboard as soon as the fourth character is typed; the code is still submitted
        // only from the submit control.
        edtSubscriptionPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    keyboardHide(edtSubscriptionPinCode);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Resend is gated by AppUtils.smsSendDateCount, like the first send. It installs a
        // listener on restClient that hides the PIN progress bar and alerts when the reply's error
        // contains the three-times text. It then resends with type "login".
        tvSubscriptionResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.smsSendDateCount(getActivity())) {
                    pdPinCodeVerifyLoginProgress.setVisibility(View.VISIBLE);
                    restClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            pdPinCodeVerifyLoginProgress.setVisibility(View.GONE);
                            try {
                                JSONObject jObject = null;
                                jObject = response.getJSONObject("response");
                                String error = jObject.optString("error");
                                if (error.contains("Verification code already sent three times")) {
                                    AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject response) {
                            pdPinCodeVerifyLoginProgress.setVisibility(View.GONE);
                        }
                    });
                    restClient.resendVerificationCode(user_email, user_password, user_phone, "login");


                } else {
                    AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
                }

            }
        });
    }


    /**
     * Takes an already extracted code and stores it. If the PIN dialog has been built, it stops
     * the first timer, fills the field and verifies at once, sending the same request as the
     * submit control. If the dialog was never built, the code is only stored.
     */
    public void broadcastReceiverSMSReceived(String clearOTP) {
        AppConstant.subscriptionUser.setVerification_code(clearOTP);
        if (ddPinCodeDialog != null) {
            stopPostDelayed();
            edtSubscriptionPinCode.setText(AppConstant.subscriptionUser.getVerification_code());
            restClient.verifyMobileNumber(AppConstant.phone_number_verification_type,
                    AppConstant.subscriptionUser.getUser_email(),
                    AppConstant.subscriptionUser.getUser_password(),
                    AppConstant.subscriptionUser.getUser_phone(),
                    edtSubscriptionPinCode.getText().toString(), "another_device", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);
        }
    }

    /**
     * Clears only the first handler; a cancelable timer already queued on verificationCodeDialog
     * keeps running.
     */
    public void stopPostDelayed() {
        verificationCode.removeCallbacksAndMessages(null);
    }

    /**
     * After 30000 ms, switches the submit label to the verify-code string, shows resend, enables
     * submit and starts the second timer. The PIN dialog therefore becomes cancelable about 60 s
     * after it opens, unless stopPostDelayed cancels the first timer earlier.
     */
    public void startPostDelayed() {
        verificationCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPostDelayed();
                startDelayForVerificationCodeDialog();
                txtSubscriptionPinCodeSubmit.setText(getActivity().getString(R.string.subscription_verify_code));
                tvSubscriptionResend.setVisibility(View.VISIBLE);
                txtSubscriptionPinCodeSubmit.setClickable(true);
            }
        }, 30000);
    }

    /**
     * Second stage: 30000 ms later, makes the PIN dialog cancelable if it is still showing.
     */
    public void startDelayForVerificationCodeDialog() {
        verificationCodeDialog.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ddPinCodeDialog != null) {
                    if (ddPinCodeDialog.isShowing()) {
                        ddPinCodeDialog.setCancelable(true);
                    }
                }
            }
        }, 30000);
    }

    /**
     * The PIN progress bar exists only after setTopUpUserPinCodeDialog has run.
     */
    public void setPinCodeProgressVissible() {
        pdPinCodeVerifyLoginProgress.setVisibility(View.VISIBLE);
    }

    public void setPinCodeProgressInVissible() {
        pdPinCodeVerifyLoginProgress.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable success dialog, then 2000 ms later logs in again with type
     * "another_device" using the verified details. The dialog is dismissed by loginSuccess or by
     * the generic error branch of userLogin.
     */
    private void setPinCodeVerifySuccessDialog(final String user_email, final String user_password, final String user_phone) {
        ddPinVerifySuccess = new Dialog(getActivity());
        ddPinVerifySuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddPinVerifySuccess.setContentView(R.layout.subscription_code_verification_success);
        ddPinVerifySuccess.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ddPinVerifySuccess.setCancelable(false);
        ddPinVerifySuccess.show();
        tvSubscriptionSuccessTitle = (TextView) ddPinVerifySuccess.findViewById(R.id.tvSubscriptionSuccessTitle);
        tvSubscriptionSuccessTitle.setTypeface(typeFace);
        tvSubscriptionSuccessMessage = (TextView) ddPinVerifySuccess.findViewById(R.id.tvSubscriptionSuccessMessage);
        tvSubscriptionSuccessMessage.setTypeface(typeFace);
        tvSubscriptionSuccessTitle.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restClient.userLogin(user_email, user_phone, user_password,"another_device","");
            }
        }, 2000);

    }

    /**
     * Converts the dial code to a calling code by replacing '+' with "00" and parsing it as an
     * int. Example: "+880" becomes "00880", then 880. PhoneNumberUtil maps that calling code to a
     * region, parses the national number against it and checks that it is valid. A parse failure
     * returns false; a dial code that is not numeric throws NumberFormatException instead.
     */
    private boolean validateUsing_libphonenumber(String countryNameCode, String phNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String code = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryNameCode.replace("+", "00")));
        boolean isValid;
        try {
            isValid = phoneUtil.isValidNumber(phoneUtil.parse(phNumber, code));
        } catch (NumberParseException e) {
            System.err.println(e);
            return false;
        }
        if (isValid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the container with SubscriptionRegFragment, passing the typed identifier and
     * password along with "login" and "2" markers in its arguments. The transaction joins the back
     * stack only when the stack already has an entry; otherwise the current screen is replaced
     * outright. A registration screen view is tracked afterwards.
     */
    public void verificationComplete() {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_from", "login");
        bundle.putString("fragment_number", "2");
        bundle.putString("user_eamil_mobile", edtSubscriptionLoginEmailOrPhone.getText().toString());
        bundle.putString("user_password", edtSubscriptionLoginPassword.getText().toString());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new SubscriptionRegFragment();
        fragment.setArguments(bundle);
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            transaction.replace(R.id.container_body, fragment)
                    .addToBackStack(getResources().getString(R.string.registration_fragment));
            transaction.commit();
        } else {
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        }
        TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.registration_screen));

    }

    /**
     * Shows a non-cancelable dialog offering a forced login. Cancel only dismisses it. Submit
     * shows pdForceLogin and repeats the login with "another_device" and "yes", and userLogin
     * closes this dialog when the reply is handled.
     */
    private void loginwithAnotherDevice(String error, String password, String user_email, String user_phone) {
        dialogAnotherDevice = new Dialog(getActivity());
        dialogAnotherDevice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnotherDevice.setContentView(R.layout.login_with_another_device);
        dialogAnotherDevice.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogAnotherDevice.setCancelable(false);

        tvAnotherDeviceLoginTitle = (TextView) dialogAnotherDevice.findViewById(R.id.tvAnotherDeviceLoginTitle);
        tvAnotherDeviceLoginTitle.setTypeface(typeFace);
        tvAnotherDeviceLoginMessage = (TextView) dialogAnotherDevice.findViewById(R.id.tvAnotherDeviceLoginMessage);
        tvAnotherDeviceLoginMessage.setTypeface(typeFace);
        pdForceLogin = (ProgressBar) dialogAnotherDevice.findViewById(R.id.pdForceLogin);
        btnAnotherDeviceLoginCancel = (Button) dialogAnotherDevice.findViewById(R.id.btnAnotherDeviceLoginCancel);
        btnAnotherDeviceLoginCancel.setTypeface(typeFace);
        btnAnotherDeviceLoginSubmit = (Button) dialogAnotherDevice.findViewById(R.id.btnAnotherDeviceLoginSubmit);
        btnAnotherDeviceLoginSubmit.setTypeface(typeFace);
        btnAnotherDeviceLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogAnotherDevice != null) {
                    dialogAnotherDevice.dismiss();
                }

            }
        });
        btnAnotherDeviceLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdForceLogin.setVisibility(View.VISIBLE);
                restClient.userLogin(user_email, user_phone, password, "another_device", "yes");
            }
        });
        GradientDrawable btn_background_cancel = (GradientDrawable) btnAnotherDeviceLoginCancel.getBackground(); // Change Button Background
        btn_background_cancel.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        GradientDrawable btn_background = (GradientDrawable) btnAnotherDeviceLoginSubmit.getBackground(); // Change Button Background
        btn_background.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        tvAnotherDeviceLoginTitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        dialogAnotherDevice.show();
    }

    /**
     * Parses the verification reply with the same response envelope as userLogin. An error is
     * shown as a toast and the PIN dialog stays open for another try. Success closes the PIN
     * dialog and opens the success dialog, which starts the final login. A reply with neither
     * field does nothing.
     */
    public void verifyMobileNumber(String response, String user_email, String user_password, String user_phone) throws JSONException {
        JSONObject jObject = null;
        String success = "";
        String error = "";
        try {
            jObject = new JSONObject(response);
            jObject = jObject.getJSONObject("response");
            success = jObject.optString("success");
            error = jObject.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!error.equals("")) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        } else if (!success.equals("")) {
            if (ddPinCodeDialog != null) {
                ddPinCodeDialog.dismiss();
            }
            setPinCodeVerifySuccessDialog(user_email, user_password, user_phone);
        }
    }

    /**
     * Handles the reply to a code request. Two known error texts are matched by substring and
     * replaced by fixed alerts; other errors are shown as received. On success, the number dialog
     * closes and the PIN dialog opens with the same email, password and phone.
     */
    public void sendVerificationInfo(String response, final String user_email, final String user_password, final String user_phone) throws JSONException {
        JSONObject jObject = null;
        String success = "";
        String error = "";
        try {
            jObject = new JSONObject(response);
            jObject = jObject.getJSONObject("response");
            success = jObject.optString("success");
            error = jObject.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!error.equals("")) {
            if (error.contains("Verification code already sent three times")) {
                AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
            } else if (error.contains("Wrong mobile number")) {
                AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u09ad\u09c1\u09b2 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09df\u09c7\u099b\u09c7\u09a8\u0964");
            } else {
                AlertMessage.showMessage(getActivity(), "", error);
            }

        } else if (!success.equals("")) {
            if (updateMobileNumberDialog != null) {
                updateMobileNumberDialog.dismiss();
            }
            setTopUpUserPinCodeDialog(user_email, user_password, user_phone);
        }
    }

    /**
     * Reads the raw country list again and returns true as soon as any entry's dial_code occurs
     * anywhere inside inputNumber. Otherwise it returns false, including after a parse error.
     * Example: with an entry "+880", "+8801712345678" returns true, while "01712345678" returns
     * false if no dial code appears inside it.
     */
    public boolean getCountryCode(String inputNumber) {
        JSONObject jObject = null;
        boolean value_Found = false;

        String finalJson = ReadTxtFile.readRawTextFile(getActivity(), R.raw.country_code);
        try {
            jObject = new JSONObject(finalJson);
            JSONArray jsonArray = jObject.getJSONArray("countries");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                CountryInfo country = new CountryInfo();
                // Each entry that does not match logs the input, its index and the dial code it
                // was checked against.
                if (inputNumber.contains(c.optString("dial_code"))) {
                    value_Found = true;
                    return value_Found;
                } else {
                    value_Found = false;
                    AppLog.d("NumberContains", inputNumber + "number_valid: " + value_Found + " : " + i + " contains:  1111  " + c.optString("dial_code"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value_Found;
    }
}
