/*
 * Shows a dialog for entering a profile name, set up like EditProfileNameDialogFragment but
 * keeping the default window background, with no theming and no prefill of the name.
 * onCreateDialog sets the static instance, the activity and the REST client before onCreateView
 * finds the field and wires both buttons to onClick. Save with a connection and a non-empty name
 * closes the dialog. An empty name shows a short toast and keeps the dialog open, and with no
 * connection an alert is shown.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsRestClient;

public class EditProfileNameFragment extends DialogFragment implements View.OnClickListener
{
    private static final String TAG = "PrizeBond";
    private EditText edt_ProfileName;
    Button btn_edit_profileInfo, btn_cancel_profileInfo;
    public static EditProfileNameFragment instance;
    TopBDNewsRestClient restClient;
    
    /**
     * Static, so it holds the Activity of whichever dialog was created last.
     */
    static Activity mActivity;

    public static EditProfileNameFragment getInstance()
    {
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AppLog.d(TAG, "Oncreate Called for EditProfile");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        instance = this;
        mActivity = getActivity();
        restClient = new TopBDNewsRestClient(getActivity());

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.edit_profile_name, null);

        edt_ProfileName = (EditText) view.findViewById(R.id.edt_ProfileName);
        btn_edit_profileInfo = (Button) view.findViewById(R.id.btn_edit_profileInfo);
        btn_edit_profileInfo.setOnClickListener(this);
        btn_cancel_profileInfo = (Button) view.findViewById(R.id.btn_cancel_profileInfo);
        btn_cancel_profileInfo.setOnClickListener(this);

        setValuesUpdate();

        return view;
    }

    private void setValuesUpdate()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_edit_profileInfo:
                // Connectivity is checked before the name, so when offline an empty name gets the
                // alert rather than the toast.
                if (NetInfo.isOnline(getActivity()))
                {
                    // Unlike the other name dialog, an empty name is reported with a toast rather
                    // than a field error, and focus is not moved.
                    if (edt_ProfileName.getText().length() == 0)
                    {
                        Toast.makeText(getActivity(), "\u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8 ", Toast.LENGTH_SHORT).show();
                    } else {
                        dismiss();
                    }

                } else {
                    AlertMessage.showMessage(getActivity(), "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
                }
                break;
            // Cancel closes the dialog whether or not there is a connection.
            case R.id.btn_cancel_profileInfo:
                dismiss();
                break;
        }
    }
}
