/*
 * Runs the first page of a two-page subscription registration: it collects a name and email,
 * checks them on the device, then asks the server whether the email is acceptable. Pressing Done
 * or Enter on the email field hands off to SubscriptionRegFragment.performSubmintInitial.
 * validateRegistration sends the trimmed email to TopBDNewsRestClient.checkEmail, and checkEmail
 * here reads a raw JSON reply. On a success message it stores a new SubscriptionUser in the shared
 * AppConstant.subscriptionUser and asks SubscriptionRegFragment to move on. While this page
 * exists, AppConstant.show_ad_without_login_reg is false, and onDestroy or onDetach set it back to
 * true.
 */
package com.alverix.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alverix.model.SubscriptionUser;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AllValidation;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionRegFragment1 extends Fragment{
	private TextView tvSubscriptionRegLoginTitle, tvSubscriptionLoginFromReg;
	private EditText edtTxtRegistrationName, edtTxtRegistrationEmail;
	private LinearLayout llSubscriptionFirstFragment;
	/**
	 * Static, so the font asset is loaded once and reused by every instance of this class.
	 */
	private static Typeface typeFace;
	
	private TopBDNewsRestClient topBDNewsRestClient;
	
	/**
	 * Set in onCreate, so other classes can reach the current first page through getInstance.
	 */
	public static SubscriptionRegFragment1 instance;

	public SubscriptionRegFragment1() {}
	
	public static SubscriptionRegFragment1 getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		AppConstant.show_ad_without_login_reg=false;
		// This needs MainActivity.getInstance() to be non-null when the fragment is created.
		MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.top_bd_news_bangla_title));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.subscription_registration_first_page, container, false);
		topBDNewsRestClient=new TopBDNewsRestClient(getActivity());
		initTypeFace(getActivity());
		initUI(rootView);
		return rootView;
	}
	public static void initTypeFace(Context context) {
		// The early return skips reloading. If loading throws, typeFace stays null and the next
		// call tries again.
		if(typeFace!=null)
			return;
		try {
			typeFace=Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI(View rootView) {
		tvSubscriptionRegLoginTitle = (TextView) rootView.findViewById(R.id.tvSubscriptionRegLoginTitle);
		tvSubscriptionRegLoginTitle.setTypeface(typeFace);
		tvSubscriptionLoginFromReg = (TextView) rootView.findViewById(R.id.tvSubscriptionLoginFromReg);
		tvSubscriptionLoginFromReg.setTypeface(typeFace);
		
		llSubscriptionFirstFragment=(LinearLayout) rootView.findViewById(R.id.llSubscriptionFirstFragment);

		edtTxtRegistrationName = (EditText) rootView.findViewById(R.id.edtTxtRegistrationName);
		edtTxtRegistrationName.setTypeface(typeFace);
		edtTxtRegistrationEmail = (EditText) rootView.findViewById(R.id.edtTxtRegistrationEmail);
		edtTxtRegistrationEmail.setTypeface(typeFace);

		edtTxtRegistrationEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				// This accepts either a hardware Enter key-down or the IME Done action. Returning
				// false leaves the event unconsumed, so the editor's default handling still runs.
				if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) 
				{
					SubscriptionRegFragment.getInstance().performSubmintInitial();
				}
				return false;
			}
		});

		// A tap on the page background hides the soft keyboard through the parent fragment.
		llSubscriptionFirstFragment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubscriptionRegFragment.getInstance().keyboardHide(v);
			}
		});

		tvSubscriptionLoginFromReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentDrawer.getInstance().performLogin();
			}
		});

	}

	@Override
	public void onDestroy() {
		AppConstant.show_ad_without_login_reg=true;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		AppConstant.show_ad_without_login_reg=true;
		super.onDetach();
	}

	public void validateRegistration() {
		try {
			
			if(edtTxtRegistrationName.getText().length()==0)
			{
				edtTxtRegistrationName.requestFocus();
				edtTxtRegistrationName.setError(getResources().getString(R.string.contact_write_your_name));
			}
				
			else if(edtTxtRegistrationEmail.getText().length()==0)
			{
				edtTxtRegistrationEmail.requestFocus();
				edtTxtRegistrationEmail.setError(getResources().getString(R.string.contact_write_your_email));
			}
				
			else if(!AllValidation.isValidEmail(getActivity(), edtTxtRegistrationEmail.getText().toString().trim()))
			{
				edtTxtRegistrationEmail.requestFocus();
				edtTxtRegistrationEmail.setError(getResources().getString(R.string.contact_write_correct_email));
			}
			
			else
			{
				topBDNewsRestClient.checkEmail(edtTxtRegistrationEmail.getText().toString().trim(),"registration");
			}

		} catch (Exception e) {}
	}

	/**
	 * The reply must hold a "response" object. optString returns "" for a missing key, and a parse
	 * failure also leaves both messages "", in which case nothing happens. The error is checked
	 * first, so a reply with both keys shows the dialog. For example,
	 * {"response":{"success":"ok"}} leads on to the next page.
	 */
	public void checkEmail(String result,String type) throws JSONException{
		JSONObject jsonobject;
		String errorMsg = "";
		String successMsg = "";
		try {
			jsonobject = new JSONObject(result);
			JSONObject responseObj =jsonobject.getJSONObject("response");
			successMsg =responseObj.optString("success");
			errorMsg =responseObj.optString("error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!errorMsg.equals("")){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(errorMsg);
			builder.setPositiveButton(getString(R.string.aleart_dialog_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {

						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else if(!successMsg.equals("")){
			// The name is stored as typed and the email trimmed. Page two later adds the password
			// to this same object.
			AppConstant.subscriptionUser=new SubscriptionUser(edtTxtRegistrationName.getText().toString(),edtTxtRegistrationEmail.getText().toString().trim());
			SubscriptionRegFragment.getInstance().subscriptionFirstFragment();
		}
	}

}
