/*
 * Shows a list of bookmarked news items as swipeable pages, starting at the item passed in the
 * fragment's arguments, and offers sharing and opening the full article in a web view. Each time a
 * page becomes current, pagerSelectedItemInfo copies that item's link, ids, title, content, image
 * and date into public fields. The share action and readMoreButtonAction then read those fields,
 * so they act on the page last selected. The pager's state is saved in onPause and restored when
 * the view is rebuilt, and a static instance lets other code reach the fragment.
 */
package com.alverix.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.Tracker;
import com.alverix.adapter.BookMarkCategoryPagerAdapter;
import com.alverix.category.BookmarkData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

public class BookmarkCategoryDetailsFragment extends Fragment {
	
	private LinearLayout llBookmarkContentLayout;
	private RelativeLayout relLayBookmarkDetails;
	private ViewPager pagerBookmark;
	
	/**
	 * Static, so every instance shares it; onCreateView replaces it with the list from the
	 * arguments each time the view is built.
	 */
	private static List<BookmarkData> bookmarkDataList = new ArrayList<BookmarkData>();
	/**
	 * Index of the current page, first set from the arguments and then updated by
	 * pagerSelectedItemInfo.
	 */
	private int pagerPosition;
	
	BookMarkCategoryPagerAdapter bookMarkCategoryPagerAdapter;
	private Tracker mTracker;
	private Menu menu;
	
	/**
	 * Details of the current page, written by pagerSelectedItemInfo; they stay empty strings until
	 * a page has been selected.
	 */
	public String newsLink = "", newsId = "", newsSource = "", bookMarkNewsPaperId = "", newsTitle = "", newsPapername = "", newsContent = "",
			newsImgUrl = "";
	
	public String bookmarkBanglaDate = "";
	/**
	 * Pager state saved in onPause; it is null on first creation, which is how initUI tells a
	 * fresh open from a rebuilt view.
	 */
	Parcelable state;
	
	private DbUtils dbUtils;
	
	TopBDNewsRestClient topBDNewsRestClient;
	
	private static BookmarkCategoryDetailsFragment instance = null;
	
	private static Typeface typeFace = null;
	public static BookmarkCategoryDetailsFragment getInstance(){
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first so that getInstance returns this fragment from here on, until another instance
		// runs onCreate.
		instance = this;
		AppConstant.instanceForBookMarkDetails = true;
		// Needed for onCreateOptionsMenu to be called, which is what installs the share item.
		setHasOptionsMenu(true);
		dbUtils = new DbUtils(getActivity());
		
		topBDNewsRestClient = new TopBDNewsRestClient(getActivity());

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bookmark_details_fragment, container, false);
		
		// Expects the arguments to hold the list as a Serializable under getAllBookmarkListData
		// and the starting index under bookmarkPosition.
		bookmarkDataList =  (ArrayList <BookmarkData>)getArguments().getSerializable("getAllBookmarkListData");
		pagerPosition =   getArguments().getInt("bookmarkPosition");
		
		// initUI must run before themeChange, because themeChange uses relLayBookmarkDetails,
		// which initUI looks up.
		initUI(view);
		themeChange();
		
