/*
 * Shows a swipeable pager of full news items passed in through the fragment arguments, and lets
 * the user bookmark or share whichever item is selected. Each page selection copies that item's
 * fields into the public fields, and the menu actions read those fields. Bookmark state has two
 * separate paths. Logged-in subscribers whose subscription type is not "basic" use server calls
 * tracked by user_news_bookmark_status and category_bookmark_id. The local-database path is
 * tracked by isBookmarked. Public methods such as getBookmarkStatus, bookmarkAdd, removeNews and
 * getCategories take server responses and update those flags and the first menu icon. Most of them
 * touch the menu field directly, so they expect onCreateOptionsMenu to have run first.
 */
package com.alverix.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.alverix.adapter.NewsDetailsPagerAdapter;
import com.alverix.common.AppLog;
import com.alverix.common.BookmarkCategoryDialog;
import com.alverix.common.PersistData;
import com.alverix.dao.BookMarkList;
import com.alverix.model.CategoryData;
import com.alverix.model.NewTopNewsList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsFragment extends Fragment {

	/**
	 * Read from the "mNewTopNewsList" argument in onCreateView. It backs the pager adapter and is
	 * the list that the page-change listeners pass to pagerSelectedItemInfo.
	 */
	List<NewTopNewsList> newTopNewsDetailsList;

	/**
	 * Overwritten by every onCreate and never reset in this class, so getInstance returns the most
	 * recently created details fragment.
	 */
	private static NewsDetailsFragment instance;
	
	private String TAG_TAPPED = "AdTapped";
	private LinearLayout newsContentLayout;
	private RelativeLayout relLayNewsDetails;
	private ViewPager newsDetailsPager;

	/**
	 * Starts as the "newsDetailsPosition" argument and is then overwritten with each selected page
	 * index in pagerSelectedItemInfo.
	 */
	private int pagerPosition;
	NewsDetailsPagerAdapter newsDetailsPagerAdapter;

	private static Typeface typeFace;
	private DbUtils dbUtils;
	private String news_from = "";

	private List<BookMarkList> bookmarkTemp = new ArrayList<BookMarkList>();

	/**
	 * Local-database bookmark flag for the current item. onCreateOptionsMenu reads it to pick the
	 * icon, and bookMarkNewsDetails reads it to choose between delete and insert.
	 */
	private boolean isBookmarked = false;

	public static NewsDetailsFragment getInstance() {
		return instance;
	}

	public NewsDetailsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		dbUtils = new DbUtils(getActivity());
		// Two clients are kept. topBDNewsRestClient serves bookmark-status requests in
		// pagerSelectedItemInfo, and restClient serves the category request in onCreateView.
		topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
		// Set before the view is built, so getInstance already returns this fragment while
		// onCreateView and the first pagerSelectedItemInfo call run.
		instance = this;
		restClient = new TopBDNewsRestClient(getActivity());
		initTypeFace(getActivity());
		AppConstant.instanceForNewsDetails = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_details_fragment, container, false);

		// Assumes the arguments exist and that the serialized list is an ArrayList. A missing
		// argument bundle fails here before any view work.
		newTopNewsDetailsList = (ArrayList<NewTopNewsList>) getArguments().getSerializable("mNewTopNewsList");
		pagerPosition = getArguments().getInt("newsDetailsPosition");
		news_from = getArguments().getString("news_from");

		// The field keeps its empty initial list unless the caller supplied categories. That empty
		// list is what triggers the server fetch below.
		if ((ArrayList<CategoryData>) getArguments().getSerializable("categoryData")!= null)
		categoryData = (ArrayList<CategoryData>) getArguments().getSerializable("categoryData");

		initUI(view);
		themeChange();
		initTypeFace(getActivity());


		// Categories are fetched only for a logged-in subscriber whose type is not "basic", and
		// only when none were passed in. The two "0" arguments are passed through unchanged.
		if (TopBDNewsApplication.getSubscriptionInfo() != null && PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
			AppLog.d("categoryData", "initUI......................: " + categoryData.size());
			if (categoryData.size() == 0) {
				restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), "0", "0", "news_details_screen");

			}
		}

		return view;
	}

	private void initUI(View v) {
		newsContentLayout = (LinearLayout) v.findViewById(R.id.newsContentLayout);
		newsContentLayout.setBackgroundColor(getResources().getColor(R.color.white));
		relLayNewsDetails = (RelativeLayout) v.findViewById(R.id.relLayNewsDetails);

		newsDetailsPager = (ViewPager) v.findViewById(R.id.pager);


		newsDetailsPagerAdapter = new NewsDetailsPagerAdapter(getActivity(), newTopNewsDetailsList, pagerPosition);


		// state is non-null only after onPause has saved the pager. This is the case when the view
		// is rebuilt for a fragment that was already shown. The pager then restores its own
		// position, and pagerSelectedItemInfo is not called. The public news fields keep the
		// values from the page that was selected before the pause.
		if (state != null) {

			newsDetailsPager.setAdapter(newsDetailsPagerAdapter);
			newsDetailsPager.onRestoreInstanceState(state);
			// A limit of 1 keeps one page on each side of the current page alive.
			newsDetailsPager.setOffscreenPageLimit(1);

			newsDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					pagerSelectedItemInfo(newTopNewsDetailsList, position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {


				}

				@Override
				public void onPageScrollStateChanged(int arg0) {


				}
			});
		} else {


			newsDetailsPager.setAdapter(newsDetailsPagerAdapter);
			// setCurrentItem runs before the listener is attached, so no onPageSelected fires for
			// the opening page. The explicit pagerSelectedItemInfo call below fills in the fields
			// for that page instead.
			newsDetailsPager.setCurrentItem(pagerPosition);
			newsDetailsPager.setOffscreenPageLimit(1);

			pagerSelectedItemInfo(newTopNewsDetailsList, pagerPosition);
			MainActivity.getInstance().setActionbarTitle(newTopNewsDetailsList.get(pagerPosition).getSource_newspaper_name());


			newsDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					pagerSelectedItemInfo(newTopNewsDetailsList, position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {


				}

				@Override
				public void onPageScrollStateChanged(int arg0) {


				}
			});
		}


	}

	/**
	 * Pager state captured in onPause. Its presence selects the restore branch in initUI.
	 */
	Parcelable state;

	/**
	 * The position changes through setCurrentItem, so the page-change listener fires
	 * onPageSelected and refreshes the selected-item fields when the index actually differs.
	 */
	public void pagerCurrentPosition(int currentPosition, boolean isSmoothScrol) {
		newsDetailsPager.setCurrentItem(currentPosition, isSmoothScrol);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.getInstance().backToolbarNavigation();
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

	}


	@Override
	public void onPause() {
		super.onPause();
		// Saved here rather than in onSaveInstanceState, so the state also survives a plain pause
		// followed by a view rebuild.
		state = newsDetailsPager.onSaveInstanceState();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (!news_from.equals("hash_tag")) {
			if (!AppConstant.hashtagNewsListFragment) {

			}
		}
		// Both AppConstant ids are cleared whenever this fragment is destroyed, whatever the value
		// of news_from.
		AppConstant.facebookRectId = 0;
		AppConstant.admobRectId = 0;

	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	// Open the read more web view for the current news
	public void readMoreButtonAction() {
		// Replaces the container with the web view fragment. The transaction is only added to the
		// back stack when more than one entry already exists. For example, with two entries, Back
		// returns here. With one entry, this fragment is simply replaced.
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		Fragment fragment = new NewsDetailsWebFragment();
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
			fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.bookmark_details_fragment));
			fragmentTransaction.commit();
		} else {
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.commit();
		}

		// commit() schedules the transaction rather than running it at once, so arguments set
		// afterwards still reach the new fragment before it is created.
		Bundle bundle = new Bundle();

		// newsSource, newsLink and newsId hold whatever the last pagerSelectedItemInfo call
		// stored, which is the page currently selected.
		bundle.putString("newsSource", newsSource);
		bundle.putString("newsLink", newsLink);

		fragment.setArguments(bundle);

		TopBDNewsApplication.getInstance().trackScreenView(newsSource + " " + getResources().getString(R.string.news_web_screen));

		// Increment news WebView tapped counter
		MainActivity.getInstance().incrementWebViewTappedCounter();

		// Send event table data to Analytics webService
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news_web", TopBDNewsApplication.getCurrentTime(), newsId);
	}

	// /////////////////////// for page change
	// ////////////////////////////

	public String newsLink = "";
	public String newsId = "";
	public String newsSource = "";
	public String bookMarkNewsPaperId = "";
	public String newsTitle = "";
	public String newsPapername = "";
	public String newsContent = "";
	public String newsImgUrl = "";
	public String bookmarkBanglaDate = "";
	TopBDNewsRestClient topBDNewsRestClient;

	/**
	 * Uses the list passed as a parameter, not necessarily the field, and the index must lie
	 * within it. Afterwards the bookmark check is chosen as follows. With no subscription info, no
	 * check runs and the icon is left as it was. A logged-in subscriber whose type is not "basic"
	 * gets a server request. Any other case checks the local database.
	 */
	public void pagerSelectedItemInfo(List<NewTopNewsList> newTopNewsDetailsList2, int index) {

		// Keeping the index here lets the rest of the class know which page is selected without
		// asking the pager.
		pagerPosition = index;

		newsLink = newTopNewsDetailsList2.get(index).getNews_link();
		newsId = newTopNewsDetailsList2.get(index).getId();
		newsSource = newTopNewsDetailsList2.get(index).getSource_newspaper_name();
		bookMarkNewsPaperId = newTopNewsDetailsList2.get(index).getNewspaper_id();
		newsTitle = newTopNewsDetailsList2.get(index).getNews_title();
		newsPapername = newTopNewsDetailsList2.get(index).getSource_newspaper_name();
		newsContent = newTopNewsDetailsList2.get(index).getNews_content();
		newsImgUrl = newTopNewsDetailsList2.get(index).getNews_image_url();
		bookmarkBanglaDate = newTopNewsDetailsList2.get(index).getDate_time();

		MainActivity.getInstance().setActionbarTitle("" + newsPapername);

		if (TopBDNewsApplication.getSubscriptionInfo() != null) {
			if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status) != null) {
				if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !"basic".equals(TopBDNewsApplication.getSubscriptionInfo().getType())) {
					// Cleared before the server answers, so a remove action cannot reuse the
					// previous page's bookmark id. Until getBookmarkStatus stores a new id,
					// removal is blocked by the non-zero check in onOptionsItemSelected.
					category_bookmark_id = 0;
					topBDNewsRestClient.getBookmarkStatus(newsId);
				} else
					bookmarkStatus(newsId);


			} else {
				bookmarkStatus(newsId);
			}
		}

		// Increment news details tapped counter
		MainActivity.getInstance().incrementDetailsViewTappedCounter();

		// Send event table data to Analytics webService
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news", TopBDNewsApplication.getCurrentTime(), newsId);

		// Send event table data to Analytics webService
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news_detail", TopBDNewsApplication.getCurrentTime(), newsId);

	}

	/**
	 * A null view is ignored. Otherwise the keyboard tied to that view's window is hidden.
	 */
	public void keyboardHide(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private Menu menu;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared before inflating so details_menu does not stack on top of items
		// already present. Item 0 is expected to be the bookmark button, and both the icon logic
		// and later status updates depend on that position.
		menu.clear();
		this.menu = menu;
		getActivity().getMenuInflater().inflate(R.menu.details_menu, menu);
		// Only the local flag decides the icon here. The server-side flag is applied later, when
		// getBookmarkStatus updates the icon.
		if (isBookmarked)
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// With no subscription info, a tap on bookmark does nothing but is still reported as
		// handled. A subscriber whose type is not "basic" gets the category dialog when the item
		// is not bookmarked on the server. When it is bookmarked, a remove request is sent, but
		// only once a non-zero server bookmark id is known. All other users toggle the local
		// database bookmark.
		if (itemId == R.id.btnNewsDetaislBookmark) {



			if (TopBDNewsApplication.getSubscriptionInfo() != null) {
				if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !"basic".equals(TopBDNewsApplication.getSubscriptionInfo().getType())) {
					if (!user_news_bookmark_status) {
						bookmarkCategoryShow();
					} else {
						if (category_bookmark_id != 0) {
							// A dedicated client is used so its listener can route the reply
							// straight into removeNews without changing the listener on the shared
							// clients. Failures are ignored, and the icon and flags stay
							// unchanged.
							TopBDNewsRestClient topBDNewsRestClient1 = new TopBDNewsRestClient(
									getActivity());
							topBDNewsRestClient1.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
								@Override
								public void onSuccess(int statusCode, JSONObject response) {
									try {
										removeNews(response.toString());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode, JSONObject t) {

								}
							});
							// The numeric id is sent as text, so 42 becomes "42".
							topBDNewsRestClient1.removeNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email), PersistData.getStringData(getActivity(), AppConstant.subscriber_password), category_bookmark_id + "", "news_details");

						}
					}
				} else {
					bookMarkNewsDetails();
				}
			}
			return true;
		} else if (itemId == R.id.btnNewsDetaislShare) {

			newsShareWithDefaultOption();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Resets the icon first, then marks it if any stored bookmark matches. Ids are compared as
	 * integers, so "07" matches "7". Any exception is swallowed and leaves the icon at its
	 * default. This includes a non-numeric id. When this runs from onCreateView() before the
	 * options menu exists, only the flag is set.
	 */
	private void bookmarkStatus(String bookmarkNewsId) {
		try {
			if (menu != null)
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark));
			isBookmarked = false;
			// The stored bookmark list is re-read on every call, so changes made elsewhere in the
			// database are picked up.
			bookmarkTemp = dbUtils.readAllBookmark();
			for (int i = 0; i < bookmarkTemp.size(); i++) {
				int bookmarkId = Integer.parseInt(bookmarkTemp.get(i).getNews_id());
				int currentNewsId = Integer.parseInt(bookmarkNewsId);
				if (bookmarkId == currentNewsId) {
					isBookmarked = true;
					if (menu != null)
						menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Acts only when the inner response object has a "success" key. A status of "yes" records the
	 * returned bookmark_id, which optInt gives as 0 when it is absent. A status of "no" clears the
	 * server flag. Any other status leaves everything unchanged. Each flag is assigned before the
	 * icon update, so the flag still changes when the menu is missing and the resulting exception
	 * is swallowed.
	 */
	public void getBookmarkStatus(JSONObject response) throws JSONException {

		JSONObject resp = response.getJSONObject("response");
		if (resp.has("success")) {
			String status = resp.optString("status");
			int bookmark_id = resp.optInt("bookmark_id");

			try {
				if (status.equals("no")) {
					user_news_bookmark_status = false;
					menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark)); // bookmark_add
				} else if (status.equals("yes")) {

					user_news_bookmark_status = true;
					category_bookmark_id = bookmark_id;
					menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite)); // bookmark_remove

				}
			} catch (Exception e) {
			}
		}
	}

	public void themeChange() {
		try {
			// The stored theme color must parse as an Android color string. An unparseable value
			// throws, and the exception is swallowed, leaving the layout's existing background.
			relLayNewsDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
		} catch (Exception ex) {
		}
	}

	/**
	 * Loaded into a static field, so the font is read from assets at most once per process. If
	 * loading fails, the field stays null and the next call tries again.
	 */
	public static void initTypeFace(Context context) {
		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the local database bookmark for the current newsId. Deleting parses the id as an
	 * integer, so a non-numeric id throws and that exception is swallowed.
	 */
	public void bookMarkNewsDetails() {
		String n_id = newsId;
		if (isBookmarked) {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark));
			try {
				dbUtils.deleteBookmarkNewsId(getActivity(), Integer.parseInt(n_id));
				bookmarkTemp = dbUtils.readAllBookmark();
				isBookmarked = false;
				Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT);
				// The toast's view is cast to a LinearLayout whose first child is its text, so the
				// text can be enlarged to 18. Any failure here is caught by the surrounding try.
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(18);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			} catch (Exception e) {
			}

		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String date = dateFormat.format(new Date());

			Time now = new Time();
			now.setToNow();
			String currentDateTime = date + " " + now.hour + ":" + now.minute + ":" + now.second;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:MM:SS.SSS");
			String bookmarkDate = sdf.format(new Date());
			DateFormat date1= DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
			DateFormat date2= DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
			String BDateTime = date1.format(new Date());
			String addOnTime = "Added on "+BDateTime;

			SimpleDateFormat bookMarkDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dateObject = null;
			try {
				dateObject = bookMarkDateFormat.parse(bookmarkDate);
				Log.e(" dateeee()====", dateObject + "Y dateee()");
			} catch (ParseException e2) {
				e2.printStackTrace();
			}

			String notificationDate;

			SimpleDateFormat notificationDateFormat = new SimpleDateFormat("yyyy-MM-dd");

			notificationDate = notificationDateFormat.format(new Date());
			// Today's date
			Calendar date_today = Calendar.getInstance();
			int date_year = date_today.get(Calendar.YEAR);
			int date_month = date_today.get(Calendar.MONTH);
			int date_day = date_today.get(Calendar.DATE);
			Date calendarDateObject = date_today.getTime();

			try {

				// Stores the current page's fields together with the yyyy-MM-dd date string and
				// the current time in epoch milliseconds taken from the Calendar. isBookmarked
				// becomes true only after the insert returns, so an exception leaves the flag
				// false.
				dbUtils.insertBookmark(getActivity(), bookMarkNewsPaperId, n_id, notificationDate, calendarDateObject.getTime(), newsTitle, newsPapername, newsContent, newsImgUrl, newsLink,
						bookmarkBanglaDate, "no");

				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite));
				isBookmarked = true;
				Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.bookmark_added), Toast.LENGTH_SHORT);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(18);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} catch (Exception e) {

			}
		}
	}

	

