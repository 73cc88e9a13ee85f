/*
 * Runs a multi-step subscription sign-up inside a pager that cannot be swiped, with a step
 * indicator, navigation buttons and a PIN dialog for phone verification. The field position holds
 * the 1-based step. The pager page index is always position - 1, and the page-change listener
 * keeps the two in step. The buttons pass validation to the page fragments, which move the flow
 * forward through subscriptionFirstFragment, subscriptionSecondFragment or setPagerView. After a
 * PIN is confirmed, verifyMobileNumber(String) starts a login. userLogin(String) then saves the
 * subscriber fields and continues to hashtag settings or a device-info update, and loginSuccess
 * restarts MainActivity. The static instance and the AppConstant globals carry shared state
 * between these callbacks.
 */
package com.alverix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alverix.adapter.SubscriptionRegistrationAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NonSwipeableViewPager;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionRegFragment extends Fragment {
    public static String TAG = "Subscription";
    /**
     * Shared by every instance and loaded at most once by initTypeFace. It stays null if the asset
     * fails to load.
     */
    private static Typeface typeFace;
    /**
     * Holds the last code that getVerificationCode extracted, so the latest result is also
     * readable statically.
     */
    public static String pinCode = "";
    /**
     * Set in onCreate, so getInstance returns the most recently created fragment, or null before
     * any has been created.
     */
    public static SubscriptionRegFragment instance;
    /**
     * The 1-based step number; step 1 is page index 0 and step 3 is page index 2. It starts at 1
     * and checkPagerIndictorView styles only values 1 to 3.
     */
    int position = 1;
    private NonSwipeableViewPager scvSubscriptionPager;
    private SubscriptionRegistrationAdapter subscriptionRegistrationAdapter;
    private TextView txtPopUPSubmintInitial;
    public TextView txtSubscriptionPinCodeSubmit;
    public TextView tvSubscriptionResend;
    public TextView tvSubscriptionPinCodeHead;
    public EditText edtSubscriptionPinCode;
    private TopBDNewsRestClient topBDNewsRestClient;
    /**
     * Carries only the 30-second resend timer, so stopPostDelayed can clear it without affecting
     * other handlers.
     */
    public Handler verificationCode = new Handler();
    private Dialog ddPinCodeDialog;
    private Dialog ddPinVerifySuccess;
    private TextView txtTopUPSubmintPrevious, txtTopUPSubmintNext, txtTopUPSubmint, tvTopUpTitle, tvCircleIndicatorOne, tvCircleIndicatorTwo, tvCircleIndicatorThree, tvCircleIndicatorFour, tvSubscriptionSuccessTitle, tvSubscriptionSuccessMessage;
    private RelativeLayout tlTopUpRegistration, relativeLayoutHead;
    private ProgressBar pdSubscriptionProgress, pdPinCodeVerifyProgress;
    private View viewOneTopUpReg, viewTwoTopUpReg, viewThreeTopUpReg, viewFourTopUpReg, viewfiveTopUpReg;
    private LinearLayout llRegistrationIndicator;

    //Bundle Data
    String fragment_from = "", fragment_number = "", user_eamil_mobile = "", user_password = "";

    /**
     * Returns the static instance set in onCreate, not a new fragment.
     */
    public static SubscriptionRegFragment getInstance() { return instance; }

    // Creates the fragment and stores the arguments
    public static SubscriptionRegFragment newInstance(String fragment_from, String fragment_number) {
        SubscriptionRegFragment fragment = new SubscriptionRegFragment();
        Bundle args = new Bundle();
        // The key names here must match the getString calls in onCreateView.
        args.putString("fragment_from", fragment_from);
        args.putString("fragment_number", fragment_number);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Loads the font only while typeFace is null. After a failure the exception is printed and the
     * field stays null, so a later call tries again.
     */
    public static void initTypeFace(Context mContext) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(mContext.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Removes a fixed message prefix, then every ": ", ":" and space, in that order. For example,
     * a message of the prefix followed by " 4821" becomes " 4821" and then "4821". Only these
     * substrings are removed; other characters pass through. A null message throws
     * NullPointerException, and the result is also stored in pinCode.
     */
    public static String getVerificationCode(String stringMessage) {
        pinCode = stringMessage.replace("This is your TopBD News verification code :", "");
        pinCode = pinCode.replace(": ", "");
        pinCode = pinCode.replace(":", "");
        pinCode = pinCode.replace(" ", "");
        return pinCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From this point getInstance, which the page fragments and callbacks use, points at this
        // fragment.
        instance = this;
        // Holds the ad flag off while the fragment exists. Both onDestroy and onDetach turn it
        // back on.
        AppConstant.show_ad_without_login_reg = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_registration_fragment, container, false);
        // Needs arguments holding both keys. A fragment not built by newInstance has null
        // arguments and fails here, and a null fragment_from fails later in initUI's equals check.
        fragment_from = getArguments().getString("fragment_from");
        fragment_number = getArguments().getString("fragment_number");
        // The two-argument getString returns "" when the key is missing, which
        // incompleteRegistrationMobileVerificatio relies on.
        user_eamil_mobile = getArguments().getString("user_eamil_mobile", "");
        user_password = getArguments().getString("user_password", "");
        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
        initTypeFace(getActivity());
        // The order matters: the typeface must exist before initUI applies it, and themeChange and
        // checkPagerIndictorView need the views that initUI binds.
        initUI(view);
        themeChange();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        AppLog.d("Position", position + "");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending 30-second runnable so it cannot touch the dialog views after the
        // fragment is gone.
        stopPostDelayed();
        AppConstant.show_ad_without_login_reg = true;
    }

    @Override
    public void onDetach() {
        // Also restores the flag on detach, so ads come back even if this fragment's onDestroy
        // runs later.
        AppConstant.show_ad_without_login_reg = true;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Binds the views, attaches the page adapter, wires the button and pager listeners, and if
     * arguments ask for it, jumps straight to a later page for an unfinished registration.
     */
    public void initUI(View v) {
        pdSubscriptionProgress = (ProgressBar) v.findViewById(R.id.pdSubscriptionProgress);
        llRegistrationIndicator = (LinearLayout) v.findViewById(R.id.llRegistrationIndicator);
        relativeLayoutHead = (RelativeLayout) v.findViewById(R.id.relativeLayoutHead);

        viewOneTopUpReg = (View) v.findViewById(R.id.viewOneTopUpReg);
        viewTwoTopUpReg = (View) v.findViewById(R.id.viewTwoTopUpReg);
        viewThreeTopUpReg = (View) v.findViewById(R.id.viewThreeTopUpReg);
        viewFourTopUpReg = (View) v.findViewById(R.id.viewFourTopUpReg);
        viewfiveTopUpReg = (View) v.findViewById(R.id.viewfiveTopUpReg);

        tvCircleIndicatorOne = (TextView) v.findViewById(R.id.tvCircleIndicatorOne);
        tvCircleIndicatorOne.setTypeface(typeFace);
        tvCircleIndicatorTwo = (TextView) v.findViewById(R.id.tvCircleIndicatorTwo);
        tvCircleIndicatorTwo.setTypeface(typeFace);
        tvCircleIndicatorThree = (TextView) v.findViewById(R.id.tvCircleIndicatorThree);
        tvCircleIndicatorThree.setTypeface(typeFace);
        tvCircleIndicatorFour = (TextView) v.findViewById(R.id.tvCircleIndicatorFour);
        tvCircleIndicatorFour.setTypeface(typeFace);

        tvTopUpTitle = (TextView) v.findViewById(R.id.tvTopUpTitle);
        tvTopUpTitle.setTypeface(typeFace);
        txtTopUPSubmintPrevious = (TextView) v.findViewById(R.id.txtTopUPSubmintPrevious);
        txtTopUPSubmintPrevious.setTypeface(typeFace);
        txtTopUPSubmintNext = (TextView) v.findViewById(R.id.txtTopUPSubmintNext);
        txtTopUPSubmintNext.setTypeface(typeFace);
        txtTopUPSubmint = (TextView) v.findViewById(R.id.txtTopUPSubmint);
        txtTopUPSubmint.setTypeface(typeFace);
        txtPopUPSubmintInitial = (TextView) v.findViewById(R.id.txtPopUPSubmintInitial);
        txtPopUPSubmintInitial.setTypeface(typeFace);

        tlTopUpRegistration = (RelativeLayout) v.findViewById(R.id.tlTopUpRegistration);

        scvSubscriptionPager = (NonSwipeableViewPager) v.findViewById(R.id.scvSubscriptionPager);

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        subscriptionRegistrationAdapter = new SubscriptionRegistrationAdapter(getChildFragmentManager());
        scvSubscriptionPager.setAdapter(subscriptionRegistrationAdapter);

        // Sets the offscreen limit to count - 1 so every page stays attached while the buttons
        // call into page instances. With three pages the limit is 2.
        scvSubscriptionPager.setOffscreenPageLimit(subscriptionRegistrationAdapter.getCount() - 1);

        //PopUp
        txtPopUPSubmintInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppLog.d(TAG, "Subscription: txtPopUPSubmintInitial");
                // Only passes the click to the first page's validation. This fragment does not
                // change position here.
                SubscriptionRegFragment1.getInstance().validateRegistration();
            }
        });

        txtTopUPSubmintPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppLog.d(TAG, "Subscription: txtTopUPSubmintPrevious");
                // On step 1 there is nothing to go back to, so it reapplies the first-step buttons
                // and indicator instead.
                if (position > 1) {
                    // The button layout here uses the step before the decrement. The
                    // onPageSelected callback for the new page then lays the buttons out again for
                    // the step now shown.
                    setVisibilityNextPrevious();
                    position--;
                    checkPagerIndictorView(position);
                    // Converts the 1-based step to a page index; going back from step 3 shows page
                    // index 1.
                    scvSubscriptionPager.setCurrentItem(position - 1);
                    AppLog.d(TAG, "Position1:" + position);
                } else {
                    setInVisibilityNextPrevious();
                    checkPagerIndictorView(position);
                    AppLog.d(TAG, "Position2:" + position);
                }

            }
        });

        txtTopUPSubmintNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppLog.d(TAG, "Subscription: txtTopUPSubmintNext: " + position);
                // At step 2 the click goes to the second page's validation; a click at any other
                // step does nothing.
                if (position == 2) {
                    SubscriptionRegFragment2.getInstance().validateRegistration();
                } else if (position == 3) {

                }
            }
        });

        txtTopUPSubmint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the keyboard before the third page validates, so the keyboard does not
                // stay over any dialog or message that follows.
                keyboardHide(txtTopUPSubmint);
                SubscriptionRegFragment3.getInstance().validateRegistration();

            }
        });

        tlTopUpRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap on the background hides the keyboard.
                keyboardHide(arg0);
            }
        });
        scvSubscriptionPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the pager, so pages change only through
                // setCurrentItem calls from this class.
                return true;
            }

        });
        // Keeps position, the buttons and the indicator matching whichever page the pager actually
        // shows.
        scvSubscriptionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // Page index 0 is the first step, which shows only the initial submit button.
                if (position < 1) {
                    setInVisibilityNextPrevious();

                    AppLog.d("PositionD", "1< Pager" + position);
                } else {
                    setVisibilityNextPrevious();
                    AppLog.d("PositionS", ">1 Pager" + position);
                }
                // The parameter hides the field, so the field is set by its qualified name. Page
                // index 2 becomes step 3.
                SubscriptionRegFragment.this.position = position + 1;
                AppLog.d("PagerPosition", "Position:" + SubscriptionRegFragment.this.position);
                checkPagerIndictorView(SubscriptionRegFragment.this.position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a scroll, position is the leftmost visible page, so the buttons switch as
                // soon as a scroll leaves page 0.
                if (position < 1) {
                    setInVisibilityNextPrevious();
                    AppLog.d("Position1", "1< Pager" + position);
                } else {
                    setVisibilityNextPrevious();
                    AppLog.d("Position2", ">1 Pager" + position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Resumes an unfinished registration from login. fragment_number is a page index, so "2"
        // opens page index 2, which is step 3. A non-numeric value throws NumberFormatException.
        if (fragment_from.equals("login") && !fragment_number.equals("")) {
            scvSubscriptionPager.setCurrentItem(Integer.parseInt(fragment_number));
            // These calls run after setCurrentItem, leaving only the final submit button shown.
            txtPopUPSubmintInitial.setVisibility(View.GONE);
            txtTopUPSubmint.setVisibility(View.VISIBLE);
            txtTopUPSubmintNext.setVisibility(View.GONE);
            txtTopUPSubmintPrevious.setVisibility(View.GONE);
            // Saves the login credentials that were passed in, so the verification requests made
            // later can read them from PersistData.
            incompleteRegistrationMobileVerificatio();
        }

    }

    /**
     * Moves one step forward. The buttons are laid out with the old step, then position is
     * incremented and the pager goes to the new step's index; from step 1 it becomes step 2 and
     * page index 1.
     */
    public void subscriptionFirstFragment() {
        setVisibilityNextPrevious();
        ++position;
        checkPagerIndictorView(position);
        scvSubscriptionPager.setCurrentItem(position - 1);
    }

    /**
     * Same steps as subscriptionFirstFragment; from step 2 it moves to step 3 and page index 2.
     */
    public void subscriptionSecondFragment() {
        setVisibilityNextPrevious();
        ++position;
        checkPagerIndictorView(position);
        scvSubscriptionPager.setCurrentItem(position - 1);
    }

    /**
     * Jumps directly to a 1-based step; for example, 3 sets position to 3 and shows page index 2.
     */
    public void setPagerView(int pagerCount) {
        position = pagerCount;
        checkPagerIndictorView(position);
        scvSubscriptionPager.setCurrentItem(pagerCount - 1);

    }


    /**
     * Colors the four circles and five bars for steps 1 to 3, and any other value leaves them
     * unchanged. Completed steps get a theme-colored stroke of width 2 on a white fill, pending
     * ones the readmore fill. Each theme-color read goes through Color.parseColor, which throws
     * IllegalArgumentException on a malformed string.
     */
    public void checkPagerIndictorView(int position) {
        AppLog.d("Position", "Position:" + position);

        // Step 1 highlights only the first circle and the first bar.
        if (position == 1) {
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setStroke(0, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setColor(getResources().getColor(R.color.readmore));

            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setStroke(0, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setColor(getResources().getColor(R.color.readmore));

            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setStroke(0, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setColor(getResources().getColor(R.color.readmore));

            // Gives circles three and four the deselected drawable, so their final look comes from
            // that resource rather than the colors set just above.
            tvCircleIndicatorThree.setBackgroundResource(R.drawable.circle_text_view_deselected);
            tvCircleIndicatorFour.setBackgroundResource(R.drawable.circle_text_view_deselected);

            ((GradientDrawable) viewOneTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewTwoTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            ((GradientDrawable) viewThreeTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            ((GradientDrawable) viewFourTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            ((GradientDrawable) viewfiveTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            // Bars three and four likewise take the deselected drawable, and bar five is then
            // recolored on its existing background.
            viewThreeTopUpReg.setBackgroundResource(R.drawable.squire_view_deselected);
            viewFourTopUpReg.setBackgroundResource(R.drawable.squire_view_deselected);
            ((GradientDrawable) viewfiveTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));

        }
        // Step 2 highlights the first two circles and the first two bars.
        if (position == 2) {
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setStroke(0, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setColor(getResources().getColor(R.color.readmore));

            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setStroke(0, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setColor(getResources().getColor(R.color.readmore));

            // Circle two takes the circle_text_view drawable, and circles three and four take the
            // deselected one, as at step 1.
            tvCircleIndicatorTwo.setBackgroundResource(R.drawable.circle_text_view);
            tvCircleIndicatorThree.setBackgroundResource(R.drawable.circle_text_view_deselected);
            tvCircleIndicatorFour.setBackgroundResource(R.drawable.circle_text_view_deselected);

            ((GradientDrawable) viewOneTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewTwoTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewThreeTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            ((GradientDrawable) viewFourTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));
            ((GradientDrawable) viewfiveTopUpReg.getBackground()).setColor(getResources().getColor(R.color.readmore));

        }
        // Step 3 is the last step, so every circle and all five bars take the theme color.
        if (position == 3) {
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorOne.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorTwo.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorThree.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setStroke(2, Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) tvCircleIndicatorFour.getBackground()).setColor(getResources().getColor(R.color.white));

            ((GradientDrawable) viewOneTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewTwoTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewThreeTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewFourTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) viewfiveTopUpReg.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        }

    }

    /**
     * Button layout for any step after the first; it is read from the current position. Step 3
     * shows only the final submit button, and any other step shows Next and Previous.
     */
    public void setVisibilityNextPrevious() {
        keyboardHide(txtTopUPSubmintPrevious);
        txtTopUPSubmintPrevious.setVisibility(View.VISIBLE);
        txtPopUPSubmintInitial.setVisibility(View.GONE);
        if (position == 3) {
            txtTopUPSubmint.setVisibility(View.VISIBLE);
            txtTopUPSubmintNext.setVisibility(View.GONE);
            txtTopUPSubmintPrevious.setVisibility(View.GONE);
        } else {
            txtTopUPSubmintNext.setVisibility(View.VISIBLE);
            txtTopUPSubmint.setVisibility(View.GONE);
        }
    }

    /**
     * Button layout for the first step: only the initial submit button is shown.
     */
    public void setInVisibilityNextPrevious() {
        keyboardHide(txtTopUPSubmintPrevious);
        txtTopUPSubmintPrevious.setVisibility(View.GONE);
        txtTopUPSubmintNext.setVisibility(View.GONE);
        txtPopUPSubmintInitial.setVisibility(View.VISIBLE);
        txtTopUPSubmint.setVisibility(View.GONE);

    }


    /**
     * Builds a non-cancelable PIN dialog and binds the dialog's view fields, which
     * broadcastReceiverSMSReceived and the progress methods later use. It also starts the
     * 30-second resend timer. This must run before either of those methods touches the dialog
     * views.
     */
    public void setTopUpUserPinCodeDialog() {
        ddPinCodeDialog = new Dialog(getActivity());
        ddPinCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddPinCodeDialog.setContentView(R.layout.subscription_pin_code_registration_dialog);
        ddPinCodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Back press cannot close the dialog; verifyMobileNumber dismisses it after a successful
        // check.
        ddPinCodeDialog.setCancelable(false);
        ddPinCodeDialog.show();

        edtSubscriptionPinCode = (EditText) ddPinCodeDialog.findViewById(R.id.edtSubscriptionPinCode);
        edtSubscriptionPinCode.setTypeface(typeFace);
        txtSubscriptionPinCodeSubmit = (TextView) ddPinCodeDialog.findViewById(R.id.txtSubscriptionPinCodeSubmit);
        txtSubscriptionPinCodeSubmit.setTypeface(typeFace);
        tvSubscriptionResend = (TextView) ddPinCodeDialog.findViewById(R.id.tvSubscriptionResend);
        tvSubscriptionResend.setTypeface(typeFace);
        pdPinCodeVerifyProgress = (ProgressBar) ddPinCodeDialog.findViewById(R.id.pdPinCodeVerifyProgress);

        tvSubscriptionPinCodeHead = (TextView) ddPinCodeDialog.findViewById(R.id.tvSubscriptionPinCodeHead);
        tvSubscriptionPinCodeHead.setTypeface(typeFace);
        tvSubscriptionPinCodeHead.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        tvSubscriptionResend.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        ((GradientDrawable) txtSubscriptionPinCodeSubmit.getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        // The timer runnable uses the submit and resend views bound just above, so it is posted
        // only after they exist.
        startPostDelayed();
        txtSubscriptionPinCodeSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs exactly four characters; "482" shows the error and "4821" sends the
                // request.
                if (edtSubscriptionPinCode.getText().toString().length() != 4) {
                    edtSubscriptionPinCode.requestFocus();
                    edtSubscriptionPinCode.setError(getResources().getString(R.string.subscription_pin_conde_header));
                } else {
                    // Stops the timer so the submit and resend views do not change while the
                    // request is in flight.
                    stopPostDelayed();

                    // The code is stored on the shared subscriptionUser first, because the request
                    // reads it back from there along with the phone number.
                    AppConstant.subscriptionUser.setVerification_code(edtSubscriptionPinCode.getText().toString());
                    topBDNewsRestClient.verifyMobileNumber(AppConstant.phone_number_verification_type, PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), AppConstant.subscriptionUser.getUser_phone(), AppConstant.subscriptionUser.getVerification_code(), "registration", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);
                }
            }
        });
        // setOnClickListener marks a view clickable, so this call must come after it to leave the
        // button disabled until the timer runs.
        txtSubscriptionPinCodeSubmit.setClickable(false);
        edtSubscriptionPinCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the keyboard as soon as the fourth character is typed.
                if (s.length() == 4) {
                    keyboardHide(edtSubscriptionPinCode);
                    Toast.makeText(getActivity(), "Changed " + s.length(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvSubscriptionResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend goes through only when AppUtils.smsSendDateCount allows it; otherwise
                // the same fixed alert appears at once.
                if (AppUtils.smsSendDateCount(getActivity())) {
                    // Goes through getInstance, so the progress bar changed is the one on the most
                    // recently created fragment.
                    getInstance().setPinCodeProgressVissible();
                    // Sets the client's listener before the request, so the response reaches these
                    // callbacks.
                    topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject jsonObject) {
                            getInstance().setPinCodeProgressInVissible();
                            // A response without a "response" object is printed and ignored, and
                            // no alert is shown.
                            JSONObject resObject = null;
                            try {
                                resObject = jsonObject.getJSONObject("response");
                                // A server error containing this phrase gets the same fixed alert
                                // as the local limit.
                                if (resObject.optString("error").contains("Verification code already sent three times")) {
                                    AlertMessage.showMessage(getActivity(), "", "আপনি একদিন এ ৩ বার এর বেশি ভেরিফিকেশন কোড পাঠাতে পারবেন না।");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject jsonObject) {
                            // On failure the progress bar is hidden and nothing else happens.
                            getInstance().setPinCodeProgressInVissible();
                        }
                    });
                    topBDNewsRestClient.resendVerificationCode(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), AppConstant.subscriptionUser.getUser_phone(), "registration");
                } else {
                    AlertMessage.showMessage(getActivity(), "", "আপনি একদিন এ ৩ বার এর বেশি ভেরিফিকেশন কোড পাঠাতে পারবেন না।");
                }
            }
        });
    }

    /**
     * Shows the non-cancelable success dialog. After 2000 ms it logs in with the stored email and
     * password and the phone from subscriptionUser, in "number_verify" mode. loginSuccess
     * dismisses the dialog.
     */
    private void setPinCodeVerifySuccessDialog() {
        ddPinVerifySuccess = new Dialog(getActivity());
        ddPinVerifySuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddPinVerifySuccess.setContentView(R.layout.subscription_code_verification_success);
        ddPinVerifySuccess.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                topBDNewsRestClient.userLogin(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), AppConstant.subscriptionUser.getUser_phone(), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), "number_verify", "");
            }
        }, 2000);
    }

    /**
     * Reapplies the theme color to the indicator, the three buttons and the background layout. Any
     * exception, such as a malformed color or a background that is not a GradientDrawable, is
     * logged, and the remaining recolor steps are skipped.
     */
    public void themeChange() {
        try {
            checkPagerIndictorView(position);
            ((GradientDrawable) (txtTopUPSubmintNext).getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) (txtPopUPSubmintInitial).getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) (txtTopUPSubmint).getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            ((GradientDrawable) (tlTopUpRegistration).getBackground()).setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }

    }

    // Method to hide keyboard
    public void keyboardHide(View v) {
        // A null view is ignored. A non-null view needs the fragment to be attached, because the
        // input service comes from getActivity().
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Lets other code run the initial submit handler exactly as a tap would.
     */
    public void performSubmintInitial() {
        txtPopUPSubmintInitial.performClick();
    }

    /**
     * Runs the Next handler, so its step-2 check still applies.
     */
    public void performSubmintNext() {
        txtTopUPSubmintNext.performClick();
    }

    /**
     * Runs the final submit handler, which hides the keyboard and validates the third page.
     */
    public void performSubmit() {
        txtTopUPSubmint.performClick();
    }


    /**
     * Reads the error and success text from the "response" object; malformed JSON leaves both "",
     * and then nothing happens. Error takes priority: {"response":{"error":"X"}} only shows X.
     */
    public void verifyMobileNumber(String result) throws JSONException {
        JSONObject resObject = null;
        String successMsg = "", errorMsg = "";
        try {
            resObject = new JSONObject(result);
            resObject = resObject.getJSONObject("response");
            successMsg = resObject.optString("success");
            errorMsg = resObject.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!errorMsg.equals("")) {
            AlertMessage.showMessage(getActivity(), "", errorMsg);
        } else if (!successMsg.equals("")) {
            // For the verification type checked here, the PIN dialog is replaced by the success
            // dialog, which logs in after 2000 ms. Any other type logs in after 500 ms with no
            // dialog.
            if (AppConstant.phone_number_verification_type.equals("alverix")) {
                if (ddPinCodeDialog != null) {
                    ddPinCodeDialog.dismiss();
                }
                setPinCodeVerifySuccessDialog();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topBDNewsRestClient.userLogin(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), AppConstant.subscriptionUser.getUser_phone(), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), "number_verify", "");

                    }
                }, 500);
            }
        }
    }

    /**
     * Takes a code delivered by the SMS path, stores it on subscriptionUser, and submits it at
     * once without the four-character check. This only happens once the PIN dialog has been
     * created, because edtSubscriptionPinCode is bound only there.
     */
    public void broadcastReceiverSMSReceived(String verificationCode) {
        AppConstant.subscriptionUser.setVerification_code(verificationCode);

        if (ddPinCodeDialog != null) {
            // Cancels the timer first so the resend button does not appear while this code is
            // being checked.
            stopPostDelayed();
            edtSubscriptionPinCode.setText(AppConstant.subscriptionUser.getVerification_code());
            topBDNewsRestClient.verifyMobileNumber(AppConstant.phone_number_verification_type, PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), AppConstant.subscriptionUser.getUser_phone(), AppConstant.subscriptionUser.getVerification_code(), "registration", AppConstant.fb_accountkit_id, AppConstant.fb_accountkit_verified_phone_number);
        }
    }

    public void stopPostDelayed() {
        // A null token removes every pending callback and message on this handler.
        verificationCode.removeCallbacksAndMessages(null);
    }

    /**
     * After 30000 ms, unless it is cancelled first, it changes the submit text, shows the resend
     * link and enables submit. A dialog opened at 0 s gains resend at 30 s.
     */
    public void startPostDelayed() {
        verificationCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears anything else still queued on the handler before the dialog views are
                // changed.
                stopPostDelayed();
                txtSubscriptionPinCodeSubmit.setText(getActivity().getString(R.string.subscription_verify_code));
                tvSubscriptionResend.setVisibility(View.VISIBLE);
                txtSubscriptionPinCodeSubmit.setClickable(true);
            }
        }, 30000);
    }

    /**
     * Toggles the main progress bar bound in initUI.
     */
    public void setSubscriptionProgressVissible() {
        pdSubscriptionProgress.setVisibility(View.VISIBLE);
    }

    public void setSubscriptionProgressInVissible() {
        pdSubscriptionProgress.setVisibility(View.GONE);
    }

    /**
     * The PIN progress bar exists only after setTopUpUserPinCodeDialog has run; calling this
     * earlier throws NullPointerException.
     */
    public void setPinCodeProgressVissible() {
        pdPinCodeVerifyProgress.setVisibility(View.VISIBLE);
    }

    public void setPinCodeProgressInVissible() {
        pdPinCodeVerifyProgress.setVisibility(View.GONE);
    }

    /**
     * Handles login response text. An error shows a toast. A success saves the returned user
     * fields and then starts bookmark sync and the next setup request. getString throws when a
     * data key is missing, which is why the method declares JSONException.
     */
    public void userLogin(String result) throws JSONException {
        AppLog.d("userRegistration", " userLogin: " + result.toString());
        JSONObject resObject = null, datObject = null;
        String successMsg = "", errorMsg = "";
        try {
            resObject = new JSONObject(result);
            resObject = resObject.getJSONObject("response");
            successMsg = resObject.optString("success");
            errorMsg = resObject.optString("error");
            datObject = resObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!errorMsg.equals("")) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
        } else if (!successMsg.equals("")) {
            String userId = datObject.getString("user_id");
            String userName = datObject.getString("name");
            String userEmail = datObject.getString("email");
            String userMobile = datObject.getString("mobile_number");

            PersistData.setStringData(getActivity(), AppConstant.subscriber_name, userName);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_email, userEmail);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_phone, userMobile);
            // The password saved here comes from the local subscriptionUser, not from the
            // response.
            PersistData.setStringData(getActivity(), AppConstant.subscriber_password, AppConstant.subscriptionUser.getUser_password());
            PersistData.setStringData(getActivity(), AppConstant.subscriber_User_id, userId);
            String proImage = "";
            // The profile image is saved as "", and the login status as "yes".
            PersistData.setStringData(getActivity(), AppConstant.subscriber_profile_image, proImage);
            PersistData.setStringData(getActivity(), AppConstant.subscriber_login_status, "yes");
            // Refreshes the drawer's bottom menu, which comes after the login status is saved as
            // "yes".
            FragmentDrawer.getInstance().bottomMenuLayoutVissiblity();
            AppLog.d(TAG, "syncBookmark ResponseResult: " + TopBDNewsApplication.getInstance().setGetAllBookmarkListData() + "\nSize: " + TopBDNewsApplication.bookMarkLists.size());
            // Bookmark sync runs only when local bookmarks exist; an empty list skips the request.
            if (TopBDNewsApplication.bookMarkLists.size() != 0) {
                topBDNewsRestClient.syncBookmark(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), TopBDNewsApplication.getInstance().setGetAllBookmarkListData(), TopBDNewsApplication.bookMarkLists);
            }
            // With an access token, the next step is the hashtag-settings request, tagged with
            // this fragment's name. Without one, it goes straight to the device-info update.
            if (!AppConstant.access_token.equals("")) {
                topBDNewsRestClient.getHashTagsSettings("SubscriptionRegFragment", AppConstant.access_token);
            } else {
                topBDNewsRestClient.updateDeviceInfoAdvertisement("registration_auto");
            }
        }
    }

    /**
     * Carries on after hashtag settings, so both paths from userLogin end in the same
     * "registration_auto" device-info update.
     */
    public void getHashTagsSettings() {
        topBDNewsRestClient.updateDeviceInfoAdvertisement("registration_auto");
    }

    /**
     * Dismisses the success dialog if there is one, finishes the current MainActivity and starts a
     * new one so the app reloads logged in. Any exception in these steps is swallowed.
     */
    public void loginSuccess() {
        try {
            if (ddPinVerifySuccess != null) {
                ddPinVerifySuccess.dismiss();
            }
            MainActivity.getInstance().finish();
            Intent changeCategoryDetailsActivity = new Intent(getActivity(), MainActivity.class);
            startActivity(changeCategoryDetailsActivity);
            Toast.makeText(getActivity(), getString(R.string.subscriber_login_message), Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    /**
     * Applies only when arriving from login with both values non-empty. A value containing "@" is
     * stored as the email and anything else as the phone; the password is stored in both cases.
     */
    public void incompleteRegistrationMobileVerificatio() {
        if (fragment_from.equals("login") && !user_eamil_mobile.equals("") && !user_password.equals("")) {
            if (user_eamil_mobile.contains("@")) {
                PersistData.setStringData(getActivity(), AppConstant.subscriber_email, user_eamil_mobile);
            } else {
                PersistData.setStringData(getActivity(), AppConstant.subscriber_phone, user_eamil_mobile);
            }
            PersistData.setStringData(getActivity(), AppConstant.subscriber_password, user_password);
        }
    }

    /**
     * Hides the header layout; nothing in this class shows it again.
     */
    public void invissibleIndicator() {
        relativeLayoutHead.setVisibility(View.GONE);
    }
}
