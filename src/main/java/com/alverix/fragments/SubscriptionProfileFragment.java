/*
 * Fills the profile screen from stored subscriber data and runs a two-step mobile number change.
 * The change link validates the typed number and checks AppUtils.smsSendDateCount, then requests a
 * code for countryCode plus the number. A reply without error opens a four-character code dialog,
 * and a verified code saves the new number and redraws the profile. Both requests share one rest
 * client and set their listener just before sending. The static instance lets outside callers push
 * a code into the open dialog through broadcastReceiverSMSReceived, and the country list is parsed
 * into AppConstant.countryInfoList before the views that read it are built.
 */
package com.alverix.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.alverix.adapter.SpinnerCountryAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.PersistData;
import com.alverix.model.CountryInfo;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.ReadTxtFile;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscriber profile: name, email, mobile number and picture from PersistData, name and password
 * dialogs, and a mobile number change verified by SMS code like registration.
 */
public class SubscriptionProfileFragment extends Fragment {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no profile
     * screen exists.
     */
    public static SubscriptionProfileFragment instance;
    private ImageView imvProfileImage;
    private TextView tvProfileName, tvProfileEmail, tvProfileMobile, tvProfileEditName, tvProfileChangePassword, tvProfileMobileChange;
    private EditText edtProfileMobile, edtSubscriptionPinCode;
    private TextView txtSubscriptionPinCodeSubmit;
    private Spinner spinnerProfileCountryCode;
    private Dialog ddPinCodeDialog;
    private TopBDNewsRestClient restClient;
    /**
     * countryCode stays empty until getConfirmPhoneNumber sets it; newPhone holds the number
     * between the code request and its verification.
     */
    private String countryCode = "", newPhone = "";

