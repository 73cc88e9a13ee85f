/*
 * Shows a contact form (name, email, mobile, comments) inside MainActivity and sends what the user
 * enters through the REST client. onCreate stores the fragment in the static instance, loads the
 * shared typeface, sets the action bar title and raises two AppConstant flags. onCreateView
 * inflates the layout, wires the submit area to developerContact and applies the theme colour.
 * developerContact checks the fields in order; on success it starts the send and shows the
 * progress bar. Hiding the bar and showing the success dialog are left to the public
 * setProgressInVisible and contactDeveloperSuccessDialog, which can be reached through
 * getInstance.
 */
package com.alverix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AllValidation;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsRestClient;

public class ContactFragment extends Fragment
{
    private static String TAG = ContactFragment.class.getSimpleName();
    private EditText edtTxtDeveloperEmail, edtTxtDeveloperName, edtTxtDeveloperMobile, edtTxtOpenion;
    private LinearLayout linLayDeveloperSubmint;
    ProgressBar developerContactProgressBar;
    TopBDNewsRestClient restClient;
    /**
     * Holds the fragment created last, set in onCreate and returned by getInstance.
     */
    public static ContactFragment instance;
    private TextView txtDeveloperSubmit, txtContentTitle;
    RelativeLayout rlContactLayout;
    /**
     * Separate from the typeface field of the password dialog, so this class loads its own copy
     * once.
     */
    private static Typeface typeFace;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        initTypeFace(getActivity());
        // Needs MainActivity's static instance to exist already when this fragment is created.
        MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.top_bd_news_bangla_title));
        // Both flags are set to true here and nothing in this class clears them.
        AppConstant.bookMarkNews = true;
        AppConstant.instanceForContact = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        initUI(view);
        themeChange();
        return view;
    }

    /**
     * Recolours the layout background and the submit area's shape with the saved theme colour. A
     * failure, such as a background that is not a GradientDrawable or a bad colour string, is
     * swallowed silently; later steps are skipped and the layout's own colours remain.
     */
    public void themeChange()
    {
        try
        {
            rlContactLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

            GradientDrawable shape2 = (GradientDrawable) linLayDeveloperSubmint.getBackground();
            shape2.setColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));
        } catch (Exception ee)
        {
        }
    }

    /**
     * Finds every view and applies the shared typeface to the texts and fields. It must run before
     * themeChange, which uses rlContactLayout and linLayDeveloperSubmint.
     */
    public void initUI(View view)
    {
        developerContactProgressBar = (ProgressBar) view.findViewById(R.id.developerContactProgressBar);
        txtContentTitle = (TextView) view.findViewById(R.id.txtContentTitle);
        txtContentTitle.setTypeface(typeFace);
        txtDeveloperSubmit = (TextView) view.findViewById(R.id.txtDeveloperSubmit);
        txtDeveloperSubmit.setTypeface(typeFace);
        edtTxtOpenion = (EditText) view.findViewById(R.id.edtTxtOpenion);
        edtTxtOpenion.setTypeface(typeFace);
        edtTxtDeveloperName = (EditText) view.findViewById(R.id.edtTxtDeveloperName);
        edtTxtDeveloperName.setTypeface(typeFace);
        edtTxtDeveloperEmail = (EditText) view.findViewById(R.id.edtTxtDeveloperEmail);
        edtTxtDeveloperEmail.setTypeface(typeFace);
        edtTxtDeveloperMobile = (EditText) view.findViewById(R.id.edtTxtDeveloperMobile);
        edtTxtDeveloperMobile.setTypeface(typeFace);
        linLayDeveloperSubmint = (LinearLayout) view.findViewById(R.id.linLayDeveloperSubmint);
        rlContactLayout = (RelativeLayout) view.findViewById(R.id.rlContactLayout);
        linLayDeveloperSubmint.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                developerContact();
            }
        });
    }

    public void setProgressVisible()
    {
        developerContactProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible()
    {
        developerContactProgressBar.setVisibility(View.GONE);
    }

    /**
     * Checks run in order and stop at the first failure, which focuses that field and shows a
     * string resource as its error. Emptiness is tested on the raw text, but values are trimmed
     * only when sent. Example: a name of two spaces has length 2, passes the check and is sent as
     * an empty string. Email gets a second check through AllValidation on the trimmed text.
     */
    public void developerContact()
    {
        if (edtTxtDeveloperName.getText().length() == 0)
        {
            edtTxtDeveloperName.requestFocus();
            edtTxtDeveloperName.setError(getResources().getString(R.string.contact_write_your_name));
            return;
        } else if (edtTxtDeveloperEmail.getText().length() == 0)
        {
            edtTxtDeveloperEmail.requestFocus();
            edtTxtDeveloperEmail.setError(getResources().getString(R.string.contact_write_your_email));
            return;
        } else if (!AllValidation.isValidEmail(getActivity(), edtTxtDeveloperEmail.getText()
                .toString().trim()))
        {
            edtTxtDeveloperEmail.requestFocus();
            edtTxtDeveloperEmail.setError(getResources().getString(R.string.contact_write_correct_email));
            return;
        } else if (edtTxtDeveloperMobile.getText().length() == 0)
        {
            edtTxtDeveloperMobile.requestFocus();
            edtTxtDeveloperMobile.setError(getResources().getString(R.string.contact_write_yout_phone_number));
            return;
        } else if (edtTxtOpenion.getText().length() == 0)
        {
            edtTxtOpenion.requestFocus();
            edtTxtOpenion.setError(getResources().getString(R.string.contact_write_your_comments));
            return;
        } else
        {
            String name = edtTxtDeveloperName.getText().toString().trim();
            String email = edtTxtDeveloperEmail.getText().toString().trim();
            String mobile = edtTxtDeveloperMobile.getText().toString().trim();
            String openions = edtTxtOpenion.getText().toString().trim();
            // A new client is built on every submit that passes the checks.
            restClient = new TopBDNewsRestClient(getActivity());
            restClient.sendMessageToDeveloper(name, email, mobile, openions);
            // The bar is shown after the request has been started. Nothing in this method hides it
            // again; that is up to setProgressInVisible.
            setProgressVisible();

        }
    }

    public static ContactFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-enables MainActivity's navigation menu each time the fragment returns to the
        // foreground.
        MainActivity.getInstance().enableMenuNavigation();
    }


    /**
     * Shows a cancelable alert with the app icon. Its OK button empties all four fields and closes
     * the alert, so the form is blank for the next message. The texts come from this fragment's
     * resources, so the fragment must still be attached.
     */
    @SuppressWarnings("deprecation")
    public void contactDeveloperSuccessDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.contact_submit_successful_message));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.app_icon);
        builder.setPositiveButton(getResources().getString(R.string.bookmark_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                edtTxtDeveloperName.setText("");
                edtTxtDeveloperEmail.setText("");
                edtTxtDeveloperMobile.setText("");
                edtTxtOpenion.setText("");
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Same one-time load as in the password dialog, but into this class's own static field.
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
}
