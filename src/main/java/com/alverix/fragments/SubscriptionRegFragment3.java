/*
 * Collects and checks the user's mobile number during subscription sign-up, or during a phone
 * check started from login, and then starts verifying it. It works through the parent
 * SubscriptionRegFragment singleton and shared AppConstant state. onCreateView loads the dial-code
 * list from a raw JSON resource into AppConstant before the spinner is bound to it. The entered
 * number is checked with libphonenumber, joined to the static countryCode and stored in
 * AppConstant.subscriptionUser, then sent through the REST client. The response handlers here
 * parse {response:{success,error}} JSON and show dialogs. Verification then uses either Account
 * Kit, whose result comes back through onActivityResult, or a code sent by the server, as
 * AppConstant.phone_number_verification_type selects.
 */
package com.alverix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.google.i18n.phonenumbers.Phonenumber;
import com.alverix.adapter.SpinnerCountryAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.model.CountryInfo;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.ReadTxtFile;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionRegFragment3 extends Fragment {

    private static String TAG = SubscriptionRegFragment3.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult for the Account Kit screen; onActivityResult
     * handles only results carrying this same value.
     */
    public static int FACEBOOK_ACCOUNT_KIT_REQUEST_CODE = 99;
    /**
     * Static, so it is shared by every instance of this fragment. It is set only through
     * getConfirmPhoneNumber, and validateRegistration, the confirm dialog and both verification
     * paths prepend it to the entered number, so it must be set before them; while it is null,
     * validateUsing_libphonenumber throws on replace.
     */
    private static String countryCode;

    private EditText edtTxtRegistrationMobile;

    private TextView tvRegistrationComplete, tvMobileVerificationRequired;

    private TopBDNewsRestClient restClient;
    /**
     * Filled by getCountryCode, and this same list object is also published as
     * AppConstant.countryInfoList, so clearing it here empties the shared reference too.
     */
    ArrayList<CountryInfo> countryInfoList = new ArrayList<CountryInfo>();
    SpinnerCountryAdapter spinnerCountryAdapter;
    Spinner spinner_country_code;

    private View viewForLoginVerification;

    /**
     * Cached across instances; initTypeFace loads it only while it is still null.
     */
    private static Typeface typeFace = null;
    /**
     * Points at the most recently created view so that other classes can call back into it;
     * onDestroy clears it only if it still refers to this instance.
     */
    public static SubscriptionRegFragment3 instance = null;

    public static SubscriptionRegFragment3 getInstance(){

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ad flag stays false while this page is alive, and onDetach and onDestroy set it back
        // to true.
        AppConstant.show_ad_without_login_reg = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppConstant.show_ad_without_login_reg = false;
        // getCountryCode must run before initUI, because initUI builds the spinner adapter from
        // AppConstant.countryInfoList, which getCountryCode fills.
        // SubscriptionRegFragment.getInstance() must also be non-null here, since its
        // fragment_from is read below.
        View view = inflater.inflate(R.layout.subscription_registration_third_page, container, false);
        initTypeFace(getActivity());
        getCountryCode();
        restClient = new TopBDNewsRestClient(getActivity());
        initUI(view);
        instance = this;
        /**
         * in login verification
         */
        if (SubscriptionRegFragment.getInstance().fragment_from.equals("login")){
            // Only when the parent's fragment_from equals "login" is the heading replaced with
            // fixed text, the login-only view shown and the parent's indicator hidden. Any other
            // value just hides that view.
            tvRegistrationComplete.setText("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8");
            tvMobileVerificationRequired.setText(getString(R.string.subscription_mobile_number_verification_message_login));
            tvRegistrationComplete.setVisibility(View.VISIBLE);
            viewForLoginVerification.setVisibility(View.VISIBLE);
            SubscriptionRegFragment.getInstance().invissibleIndicator();
        }else {
            viewForLoginVerification.setVisibility(View.GONE);
        }
        return view;
    }

    private void initUI(View view){
        viewForLoginVerification = view.findViewById(R.id.viewForLoginVerification);
        spinner_country_code = (Spinner)view.findViewById(R.id.spinner_country_code);
        edtTxtRegistrationMobile = (EditText) view.findViewById(R.id.edtTxtRegistrationMobile);
        edtTxtRegistrationMobile.setTypeface(typeFace);
        tvRegistrationComplete = (TextView) view.findViewById(R.id.tvRegistrationComplete);
        tvRegistrationComplete.setTypeface(typeFace);
        tvMobileVerificationRequired = (TextView) view.findViewById(R.id.tvMobileVerificationRequired);
        tvMobileVerificationRequired.setTypeface(typeFace);

        edtTxtRegistrationMobile.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on an Enter key-down or on the IME DONE action. The event is null for many
                // IME actions, so the null check keeps the DONE branch reachable without a crash;
                // Enter key-up events are ignored, which stops one press from submitting twice.
                if ((event!=null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE){

                    // Submission is handled by the parent fragment rather than here.
                    SubscriptionRegFragment.getInstance().performSubmit();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });

        // The adapter reads the shared AppConstant list, not this fragment's field; both refer to
        // the same object once getCountryCode has run.
        spinnerCountryAdapter = new SpinnerCountryAdapter(getActivity(),AppConstant.countryInfoList,"registration");
        spinner_country_code.setAdapter(spinnerCountryAdapter);
        // Preselects the first country whose dial code matches this fixed value; if none matches,
        // the spinner keeps its default selection.
        userCountryCode(spinner_country_code,AppConstant.countryInfoList,"+880");
    }

    /**
     * Loads the font at most once per process. If loading throws, typeFace stays null, so the next
     * call tries again, and setTypeface(null) in the meantime falls back to the default face.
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
     * Only checks length: fewer than 11 characters focuses the field and sets an error on it, and
     * 11 or more passes with no check of the content. It returns nothing, so a caller cannot tell
     * whether the check failed.
     */
    public void validMobileNumber() {
        if (edtTxtRegistrationMobile.getText().length() < 11) {
            edtTxtRegistrationMobile.requestFocus();
            edtTxtRegistrationMobile.setError(getResources().getString(R.string.contact_write_yout_correct_phone_number));
        }
    }


    /**
     * Linear search that compares dial codes case-insensitively and selects the first match, then
     * stops. An empty list or no match leaves the selection unchanged, and every entry looked at
     * is logged.
     */
    public static void userCountryCode(Spinner spinner,List<CountryInfo> mobileValue,String mobileToFind) {
        for(int i=0;i<mobileValue.size();i++){
            AppLog.d(TAG,"CountryCODE 1:"+mobileValue.get(i).getCode());
            if(mobileValue.get(i).getDial_code().equalsIgnoreCase(mobileToFind)){
                AppLog.d(TAG,"CountryCODE 2:"+mobileValue.get(i).getCode()+", pos :"+i);
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Reads the raw country_code JSON and expects a top-level "countries" array of objects with
     * name, code and dial_code; missing keys become empty strings through optString. On a
     * JSONException the entries added so far are kept and still published to AppConstant. Both
     * lists are replaced on each call, not appended to.
     */
    public void getCountryCode(){
        List<String> countryNameList = new ArrayList<>();
        countryInfoList.clear();
        String countryCodeJsonData = ReadTxtFile.readRawTextFile(getActivity(), R.raw.country_code);
        JSONObject jobjErr = null;
        try {
            jobjErr = new JSONObject(countryCodeJsonData);
            JSONArray answerList= jobjErr.getJSONArray("countries");
            for(int index=0;index<answerList.length();index++){
                JSONObject jobjErrNew = answerList.getJSONObject(index);
                CountryInfo countryInfo=new CountryInfo();
                countryInfo.setName(jobjErrNew.optString("name"));
                countryInfo.setCode(jobjErrNew.optString("code"));
                countryInfo.setDial_code(jobjErrNew.optString("dial_code"));
                countryInfoList.add(countryInfo);
                countryNameList.add(jobjErrNew.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConstant.countryInfoList = countryInfoList;
        AppConstant.countryNameList = countryNameList;
    }

    /**
     * Only stores the value in the static countryCode, so it affects every instance of this
     * fragment.
     */
    public void getConfirmPhoneNumber(String country_code ){
        countryCode = country_code;
    }

    /**
     * Strips leading zeros but keeps at least one character, because the lookahead stops a zero
     * from matching when it is the last character. For example, "07700900123" becomes
     * "7700900123", "000" becomes "0" and "" stays "".
     */
    public static String omitLeadingZeros (String s) {
        return s.replaceFirst("^0+(?!$)", "");
    }
    /**
     * Empty input shows a short toast and stops. Otherwise the zero-stripped entry is checked
     * against the region for countryCode; an invalid number shows an alert, and a valid one is
     * stored and registered.
     */
    public void validateRegistration() {

        if (edtTxtRegistrationMobile.getText().length()==0){
            Toast.makeText(getActivity()," \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8",Toast.LENGTH_SHORT).show();
            return;
        }

        if(!validateUsing_libphonenumber(countryCode,omitLeadingZeros(edtTxtRegistrationMobile.getText().toString()))){

            AlertMessage.showMessage(getActivity(), "\u0985\u0995\u09be\u09b0\u09cd\u09af\u0995\u09b0 \u09a8\u09ae\u09cd\u09ac\u09b0", "\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964");
        }else {
            // Stored as dial code plus stripped number, e.g. "+44" and "07700900123" give
            // "+447700900123". getFBAccountAndVerifyPhoneNumber later compares the Account Kit
            // number with this exact string.
            AppConstant.subscriptionUser.setUser_phone(countryCode + omitLeadingZeros(edtTxtRegistrationMobile.getText().toString()));
            // Sends the name, email, phone and password held in AppConstant.subscriptionUser, so
            // the earlier pages must have filled those fields already.
            restClient.registration(AppConstant.subscriptionUser.getUser_name(), AppConstant.subscriptionUser.getUser_email(),
                    AppConstant.subscriptionUser.getUser_phone(), AppConstant.subscriptionUser.getUser_password());
            // Parses and validates the number a second time only to log the result; it does not
            // affect the flow.
            AppLog.d(TAG,"Validity :"+validateUsing_libphonenumber(countryCode,omitLeadingZeros(edtTxtRegistrationMobile.getText().toString())));
        }
    }

    /**
     * Shown only while AppUtils.smsSendDateCount allows another code to be sent. The message
     * repeats the combined number, and "yes" starts verification; when the count refuses, a fixed
     * message is shown and nothing is sent.
     */
    private void showPhoneNumberOkDialog() {

        if (AppUtils.smsSendDateCount(getActivity())) {
            new AlertDialog.Builder(getActivity()).setTitle("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8")

                    .setMessage("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u0995\u09bf \u09b8\u09a0\u09bf\u0995? \n" + countryCode + omitLeadingZeros(edtTxtRegistrationMobile.getText().toString()) +
                            "\n\n\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09ae\u09cd\u09ac\u09b0 \u098f \u098f\u0995\u099f\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09ac\u09c7\u0964")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            verifyPhoneNumberUsingServerConfiguration();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else {
            AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
        }
    }

    @Override
    public void onDetach() {
        AppConstant.show_ad_without_login_reg = true;
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        AppConstant.show_ad_without_login_reg = true;
        // The identity check keeps a newer instance from being cleared when an older one is
        // destroyed after it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the Account Kit phone login screen with the number already filled in. The result comes
     * back to onActivityResult under FACEBOOK_ACCOUNT_KIT_REQUEST_CODE.
     */
    public void verifyPhoneNumberUsingFBAccountKit(String country_code, String phone, String COUNTRY_CODE_ISO) {

        final Intent intent = new Intent(getActivity(),AccountKitActivity.class);

        PhoneNumber phoneNumber = new PhoneNumber(country_code,phone,COUNTRY_CODE_ISO);

        // TOKEN response type means a successful result carries an access token, which
        // onActivityResult reads.
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN).setInitialPhoneNumber(phoneNumber);

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());

        startActivityForResult(intent, FACEBOOK_ACCOUNT_KIT_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FACEBOOK_ACCOUNT_KIT_REQUEST_CODE) {
            // The login result is read from this extra key and then checked for error,
            // cancellation and token.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.getError() != null) {

                loginResult.getError().getErrorType().getMessage();

            } else if (!loginResult.wasCancelled()) {

                // Reached only when the result has no error and was not cancelled; the account
                // itself is then fetched asynchronously.
                if (loginResult.getAccessToken().getToken().toString() != null) {

                    getFBAccountAndVerifyPhoneNumber();

                }
            }

        }
    }

    /**
     * Asks Account Kit for the logged-in account. On success it records the account id and phone
     * in AppConstant and then chooses between verifying and checking for an existing user. On
     * error it only logs.
     */
    private void getFBAccountAndVerifyPhoneNumber() {

        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                // Get Account Kit ID
                String accountKitId = account.getId();

                // Get phone number
                PhoneNumber phoneNumber = account.getPhoneNumber();
                String phoneNumberString = phoneNumber.toString();

                // Stored globally before branching, because verifyMobileNumber and the later
                // changeAndVerifyMobileNumber both read these values from AppConstant.
                AppConstant.fb_accountkit_id = accountKitId;
                AppConstant.fb_accountkit_verified_phone_number = phoneNumberString;

                // Only an exact string match with the stored phone counts as the same number. For
                // that, Account Kit's toString form must equal countryCode plus the stripped
                // entry.
                if (!(phoneNumberString.equals("")) && phoneNumberString.equals(AppConstant.subscriptionUser.getUser_phone())){

                    restClient.verifyMobileNumber(AppConstant.phone_number_verification_type, AppConstant.subscriptionUser.getUser_email(),
                            AppConstant.subscriptionUser.getUser_password(), AppConstant.subscriptionUser.getUser_phone(),
                            AppConstant.subscriptionUser.getVerification_code(), "registration", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);

                }else {

                    // A different, non-matching number is sent to the server to check for an
                    // existing owner; the reply is handled by checkMobileNumberForExistingUser.
                    restClient.checkMobileForExistingUser(phoneNumberString);
                }
            }

            @Override
            public void onError(final AccountKitError error) {
                // Handle Error
                Log.e("AccountKit", error.toString());
            }
        });
    }

    /**
     * Stores the combined phone again, then asks the server to send a code, using the email and
     * password saved with PersistData rather than the in-memory user. Those keys are written by
     * subscriptionInfo on success, so that must have run first.
     */
    public void mobileNumerCodeSend(){

        AppConstant.subscriptionUser.setUser_phone(countryCode + omitLeadingZeros(edtTxtRegistrationMobile.getText().toString()));

        restClient.sendVerificationCode(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                PersistData.getStringData(getActivity(), AppConstant.subscriber_password),AppConstant.subscriptionUser.getUser_phone(),"", "0");

    }
    /**
     * Dispatches on AppConstant.phone_number_verification_type. "facebook" goes to Account Kit,
     * the other recognised value asks the server to send a code, and null, empty or any other
     * value does nothing.
     */
    public void verifyPhoneNumberUsingServerConfiguration() {

        if (AppConstant.phone_number_verification_type!=null&&!AppConstant.phone_number_verification_type.equals("")
                        && AppConstant.phone_number_verification_type.equals("facebook")){
            AppConstant.subscriptionUser.setUser_phone(countryCode + omitLeadingZeros(edtTxtRegistrationMobile.getText().toString()));
            // Account Kit gets the raw entry with its leading zeros kept, while the stored phone
            // uses the stripped form.
            verifyPhoneNumberUsingFBAccountKit(countryCode, edtTxtRegistrationMobile.getText().toString(), getString(R.string.country_code_iso));
        }else if(AppConstant.phone_number_verification_type!=null&&!AppConstant.phone_number_verification_type.equals("")
                && AppConstant.phone_number_verification_type.equals("alverix")){

            mobileNumerCodeSend();
        }
    }

    /**
     * Parses {response:{success,error}}. If parsing fails, both stay empty and no dialog appears.
     * A non-empty error takes precedence over success. The "exists" error, matched in English or a
     * fixed localized text, shows a resource message, and other errors are shown verbatim.
     */
    public void checkMobileNumberForExistingUser(String responseStr, final String mobile_number) throws JSONException {

        String success = "", error = "";
        try {
            JSONObject jobjErrD = new JSONObject(responseStr);
            JSONObject response_jobjErrD = jobjErrD.getJSONObject("response");

            success = response_jobjErrD.optString("success");
            error = response_jobjErrD.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!error.equals("")) {
            if (error.contains("Mobile number exist") | error.contains("\u098f\u0987 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09af\u09bc\u09c7 \u0987\u0989\u099c\u09be\u09b0 \u0986\u099b\u09c7, \u09b8\u09a0\u09bf\u0995 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09a8\u0964")){

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(R.string.mobile_number_exist));
                alertDialogBuilder.setPositiveButton(getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(error);
                alertDialogBuilder.setPositiveButton(getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (!success.equals("")) {

            // On success, asks whether to continue with the Account Kit number; "yes" sends the
            // stored phone, the Account Kit id and that number so the server can change the number
            // and verify it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u098f\u0987 "+mobile_number+" \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09bf\u09df\u09c7  \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0996\u09c1\u09b2\u09a4\u09c7 \u0987\u099a\u09cd\u099b\u09c1\u0995?");
            alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    restClient.changeAndVerifyMobileNumber(AppConstant.subscriptionUser.getUser_phone(),
                            AppConstant.fb_accountkit_id, mobile_number);
                }
            });
            alertDialogBuilder.setNegativeButton(getString(R.string.notification_negative_action), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Returns true only if libphonenumber parses the number for the region of the given calling
     * code and judges it valid. A parse failure is printed and returns false; a code that is not
     * numeric after the + is replaced throws NumberFormatException, which is not caught here.
     */
    private boolean validateUsing_libphonenumber(String selectedCountryCode, String nationalNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // "+" becomes "00" so parseInt accepts it and the leading zeros drop out, e.g. "+44" gives
        // "0044", which parses to 44. getRegionCodeForCountryCode then turns that calling code
        // into a region.
        String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(selectedCountryCode.replace("+", "00")));
        try {
            // The number is parsed as a national number for that region, which is why callers pass
            // it with leading zeros removed.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(nationalNumber, isoCode);

            boolean isValid = phoneUtil.isValidNumber(phoneNumber);
            if (isValid) {
                // The formatted string is not kept; only the validity result is returned.
                phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                return true;
            } else {
                return false;
            }
        } catch (NumberParseException e) {
            System.err.println(e);
            return false;
        }
    }

    /**
     * Parses {response:{success,error}} for a send-code reply. Two known error substrings map to
     * resource messages, and any other error is shown as it is. With no error, a non-empty success
     * asks the parent to open its PIN entry dialog; if both are empty, nothing happens.
     */
    public void sendVerificationInfo(String responseStr) throws JSONException {
        String success="", error="";
        try {
            JSONObject jobjErrD = new JSONObject(responseStr);
            JSONObject response_jobjErrD = jobjErrD.getJSONObject("response");

            success = response_jobjErrD.optString("success");
            error = response_jobjErrD.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!error.equals("")) {
            // Matching uses contains, so extra text in the server message still matches, but the
            // 14-character check below needs its exact phrase, trailing space included.
            if (error.contains("Mobile number exist")){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(R.string.mobile_number_exist));
                alertDialogBuilder.setPositiveButton(getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }else if(error.contains("The mobile number field cannot exceed 14 characters in length. ")){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getString(R.string.mobile_number_can_not_gratter_14_character));
                alertDialogBuilder.setPositiveButton(getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(error);
                alertDialogBuilder.setPositiveButton(getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (!success.equals("")) {

            SubscriptionRegFragment.getInstance().setTopUpUserPinCodeDialog();}

    }

    /**
     * Parses {response:{error,success,data:{access_token}}} and stores the access token globally.
     * Errors here are compared exactly with two known strings; any other error with an empty
     * success shows nothing.
     */
    public void subscriptionInfo(String responseStr) throws JSONException {

        // The response carries the access token, so only its arrival is logged
        AppLog.d("userRegistration", " subscriptionInfo received");
        JSONObject responseJOBJ = null;
        JSONObject response_JOBJ = null;
        JSONObject data_JOBJ = null;
        String error = "", success = "";

        try {
            responseJOBJ = new JSONObject(responseStr);
            response_JOBJ = responseJOBJ.getJSONObject("response");

            error = response_JOBJ.optString("error");
            // success is read after data. If data or access_token is missing, the JSONException
            // jumps past it, success stays empty, and nothing is persisted or shown, even if the
            // server reported success.
            data_JOBJ = response_JOBJ.getJSONObject("data");
            AppConstant.access_token = data_JOBJ.getString("access_token");
            success = response_JOBJ.optString("success");

        } catch (JSONException e) {
            e.printStackTrace();

        }

        if (error != null && (!error.equals("")) && error.equals("Mobile number already exist")) {
            Toast.makeText(getActivity(), getString(R.string.mobile_number_exist), Toast.LENGTH_LONG).show();
        } else if (error != null && (!error.equals("")) && error.equals("Email already exist")) {
            Toast.makeText(getActivity(), getString(R.string.email_address_exist), Toast.LENGTH_LONG).show();
        } else if (!success.equals("")) {

            // The email is saved under both the user-id key and the email key. These saved
            // credentials are what mobileNumerCodeSend reads back when it asks for a code.
            PersistData.setStringData(getActivity(), AppConstant.subscriber_User_id, AppConstant.subscriptionUser.getUser_email());
            PersistData.setStringData(getActivity(), AppConstant.subscriber_email, AppConstant.subscriptionUser.getUser_email());
            PersistData.setStringData(getActivity(), AppConstant.subscriber_password, AppConstant.subscriptionUser.getUser_password());
            PersistData.setStringData(getActivity(), AppConstant.subscriber_name, AppConstant.subscriptionUser.getUser_name());
            PersistData.setStringData(getActivity(), AppConstant.subscriber_phone, AppConstant.subscriptionUser.getUser_phone());
            // Persisting before the dialog matters, because choosing "yes" can lead to
            // mobileNumerCodeSend, which reads these saved values.
            showPhoneNumberOkDialog();
        }
    }
}
