/*
 * Shows a list of bookmarked news items one per page in a ViewPager, starting at the index passed
 * in the arguments. Public fields hold the details of the page now shown. Each page selection goes
 * through pagerSelectedItemInfo, which copies that item's link, ids, title, content and image into
 * those fields, updates the action bar title and records analytics, so the share action and
 * readMoreButtonAction act on the visible item. The pager's state is saved in onPause so that a
 * later view of this same instance reopens on that page. The activity toolbar switches to back
 * navigation on resume, and menu navigation is restored on detach.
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
import com.alverix.adapter.BookMarkDetailsPagerAdapter;
import com.alverix.dao.BookMarkList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays bookmarked news items in a swipeable pager.
 */
public class BookmarkDetailsFragment extends Fragment {


    /**
     * Details of the selected bookmark, refreshed by pagerSelectedItemInfo and read by the share
     * and read-more actions; each is an empty string until the first selection.
     */
    public String newsLink = "";
    public String newsId = "";
    public String newsSource = "";
    public String bookMarkNewsPaperId = "";
    public String newsTitle = "";
    public String newsPapername = "";
    public String newsContent = "";
    public String newsImgUrl = "";
    public String bookmarkBanglaDate = "";
    /**
     * Pager state captured in onPause; when it is non-null, initUI restores it instead of jumping
     * to pagerPosition.
     */
    Parcelable state;
    BookMarkDetailsPagerAdapter bookMarkDetailsPagerAdapter;
    List<BookMarkList> bookMarkListData;
    private RelativeLayout relLayBookmarkDetails;
    private ViewPager pagerBookmark;
    /**
     * Index into bookMarkListData of the page shown, taken first from the arguments and then from
     * each page selection.
     */
    private int pagerPosition;
    private LinearLayout llBookmarkContentLayout;
    private static Typeface typeFace;
    private DbUtils dbUtils;
    TopBDNewsRestClient topBDNewsRestClient;
    private static BookmarkDetailsFragment instance;
    private Tracker mTracker;
    private Menu menu;

    /**
     * Instance of BookmarkDetailsFragment.
     */
    public static BookmarkDetailsFragment getInstance() {
        // Returns the instance whose onCreate ran most recently, or null if none has run yet in
        // this process.
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Publishes this instance for getInstance and sets the shared flag that records that the
        // bookmark details screen has been created.
        instance = this;
        AppConstant.instanceForBookMarkDetails = true;
        /** Fragment options. */
        setHasOptionsMenu(true);
        dbUtils = new DbUtils(getActivity());
        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bookmark_details_fragment, container, false);
        // The arguments must hold an ArrayList of bookmarks under sqlBookmarkList and the start
        // index under bookmarkPosition; a missing bundle fails here, and a missing list fails in
        // initUI.
        bookMarkListData = (ArrayList<BookMarkList>) getArguments().getSerializable("sqlBookmarkList");
        pagerPosition = getArguments().getInt("bookmarkPosition");
        initUI(rootView);
        // Runs after initUI because it needs relLayBookmarkDetails to be bound already.
        themeChange();

