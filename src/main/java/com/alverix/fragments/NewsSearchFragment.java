/*
 * Runs a news search screen: the keyword and search type come from the fragment arguments, and a
 * newspaper spinner, a from/to date range, a search-type popup and a sort toggle refine the
 * search. Every refinement, a submitted query or a pull-to-refresh clears the shared static list
 * and calls restClient.action with offset "0". responseTopNewsList parses each JSON reply and
 * appends the items to that list, which the adapter shows. Scrolling near the end asks for the
 * next page, using the item count less the repeated advertisement entries as the offset. Tapping
 * an item opens NewsDetailsFragment with the whole list and the category data.
 */
package com.alverix.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alverix.adapter.MySpinnerAdapter;
import com.alverix.adapter.NewsSearchRecycleListAdapter;
import com.alverix.adapter.TopNewsListRecycleAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.CommonMethod;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.model.CategoryData;
import com.alverix.model.HasTag;
import com.alverix.model.NewTopNewsList;
import com.alverix.model.NewsPaperList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is retained across configuration changes, and getInstance exposes the last created
 * instance to other code.
 */
public class NewsSearchFragment extends Fragment {
	//ALL TAG
	private static String TAG="TBDAdLib";
	/**
	 * Set in onCreate and never cleared, so getInstance returns the most recently created
	 * fragment.
	 */
	private static NewsSearchFragment instance= null;
	/**
	 * Static, so the inflated view hierarchy outlives the fragment instance that built it;
	 * onCreateView reuses it when restClient is already set.
	 */
	public  static View layout=null;
	
	//Calling Necessary View
	SearchView searchView=null;
	RelativeLayout relMainLayout;
	LinearLayout llmainLayout;
	private SwipeRefreshLayout swipeToRefreshNewsSearch;
	private RecyclerView rclvSearchNewsList;
    private ImageView imvSearchTagNewsDec,imvSearchNewsAsc;
    private LinearLayout llSearchNewsAscDec;
	private ProgressBar newsSearchProgressBar;
	private TopBDNewsRestClient restClient;
	private NewsSearchRecycleListAdapter newsSearchRecycleListAdapter;
	/**
	 * Shared by the adapter, the details bundle and the paging offset. clearListData empties it,
	 * responseTopNewsList appends to it, and for basic subscribers on tablets it can hold the same
	 * item twice as an advertisement slot.
	 */
	public static List<NewTopNewsList> mNewTopNewsList=new ArrayList<NewTopNewsList>();
	/**
	 * Loaded at most once per process by initTypeFace; if loading fails it stays null and the next
	 * call tries again.
	 */
	private static Typeface typeFace= null;
	private ShimmerFrameLayout mShimmerViewContainer;
	TextView tvSearchStartDate,tvSearchEndDate,txtSearchNewsEmptyMessage;
	/**
	 * onPause copies keyword here, and a reused view puts it back into the search field in
	 * onCreateView.
	 */
	public static String search_key_word="";
	private LinearLayout llSearchDatePickerDialog;
	//Calendar
	private Calendar calendar;
	/**
	 * Last values computed by getCurrentDate or getCurrent7DateBefore; month is zero-based as
	 * Calendar returns it.
	 */
	private int year, month, day;
	View viewNewsSearch;
	//NewsPaper List Spinner
	Spinner spinnerNewsPaperSearch;
    Menu menu;

	//Search String
	String search_key="";
	/**
	 * Comes from the "search_key_type" argument; categorySelectPopup switches it to "having" or
	 * "start_with".
	 */
	String search_type="";
	/**
	 * Follows the search field text as it is typed, so date, spinner, sort and refresh searches
	 * use the current text even before it is submitted.
	 */
	String keyword="";
	/**
	 * Empty until the spinner reports a selection, then holds the chosen newspaper id.
	 */
	String newspaper_ids="";
	/**
	 * Replaced by getCategories and sent to the details screen; it stays empty until a non-null
	 * list arrives.
	 */
	List<CategoryData> categoryData=new ArrayList<CategoryData>();
	Bundle savedInstanceState= null;

	/**
	 * Toggled between "desc" and "asc" by the sort control and sent with every search request.
	 */
	private String short_asc_dec="desc";
	/**
	 * Shared handler for delayed keyboard hides, so onPause and onDestroy can drop pending ones
	 * together.
	 */
	public Handler hideKeyboard=new Handler();

