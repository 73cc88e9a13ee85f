/*
 * Shows the user's saved news in one list, taken either from the local database or, for a
 * logged-in subscriber whose plan type is not "basic", from the server by category. initUI picks
 * the source at first inflation. The local path reads rows through DbUtils into sqlBookmarkList
 * and binds a SqlBookmarkRecycleListAdapter. The server path asks TopBDNewsRestClient for
 * categories and the first page, and the public getCategories, getCategoryBookmark and
 * getCategoryBookmarkEmpty take those results into categoryData and responseBookmark and update
 * the view. Later server pages load on scroll, with isLoading and the progress bar's visibility
 * keeping one request in flight.
 */
package com.alverix.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alverix.adapter.BookmarkRecycleNewsListAdapter;
import com.alverix.adapter.MySpinnerAdapter;
import com.alverix.adapter.SqlBookmarkRecycleListAdapter;
import com.alverix.category.BookmarkData;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.BookmarkCategoryEditDialog;
import com.alverix.common.BookmarkListCategoryDialog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.dao.BookMarkList;
import com.alverix.model.CategoryData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkFragment extends Fragment {

	/**
	 * Static, so the inflated view outlives this instance. onCreateView binds views and creates
	 * dbUtils only while this is still null or the instance has not bound its own views.
	 */
	public static View layout;
	LinearLayout llMainBookmark;
	private RelativeLayout relMainBookmark;
	private ProgressBar progressBarBookmark;
	private RecyclerView rclvBookmarkNewsList;
	private BookmarkRecycleNewsListAdapter bookmarkRecycleNewsListAdapter;
	private SqlBookmarkRecycleListAdapter sqlBookmarkRecycleListAdapter;
	private String TAG = "NewsListSize";
	private boolean isLoading;
	TopBDNewsRestClient restClient;
	private static Typeface typeFace;
	private TextView txtNoBookmark;
	private DbUtils dbUtils;
	LinearLayout rlbookmarkListBackground;
	private Dialog bookamrkSearchDialog;
	private Spinner bookmarkSpinner;
	public static String queryNewspaperId = "";
	boolean isEmpty = false;
	private SwipeRefreshLayout swipeToRefreshNewsBookmark;
	String searchNewsPaperName = "";
	private TextView tvBookmarkNewsCategoryName;
	private LinearLayout llEditCategoryList, llBookmarkSubscriptionHeader;
	private String category_id ="0";
	/**
	 * Server bookmarks shown by the adapter that serverNewsListAdapter creates. Pages are appended
	 * here, so its size is the offset sent with the next page request, and entries are dropped
	 * here after a confirmed remote delete.
	 */
	List<BookmarkData> responseBookmark = new ArrayList<BookmarkData>();;
	List<CategoryData> categoryData = new ArrayList<CategoryData>();
	public String getCategory_id = "0";
	private BookmarkListCategoryDialog bookmarkListCategoryDialog;
	private BookmarkCategoryEditDialog bookmarkCategoryEditDialog;
	private static BookmarkFragment instance = null;
	/**
	 * Local bookmark rows for the SQL adapter. It is reassigned by populateBookmarkList and
	 * onBookmarkSearchByPaperId, so an adapter only sees the new rows if it is created after the
	 * reassignment.
	 */
	private List<BookMarkList> sqlBookmarkList = new ArrayList<BookMarkList>();
	private ShimmerFrameLayout mShimmerViewContainer;

	/**
	 * Returns the fragment last passed through onCreate, or null before any has been created.
	 */
	public static BookmarkFragment getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// Registered before the rest of onCreate, so code reaching the fragment through
		// getInstance finds this instance even while its view is not built yet.
		instance = this;

		initTypeFace(getActivity());

		MainActivity.getInstance().setActionbarTitle(
				getResources().getString(R.string.bookmark_title));

		restClient = new TopBDNewsRestClient(getActivity());

		// Both flags are set on every creation and are not cleared anywhere in this class.
		AppConstant.bookMarkSelected = true;
		AppConstant.instanceForBookMark = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first inflation of an instance runs initUI and themeChange. Later calls hand
		// back the cached view unchanged; a new instance, as after a configuration change,
		// inflates its own.
		if (layout == null || mShimmerViewContainer == null) {

			layout = inflater.inflate(R.layout.bookmark_fragment, container,
					false);

			// dbUtils is created before initUI because populateBookmarkList, which initUI may
			// call, reads from it at once.
			dbUtils = new DbUtils(getActivity());

			// An exception here is swallowed, so a failure part way through initUI leaves the
			// later views and listeners unbound while the layout is still returned.
			try {
				initTypeFace(getActivity());

				initUI(layout);
			} catch (Exception e) {
			}

			// Runs even when initUI failed, and themeChange swallows its own errors.
			themeChange();

		}
		return layout;
	}

	/**
	 * Loads the font asset only while the static typeFace is null, so every instance shares one
	 * Typeface. If loading fails, typeFace stays null and the next call tries again.
	 */
	public static void initTypeFace(Context context) {
		if (typeFace == null)
			try {

				typeFace = Typeface.createFromAsset(context.getAssets(),
						"SolaimanLipi.ttf");

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mShimmerViewContainer is bound in initUI, so this relies on onCreateView having bound
		// the views of this instance.
		mShimmerViewContainer.startShimmerAnimation();
		MainActivity.getInstance()
				.setActionbarTitle(
						getResources().getString(R.string.bookmark_title));

	}

	@Override
	public void onPause() {

		super.onPause();
		mShimmerViewContainer.stopShimmerAnimation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The bookmark menu, including the search button, is inflated unless the user is logged in
	 * with a subscription type other than "basic". Those subscribers browse server categories and
	 * get no local search.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Clearing first keeps menu items from another fragment from staying next to the bookmark
		// items.
		menu.clear();
		if (TopBDNewsApplication.getSubscriptionInfo() != null) {
			if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !TopBDNewsApplication.getSubscriptionInfo().getType()
					.equals("basic")) {

			} else {
				getActivity().getMenuInflater().inflate(R.menu.bookmark_menu, menu);
			}
		} else {
			getActivity().getMenuInflater().inflate(R.menu.bookmark_menu, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.imgBtnBookmarkSearch:

			// isEmpty is set to true by an empty local read or by deleting the last local row.
			// While it is true, the user gets a toast instead of the dialog.
			if (isEmpty) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.bookmark_no_news_bookmarked),
						Toast.LENGTH_LONG).show();
			} else {
				// The search dialog's selection handler indexes newsPaperList, so the dialog is
				// only offered when that list exists.
				if (AppConstant.newsPaperList != null) {
					showBookmarkSearchDialog();
				}
			}

			return true;

		default:

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the views and then chooses the data source. A login status of "yes" with a "basic"
	 * subscription, or any other login status, loads the local list. A non-basic subscriber
	 * instead triggers a category request and the first page of server news for category_id, which
	 * starts as "0".
	 */
	private void initUI(View v) {
		mShimmerViewContainer =v. findViewById(R.id.shimmer_view_container);
		swipeToRefreshNewsBookmark = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeToRefreshNewsBookmark);
		rclvBookmarkNewsList = (RecyclerView) v
				.findViewById(R.id.rclvBookmarkNewsList);
		progressBarBookmark = (ProgressBar) v
				.findViewById(R.id.progressBarBookmark);
		tvBookmarkNewsCategoryName = (TextView) v
				.findViewById(R.id.tvBookmarkNewsCategoryName);
		llEditCategoryList = (LinearLayout) v
				.findViewById(R.id.llEditCategoryList);
		llBookmarkSubscriptionHeader = (LinearLayout) v
				.findViewById(R.id.llBookmarkSubscriptionHeader);
		relMainBookmark = (RelativeLayout) v.findViewById(R.id.relMainBookmark);
		llMainBookmark = (LinearLayout) v.findViewById(R.id.llMainBookmark);
		rlbookmarkListBackground = (LinearLayout) v
				.findViewById(R.id.rlbookmarkListBackground);
		txtNoBookmark = (TextView) v.findViewById(R.id.txtNoBookmark);
		txtNoBookmark.setTypeface(typeFace);

		// getSubscriptionInfo() is dereferenced without a null check here, so a "yes" login status
		// expects subscription info to be loaded.
		if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes")) {

			if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
				llBookmarkSubscriptionHeader.setVisibility(View.GONE);
				populateBookmarkList();
			} else {
				// The arguments "0", "0" and "bookmark_screen" are passed as they stand; the
				// categories are then held by getCategories.
				restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
						PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
						"0", "0", "bookmark_screen");
				categoryBookmarkListData();
			}
		} else {
			llBookmarkSubscriptionHeader.setVisibility(View.GONE);
			populateBookmarkList();


		}
		// Both header actions work from categoryData, so until categories have arrived they only
		// show a not-found toast or do nothing.
		tvBookmarkNewsCategoryName.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bookmarkCategoryShow();
			}
		});
		llEditCategoryList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBookmarkCategoryEditDialog();
			}
		});
	}

	public void setProgressVisible() {
		progressBarBookmark.setVisibility(View.VISIBLE);
	}

	public void setProgressInVisible() {
		progressBarBookmark.setVisibility(View.GONE);
	}

	/**
	 * Reads every local bookmark and shows the animated empty message when there are none. It then
	 * refreshes the existing adapter or creates the first one, and finally stops the refresh
	 * spinner and hides the shimmer placeholder. This is the end point of both the first local
	 * load and a local pull-to-refresh.
	 */
	private void populateBookmarkList() {

		sqlBookmarkList = dbUtils.readAllBookmark();
		if (sqlBookmarkList.size() == 0) {
			isEmpty = true;
			txtNoBookmark.setVisibility(View.VISIBLE);

			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.bottom_to_top_anim_text);
			txtNoBookmark.setAnimation(anim);

		} else {
			txtNoBookmark.setVisibility(View.GONE);
		}

		// When an adapter already exists, it is only notified and is not rebound to the list just
		// read. The refresh handler below sets it to null first so that a new adapter is built.
		if (sqlBookmarkRecycleListAdapter != null) {
			sqlBookmarkRecycleListAdapter.notifyDataSetChanged();
		} else {
			sqlNewsListAdapter(false);
		}

		swipeToRefreshNewsBookmark.setRefreshing(false);
		mShimmerViewContainer.stopShimmerAnimation();
		mShimmerViewContainer.setVisibility(View.GONE);
	}

	/**
	 * Fills the search dialog's spinner from AppConstant.searchNewsPaperList and records the
	 * chosen paper name and id in searchNewsPaperName and the static queryNewspaperId. It must run
	 * after the dialog's content view is set, because it looks the spinner up inside
	 * bookamrkSearchDialog, and any exception is swallowed.
	 */
	public void newsPaperListSpinner() {
	   try {
		AppCompatSpinner spinnerNewsPaper = (AppCompatSpinner) bookamrkSearchDialog
				.findViewById(R.id.spinnerNewsPaper);
		final MySpinnerAdapter spinnerAdapter = new MySpinnerAdapter<String>(
				getContext(), R.layout.spinner_item_layout_hash_news,
				AppConstant.searchNewsPaperList);

		spinnerAdapter
				.setDropDownViewResource(R.layout.team_list_spinner_item);
		spinnerNewsPaper.setAdapter(spinnerAdapter);

		spinnerNewsPaper
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						searchNewsPaperName = (String) spinnerNewsPaper
								.getSelectedItem();

						// newsPaperList is offset by one entry against the spinner items
                        int Index = spinnerNewsPaper.getSelectedItemPosition()+1;
						// For example, choosing spinner position 0 reads newsPaperList entry 1.
						// Because queryNewspaperId is static, the last choice is kept for later
						// instances and stays unchanged if nothing is selected.
						queryNewspaperId = AppConstant.newsPaperList.get(Index).getId();

						Log.e("SpinnerSelected", position + "<<< Name: "
								+ searchNewsPaperName + " Id: "+queryNewspaperId);
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}

				});
	   }catch (Exception e){
		   
	   }
	}

	/**
	 * Paints the three background containers with the theme colour string from preferences. An
	 * unparsable colour makes Color.parseColor throw, and the catch leaves the backgrounds
	 * unchanged.
	 */
	public void themeChange() {


		try {
			relMainBookmark.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
			llMainBookmark.setBackgroundColor(Color.parseColor(SharePreferenceUtil
					.getAppThemeColor(getActivity())));
			rlbookmarkListBackground.setBackgroundColor(Color.parseColor(SharePreferenceUtil
					.getAppThemeColor(getActivity())));
		}catch (Exception e){}
	}

	/**
	 * Replaces sqlBookmarkList with the rows for queryNewspaperId and rebuilds the SQL adapter
	 * with isSearchResult set to true. When nothing matches, the message reads the paper name
	 * followed by the not-found text, in 14sp.
	 */
	public void onBookmarkSearchByPaperId() {

		sqlBookmarkList = dbUtils.readBookmarkByNewspaperId(queryNewspaperId);

		if (sqlBookmarkList.size() == 0) {
			txtNoBookmark.setVisibility(View.VISIBLE);
			txtNoBookmark
					.setText(searchNewsPaperName
							+ " "
							+ getResources().getString(
									R.string.bookmark_not_found_by_newspaper));
			txtNoBookmark.setTextSize(14);
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.bottom_to_top_anim_text);
			txtNoBookmark.setAnimation(anim);
		} else {
			txtNoBookmark.setVisibility(View.GONE);
		}

		sqlNewsListAdapter(true);
	}

	/**
	 * Confirms and then deletes one local bookmark. On confirm, the row is deleted through dbUtils
	 * with bookmarkDeleteId, the object is removed from sqlBookmarkList, the adapter is notified,
	 * and the empty message is shown again if the list is now empty.
	 */
	public void deleteAlertBox(final Context context,
			final int bookmarkDeleteId, final BookMarkList bookMarkObject) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(getResources().getString(R.string.bookmark_delete));
		builder.setIcon(R.drawable.app_icon);
		builder.setMessage(getResources().getString(R.string.bookamrk_delete_message));
		builder.setCancelable(true);
		builder.setPositiveButton(
				getResources().getString(
						R.string.notification_positive_action),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Any failure in the delete or the view updates is swallowed, and the
						// dialog then stays open.
						try {
							dbUtils.deleteBookmark(getActivity(),
									bookmarkDeleteId);

							sqlBookmarkList.remove(bookMarkObject);
							sqlBookmarkRecycleListAdapter
									.notifyDataSetChanged();

							if (sqlBookmarkList.size() == 0) {
								isEmpty = true;
								txtNoBookmark.setVisibility(View.VISIBLE);

								Animation anim = AnimationUtils
										.loadAnimation(getActivity(),
												R.anim.bottom_to_top_anim_text);
								txtNoBookmark.setAnimation(anim);

							} else {
								txtNoBookmark.setVisibility(View.GONE);
							}

							if (dialog != null)
								dialog.dismiss();
						} catch (Exception e) {}

					}

				});

		builder.setNegativeButton(getResources().getString(
				R.string.notification_negative_action),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		// Create the alert dialog
		final AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Builds the newspaper search dialog. setCancelable(false) means back and outside touches do
	 * not close it, so only Done and Cancel do. requestWindowFeature is called before
	 * setContentView because a window feature cannot be requested after content is added.
	 */
	private void showBookmarkSearchDialog() {

		bookamrkSearchDialog = new Dialog(getActivity());

		bookamrkSearchDialog.setCancelable(false);
		bookamrkSearchDialog.getWindow();
		bookamrkSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bookamrkSearchDialog.setContentView(R.layout.bookmark_search_dialog);

		bookamrkSearchDialog.show();

		final TextView txtBookmarkSearchTitle = (TextView) bookamrkSearchDialog
				.findViewById(R.id.txtBookmarkSearchTitle);
		final TextView txtBookmarkDone = (TextView) bookamrkSearchDialog
				.findViewById(R.id.txtBookmarkDialogDone);
		final TextView txtBookmarkCancle = (TextView) bookamrkSearchDialog
				.findViewById(R.id.txtBookmarkDialogCancle);
		final View viewSearchTopLine = (View) bookamrkSearchDialog
				.findViewById(R.id.viewSearchTopLine);

		txtBookmarkSearchTitle.setTypeface(typeFace);
		txtBookmarkDone.setTypeface(typeFace);
		txtBookmarkCancle.setTypeface(typeFace);

		bookmarkSpinner = (Spinner) bookamrkSearchDialog
				.findViewById(R.id.spinnerNewsPaper);

		viewSearchTopLine.setBackgroundColor(Color.parseColor(SharePreferenceUtil
				.getAppThemeColor(getActivity())));

		// Has to run after setContentView above, since the spinner is looked up inside the dialog.
		newsPaperListSpinner();

		LinearLayout linLayBookmarkDone = (LinearLayout) bookamrkSearchDialog
				.findViewById(R.id.linLayBookmarkDialogDone);

		// Done filters by whatever queryNewspaperId holds at that moment, then closes the dialog.
		// An exception in the search skips the close, leaving the dialog open.
		linLayBookmarkDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					onBookmarkSearchByPaperId();
					bookamrkSearchDialog.cancel();
				} catch (Exception e) {}

			}
		});

		LinearLayout linLayBookmarkCancle = (LinearLayout) bookamrkSearchDialog
				.findViewById(R.id.linLayBookmarkDialogCancle);

		linLayBookmarkCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				bookamrkSearchDialog.cancel();

			}
		});

	}

	/**
	 * Takes in one page of server bookmarks. It hides the shimmer, appends the page to
	 * responseBookmark and hides the empty message when the page is non-empty. It then notifies
	 * the adapter, or creates it on the first page, and clears isLoading so that scrolling may ask
	 * for the next page.
	 */
	public void getCategoryBookmark(List<BookmarkData> categoryBookmarkData) {

		mShimmerViewContainer.stopShimmerAnimation();
		mShimmerViewContainer.setVisibility(View.GONE);
		for (int i = 0; i < categoryBookmarkData.size(); i++) {
			responseBookmark.add(categoryBookmarkData.get(i));
		}
		// An empty page leaves the message untouched here; getCategoryBookmarkEmpty is the method
		// that shows it.
		if (categoryBookmarkData.size() != 0) {
			getCategoryBookmarkEmpty(false);
		}
		swipeToRefreshNewsBookmark.setRefreshing(false);

		if (bookmarkRecycleNewsListAdapter != null) {
			bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
		} else {
			serverNewsListAdapter();
		}
		isLoading = false;
	}

	/**
	 * Requests the first page, at offset "0", of server bookmarks for the current category_id.
	 */
	public void categoryBookmarkListData() {

		restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
				PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
				getCategory_id(), "0");


	}

	/**
	 * Empties the server list and shows the shimmer again, so a newly selected category starts
	 * from an empty list with a loading placeholder. Each step is null-guarded, so it is harmless
	 * before the adapter or views exist.
	 */
	public void clearListData() {
		if (responseBookmark != null) {
			responseBookmark.clear();
		}
		if (bookmarkRecycleNewsListAdapter != null) {
			bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
		}
		if (mShimmerViewContainer != null) {
			mShimmerViewContainer.setVisibility(View.VISIBLE);
			mShimmerViewContainer.startShimmerAnimation();
		}
	}

	/**
	 * Opens the category picker with the current category_id marked. A null categoryData gives a
	 * toast, while an empty non-null list does nothing.
	 */
	private void bookmarkCategoryShow() {
		if (categoryData != null) {
			if (categoryData.size() > 0) {
				bookmarkListCategoryDialog = new BookmarkListCategoryDialog(
						MainActivity.getInstance(),categoryData, category_id);
				bookmarkListCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				bookmarkListCategoryDialog.show();
				bookmarkListCategoryDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.category_not_found), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Stores the list by reference, so later changes the caller makes to it are seen by the
	 * category dialogs.
	 */
	public void getCategories(List<CategoryData> categoryData) {
		this.categoryData = categoryData;
	}
	/**
	 * Sets the header label and dismisses the picker. It then clears the list and requests offset
	 * "0" for the category held in category_id, which setCategory_id updates, not for the
	 * category_id argument.
	 */
	public void getCategorySelectedBookmarkList(String category_id,
			String category_name) {
		tvBookmarkNewsCategoryName.setText(category_name);
		if (BookmarkListCategoryDialog.getInstance() != null)
			BookmarkListCategoryDialog.getInstance().dismiss();
		clearListData();
		restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
				PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
				getCategory_id(), "0");
	}

	public void closeBookmarkDialog() {
		if (bookmarkListCategoryDialog != null) {
			bookmarkListCategoryDialog.dismiss();
		}
	}
	/**
	 * The parameter hides the field of the same name. The not-found text is shown only when the
	 * argument is true and no server bookmarks are held. For example, an empty later page while 10
	 * items are listed keeps the message hidden.
	 */
	public void getCategoryBookmarkEmpty(boolean isEmpty) {
		mShimmerViewContainer.stopShimmerAnimation();
		mShimmerViewContainer.setVisibility(View.GONE);
		swipeToRefreshNewsBookmark.setRefreshing(false);
		if (isEmpty && responseBookmark.size() == 0) {
			txtNoBookmark.setVisibility(View.VISIBLE);
			txtNoBookmark.setText(getResources().getString(R.string.category_bookmark_not_found));
			txtNoBookmark.setTextSize(14);
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.bottom_to_top_anim_text);
			txtNoBookmark.setAnimation(anim);
		} else {
			txtNoBookmark.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the category edit dialog when categories exist; a null or empty list gives the same
	 * not-found toast.
	 */
	private void setBookmarkCategoryEditDialog() {
		if (categoryData != null) {
			if (categoryData.size() != 0) {
				bookmarkCategoryEditDialog = new BookmarkCategoryEditDialog(
						MainActivity.getInstance(), categoryData);
				bookmarkCategoryEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				bookmarkCategoryEditDialog.show();
				bookmarkCategoryEditDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.category_not_found), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.category_not_found),
					Toast.LENGTH_LONG).show();
		}
	}
	public void bookmarkRemove(String bookmark_id) {
		deleteAlertCategory(getActivity(), bookmark_id);
	}

	/**
	 * Asks for confirmation, then sends a remote remove request through a new TopBDNewsRestClient
	 * with its own listener. The progress bar is shown during the request and hidden on success or
	 * failure; on success the reply goes to removeNews.
	 */
	public void deleteAlertCategory(
			Context context, final String bookmark_id) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle(context.getResources().getString(
				R.string.bookmark_delete));
		alertDialog.setIcon(R.drawable.app_icon);
		alertDialog.setMessage(context.getResources().getString(R.string.bookamrk_delete_message));
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(
				context.getResources().getString(
						R.string.notification_positive_action),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

						TopBDNewsRestClient topBDNewsRestClient = new TopBDNewsRestClient(
								getActivity());
						topBDNewsRestClient
								.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {

									@Override
									public void onSuccess(int statusCode,
											JSONObject responseBody) {

										setProgressInVisible();

										try {
											removeNews(bookmark_id, responseBody.toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									@Override
									public void onFailure(int statusCode,
											JSONObject error) {
										setProgressInVisible();

									}
								});
						// While the progress bar is visible, the scroll listeners skip paging, so
						// no page request overlaps this delete.
						setProgressVisible();

						topBDNewsRestClient.removeNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
								PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
								bookmark_id, "bookmark_layout");
					}

				});

		alertDialog.setNegativeButton(
				context.getResources().getString(
						R.string.notification_negative_action),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Create the alert dialog
		AlertDialog dialog = alertDialog.create();

		// Show the alert dialog
		dialog.show();

	}

	public void clearCategoryData(){
		responseBookmark.clear();
	}

	/**
	 * Opens the detail screen for a server bookmark, passing the whole list and the tapped
	 * position as arguments. A back-stack entry is added only when the stack already holds at
	 * least one entry; otherwise the current screen is replaced without one.
	 */
	public void fragmentTransactionCategory(List<BookmarkData> categoryData, int position) {
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment fragment = new BookmarkCategoryDetailsFragment();

		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.addToBackStack(getActivity().getResources().getString(R.string.bookmark_details_fragment));
			fragmentTransaction.commit();
			AppLog.d("fragmentBDFragment", "added");
		} else {
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.commit();
		}
		// The screen-view name is the item's source newspaper name followed by the bookmark screen
		// string, so position must be a valid index into categoryData.
		Bundle putData = new Bundle();
		putData.putSerializable("getAllBookmarkListData", (Serializable) categoryData);
		putData.putInt("bookmarkPosition", position);
		fragment.setArguments(putData);
		TopBDNewsApplication.getInstance().trackScreenView(
				categoryData.get(position).getSource_newspaper_name() + " " + getActivity()
						.getResources().getString(
								R.string.news_bookmark_screen));
	}
	/**
	 * Reads response.success and response.error from a body such as {"response":{"success":"1"}}.
	 * optString yields "" for a missing key, so an error text wins whenever present. Without one,
	 * a non-empty success shows the deleted toast and drops every entry with that bookmark_id. A
	 * parse failure leaves both empty, and nothing is shown.
	 */
	public void removeNews(String bookmark_id, String responseBody) throws JSONException {

		String message = "";
		String success = "";
		JSONObject response;
		try {
			JSONObject json = new JSONObject(responseBody);
			response = json.getJSONObject("response");
			success = response.optString("success");
			message = response.optString("error");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Both toasts are enlarged to 18sp and centred by casting the toast's view to a
		// LinearLayout and taking its first child as the text.
		if (!message.equals("")) {
			Toast toast = Toast.makeText(getActivity(), message,
					Toast.LENGTH_SHORT);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(18);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (!success.equals("")) {
			Toast toast = Toast.makeText(getActivity(),
					getString(R.string.bookmark_deleted),
					Toast.LENGTH_SHORT);
			LinearLayout toastLayout = (LinearLayout) toast.getView();
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTextSize(18);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			for (int i = 0; i < responseBookmark.size(); i++) {
				if (responseBookmark.get(i).getBookmark_id().equals(bookmark_id)) {
					responseBookmark.remove(responseBookmark.get(i));
					bookmarkRecycleNewsListAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Stores the selected category and redraws the picker.
	 * BookmarkListCategoryDialog.getInstance() is dereferenced directly, so it expects that dialog
	 * to exist when this is called.
	 */
	public void setCategory_id(String category_id){
		this.category_id = category_id;
		BookmarkListCategoryDialog.getInstance().invalidateViews();
	}
	public String getCategory_id(){
		return category_id;
	}

	/**
	 * Binds responseBookmark to a new server adapter with the layout manager from TabletInfo. Item
	 * taps open the detail screen, and delete taps go to the confirmation in bookmarkRemove. The
	 * scroll listener added here does the paging.
	 */
	private void serverNewsListAdapter() {
		bookmarkRecycleNewsListAdapter = new BookmarkRecycleNewsListAdapter(getActivity(), responseBookmark);
		LayoutManager mLayoutManager = TabletInfo.getLayoutManager(getActivity());
		rclvBookmarkNewsList.setLayoutManager(mLayoutManager);
		rclvBookmarkNewsList.setItemAnimator(new DefaultItemAnimator());
		rclvBookmarkNewsList.setAdapter(bookmarkRecycleNewsListAdapter);
		bookmarkRecycleNewsListAdapter.setTopBDNewsRestClientListener(new BookmarkRecycleNewsListAdapter.OnRecycleItemTouchListener() {
			@Override
			public void onItemClick(List<BookmarkData> getAllCategoryListData, int position) {
				fragmentTransactionCategory(getAllCategoryListData, position);
			}

			@Override
			public void deleteItemClicke(View view, String bookmark_id) {
				bookmarkRemove(bookmark_id);
			}
		});
		rclvBookmarkNewsList
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView,
							int dx, int dy) {
						// Load the next page when a full page is shown and its end is near
						LinearLayoutManager layoutManager = LinearLayoutManager.class
								.cast(recyclerView.getLayoutManager());
						int totalItemCount = layoutManager.getItemCount();
						int lastVisibleItem = layoutManager
								.findLastVisibleItemPosition();
						// For example, with 10 items and item 8 as the last visible one, 8 + 2 >=
						// 10 holds and the next request uses offset 10. At 15 items, 15 % 10 is
						// not 0, so a short last page stops further requests.
						boolean endHasBeenReached = lastVisibleItem + 2 >= totalItemCount;
						if (totalItemCount > 0 && totalItemCount%10 ==0
								&& endHasBeenReached && !isLoading) {
							// isLoading is set only when the request goes out, and it is
							// cleared again only in getCategoryBookmark.
							if (NetInfo.isOnline(getActivity())) {
								// A visible progress bar means another request, such as a remote
								// delete, is running, so no page is requested.
								if (progressBarBookmark.getVisibility() == View.GONE) {
									isLoading = true;
                                    restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
                                            PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
											getCategory_id(), String.valueOf(responseBookmark.size()));
								}
							} else {
								AlertMessage
										.showMessage(
												getActivity(),
												"",
												getResources()
														.getString(
																R.string.net_info_status));
							}
						}
					}
				});

	}

	/**
	 * Binds sqlBookmarkList to a new SQL adapter. Item taps open the local detail screen, and
	 * delete taps go to deleteAlertBox with the row's position and object.
	 */
	private void sqlNewsListAdapter(boolean isSearchResult) {
		sqlBookmarkRecycleListAdapter = new SqlBookmarkRecycleListAdapter(
				getActivity(), sqlBookmarkList,isSearchResult);
		LayoutManager mLayoutManager = TabletInfo
				.getLayoutManager(getActivity());
		rclvBookmarkNewsList.setLayoutManager(mLayoutManager);
		rclvBookmarkNewsList.setItemAnimator(new DefaultItemAnimator());
		rclvBookmarkNewsList.setAdapter(sqlBookmarkRecycleListAdapter);
		sqlBookmarkRecycleListAdapter
				.setTopBDNewsRestClientListener(new SqlBookmarkRecycleListAdapter.OnRecycleItemTouchListener() {
					@Override
					public void onItemClick(View view, int position,
							List<BookMarkList> getAllCategoryListData,
							BookMarkList book) {
						bookmarkItemClicked(position, getAllCategoryListData);
					}

					@Override
					public void deleteItemClicke(View view, int position,
							BookMarkList bookMarkObject) {
						deleteAlertBox(getActivity(), position,
								bookMarkObject);
					}
				});
			// A listener is added each time this method runs, on top of any added before. This one
			// only acts for a logged-in subscriber whose type is not "basic".
			rclvBookmarkNewsList
					.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView,
											   int dx, int dy) {

							if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !TopBDNewsApplication.getSubscriptionInfo().getType()
									.equals("basic")) {

								LinearLayoutManager layoutManager = LinearLayoutManager.class
										.cast(recyclerView.getLayoutManager());
								int totalItemCount = layoutManager.getItemCount();
								int lastVisibleItem = layoutManager
										.findLastVisibleItemPosition();
								// For example, with 20 items and item 15 as the last visible one,
								// 15 + 5 >= 20 holds and a server page is requested with
								// responseBookmark.size() as the offset.
								boolean endHasBeenReached = lastVisibleItem + 5 >= totalItemCount;
								if (totalItemCount > 0 && totalItemCount % 20 == 0
										&& endHasBeenReached && !isLoading) {
									if (NetInfo.isOnline(getActivity())) {
										if (progressBarBookmark
												.getVisibility() == View.GONE) {
											isLoading = true;
											restClient.getNews(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
													PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
													getCategory_id(), String.valueOf(responseBookmark.size()));
										}
									} else {
										AlertMessage
												.showMessage(
														getActivity(),
														"",
														getResources()
																.getString(
																		R.string.net_info_status));
									}
								}
							}
						}
					});

		swipeToRefreshNewsBookmark
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {
		if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !TopBDNewsApplication.getSubscriptionInfo().getType()
				.equals("basic")) {

			restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
					PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
					"0", "0", "bookmark_screen");
			categoryBookmarkListData();

		}else {

            llBookmarkSubscriptionHeader.setVisibility(View.GONE);
            swipeToRefreshNewsBookmark.setVisibility(View.VISIBLE);
			rclvBookmarkNewsList.setVisibility(View.VISIBLE);
			populateBookmarkList();
		}

					}
				});

		// SwipeRefreshLayout holds a single refresh listener, so this one, set after the one
		// above, is what a pull runs. A non-basic subscriber re-requests categories and the first
		// page; otherwise the local list is reloaded from scratch.
		swipeToRefreshNewsBookmark
				.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void onRefresh() {

						if (PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("yes") && !TopBDNewsApplication.getSubscriptionInfo().getType()
								.equals("basic")) {
							restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
									PersistData.getStringData(getActivity(), AppConstant.subscriber_password),
									"0", "0", "bookmark_screen");
							categoryBookmarkListData();

						} else {
							llBookmarkSubscriptionHeader.setVisibility(View.GONE);
							// Clearing and notifying before the adapter is set to null makes the
							// old rows disappear at once. The null then makes populateBookmarkList
							// build a new adapter over the list it reads.
							sqlBookmarkList.clear();
							if (sqlBookmarkRecycleListAdapter != null) {
								sqlBookmarkRecycleListAdapter
										.notifyDataSetChanged();
								sqlBookmarkRecycleListAdapter = null;
							}

							mShimmerViewContainer.startShimmerAnimation();
							populateBookmarkList();
						}

					}
				});
	}

	/**
	 * Opens the local detail screen with the list and position as arguments, set before the
	 * transaction is committed. The back-stack rule is the same as in fragmentTransactionCategory.
	 */
	private void bookmarkItemClicked(int BookmarkPosition,
			List<BookMarkList> getbookmarkListData) {
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment fragment = new BookmarkDetailsFragment();
		Bundle putData = new Bundle();
		putData.putSerializable("sqlBookmarkList",
				(Serializable) getbookmarkListData);
		putData.putInt("bookmarkPosition",
				BookmarkPosition);
		fragment.setArguments(putData);
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.addToBackStack(getActivity().getResources().getString(R.string.bookmark_details_fragment));
			fragmentTransaction.commit();
		} else {
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.commit();
		}

		// The screen name is taken from the field sqlBookmarkList at BookmarkPosition, not from
		// the list passed in, so the position must be valid for the field's current contents.
		TopBDNewsApplication.getInstance().trackScreenView(
				sqlBookmarkList.get(BookmarkPosition)
						.getNews_paper_name()
						+ " "
						+ getActivity()
								.getResources()
								.getString(
										R.string.news_bookmark_screen));

	}
}