    public static SubscriptionProfileFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_profile_fragment, container, false);
        restClient = new TopBDNewsRestClient(getActivity());
        // Must run before initUI, whose spinner adapter reads AppConstant.countryInfoList;
        // showProfileInfo comes last because it writes into the views initUI looks up.
        getCountryCode();
        initUI(view);
        showProfileInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only on creation, so the menu and title are set again whenever
        // the screen comes back to the front.
        MainActivity.getInstance().enableMenuNavigation();
        MainActivity.getInstance().setActionbarTitle(getString(R.string.profile_title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A replacing profile screen may be created before this one is destroyed
        if (instance == this) {
            instance = null;
        }
    }

    private void initUI(View view) {
        imvProfileImage = (ImageView) view.findViewById(R.id.imvProfileImage);
        tvProfileName = (TextView) view.findViewById(R.id.tvProfileName);
        tvProfileEmail = (TextView) view.findViewById(R.id.tvProfileEmail);
        tvProfileMobile = (TextView) view.findViewById(R.id.tvProfileMobile);
        tvProfileEditName = (TextView) view.findViewById(R.id.tvProfileEditName);
        tvProfileChangePassword = (TextView) view.findViewById(R.id.tvProfileChangePassword);
        tvProfileMobileChange = (TextView) view.findViewById(R.id.tvProfileMobileChange);
        edtProfileMobile = (EditText) view.findViewById(R.id.edtProfileMobile);
        spinnerProfileCountryCode = (Spinner) view.findViewById(R.id.spinnerProfileCountryCode);
        spinnerProfileCountryCode.setAdapter(new SpinnerCountryAdapter(getActivity(), AppConstant.countryInfoList, "profile"));
        SubscriptionRegFragment3.userCountryCode(spinnerProfileCountryCode, AppConstant.countryInfoList, "+880");

        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // color it can parse.
        int themeColor = Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity()));
        tvProfileEditName.setTextColor(themeColor);
        tvProfileChangePassword.setTextColor(themeColor);
        tvProfileMobileChange.setTextColor(themeColor);

        tvProfileEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditProfileNameDialogFragment().show(getActivity().getSupportFragmentManager(), "EditProfileNameDialogFragment");
            }
        });
        tvProfileChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog goes through the platform fragment manager, while the name dialog
                // above uses the support one.
                new ChangePasswordDialogFragment().show(getActivity().getFragmentManager(), "ChangePasswordDialogFragment");
            }
        });
        tvProfileMobileChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: an empty number marks the field, a false smsSendDateCount shows
                // a fixed alert and sends nothing, otherwise the code request goes out.
                if (edtProfileMobile.getText().length() == 0) {
                    edtProfileMobile.requestFocus();
                    edtProfileMobile.setError(getString(R.string.contact_write_yout_phone_number));
                } else if (!AppUtils.smsSendDateCount(getActivity())) {
                    AlertMessage.showMessage(getActivity(), "", "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964");
                } else {
                    // Built once here and kept in a field, because verifyMobileNumber both sends
                    // and stores this same value later.
                    newPhone = countryCode + SubscriptionRegFragment3.omitLeadingZeros(edtProfileMobile.getText().toString());
                    // Set just before the request it answers; verifyMobileNumber sets its own
                    // listener on this same client before its request.
                    restClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            // The code dialog opens only when the reply carries no error text.
                            if (!showError(response)) {
                                setPinCodeDialog();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject errorResponse) {
                            AlertMessage.showMessage(getActivity(), "", getString(R.string.net_info_status));
                        }
                    });
                    restClient.sendVerificationCode(email(), password(), newPhone, "profile", "1");
                }
            }
        });
    }

    public void showProfileInfo() {
        tvProfileName.setText(PersistData.getStringData(getActivity(), AppConstant.subscriber_name));
        tvProfileEmail.setText(PersistData.getStringData(getActivity(), AppConstant.subscriber_email));
        tvProfileMobile.setText(PersistData.getStringData(getActivity(), AppConstant.subscriber_phone));
        String image = PersistData.getStringData(getActivity(), AppConstant.subscriber_profile_image);
        // With no stored image URL, the layout's own image is left in place.
        if (!image.equals("")) {
            Picasso.with(getActivity()).load(image).into(imvProfileImage);
        }
    }

    private void setPinCodeDialog() {
        // A new Dialog is built on each successful code request, and the fields below are
        // re-pointed to its views.
        ddPinCodeDialog = new Dialog(getActivity());
        ddPinCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddPinCodeDialog.setContentView(R.layout.subscription_pin_code_registration_dialog);
        // Stretches the window to the screen width, with height fitting the content.
        ddPinCodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ddPinCodeDialog.show();
        edtSubscriptionPinCode = (EditText) ddPinCodeDialog.findViewById(R.id.edtSubscriptionPinCode);
        txtSubscriptionPinCodeSubmit = (TextView) ddPinCodeDialog.findViewById(R.id.txtSubscriptionPinCodeSubmit);
        txtSubscriptionPinCodeSubmit.setText(getString(R.string.subscription_verify_code));
        txtSubscriptionPinCodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires exactly four characters, so "123" or "12345" is rejected with an inline
                // error.
                if (edtSubscriptionPinCode.getText().toString().length() != 4) {
                    edtSubscriptionPinCode.requestFocus();
                    edtSubscriptionPinCode.setError(getString(R.string.subscription_pin_conde_header));
                } else {
                    verifyMobileNumber(edtSubscriptionPinCode.getText().toString());
                }
            }
        });
    }

    private void verifyMobileNumber(String code) {
        restClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (!showError(response)) {
                    // On success the dialog closes and the number is saved before showProfileInfo
                    // runs, so the mobile label shows the new value; the input box is then
                    // cleared.
                    ddPinCodeDialog.dismiss();
                    PersistData.setStringData(getActivity(), AppConstant.subscriber_phone, newPhone);
                    edtProfileMobile.setText("");
                    showProfileInfo();
                    Toast.makeText(getActivity(), getString(R.string.profile_mobile_number_changed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                AlertMessage.showMessage(getActivity(), "", getString(R.string.net_info_status));
            }
        });
        // Sends the same newPhone that is saved on success, together with the typed code.
        restClient.verifyMobileNumber(AppConstant.phone_number_verification_type, email(), password(), newPhone, code, "profile", "", "");
    }

    // Shows response.error when the answer has one
    private boolean showError(JSONObject response) {
        // Reads response.error; a missing key reads as an empty string, which counts as no error.
        String error = response.optJSONObject("response").optString("error");
        if (!error.equals("")) {
            AlertMessage.showMessage(getActivity(), "", error);
        }
        // Returns true when an alert was shown, letting callers stop their success path.
        return !error.equals("");
    }

    public void broadcastReceiverSMSReceived(String verificationCode) {
        // Does nothing unless the code dialog exists and is showing, e.g. before any code was
        // requested.
        if (ddPinCodeDialog != null && ddPinCodeDialog.isShowing()) {
            edtSubscriptionPinCode.setText(verificationCode);
            // Clicking Submit reuses its four-character check and the verification request instead
            // of a second path.
            txtSubscriptionPinCodeSubmit.performClick();
        }
    }

    public void getConfirmPhoneNumber(String code) {
        countryCode = code;
    }

    private String email() {
        return PersistData.getStringData(getActivity(), AppConstant.subscriber_email);
    }

    private String password() {
        return PersistData.getStringData(getActivity(), AppConstant.subscriber_password);
    }

    /**
     * Builds a new list from the raw country_code file and publishes it globally, replacing any
     * earlier list.
     */
    public void getCountryCode() {
        ArrayList<CountryInfo> countryInfoList = new ArrayList<>();
        try {
            JSONArray countries = new JSONObject(ReadTxtFile.readRawTextFile(getActivity(), R.raw.country_code)).getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++) {
                CountryInfo country = new CountryInfo();
                country.setName(countries.getJSONObject(i).optString("name"));
                country.setCode(countries.getJSONObject(i).optString("code"));
                country.setDial_code(countries.getJSONObject(i).optString("dial_code"));
                countryInfoList.add(country);
            }
        } catch (JSONException e) {
            // On a JSON error the entries parsed so far are still stored: if the third entry is
            // not an object, the list holds two countries; if the file itself fails to parse, it
            // is empty.
            e.printStackTrace();
        }
        AppConstant.countryInfoList = countryInfoList;
    }
}