	/**
	 * Set when a page request starts and cleared at the end of responseTopNewsList, so scrolling
	 * issues one page request at a time.
	 */
	private boolean isLoading = false;
	/**
	 * Number of repeated advertisement entries in mNewTopNewsList; subtracting it gives the real
	 * news count used for paging.
	 */
	private int advertisementObjectCount=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Retaining the instance keeps restClient and the other fields, which is what lets
		// onCreateView skip rebuilding the UI.
		setRetainInstance(true);
		instance=this;
		initTypeFace(getActivity());

	}
	public static NewsSearchFragment getInstance(){
		return instance;
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout is static; a retained instance reuses it, while a new instance inflates it again.
        // Arguments are read and the UI is wired only on that inflation.
        if(layout == null || restClient == null) {
			layout = inflater.inflate(R.layout.news_search_fragment, container, false);
			// Requires arguments that carry "search_key" and "search_key_type".
			search_key=getArguments().getString("search_key");
			search_type=getArguments().getString("search_key_type");
			// The initial keyword is the search key from the arguments; the search field then
			// takes over.
			keyword=search_key;
			initUI(layout);

			statusBarTheme();
			//Theme Change
			themeChange();

		}else{
        	if(searchView != null) {
				searchView.setQuery(search_key_word, false);
				// The hide runs 100 ms later with any exception ignored, and onPause removes it if
				// it is still pending.
				hideKeyboard.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							NewsSearchFragment.this.keyboardHide(searchView);
						} catch (Exception e) {
						}
					}
				}, 100);
			}
		}
		AppLog.d("HomeFragment","Home Fragment Called................");
        return  layout;
    }

	/**
	 * Static, so the font can be loaded before a fragment exists; the null check means the asset
	 * is read only until one load succeeds.
	 */
	public static void initTypeFace(Context context) {
		if(typeFace == null){
			try {
				typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
   /**
    * Both backgrounds take the stored theme colour; if that colour does not parse, the exception
    * is ignored and the layout colours stay as they were.
    */
   public void themeChange(){
        try {
			relMainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
			llmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        }catch (Exception e){

        }
    }
	/**
	 * Window bar colours can only be set on Lollipop and later, so older devices keep their
	 * defaults.
	 */
	public void statusBarTheme(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getActivity().getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
			getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
		}
	}
   /**
    * Finds the views, then sets up the adapter, the default dates, the spinner and the category
    * request in that order. The dates must be filled before the spinner, because its selection
    * listener reads both date texts. Setting the adapter normally makes the spinner report its
    * first selection once laid out, and that report runs the listener's search.
    */
   public void initUI(View V) {
        swipeToRefreshNewsSearch=(SwipeRefreshLayout)V.findViewById(R.id.swipeToRefreshNewsSearch); 
        rclvSearchNewsList=(RecyclerView) V.findViewById(R.id.rclvSearchNewsList);
		mShimmerViewContainer = (ShimmerFrameLayout) V.findViewById(R.id.shimmer_view_container);
		imvSearchTagNewsDec=(ImageView)V.findViewById(R.id.imvSearchTagNewsDec);
		imvSearchNewsAsc=(ImageView)V.findViewById(R.id.imvSearchNewsAsc);
		llSearchNewsAscDec=(LinearLayout)V.findViewById(R.id.llSearchNewsAscDec);
       newsSearchProgressBar=(ProgressBar)V.findViewById(R.id.newsSearchProgressBar);
	   txtSearchNewsEmptyMessage=(TextView)V.findViewById(R.id.txtSearchNewsEmptyMessage);
	   txtSearchNewsEmptyMessage.setTypeface(typeFace);
	    //Calling Important View Id
		tvSearchStartDate=(TextView)V.findViewById(R.id.tvSearchStartDate);
	   tvSearchStartDate.setTypeface(typeFace);
	    tvSearchEndDate=(TextView)V.findViewById(R.id.tvSearchEndDate);
	   tvSearchEndDate.setTypeface(typeFace);
	    viewNewsSearch=(View)V.findViewById(R.id.viewNewsSearch);
	    llSearchDatePickerDialog=(LinearLayout)V.findViewById(R.id.llSearchDatePickerDialog);
		spinnerNewsPaperSearch=(Spinner)V.findViewById(R.id.spinnerNewsPaperSearch);

		relMainLayout=(RelativeLayout) V.findViewById(R.id.relMainLayout);
		llmainLayout=(LinearLayout) V.findViewById(R.id.llmainLayout);

		// Its being non-null afterwards marks the shared layout as initialised for onCreateView.
		restClient= new TopBDNewsRestClient(getActivity());
	   newsListAdapter();
	    // The end date becomes today and the start date seven days earlier; the Calendar
	    // subtraction rolls back into the previous month or year when needed.
	    getCurrentDate();
	    getCurrent7DateBefore();
	    newsPaperListSpinner();
	   getNewsCategoryList();

	    relMainLayout.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View view) {
			   keyboardHide(view);
		   }
	   });

	    llSearchDatePickerDialog.setOnClickListener(new View.OnClickListener() {
			 @Override
				public void onClick(View view) {

			    // The popup is anchored to the end-date text; its two items open the From and To
			    // date picker dialogs.
			    PopupMenu popup = new PopupMenu(getActivity(), tvSearchEndDate);
			    popup.getMenuInflater().inflate(R.menu.category_search_date, popup.getMenu());

			    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
				    int id=menuItem.getItemId();
				    switch (id) {
				    case R.id.categoryFrom:
				        SelectDateFragmentFrom dateFrom = new SelectDateFragmentFrom();
				        dateFrom.show(getFragmentManager(), "DatePicker");
				        break;
				    case R.id.categoryTo:
				        SelectDateFragmentTo date = new SelectDateFragmentTo();
				        date.show(getFragmentManager(), "DatePicker");
				        break;
				    default:
				        break;
				    }
				    return false;
				}
			    });
			    popup.show(); // showing popup menu
			 }
			    });

			// This uses a fresh Handler rather than hideKeyboard, so onPause does not cancel it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					keyboardHide(llSearchDatePickerDialog);
				}
			},100);

			//Search News Asc Des
		    llSearchNewsAscDec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if(short_asc_dec.equals("asc")) {
						short_asc_dec="desc";
						imvSearchNewsAsc.setVisibility(View.GONE);
						imvSearchTagNewsDec.setVisibility(View.VISIBLE);
					}
					else if(short_asc_dec.equals("desc")) {
						short_asc_dec="asc";
						imvSearchNewsAsc.setVisibility(View.VISIBLE);
						imvSearchTagNewsDec.setVisibility(View.GONE);
					}
					clearListData();
					restClient.action("0",keyword,search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
									  tvSearchEndDate.getText().toString(),short_asc_dec);

				}
			});
   }
	/**
	 * Builds an unpadded "year/month/day" string, for example month 3 and day 5 give ".../3/5",
	 * and stores it in Bangla digits; checkDateRange converts it back before parsing.
	 */
	private void initialshowDateFrom(int year,int month,int day ) {
		tvSearchStartDate.setText(CommonMethod.banglaFormateDate(String.valueOf(year+"/"+month+"/"+day)));
	}
	private void initialshowDateTo(int year,int month,int day ) {
		tvSearchEndDate.setText(CommonMethod.banglaFormateDate(String.valueOf(year+"/"+month+"/"+day)));
	}
	/**
	 * Calendar months are zero-based, so one is added before display.
	 */
	public void getCurrentDate() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		initialshowDateTo(year,month+1,day);
	}
	public void getCurrent7DateBefore() {
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		initialshowDateFrom(year,month+1,day);
	}

	/**
	 * Both texts are converted back to English digits and parsed strictly as yyyy/MM/dd; strict
	 * parsing rejects values such as month 13. An end date equal to the start date passes. If the
	 * end is earlier, the method shows the range message, schedules a keyboard hide and returns
	 * false.
	 */
	public boolean checkDateRange(String startDate,String endDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		sdf.setLenient(false);
		String endDate_tx =endDate.toString();
		Date endDate_result = null,startDate_result=null;
		try {
			String start_date= CommonMethod.englishFormateDate(startDate);
			String end_date= CommonMethod.englishFormateDate(endDate_tx);
			startDate_result = sdf.parse(start_date);
			endDate_result=sdf.parse(end_date);
		} catch (ParseException p) {
			p.printStackTrace();
		}
		long time = startDate_result.getTime();
		long time1=endDate_result.getTime();
		if(time1>=time){
			return true;
		}
		hideKeyboard.postDelayed(new Runnable() {
			@Override
			public void run() {
				NewsSearchFragment.this.keyboardHide(searchView);
			}
		},100);
		searchNewsDateRange(getString(R.string.news_search_date_range_wrong_message));
		return false;
	}
	/**
	 * The new start date is checked against the current end text before it is shown. If the check
	 * fails, the old start date stays and no request is made. The list is cleared before the
	 * keyword check, so an empty keyword leaves an empty list and the missing-keyword dialog, and
	 * the early return skips the keyboard hide.
	 */
	public void showDateFrom(int year, int month, final int day) {
		String start_date=String.valueOf(year+"/"+month+"/"+day);
		if(checkDateRange(start_date,tvSearchEndDate.getText().toString())) {
			clearListData();
			tvSearchStartDate.setText(CommonMethod.banglaFormateDate(start_date));
			if (keyword.equals("")) {
				searchKeyWordMissing();
				return;
			} else {
				restClient.action("0", keyword, search_type, newspaper_ids, tvSearchStartDate.getText().toString(),
								  tvSearchEndDate.getText().toString(), short_asc_dec);
			}
		}
		keyboardHide(tvSearchStartDate);
	}
	/**
	 * Same flow as showDateFrom, with the new end date checked against the current start text.
	 */
	public void showDateTo(int year, int month, int day) {
		String end_date=String.valueOf(year+"/"+month+"/"+day);
		if(checkDateRange(tvSearchStartDate.getText().toString(),end_date)) {
			clearListData();
			tvSearchEndDate.setText(CommonMethod.banglaFormateDate(end_date));
			if (keyword.equals("")) {
				searchKeyWordMissing();
				return;
			} else {
				restClient.action("0", keyword, search_type, newspaper_ids, tvSearchStartDate.getText().toString(),
								  tvSearchEndDate.getText().toString(), short_asc_dec);
			}
		}
		keyboardHide(tvSearchEndDate);
	}

	/**
	 * Inserts a catch-all entry with id "0" at the head of both shared AppConstant lists unless it
	 * is already there, and onDetach removes it again, so the two lists must stay paired. An empty
	 * newspaper list throws on get(0), and the swallowed exception leaves the spinner without an
	 * adapter.
	 */
	public void newsPaperListSpinner(){
		try {
			final List<NewsPaperList> newsPaperListSearch = AppConstant.newsPaperList;
			List<String> searchNewsPaperList = AppConstant.searchNewsPaperList;
			if ((!newsPaperListSearch.get(0).getName().equals("সকল মাধ্যম")) ) {
				newsPaperListSearch.add(0, new NewsPaperList("0", "সকল মাধ্যম", ""));
				searchNewsPaperList.add(0, AppConstant.newsPaperList.get(0).getName());
			}
			MySpinnerAdapter<String> newsPaperListSpinner = new MySpinnerAdapter<String>(getContext(),
																						 R.layout.spinner_item_layout_hash_news, searchNewsPaperList);
			newsPaperListSpinner.setDropDownViewResource(R.layout.team_list_spinner_item);
			spinnerNewsPaperSearch.setAdapter(newsPaperListSpinner);
			spinnerNewsPaperSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					int selectPosition = spinnerNewsPaperSearch.getSelectedItemPosition() + 1;

					newspaper_ids = newsPaperListSearch.get(selectPosition).getId();
					clearListData();
					if (keyword.equals("")) {
						searchKeyWordMissing();
					} else {
						restClient.action("0", keyword, search_type, newspaper_ids, tvSearchStartDate.getText().toString(),
										  tvSearchEndDate.getText().toString(), short_asc_dec);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								keyboardHide(spinnerNewsPaperSearch);
							}
						}, 100);
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							keyboardHide(spinnerNewsPaperSearch);
						}
					}, 100);

				}
			});
		}catch (Exception e){

		}
	}
    /**
     * Records the tapped position in AppConstant.pagerPosition and hands the full list, the
     * categories and the position to NewsDetailsFragment. The position counts repeated
     * advertisement entries because it indexes mNewTopNewsList directly.
     */
    public void userClickedItemOnFragmentTransaction(int position){
		AppConstant.pagerPosition=position;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = null;
        fragment = new NewsDetailsFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("mNewTopNewsList",(Serializable)mNewTopNewsList);
        bundle.putSerializable("categoryData",(Serializable)categoryData);
        bundle.putInt("newsDetailsPosition",position);
        bundle.putString("news_from","home_news");
        fragment.setArguments(bundle);
        // The details screen goes on the back stack only when the stack already has entries;
        // otherwise it replaces the container without one.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){
			transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(
			      R.string.news_details_fragment));
			transaction.commit();
        }else{

        transaction.replace(R.id.container_body,fragment);
		 transaction.commit();
    }
        // Tracks the screen under the tapped item's source newspaper name.
        TopBDNewsApplication.getInstance().trackScreenView(mNewTopNewsList.get(position).getSource_newspaper_name()+" "+getResources().getString(
														  R.string.news_details_screen));
    }
    /**
     * Resets the advertisement count along with the list so the next page offset starts from zero.
     * The shimmer runs until a response arrives or searchKeyWordMissing stops it.
     */
    public void clearListData(){
		txtSearchNewsEmptyMessage.setVisibility(View.GONE);
		mShimmerViewContainer.setVisibility(View.VISIBLE);
		mShimmerViewContainer.startShimmerAnimation();
		advertisementObjectCount=0;
		mNewTopNewsList.clear();
		if(newsSearchRecycleListAdapter!=null)
		newsSearchRecycleListAdapter.notifyDataSetChanged();
    }
	@Override
	public void onResume() {
		super.onResume();
		mShimmerViewContainer.startShimmerAnimation();
		keyboardHide(searchView);
		// The action bar title shows the original search key from the arguments, not the current
		// keyword.
		MainActivity.getInstance().setActionbarTitle(search_key);
		MainActivity.getInstance().backToolbarNavigation();
	}

	@Override
	public void onPause() {
		super.onPause();
		mShimmerViewContainer.stopShimmerAnimation();
		// Saves the current keyword so a recreated view can restore it into the search field.
		search_key_word=keyword;
		if(hideKeyboard!=null)
		hideKeyboard.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy(){
		MainActivity.getInstance().enableMenuNavigation();
		if(hideKeyboard!=null)
		hideKeyboard.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * Undoes newsPaperListSpinner by removing the catch-all head entry from both shared lists, so
	 * other screens see the plain lists again. Any failure, such as an empty list, is ignored.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			List<NewsPaperList> newsPaperListSearch = AppConstant.newsPaperList;
			List<String> searchNewsPaperList = AppConstant.searchNewsPaperList;
			if (newsPaperListSearch.get(0).getName().equals("সকল মাধ্যম")) {
				newsPaperListSearch.remove(0);
				searchNewsPaperList.remove(0);
			}
			AppLog.d("NewsPaperList", "Main :" + AppConstant.newsPaperList.get(0).getName() + " New:" +
									  searchNewsPaperList.get(0));
		}catch (Exception e){

		}
	}

	public void setProgressVisible() {
		newsSearchProgressBar.setVisibility(View.VISIBLE);
	}

	public void setProgressInVisible() {
		newsSearchProgressBar.setVisibility(View.GONE);
	}
	/**
	 * Expects a JSON object whose "response" holds an optional "error" string and a "data" array
	 * of news objects. Items are appended, not replaced, so successive pages build up; callers
	 * clear the list before a fresh search. If the outer parse fails, response stays null and the
	 * second catch absorbs the failure, leaving the list unchanged.
	 */
	public void responseTopNewsList(String responseData) {
		mShimmerViewContainer.stopShimmerAnimation();
		mShimmerViewContainer.setVisibility(View.GONE);
		swipeToRefreshNewsSearch.setRefreshing(false);
		JSONObject response=null;
		String responseMessage="";
		try {
			JSONObject mainObject = new JSONObject(responseData);
			response = mainObject.getJSONObject("response");
			if (response.has("success")) {
				response.optString("success");
			}
			if(response.has("error")){
				responseMessage=response.optString("error");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONArray NewTopNewsList = response.getJSONArray("data");
			if(NewTopNewsList!=null)
			for (int j = 0; j < NewTopNewsList.length(); j++) {

				JSONObject NewTopNewsListobj = NewTopNewsList.getJSONObject(j);
				List<HasTag> hashTags= new ArrayList<HasTag>();
				// A missing or malformed "hash_tags" array only drops the tags; the news item is
				// still added.
				try{
					JSONArray child = NewTopNewsListobj.getJSONArray("hash_tags");
					for (int k = 0; k < child.length(); k++) {
						JSONObject tempNews = child.getJSONObject(k);
						hashTags.add(new HasTag(tempNews.optString("id"), tempNews.optString("tag")));
					}
				}catch (Exception e){
					AppLog.d("HashTags", " Exception: "+e.toString());
				}
				NewTopNewsList mainNews = new NewTopNewsList(NewTopNewsListobj.optString("id"),
															 NewTopNewsListobj.optString("newspaper_id"),
															 NewTopNewsListobj.optString("news_title"),
															 NewTopNewsListobj.optString("news_title_hash"),
															 NewTopNewsListobj.optString("news_content"),
															 NewTopNewsListobj.optString("news_image_url"),
															 NewTopNewsListobj.optString("news_link"),
															 NewTopNewsListobj.optString("source_newspaper_name"),
															 NewTopNewsListobj.optString("source_news_id"),
															 NewTopNewsListobj.optString("news_publication_date"),
															 NewTopNewsListobj.optString("source_news_extra_param"),
															 NewTopNewsListobj.optString("date_time"),hashTags);




					mNewTopNewsList.add(mainNews);
					// For basic subscribers on tablets, every time the list size reaches a
					// multiple of 12 the same item is added again as an advertisement slot. For
					// example, adding the 12th item makes the size 12, so a copy makes it 13 with
					// the count at 1; the next copy comes when the size reaches 24.
					if(TopBDNewsApplication.getSubscriptionInfo()!=null && TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
						if (TabletInfo.isTablet(getActivity()) && mNewTopNewsList.size() % 12== 0) {
							advertisementObjectCount++;
							mNewTopNewsList.add(mainNews);
						}
					}
			}
		} catch (Exception e) {
			AppLog.d(TAG, "Home Fragment................Exception :..." + e);
			e.printStackTrace();
		}

		if (responseMessage.contains("News item not found")) {
		}
		// The animated empty message appears only when the server sent an error text and the list
		// is still empty.
		if (!responseMessage.equals("") && (mNewTopNewsList.size() == 0)) {
			txtSearchNewsEmptyMessage.setVisibility(View.VISIBLE);
			txtSearchNewsEmptyMessage.setTextSize(14);
			Animation animationBuy = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top_anim_text);
			txtSearchNewsEmptyMessage.setAnimation(animationBuy);
		} else {
			txtSearchNewsEmptyMessage.setVisibility(View.GONE);
		}

		keyboardHide(rclvSearchNewsList);
		newsSearchRecycleListAdapter.notifyDataSetChanged();
		// Clearing the flag here allows the scroll listener to request the next page.
		isLoading=false;

	}

		//On Create Action Menu Option
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items placed by the activity, so only this fragment's search menu
        // shows.
        menu.clear();
	this.menu = menu;
    getActivity().getMenuInflater().inflate(R.menu.search_news_menu, menu);
	    // Retrieve the SearchView and plug it into SearchManager
	    final MenuItem item = menu.findItem(R.id.btnNewsSearchFragment);

	    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
	// Collapsing the search item acts as a back press, so closing the search leaves this screen.
	MenuItemCompat.OnActionExpandListener expandListener = new MenuItemCompat.OnActionExpandListener() {
        public boolean onMenuItemActionCollapse(MenuItem item) {
			MainActivity.getInstance().onBackPressed();
			return false;
		}

		public boolean onMenuItemActionExpand(MenuItem item) {
			return true;  // Return true to expand action view
		}
	};
	MenuItemCompat.setOnActionExpandListener(item, expandListener);
	if (item != null) {
			searchView = (SearchView) item.getActionView();
			searchView.setQueryHint(getString(R.string.search_keyword));
			searchView.setQuery(keyword, false);
			searchView.getMaxWidth();
			searchView.setInputType(InputType.TYPE_CLASS_TEXT);
			AppLog.d(TAG, "menu initialized by DATE: "+keyword);
	}else{
			AppLog.d(TAG, "menu initialized by DATE , searchItem null: "+keyword);
		}
		searchView.setIconified(true);
		searchView.setFocusable(true);
		searchView.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);
		EditText queryText = (EditText) searchView.findViewById(R.id.search_src_text);
		queryText.setTextColor(getResources().getColor(R.color.white));
		queryText.setHintTextColor(getResources().getColor(R.color.white));
		searchView.setMaxWidth(Integer.MAX_VALUE - 40);
		// The search field starts expanded, with the current keyword already in it.
		menu.findItem(R.id.btnNewsSearchFragment).expandActionView();
	// Returning true consumes the close action: the query is emptied but the view is not
	// iconified.
	searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				searchView.setQuery("",false);
				searchView.setIconified(false);
				searchView.setFocusable(false);
				AppLog.d(TAG, "searchModeActiveFlag 2:");
				return true;
			}
		});
		if (searchView != null) {
	searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
	SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
			public boolean onQueryTextChange(String newText) {
				// Only the keyword changes; no request is made until a submit.
				keyword=newText;
				AppLog.d(TAG, "onQueryTextChange: "+newText);
				return false;
			}

    // Clears the list before the keyword check; an empty query shows the missing-keyword dialog
    // instead of searching.
    public boolean onQueryTextSubmit(String query) {
			AppLog.d(TAG, "onQueryTextSubmit: "+query);
			clearListData();
				keyword=query.toString();
				if (keyword.equals("")) {
					searchKeyWordMissing();
				} else {
					restClient.action("0",keyword,search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
									  tvSearchEndDate.getText().toString(),short_asc_dec);
				}
				keyboardHide(searchView);
				return false;
			}
		};
			searchView.setOnQueryTextListener(textChangeListener);
			// Running after the listener is set, this calls onQueryTextChange with the keyword
			// that is already stored.
			searchView.setQuery(keyword, false);
		}
		keyboardHide(searchView);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int itemId= item.getItemId();
	    // The search-type item opens a popup anchored to viewNewsSearch.
	    if(itemId==R.id.searchTypeSelect){
			categorySelectPopup(this,viewNewsSearch);
	    }
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Ignores a null view. It needs an attached activity to get the input method service.
	 */
	public void keyboardHide(View View){
		if(View!=null){
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(View.getWindowToken(), 0);
		}
		}
	//Search key Word Missing
	public void searchKeyWordMissing(){
		// No request follows, so the shimmer that clearListData started is stopped here.
		mShimmerViewContainer.stopShimmerAnimation();
		// Builds a dialog with one OK button, then greys and centres that button.
		mShimmerViewContainer.setVisibility(View.GONE);
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.search_key_word_missing)
		       .setPositiveButton(R.string.aleart_dialog_ok, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
			 dialog.cancel();
			}
		    });
		androidx.appcompat.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// AlertDialog creates its buttons only in show(), so the button lookups have to come after
		// it.
		alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GRAY);
		Button theButton = alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
		LinearLayout.LayoutParams neutralButtonLL = (LinearLayout.LayoutParams) theButton.getLayoutParams();
		neutralButtonLL.gravity = Gravity.CENTER;
		theButton.setLayoutParams(neutralButtonLL);
	}

	//Get News Category List
	public void getNewsCategoryList(){
		// Sends the stored subscriber email and password, two "0" arguments and the
		// "search_news_fragment" tag.
		restClient.getCategories(PersistData.getStringData(getActivity(), AppConstant.subscriber_email),
				PersistData.getStringData(getActivity(),AppConstant.subscriber_password),"0","0","search_news_fragment");
	}
	/**
	 * A null list is ignored, so the earlier categories are kept.
	 */
	public void getCategories(List<CategoryData> categoryDatas){
		if(categoryDatas!=null) {
			categoryData = categoryDatas;
		}
	}
	/**
	 * The popup checks the item for the current search type. A choice sets search_type and
	 * searches again from offset 0; unlike the other triggers, it clears the list only when the
	 * keyword is not empty.
	 */
	public void categorySelectPopup(final NewsSearchFragment newsSearchFragment,View view){
	    PopupMenu popup = new PopupMenu(getActivity(), view);
	    popup.setGravity(Gravity.END);
	    popup.getMenuInflater().inflate(R.menu.category_type, popup.getMenu());
	    if(search_type.equals("start_with"))
		popup.getMenu().getItem(0).setChecked(true);
	    else if(search_type.equals("having"))
		popup.getMenu().getItem(1).setChecked(true);

	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
		    int id=menuItem.getItemId();
		    switch (id) {
		    case R.id.searchTypeHaving:
			menuItem.setChecked(true);
			search_type="having";
				if (keyword.equals("")) {
					searchKeyWordMissing();
				} else {
					clearListData();
					restClient.action("0",keyword,search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
									  tvSearchEndDate.getText().toString(),short_asc_dec);
				}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					keyboardHide(searchView);
				}
			},100);
			break;
		    case R.id.searchTypeStartWith:
			menuItem.setChecked(true);
			search_type="start_with";
				if (keyword.equals("")) {
					searchKeyWordMissing();
				} else {
					clearListData();
					restClient.action("0",keyword,search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
									  tvSearchEndDate.getText().toString(),short_asc_dec);
				}
				new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					keyboardHide(searchView);
				}
			},100);
			break;
		    default:
			break;
		    }
		    return false;
		}
	    });
	    popup.show(); // showing popup menu
	}
	/**
	 * Binds the adapter to the shared static list. Item taps are ignored while the progress bar is
	 * visible.
	 */
	private void newsListAdapter(){
        newsSearchRecycleListAdapter=new NewsSearchRecycleListAdapter(getActivity(),mNewTopNewsList,"");
        RecyclerView.LayoutManager mLayoutManager  = TabletInfo.getLayoutManager(getActivity());
        rclvSearchNewsList.setLayoutManager(mLayoutManager);
        rclvSearchNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvSearchNewsList.setAdapter(newsSearchRecycleListAdapter);
        newsSearchRecycleListAdapter.setTopBDNewsRestClientListener(new TopNewsListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(newsSearchProgressBar.getVisibility()!= View.VISIBLE)
                    userClickedItemOnFragmentTransaction(position);
            }
        });

        rclvSearchNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast requires the manager from TabletInfo to be a LinearLayoutManager or a
                // subclass; anything else throws.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount()-advertisementObjectCount;
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // A page is requested only when the real news count is a positive multiple of 20
                // and the last visible row is within five of it. For example, 20 news items plus 1
                // advertisement give 21 rows and a count of 20; with row 15 visible, 15 + 5 >= 20,
                // so offset 20 is requested. A count of 35 is not a multiple of 20, so paging
                // stops there.
                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;

                if (totalItemCount > 0 && totalItemCount%20==0 && endHasBeenReached && !isLoading) {
                    // isLoading is set before the online check, so scrolling cannot fire a second
                    // request; responseTopNewsList clears it, and so does an offline try.
                    isLoading = true;
					if(!NetInfo.isOnline(getActivity())){
						AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
						isLoading = false;
						return;
					}
                    // No request is sent while the progress bar is showing.
                    if (newsSearchProgressBar.getVisibility()==View.GONE) {
						if(keyword.equals(""))
					searchKeyWordMissing();
                        else
						restClient.action(String.valueOf(mNewTopNewsList.size() - advertisementObjectCount), keyword,
								search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
								tvSearchEndDate.getText().toString(),short_asc_dec);


                    }
                }
            }
        });

        // When offline, only the refresh spinner is stopped. Otherwise the list is cleared and the
        // search restarts at offset 0, and the spinner keeps turning until responseTopNewsList
        // stops it.
        swipeToRefreshNewsSearch.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
				if(!NetInfo.isOnline(getActivity())){
					swipeToRefreshNewsSearch.setRefreshing(false);
					return;
				}
				clearListData();
				if(keyword.equals("")) {
					searchKeyWordMissing();
					swipeToRefreshNewsSearch.setRefreshing(false);
				}
				else {
					restClient.action("0",keyword,search_type,newspaper_ids,tvSearchStartDate.getText().toString(),
											  tvSearchEndDate.getText().toString(),short_asc_dec);
				}
			}
        });



    }
	/**
	 * Shows the message as a short toast centred on screen with 18sp text; it takes the toast's
	 * default view to be a LinearLayout whose first child is the text.
	 */
	private void searchNewsDateRange(String msg){
		Toast toast=null;
		toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		TextView toastTV = (TextView) toastLayout.getChildAt(0);
		toastTV.setTextSize(18);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
