/*
 * Shows a borderless dialog where a signed-in subscriber types the current password and a new one
 * twice, checks the input locally, then hands it to the REST client. onCreateDialog runs before
 * onCreateView: it builds the REST client, publishes the fragment through the static instance and
 * loads the shared typeface that onCreateView applies to each field and button. A tap on the save
 * button, or enter/done on the last field, runs the checks in onClick in a fixed order and stops
 * at the first failure. Only when all checks pass does it send the stored email and password with
 * the three typed values and close the dialog.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

public class ChangePasswordDialogFragment extends DialogFragment implements View.OnClickListener
{
    /**
     * Log tag; the profile-name dialogs in this package use the same literal.
     */
    private static final String TAG = "PrizeBond";
    private EditText edt_oldPassword, edit_newPassword, edit_newPasswordAgain;
    Button btn_edit_password, btn_cancel_password;
    /**
     * Points to the most recently created dialog, set in onCreateDialog; getInstance returns it,
     * and it is null until a first dialog has been built.
     */
    public static ChangePasswordDialogFragment instance;
    TopBDNewsRestClient topBDNewsRestClient;
    private TextView tvEdtProfile;
    private Tracker mTracker;
    /**
     * Static, so it holds the Activity of whichever dialog ran last; both onAttach and
     * onCreateDialog reassign it.
     */
    static Activity mActivity;
    /**
     * Shared by every instance of this class and loaded at most once by initTypeFace; it stays
     * null if loading failed.
     */
    private static Typeface typeFace;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no title bar and a transparent window background, only the inflated layout's own
        // background is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // onClick sends through this client, so it must exist before the user can press save.
        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
        instance = this;
        mActivity = getActivity();
        // Has to happen here, because onCreateView applies this typeface to every field and button
        // right after.
        initTypeFace(getActivity());

        return dialog;
    }

    /**
     * Loads the font file from the app's assets only while the shared field is still null, so
     * later calls reuse the first Typeface. A load error is printed and leaves the field null, so
     * the next call tries again.
     */
    public static void initTypeFace(Context mContext) {

        if(typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(mContext.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null root, the layout_ attributes on the layout's root element are not applied.
        View view = inflater.inflate(R.layout.change_password_dialog, null);
        tvEdtProfile = (TextView) view.findViewById(R.id.tvEdtProfile);
        edt_oldPassword = (EditText) view.findViewById(R.id.edt_oldPassword);
        edt_oldPassword.setTypeface(typeFace);
        edit_newPassword = (EditText) view.findViewById(R.id.edit_newPassword);
        edit_newPassword.setTypeface(typeFace);
        edit_newPasswordAgain = (EditText) view.findViewById(R.id.edit_newPasswordAgain);
        edit_newPasswordAgain.setTypeface(typeFace);
        btn_edit_password = (Button) view.findViewById(R.id.btn_edit_password);
        btn_edit_password.setTypeface(typeFace);
        btn_edit_password.setOnClickListener(this);
        btn_cancel_password = (Button) view.findViewById(R.id.btn_cancel_password);
        btn_cancel_password.setTypeface(typeFace);
        btn_cancel_password.setOnClickListener(this);

        // Pressing enter or "done" on the last field submits the form
        edit_newPasswordAgain
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // A hardware enter key sends both a down and an up event, and only
                        // ACTION_DOWN is accepted, so one press submits once. The soft keyboard's
                        // done action is matched by actionId alone because its event can be null.
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                                || (actionId == EditorInfo.IME_ACTION_DONE)) {
                            AppLog.d(TAG, "Enter pressed");
                            // Goes through onClick, so the same checks run as for a tap.
                            btn_edit_password.performClick();
                        }
                        // Returning false leaves the action unconsumed, so the editor also runs
                        // its default handling.
                        return false;
                    }
                });

        edit_newPasswordAgain.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        // Must come after the lookups above, because it recolours the two buttons and the header
        // found there.
        themeChange();
        return view;
    }

    public static ChangePasswordDialogFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_edit_password:
                // Connectivity is checked first. When offline, none of the field checks run and an
                // alert is shown instead.
                if (NetInfo.isOnline(getActivity()))
                {
                    // Each check focuses its field, shows an error and returns, so only the first
                    // failure is reported. Example: an empty old password together with a
                    // 3-character new password shows only the old-password error.
                    if (edt_oldPassword.getText().length() == 0)
                    {
                        edt_oldPassword.requestFocus();
                        edt_oldPassword.setError("\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u099f\u09bf \u09b2\u09bf\u0996\u09c1\u09a8");
                        return;
                    } else if (edit_newPassword.getText().length() < 6) {
                        edit_newPassword.requestFocus();
                        edit_newPassword.setError("\u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09ec \u09a1\u09bf\u099c\u09bf\u099f \u098f\u09b0 \u0995\u09ae \u09b9\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7 \u09a8\u09be\u0964");
                        return;
                    } else if (edit_newPasswordAgain.getText().length() == 0) {
                        edit_newPasswordAgain.requestFocus();
                        edit_newPasswordAgain.setError("\u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u099f\u09bf \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09b2\u09bf\u0996\u09c1\u09a8");
                        return;
                    } else if (!edit_newPassword.getText().toString()
                            .equals(edit_newPasswordAgain.getText().toString())) {
                        AlertMessage
                                .showMessage(getActivity(), "", "\u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7\u09b0 \u0993 \u09aa\u09b0\u09c7\u09b0 \u099f\u09bf \u09ae\u09bf\u09b2\u09c7\u09a8\u09bf");
                        return;
                    } else {
                        // Sends the email and password saved in PersistData first, then the old
                        // password, the new password and its confirmation exactly as typed.
                        topBDNewsRestClient.changePassword(PersistData.getStringData(
                                getActivity(), AppConstant.subscriber_email), PersistData
                                .getStringData(getActivity(),
                                        AppConstant.subscriber_password), edt_oldPassword
                                .getText().toString(), edit_newPassword.getText()
                                .toString(), edit_newPasswordAgain.getText()
                                .toString());

                        // The dialog closes as soon as changePassword returns; nothing in this
                        // method reads a result.
                        dismiss();
                    }

                } else {
                    AlertMessage.showMessage(getActivity(), "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
                    return;
                }
                break;
            case R.id.btn_cancel_password:
                dismiss();
                break;
        }
    }

    /**
     * Paints both button shapes and the header with the colour string from SharePreferenceUtil.
     * The casts need GradientDrawable backgrounds in the layout. A different drawable or an
     * unparsable colour throws; the exception is logged and every step after the failing one is
     * skipped.
     */
    public void themeChange()
    {
        try
        {
            GradientDrawable shape1 = (GradientDrawable) btn_cancel_password.getBackground();
            shape1.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

            GradientDrawable shape2 = (GradientDrawable) btn_edit_password.getBackground();
            shape2.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));

            tvEdtProfile.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e)
        {
            Log.e(TAG, "" + e);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Once super.onAttach has run, getActivity() returns the attached activity, so the static
        // field is refreshed on every attach.
        mActivity = getActivity();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, and does nothing for a
     * null view. It calls getActivity(), so the fragment must be attached.
     */
    public void keyboardHide(View view)
    {
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