        return rootView;
    }

    /**
     * Initializing UI components.
     */
    private void initUI(View rootView) {


        llBookmarkContentLayout = (LinearLayout) rootView.findViewById(R.id.llBookmarkContentLayout);
        llBookmarkContentLayout.setBackgroundColor(getResources().getColor(R.color.white));

        relLayBookmarkDetails = (RelativeLayout) rootView.findViewById(R.id.relLayBookmarkDetails);
        pagerBookmark = (ViewPager) rootView.findViewById(R.id.pagerBookmark);

        bookMarkDetailsPagerAdapter = new BookMarkDetailsPagerAdapter(getActivity(), bookMarkListData, pagerPosition);


        // A non-null state means this instance is building its view again after onPause, so
        // ViewPager restores its own page; no selection info is pushed here, and the fields keep
        // the values from the last selection.
        if (state != null) {
            pagerBookmark.setAdapter(bookMarkDetailsPagerAdapter);
            pagerBookmark.onRestoreInstanceState(state);
            // Keeps up to three pages on each side of the current one alive, so short swipes back
            // and forth do not rebuild them.
            pagerBookmark.setOffscreenPageLimit(3);
            pagerBookmark.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pagerSelectedItemInfo(bookMarkListData, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            pagerBookmark.setAdapter(bookMarkDetailsPagerAdapter);
            // The current item is set before any listener is attached, so onPageSelected does not
            // fire for it; the start page's info is therefore applied directly below.
            pagerBookmark.setCurrentItem(pagerPosition);
            pagerBookmark.setOffscreenPageLimit(3);

            pagerSelectedItemInfo(bookMarkListData, pagerPosition);
            MainActivity.getInstance().setActionbarTitle(bookMarkListData.get(pagerPosition).getNews_paper_name());

            pagerBookmark.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pagerSelectedItemInfo(bookMarkListData, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


    }

    /**
     * Set selected individual item info
     *
     * @param bookMarkListData
     * @param position
     */
    public void pagerSelectedItemInfo(List<BookMarkList> bookMarkListData, int position) {
        // position must be a valid index into bookMarkListData, or get throws
        // IndexOutOfBoundsException. For example, swiping from page 0 to page 1 stores item 1's
        // fields, so a later share sends item 1's title, content and link.
        pagerPosition = position;
        newsLink = bookMarkListData.get(position).getNews_link();
        bookMarkNewsPaperId = bookMarkListData.get(position).getNewspaper_id();
        newsId = bookMarkListData.get(position).getNews_id();
        newsTitle = bookMarkListData.get(position).getNews_title();
        newsPapername = bookMarkListData.get(position).getNews_paper_name();
        newsContent = bookMarkListData.get(position).getNews_content();
        newsImgUrl = bookMarkListData.get(position).getNews_image_url();
        bookmarkBanglaDate = bookMarkListData.get(position).getBookmark_bangla_date();
        // Concatenating with an empty string turns a null paper name into the text null rather
        // than passing null.
        MainActivity.getInstance().setActionbarTitle("" + newsPapername);

        MainActivity.getInstance().incrementDetailsViewTappedCounter();

        // Every selection, including the first one on a new view, logs both a read_news and a
        // read_news_detail event for the same news id.
        TopBDNewsApplication.getInstance().setAnalyticsData("read_news", TopBDNewsApplication.getCurrentTime(), newsId);
        TopBDNewsApplication.getInstance().setAnalyticsData("read_news_detail", TopBDNewsApplication.getCurrentTime(), newsId);

    }

    @Override
    public void onDetach() {

        // Undoes the back navigation set in onResume when this screen is left.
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

        // Stored so that a later onCreateView on this same instance restores the page being read
        // rather than the start position.
        state = pagerBookmark.onSaveInstanceState();
    }


    /**
     * Setting the menu options for fragment
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items added by the activity or other fragments, so only the bookmark details
        // menu is shown.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.bookmark_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handling the menu item click action
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the share item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.btnBookmarkNewsDetaislShare) {
            newsShareWithDefaultOption();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Change the app theme color
     */
    public void themeChange() {
        try {
            // The theme colour string from preferences is parsed by Color.parseColor; a value that
            // cannot be parsed throws and is ignored, which leaves the layout's own background.
            relLayBookmarkDetails.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        } catch (Exception e) {

        }

    }


    /**
     * Initializing ViewPager current position
     *
     * @param currentPosition
     * @param cache
     */
    public void pagerCurrentPosition(int currentPosition, boolean cache) {
        // The boolean is passed as ViewPager's smooth-scroll flag, so true animates the move and
        // false jumps straight to the page.
        pagerBookmark.setCurrentItem(currentPosition, cache);
    }



    /**
     * Readmore button action to go web view
     */

    public void readMoreButtonAction() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NewsDetailsWebFragment();
        // With more than one back stack entry, the web view is pushed so that back returns here;
        // otherwise this screen is replaced without a back stack entry.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            ft.replace(R.id.container_body, fragment).addToBackStack(getResources().getString(R.string.bookmark_details_fragment));
            ft.commit();
        } else {
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }

        // The web fragment gets the selected item's paper name under newsSource and its link under
        // newsLink.
        Bundle bundle = new Bundle();
        bundle.putString("newsSource", newsPapername);
        bundle.putString("newsLink", newsLink);
        fragment.setArguments(bundle);

        TopBDNewsApplication.getInstance().trackScreenView(newsPapername + " " + getResources().getString(R.string.news_web_screen));

        MainActivity.getInstance().incrementWebViewTappedCounter();
        TopBDNewsApplication.getInstance().setAnalyticsData("read_news_web", TopBDNewsApplication.getCurrentTime(), newsId);

    }

    /**
     * Initializing the typeface font
     */
    public static void initTypeFace(Context context) {
        // Loads the font once into a static field shared by all instances; if loading fails, the
        // field stays null and the next call tries again.
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implicit intent for sharing with default option
     */
    public void newsShareWithDefaultOption() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The subject is the trimmed title, and the text is the trimmed content, then the link,
        // then a line naming the app.
        share.putExtra(Intent.EXTRA_SUBJECT, newsTitle.toString().trim());
        share.putExtra(Intent.EXTRA_TEXT, newsContent.toString().trim() + "\nReading more click below link:\n" + newsLink.toString().trim() + "\n\n" + "By " +
                "" + getResources().getString(R.string.app_name) + " Android App.\n" + "Thanks");

        startActivity(Intent.createChooser(share, "Share this news:"));
    }
}
