/*
 * Runs the second registration page, which collects a password and its confirmation. onCreateView
 * builds the UI, saves this fragment as the static instance, sets
 * AppConstant.show_ad_without_login_reg to false and creates the rest client. Pressing Done or
 * Enter on the confirmation field hands off to SubscriptionRegFragment.performSubmintNext. When
 * validation passes, the password is written into AppConstant.subscriptionUser, which page one's
 * checkEmail must already have set. Control then goes to
 * SubscriptionRegFragment.subscriptionSecondFragment. onDestroy and onDetach also set the flag to
 * false.
 */
package com.alverix.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;

public class SubscriptionRegFragment2 extends Fragment {
	
	private LinearLayout llSubscriptionSecondFragment;
	private EditText edtTxtRegistrationPassword, edtTxtRegistrationConfirmPasword;
	/**
	 * Static and separate from page one's field, so this class loads the same font asset once for
	 * itself.
	 */
	private static Typeface typeFace;
	
	private TopBDNewsRestClient restClient;
	
	public static SubscriptionRegFragment2 instance;

	public SubscriptionRegFragment2() {}
	
	public static SubscriptionRegFragment2 getInstance()
	{
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.subscription_registration_second_page, container, false);
		initTypeFace(getActivity());
		initUI(rootView);
		// This is assigned after initUI, so getInstance returns the previous fragment, or null,
		// while the UI is being built.
		instance=this;
		AppConstant.show_ad_without_login_reg=false;
		restClient=new TopBDNewsRestClient(getActivity());
		// Returns at once, because the call above has normally already loaded the font.
		initTypeFace(getActivity());
		return rootView;
	}
	
	public static void initTypeFace(Context context) {
		if(typeFace!=null)
			return;
		try {
			typeFace=Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initUI(View rootView)
	{
		llSubscriptionSecondFragment=(LinearLayout) rootView.findViewById(R.id.llSubscriptionSecondFragment);
		edtTxtRegistrationPassword=(EditText) rootView.findViewById(R.id.edtTxtRegistrationPassword);
		edtTxtRegistrationPassword.setTypeface(typeFace);
		edtTxtRegistrationConfirmPasword=(EditText) rootView.findViewById(R.id.edtTxtRegistrationConfirmPasword);
		edtTxtRegistrationConfirmPasword.setTypeface(typeFace);

		edtTxtRegistrationConfirmPasword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				// The same trigger as page one: a hardware Enter key-down or the IME Done action.
				// The event is left unconsumed.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) 
				{
					SubscriptionRegFragment.getInstance().performSubmintNext();
				}
				return false;
			}
		});

		edtTxtRegistrationConfirmPasword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}			
			@Override
			public void afterTextChanged(Editable s) 
			{
			}
		});

		llSubscriptionSecondFragment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubscriptionRegFragment.getInstance().keyboardHide(v);
			}
		});

		// Hides the soft keyboard as soon as the page is built, using the window token of the root
		// layout.
		SubscriptionRegFragment.getInstance().keyboardHide(llSubscriptionSecondFragment);

	}

	/**
	 * Only the first failing check is flagged, in this order: empty password, fewer than 6
	 * characters, empty confirmation, mismatch. For example, "abc12" fails on length, while
	 * "abc123" against "abc124" fails on mismatch.
	 */
	public void validateRegistration() {

		if(edtTxtRegistrationPassword.getText().length()==0)
		{
			edtTxtRegistrationPassword.requestFocus();
			edtTxtRegistrationPassword.setError(getResources().getString(R.string.registration_password_empty));
		}
		else if(edtTxtRegistrationPassword.getText().length()<6)
		{
			edtTxtRegistrationPassword.requestFocus();
			edtTxtRegistrationPassword.setError(getResources().getString(R.string.registration_password_length));
		}
		else if(edtTxtRegistrationConfirmPasword.getText().length()==0)
		{
			edtTxtRegistrationConfirmPasword.requestFocus();
			edtTxtRegistrationConfirmPasword.setError(getResources().getString(R.string.registration_password_confirm));
		}
		else if(!edtTxtRegistrationPassword.getText().toString().equals(edtTxtRegistrationConfirmPasword.getText().toString()))
		{
			edtTxtRegistrationConfirmPasword.requestFocus();
			edtTxtRegistrationConfirmPasword.setError(getResources().getString(R.string.registration_password_mitchmatch));
		}
		else
		{
			// At this point both fields are equal, so storing the confirmation stores the
			// password. subscriptionUser must be non-null here.
			AppConstant.subscriptionUser.setUser_password(edtTxtRegistrationConfirmPasword.getText().toString());
			subscriptionInfoProgress();
		}
	}


	public void subscriptionInfoProgress() {
		SubscriptionRegFragment.getInstance().subscriptionSecondFragment();
	}
	
	/**
	 * Uses the given view's window token to close the soft keyboard, and does nothing when the
	 * view is null.
	 */
	public void keyboardHide(View v)
	{
		if(v!=null)
		{
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onDestroy() {
		// This keeps show_ad_without_login_reg false after the second page goes away.
		AppConstant.show_ad_without_login_reg=false;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		AppConstant.show_ad_without_login_reg=false;
		super.onDetach();
	}
}