// Share your news
	public void newsShareWithDefaultOption() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, newsTitle.trim());
		// The body is the trimmed content, followed by the trimmed link and an app-name sign-off.
		// Each part comes from the fields of the currently selected page.
		share.putExtra(Intent.EXTRA_TEXT, newsContent.toString().trim() + "\nReading more click below link:\n" + newsLink.toString().trim() + "\n\nBy " + getResources().getString(R.string.app_name) + "  Android App.\nThanks");
		startActivity(Intent.createChooser(share, "Share this news:"));
	}


	/**
	 * Server-side bookmark id for the current item. A value of 0 means no id is known, which
	 * prevents the remove request.
	 */
	public int category_bookmark_id = 0;
	BookmarkCategoryDialog subscriptionMessageDialog;
	/**
	 * Server-side bookmarked flag. It is kept apart from isBookmarked, which only reflects the
	 * local database.
	 */
	private boolean user_news_bookmark_status = false;
	TopBDNewsRestClient restClient;
	List<CategoryData> categoryData = new ArrayList<>();

	/**
	 * A null result keeps the current list, so the dialog never receives null from this path.
	 */
	public void getCategories(List<CategoryData> result) {
		if (result != null)
			categoryData = result;
	}

	/**
	 * The dialog is built on the main activity and may receive an empty list. The window layout is
	 * set after show(), once the dialog window exists, so that it fills the width.
	 */
	private void bookmarkCategoryShow() {
		if (categoryData != null) {
			subscriptionMessageDialog = new BookmarkCategoryDialog(MainActivity.getInstance(), categoryData, newsId);
			subscriptionMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			subscriptionMessageDialog.show();
			subscriptionMessageDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	public void closeBookmarkDialog() {
		if (subscriptionMessageDialog != null) {
			subscriptionMessageDialog.dismiss();
			subscriptionMessageDialog = null;
		}

	}

	/**
	 * If the JSON fails to parse, both strings stay empty and nothing is shown. A non-empty error
	 * takes precedence over success. "Already exist" maps to a localized message, and any other
	 * error text is shown as received. On success, the returned id is stored so that a later tap
	 * can remove this bookmark.
	 */
	public void bookmarkAdd(String BookmarkId) throws JSONException {
		String success = "";
		String error = "";
		int bookmark_id = 0;

		try {
			JSONObject json = new JSONObject(BookmarkId);
			JSONObject resp = json.getJSONObject("response");

			success = resp.optString("success");
			error = resp.optString("error");
			bookmark_id = resp.optInt("bookmark_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!error.equals("")) {
			if (error.equals("Already exist")) {
				Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_is_already_exist), Toast.LENGTH_SHORT);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);

				toastTV.setTextSize(18);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			} else {
				Toast toast = Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);

				toastTV.setTextSize(18);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		} else if (!success.equals("")) {
			Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);

			toastTV.setTextSize(18);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			category_bookmark_id = bookmark_id;
			user_news_bookmark_status = true;
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark_lite)); // bookmark_remove
		}

	}

	/**
	 * An error is shown as received. On success, the server flag is cleared and the icon reset,
	 * while category_bookmark_id keeps its old value until the next page selection or status reply
	 * replaces it.
	 */
	public void removeNews(String removeNewsIdResponse) throws JSONException {
		String success = "";
		String error = "";

		try {
			JSONObject json = new JSONObject(removeNewsIdResponse);
			JSONObject resp = json.getJSONObject("response");

			success = resp.optString("success");
			error = resp.optString("error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!error.equals("")) {

			Toast toast = Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);

			toastTV.setTextSize(18);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if (!success.equals("")) {
			Toast toast = Toast.makeText(getActivity(), getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);

			toastTV.setTextSize(18);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();

			user_news_bookmark_status = false;
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.btn_bookmark)); // bookmark_add

		}

	}

}
