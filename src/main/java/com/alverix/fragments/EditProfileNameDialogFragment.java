/*
 * Shows a borderless dialog for changing the subscriber's display name, pre-filled from
 * PersistData. onCreateDialog runs before onCreateView: it publishes the static instance, stores
 * the activity and builds the REST client from it. onCreateView then reads the saved name through
 * that stored activity. Save checks the connection and that the name is not empty, sends the name
 * with the stored email and password through updateProfile, and closes the dialog; cancel only
 * closes it.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.Tracker;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.File;

public class EditProfileNameDialogFragment extends DialogFragment implements View.OnClickListener
{
    private static final String TAG = "PrizeBond";
    private EditText edt_ProfileName;
    Button btn_edit_profileInfo, btn_cancel_profileInfo;
    /**
     * Set to the dialog created last in onCreateDialog; getInstance returns it, or null before any
     * dialog exists.
     */
    public static EditProfileNameDialogFragment instance;
    TopBDNewsRestClient prizeBondRestClient;
    File file = null;
    private TextView tvEdtProfileNameChange;
    private Tracker mTracker;
    /**
     * Static, refreshed in onAttach and onCreateDialog. Both the REST client and the name prefill
     * read it.
     */
    static Activity mActivity;

    public static EditProfileNameDialogFragment getInstance()
    {
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AppLog.d(TAG, "Oncreate Called for EditProfile");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        instance = this;
        mActivity = getActivity();
        // Built from the mActivity value assigned just above.
        prizeBondRestClient = new TopBDNewsRestClient(mActivity);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.edit_profile_name, null);
        tvEdtProfileNameChange = (TextView) view.findViewById(R.id.tvEdtProfileNameChange);
        edt_ProfileName = (EditText) view.findViewById(R.id.edt_ProfileName);
        // Prefilled with the saved subscriber name. setSelection then places the cursor after the
        // last character, for example at index 5 for a five-letter name.
        edt_ProfileName.setText(PersistData.getStringData(mActivity, AppConstant.subscriber_name));
        edt_ProfileName.setSelection(edt_ProfileName.getText().length());
        btn_edit_profileInfo = (Button) view.findViewById(R.id.btn_edit_profileInfo);
        btn_edit_profileInfo.setOnClickListener(this);
        btn_cancel_profileInfo = (Button) view.findViewById(R.id.btn_cancel_profileInfo);
        btn_cancel_profileInfo.setOnClickListener(this);

        themeChange();
        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_edit_profileInfo:
                if (NetInfo.isOnline(getActivity()))
                {
                    // Only an empty field is rejected. A name made only of spaces passes and is
                    // sent untrimmed.
                    if (edt_ProfileName.getText().length() == 0)
                    {
                        edt_ProfileName.setError(getResources().getString(R.string.contact_write_your_name));
                        return;
                    } else {
                        // The typed name, the stored email and the stored password fill the first
                        // three arguments; the last is passed as null.
                        prizeBondRestClient.updateProfile(edt_ProfileName.getText().toString(),
                                PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                                PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
                                null);
                        // The dialog closes as soon as updateProfile returns; no result is read
                        // here.
                        dismiss();
                    }

                } else {
                    // When offline, the alert appears and the dialog stays open.
                    AlertMessage.showMessage(getActivity(), "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
                    return;
                }
                break;
            case R.id.btn_cancel_profileInfo:
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = getActivity();
    }

    /**
     * Same recolouring as the password dialog: both button shapes and the header take the theme
     * colour. A cast or parse failure is logged and the remaining steps are skipped.
     */
    public void themeChange()
    {
        try
        {
            GradientDrawable shape1 = (GradientDrawable) btn_edit_profileInfo.getBackground();
            shape1.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

            GradientDrawable shape2 = (GradientDrawable) btn_cancel_profileInfo.getBackground();
            shape2.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));

            tvEdtProfileNameChange.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e)
        {
            Log.e(TAG, "" + e);
        }
    }
}