		return view;
	}
	
	private void initUI(View view){

		llBookmarkContentLayout = (LinearLayout) view.findViewById(R.id.llBookmarkContentLayout);
		llBookmarkContentLayout.setBackgroundColor(getResources().getColor(R.color.white));
		relLayBookmarkDetails = (RelativeLayout) view.findViewById(R.id.relLayBookmarkDetails);
		pagerBookmark = (ViewPager) view.findViewById(R.id.pagerBookmark);
		bookMarkCategoryPagerAdapter = new BookMarkCategoryPagerAdapter(getActivity(), bookmarkDataList, pagerPosition);

		// Coming back from another screen: restore the saved pager state instead of jumping to the tapped item
		if (state != null) {
			pagerBookmark.setAdapter(bookMarkCategoryPagerAdapter);
			pagerBookmark.onRestoreInstanceState(state);
			// Keeps three pages on each side of the current one alive, so nearby swipes don't
			// rebuild them.
			pagerBookmark.setOffscreenPageLimit(3);
			// This branch does not call pagerSelectedItemInfo, so the current-page fields keep the
			// values from the last selection until the next swipe updates them.
			pagerBookmark.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					pagerSelectedItemInfo(bookmarkDataList, position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int scrollState) {
				}
			});

		}else {
			
			pagerBookmark.setAdapter(bookMarkCategoryPagerAdapter);
			// Jumps to the tapped item before the listener is attached, so the first page's
			// details come from the explicit call below rather than from onPageSelected.
			pagerBookmark.setCurrentItem(pagerPosition);
			pagerBookmark.setOffscreenPageLimit(3);
			
			pagerSelectedItemInfo(bookmarkDataList, pagerPosition);
			MainActivity.getInstance().setActionbarTitle(bookmarkDataList.get(pagerPosition).getSource_newspaper_name());
			
			pagerBookmark.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					
					pagerSelectedItemInfo(bookmarkDataList, position);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int scrollState) {
				}
			});
		}
	}

	/**
	 * Reads the item at pagerPosition with List.get, which throws IndexOutOfBoundsException
	 * outside the list. It also sets the action bar title, bumps the details-view counter and logs
	 * two analytics events for that news id; for example, swiping to page 2 sets newsLink to item
	 * 2's link.
	 */
	public void pagerSelectedItemInfo(List <BookmarkData> bookmarkDataList, int pagerPosition){
		this.pagerPosition = pagerPosition;
		newsLink = bookmarkDataList.get(pagerPosition).getNews_link();
		bookMarkNewsPaperId = bookmarkDataList.get(pagerPosition).getNewspaper_id();
		newsId = bookmarkDataList.get(pagerPosition).getSource_news_id();
		newsTitle = bookmarkDataList.get(pagerPosition).getNews_title();
		newsPapername = bookmarkDataList.get(pagerPosition).getSource_newspaper_name();
		newsContent = bookmarkDataList.get(pagerPosition).getNews_content();
		newsImgUrl = bookmarkDataList.get(pagerPosition).getNews_image_url();
		bookmarkBanglaDate = bookmarkDataList.get(pagerPosition).getNews_publication_date();
		
		MainActivity.getInstance().setActionbarTitle(""+newsPapername);
		MainActivity.getInstance().incrementDetailsViewTappedCounter();
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news", TopBDNewsApplication.getCurrentTime(), newsId);
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news_detail", TopBDNewsApplication.getCurrentTime(), newsId);
	}
	
	

	@Override
	public void onDetach() {
		MainActivity.getInstance().enableMenuNavigation();
		super.onDetach();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.getInstance().backToolbarNavigation();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Saved here so that initUI can restore the pager to this page when the view is built
		// again, for example after returning from the web fragment.
		state = pagerBookmark.onSaveInstanceState();

	}
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		// Cleared first so that items from the activity or earlier fragments don't appear beside
		// this screen's menu.
		menu.clear();
		
		this.menu = menu;
		getActivity().getMenuInflater().inflate(R.menu.bookmark_details_menu, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btnBookmarkNewsDetaislShare:
			{
			newsShareWithDefaultOption();
			return true;	
			}
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	public void themeChange(){
		try {
			// The stored theme color is parsed at runtime; any exception, such as one from an
			// unparseable string, is ignored and the background keeps its layout color.
			relLayBookmarkDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * Lets other code move the pager; an actual page change fires onPageSelected and so refreshes
	 * the current-page fields.
	 */
	public void pagerCurrentPosition(int position, boolean smoothScroll) {
		pagerBookmark.setCurrentItem(position, smoothScroll);
	}
	

	/**
	 * Opens the current page's link in NewsDetailsWebFragment inside container_body, then records
	 * a screen view, the web-view counter and a read_news_web event.
	 */
	public void readMoreButtonAction(){
	
		FragmentTransaction transaction = (getActivity()).getSupportFragmentManager().beginTransaction();
		Fragment fragment = new NewsDetailsWebFragment();
		

		// The outgoing screen is kept on the back stack only when more than one entry already
		// exists. With two entries, Back returns here; with one or none, the replacement is not
		// recorded.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
			transaction.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.bookmark_details_fragment));
			transaction.commit();
		}else {
			transaction.replace(R.id.container_body, fragment);
			transaction.commit();
		}
		
		// The arguments are attached after commit, which works because commit only schedules the
		// transaction, so the bundle is in place before the new fragment is created.
		Bundle bundle = new Bundle();
		bundle.putString("newsSource", newsPapername);
		bundle.putString("newsLink", newsLink);
		fragment.setArguments(bundle);
		

		TopBDNewsApplication.getInstance().trackScreenView(newsPapername + " " + getResources().getString(R.string.news_web_screen));
		
		MainActivity.getInstance().incrementWebViewTappedCounter();
		TopBDNewsApplication.getInstance().setAnalyticsData("read_news_web", TopBDNewsApplication.getCurrentTime(), newsId);
	}


	
	
	public static void initTypeFace(Context con) {
		// Loads the font asset once and reuses it; if loading fails, typeFace stays null and the
		// next call tries again.
		if (typeFace == null) {
			try {
				typeFace = Typeface.createFromAsset(con.getAssets(),"SolaimanLipi.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void newsShareWithDefaultOption(){
			// Sends the current page's title as the subject, and its content, link and the app
			// name as the body, through the system chooser so the user picks the target app.
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					newsTitle.toString().trim());
			sharingIntent
					.putExtra(android.content.Intent.EXTRA_TEXT,
							newsContent
									.toString()
									.trim()
									+ "\nReading more click below link:"
									+ "\n"
									+ newsLink.toString().trim()
									+ "\n\nBy "
									+ getResources().getString(
											R.string.app_name)
									+ " Android App.\nThanks");
			startActivity((Intent.createChooser(sharingIntent,
					"Share this news:")));
	}
}
