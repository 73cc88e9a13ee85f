/*
 * Runs the home news screen: it shows the latest-news, most-read and hash-tag tabs, a rotating
 * breaking-news line, a list of server messages, and a full-screen search dialog. initUI wires
 * every view and listener once, picks the starting tab with performClick, and starts the
 * breaking-news timer. Each tab click clears the static mNewTopNewsList and asks
 * TopBDNewsRestClient for page 0. The client's replies come back through the public response
 * methods (responseTopNewsList, responseBreakingNews, getMessages, getCategories,
 * getPushedNewsInformationReferral), which fill the shared lists and refresh the adapters. Flags
 * in AppConstant carry the chosen tab and the hash-tag state between this fragment, MainActivity
 * and FragmentDrawer, so the order of flag writes and tab clicks matters.
 */
package com.alverix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alverix.adapter.GetMessagesRecycleAdapter;
import com.alverix.adapter.MySpinnerAdapter;
import com.alverix.adapter.TopNewsListRecycleAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.common.RecyclerItemClickListener;
import com.alverix.model.BreakingNews;
import com.alverix.model.CategoryData;
import com.alverix.model.GetMessages;
import com.alverix.model.HasTag;
import com.alverix.model.NewTopNewsList;
import com.alverix.model.SubscriptionInfo;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;
import com.alverix.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Static, so one list is shared by every instance and outlives the view. The news adapter
     * holds this same reference, so it must be cleared and refilled in place and never reassigned.
     * On basic-plan tablets it also holds duplicated entries that stand for ad slots;
     * advertisementObjectCount counts them.
     */
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<>();
    /**
     * Loaded at most once per process by initTypeFace; while it is null, setTypeface(null) leaves
     * the default font in place.
     */
    private static  Typeface typeFace;
    private String TAG_TAPPED = "AdTapped";
    private TextView txtTabLatestTitle,txtTabHashTag, txtTabMosttTitle,tvHashTagCategoryTitle,txtBreaking,txtLodingRss,homeNewsTitle;
    private ImageView srcViewResult,imgToolBack;
    private RelativeLayout relLayTabLatest, relLayTabHashTag,relLayTabMost,relMainLayout,rlvHashtagSeperator;
    private LinearLayout linLayTabLatestIndicator,linLayTabHashTagIndicator,linLayTabIndicatorLine,llsrcViewResult,llmainLayout,linLayBreakingNews,llHashTagCategoryHeader;
    private LinearLayout linLayTabMostIndicator;
    private TopNewsListRecycleAdapter topNewsListRecycleAdapter;
    private GetMessagesRecycleAdapter messagesRecycleAdapter;
    private TopBDNewsRestClient restClient;
    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView rclvHomeNewsList, rclvGetMessageList;
    private List<GetMessages> messagesArrayList = new ArrayList<>();
    /**
     * True while a next-page request is pending. responseTopNewsList reads it to append to the
     * list instead of replacing it, and the scroll listener reads it so only one page is requested
     * at a time.
     */
    private boolean isLoading;
    private SwipeRefreshLayout swipeToRefreshHomeFragment;
    /**
     * Set in onCreate so other classes can call the response methods through getInstance(); it
     * points at the most recently created instance.
     */
    private static HomeFragment instance;
    private View layout;
    private ProgressBar homeProgressBar;
    private static String TAG = "TBDAdLib";
    private List<BreakingNews> breakingNews;
    private List<CategoryData> categoryData =  new ArrayList<CategoryData>();
    /**
     * Screen tag passed to loadToolBarSearch; it is only stored.
     */
    private String fragmentFrom = "";
    private ArrayList<String> newsSearchKeyword = new ArrayList<>();
    /**
     * Either "start_with" or "having". It is kept in a field, so the last radio choice carries
     * over to the next search dialog.
     */
    private String searchType = "start_with";
    /**
     * Number of duplicated ad-slot entries in mNewTopNewsList. It is subtracted when computing
     * paging offsets and item counts so the server sees only real news positions.
     */
    private int advertisementObjectCount = 0;
    private AppCompatSpinner spnHashFilterCategory;
    /**
     * Set in onCreateOptionsMenu and read by adLoadedSuccessfully; it stays null until the
     * activity builds the options menu.
     */
    Menu menu;
    SubscriptionInfo subscriptionInfo = null;
    private Dialog toolbarSearchDialog;
    private FrameLayout llHashContainer;
    /**
     * Kept so onDestroy can cancel the polling; otherwise the timer would keep calling the REST
     * client after the fragment is gone.
     */
    private CountDownTimer breakingNewsTimer;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OPTIONS MENU REQUEST
        setHasOptionsMenu(true);

        // Keeps this fragment object, and so the cached layout field, across activity re-creation;
        // onCreateView relies on this to skip re-initialising views.
        setRetainInstance(true);

        // Assigned before any view exists, so callers that use getInstance() before onCreateView
        // must not touch the view fields.
        instance = this;
        initTypeFace(getActivity());
    }

    public static HomeFragment getInstance() {
        return instance;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per instance, unless setup stopped early while offline. With
        // setRetainInstance the same fragment and its cached layout return on re-creation, so
        // listeners, adapters and the breaking-news timer are not set up again.
        View view = layout;
        if (layout == null) {
            // initUI can set the layout field back to null when offline. The local view still
            // returns the inflated layout, and the next onCreateView inflates again and retries
            // the setup.
            view = layout = inflater.inflate(R.layout.home_fragment, container, false);
            initUI(layout);

            // The app-wide subscription snapshot is copied only when present; otherwise the field
            // stays null.
            if(TopBDNewsApplication.getInstance().getSubscriptionInfo() != null){
                subscriptionInfo = TopBDNewsApplication.getInstance().getSubscriptionInfo();
            }

            statusBarTheme();
            themeChange();
            // The same theme colour as statusBarTheme, also applied through MainActivity; an
            // unparseable colour string would throw here, outside any try.
            MainActivity.getInstance().setStatusbarColor(getActivity(), Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            FragmentDrawer.getInstance().homeFragmentShow();

            // Entering home resets the bookmark and hash-tag-list screen flags that other screens
            // set.
            AppConstant.bookMarkNews = false;
            AppConstant.bookMarkSelected = false;

            AppConstant.hashtagNewsListFragment = false;


        }
        Log.d(TAG, " HomeFragment------------");
        return view;

    }


    /**
     * Lazily loads the bundled font. A missing or bad asset is only printed, and typeFace stays
     * null so the next call tries again.
     */
    public static void initTypeFace(Context context) {
        if (null == typeFace) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Paints the main containers, the tab indicators and the breaking-news bar with the stored
     * theme colour.
     */
    public void themeChange(){

        // One try covers all the views, so a bad colour string or a missing view stops recolouring
        // at that point and leaves the remaining views as they were, without an error.
        try {
            relMainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            llmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabLatestIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabMostIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabIndicatorLine.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayTabHashTagIndicator.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            linLayBreakingNews.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            txtBreaking.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        }catch (Exception e){

        }

    }

    /**
     * Window bar colours can only be set on API 21 and above, so older devices keep their default
     * bars.
     */
    public void statusBarTheme() {

        // SET THE STATUSBAR COLOR EFFECT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getActivity() must be non-null here; the method is only safe while the fragment is
            // attached.
            getActivity().getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }


    }


    /**
     * Looks up every view, then, if online, installs the tab listeners and adapters, selects the
     * starting tab, handles a one-time campaign referral or a login from another device, and
     * finally starts breaking-news polling. The parameter hides the field of the same name, which
     * is why the offline branch writes this.layout.
     */
    public void initUI(View layout){
        restClient = new TopBDNewsRestClient(getActivity());

        swipeToRefreshHomeFragment = (SwipeRefreshLayout) layout.findViewById(R.id.swipeToRefreshHomeFragment);
        rclvGetMessageList = (RecyclerView) layout.findViewById(R.id.rclvGetMessageList);
        rclvHomeNewsList = (RecyclerView) layout.findViewById(R.id.rclvHomeNewsList);

        mShimmerViewContainer =  (ShimmerFrameLayout)layout.findViewById(R.id.shimmer_view_container);

        rlvHashtagSeperator = (RelativeLayout)layout.findViewById(R.id.rlvHashtagSeperator);

        txtTabLatestTitle = (TextView)layout.findViewById(R.id.txtTabLatestTitle);
        txtTabLatestTitle.setTypeface(typeFace);

        txtTabHashTag = (TextView)layout.findViewById(R.id.txtTabHashTag);
        txtTabHashTag.setTypeface(typeFace);
        txtTabMosttTitle = (TextView)layout.findViewById(R.id.txtTabMosttTitle);
        txtTabMosttTitle.setTypeface(typeFace);

        tvHashTagCategoryTitle = (TextView)layout.findViewById(R.id.tvHashTagCategoryTitle);
        tvHashTagCategoryTitle.setTypeface(typeFace);

        llHashTagCategoryHeader = (LinearLayout)layout.findViewById(R.id.llHashTagCategoryHeader);
        relLayTabHashTag = (RelativeLayout)layout.findViewById(R.id.relLayTabHashTag);
        linLayTabHashTagIndicator =(LinearLayout) layout.findViewById(R.id.linLayTabHashTagIndicator);
        llHashContainer = (FrameLayout) layout.findViewById(R.id.llHashContainer);
        spnHashFilterCategory = (AppCompatSpinner)layout.findViewById(R.id.spnHashFilterCategory);

        homeProgressBar = (ProgressBar) layout.findViewById(R.id.homeProgressBar);

        homeNewsTitle = (TextView)layout.findViewById(R.id.homeNewsTitle);
        homeNewsTitle.setText("");
        homeNewsTitle.setSelected(true);
        homeNewsTitle.setTypeface(typeFace);
        txtLodingRss = (TextView)layout.findViewById(R.id.txtLodingRss);

        relLayTabLatest = (RelativeLayout) layout.findViewById(R.id.relLayTabLatest);
        relLayTabMost = (RelativeLayout) layout.findViewById(R.id.relLayTabMost);

        linLayTabLatestIndicator = (LinearLayout) layout.findViewById(R.id.linLayTabLatestIndicator);
        linLayTabMostIndicator = (LinearLayout) layout.findViewById(R.id.linLayTabMostIndicator);
        relMainLayout = (RelativeLayout)layout.findViewById(R.id.relMainLayout);
        llmainLayout = (LinearLayout)layout.findViewById(R.id.llmainLayout);
        linLayTabIndicatorLine = (LinearLayout)layout.findViewById(R.id.linLayTabIndicatorLine);
        linLayBreakingNews = (LinearLayout)layout.findViewById(R.id.linLayBreakingNews);
        txtBreaking = (TextView)layout.findViewById(R.id.txtBreaking);

        // The server-driven flag "no" hides both the hash-tag tab and its separator; any other
        // value shows them.
        if(AppConstant.news_hash_tag.equals("no")){
            rlvHashtagSeperator.setVisibility(View.GONE);
            relLayTabHashTag.setVisibility(View.GONE);
        }else {
            rlvHashtagSeperator.setVisibility(View.VISIBLE);
            relLayTabHashTag.setVisibility(View.VISIBLE);
        }
        // The messages request is sent before the connectivity check, so it goes out even offline.
        // The stored paper id must parse as an int, or this line throws NumberFormatException.
        restClient.getMessages(Integer.parseInt(PersistData.getStringData(getActivity(),AppConstant.paperId)));

        // Offline, setup stops after the view lookups: no listeners, adapters or timer are
        // installed.
        if (!NetInfo.isOnline(getActivity())) {
            AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
            // Clearing the cached layout makes the next onCreateView inflate a fresh view and run
            // initUI again once the device may be online.
            this.layout = null;
            return;
        }

        /*-------------------------------------------------------------------------------------
         *   On Click listener for hash tag
         *-------------------------------------------------------------------------------------
         */
        relLayTabHashTag.setOnClickListener(new View.OnClickListener() {
            // Switches to the hash-tag view: it hides both news lists and the swipe container and
            // shows the container that HashTagListFragment is placed in. It sets
            // AppConstant.hashTagFragment so onResume shows the hash-tag title.
            @Override public void onClick(View view) {
                AppConstant.hashTagFragment = true;
                linLayTabLatestIndicator.setVisibility(View.GONE);
                linLayTabMostIndicator.setVisibility(View.GONE);
                linLayTabHashTagIndicator.setVisibility(View.VISIBLE);

                rclvGetMessageList.setVisibility(View.GONE);
                rclvHomeNewsList.setVisibility(View.GONE);
                swipeToRefreshHomeFragment.setVisibility(View.GONE);
                llHashContainer.setVisibility(View.VISIBLE);


                // Rebuilds the spinner on every click. Its selection listener is what actually
                // loads the hash-tag list fragment.
                setSpinnerItems();
                llHashTagCategoryHeader.setVisibility(View.VISIBLE);
                MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_home));
                // All three tabs become unclickable. Nothing in this class re-enables them except
                // responseTopNewsList (or the public enable methods), so leaving the hash-tag view
                // depends on other code or on a later news response.
                clickableSettings(false,false,false);
            }
        });


        /*-------------------------------------------------------------------------------------
         *   On Click listener for latest news
         *-------------------------------------------------------------------------------------
         */
        relLayTabLatest.setOnClickListener(new View.OnClickListener() {
            // No connection: the user is told and nothing changes, so the current list stays on
            // screen.
            @Override public void onClick(View view) {
                if (!NetInfo.isOnline(getActivity())) {
                    AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                    return;
                }
                // populateTopNews clears again; this first clear empties the list before the
                // indicators change, so no stale rows show.
                clearListData();
                AppConstant.hashTagFragment = false;
                linLayTabLatestIndicator.setVisibility(View.VISIBLE);
                rclvHomeNewsList.setVisibility(View.VISIBLE);
                swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
                linLayTabMostIndicator.setVisibility(View.GONE);
                // This flag is what the scroll, refresh and initUI code read to decide between
                // latest and most-read requests.
                AppConstant.mostReadNewsClick = false;

                // Restarting the list also restarts the ad rectangle numbering kept in
                // AppConstant.
                AppConstant.facebookRectId = 0;
                AppConstant.admobRectId = 0;

                // Sends the page-0 request; the rows arrive later in responseTopNewsList.
                populateTopNews();
                hasTagVisiblity();
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
                AppConstant.hashtagListFragment= false;

                // Tabs stay disabled until responseTopNewsList re-enables them, which blocks
                // double requests while a page is loading.
                clickableSettings(false,false,false);
            }
        });


        /*-------------------------------------------------------------------------------------
         *   On Click listener for most readds news
         *-------------------------------------------------------------------------------------
         */
        relLayTabMost.setOnClickListener(new View.OnClickListener() {
            // Mirrors the latest-news listener but sets mostReadNewsClick to true and loads the
            // most-read list instead.
            @Override public void onClick(View view) {
                if (!NetInfo.isOnline(getActivity())) {
                    AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                    return;
                }
                clearListData();
                AppConstant.hashTagFragment = false;
                linLayTabLatestIndicator.setVisibility(View.GONE);
                linLayTabMostIndicator.setVisibility(View.VISIBLE);
                rclvHomeNewsList.setVisibility(View.VISIBLE);
                swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
                AppConstant.mostReadNewsClick = true;

                AppConstant.facebookRectId = 0;
                AppConstant.admobRectId = 0;

                // populateMostReadNews shows the progress bar, which also blocks item clicks until
                // the response hides it.
                populateMostReadNews();
                hasTagVisiblity();
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
                AppConstant.hashtagListFragment= false;

                clickableSettings(false,false,false);
            }
        });


        newsListAdapter();
        messageRecycleAdapter();


        // The starting tab follows the flags left by the previous visit: the hash-tag list first,
        // then most-read, otherwise latest.
        if(AppConstant.hashtagListFragment){
            mShimmerViewContainer.setVisibility(View.GONE);
            // The shimmer is hidden first because the hash-tag view never loads news into the main
            // list.
            relLayTabHashTag.performClick();
        }else {
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmerAnimation();

            // The tab listeners must already be set, since performClick runs them directly to load
            // the first page.
            if (AppConstant.mostReadNewsClick) {
                relLayTabMost.performClick();
            } else {
                relLayTabLatest.performClick();
            }
        }

        /*---------------------------------------------------------------------------------------------------------
        *    Device Install and Action taken initially. It will run only one time.
        *---------------------------------------------------------------------------------------------------------
        */
        if(PersistData.getStringData(getActivity(), AppConstant.campaign_install).equals("install") &&
                PersistData.getStringData(getActivity(), AppConstant.campaign_install_action).equals("action")){

            // The action is marked as taken before the delayed work is scheduled, so a later
            // initUI skips this block even if the navigation below fails.
            PersistData.setStringData(getActivity(), AppConstant.campaign_install_action ,"action_taken");

            // A campaign term wins over campaign content; only one of the two referral targets is
            // opened.
            if(!PersistData.getStringData(getActivity(), AppConstant.campaign_term).equals("")){


                Log.e("updateDeviceInfo","1. updateDeviceInfo  All Params= "+  PersistData.getStringData(getActivity(), AppConstant.campaign_term));

                // The one-second delay lets the first tab transaction finish before the hash-tag
                // news fragment replaces the container.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                hashTagNewsListView(PersistData.getStringData(getActivity(), AppConstant.campaign_term),getString(R.string.hash_tag));

                            }
                        },
                        1000);

                // Returning here skips the other-device login check and the start of breaking-news
                // polling for this pass.
                return;
            }
            else if (!PersistData.getStringData(getActivity(), AppConstant.campaign_content).equals("")){

                // Logs the content value before the delayed request for that single news item.
                Log.e("updateDeviceInfo"," 2. updateDeviceInfo  All Params= "+  PersistData.getStringData(getActivity(), AppConstant.campaign_content));

                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                referralUrlContentNews(PersistData.getStringData(getActivity(), AppConstant.campaign_content));
                            }
                        },
                        1000);

                // Same early exit as the campaign-term branch: no login check and no breaking-news
                // timer on this pass.
                return;
            }


        }

        /*-----------------------------------------------------------------------------------------------
         *    Check Login  into another device When run Push Notification
         *-----------------------------------------------------------------------------------------------
         */
        if(PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status).equals("another_device")){

            // The status is reset before the login screen opens, so this prompt appears once per
            // "another_device" mark.
            PersistData.setStringData(getActivity(), AppConstant.subscriber_login_status, "no");
            FragmentDrawer.getInstance().performLogin();
        }


        // Reached only online and when no referral branch returned early.
        breakingNews();
    }


    /**
     * Recomputes which menu items show once an ad has loaded: search follows
     * AppConstant.news_search, and the profile item needs both a subscription and a stored login
     * status of "yes". If the menu isn't built yet, the null menu throws and the empty catch
     * leaves things as they are.
     */
    public void adLoadedSuccessfully(){


        try {

            // Without subscription info the search item keeps whatever visibility
            // onCreateOptionsMenu gave it; only the profile item is hidden.
            if(TopBDNewsApplication.getInstance().getSubscriptionInfo() != null){


                if(AppConstant.news_search.equals("no")){
                    menu.findItem(R.id.btnNewsSearch).setVisible(false);
                }else {
                    menu.findItem(R.id.btnNewsSearch).setVisible(true);
                    getNewsCategoryList();
                }


                // Any stored status other than "yes" hides the profile entry.
                if(PersistData.getStringData(getActivity(),AppConstant.subscriber_login_status).equals("yes")){
                    menu.findItem(R.id.btnUserProfile).setVisible(true);
                }else {
                    menu.findItem(R.id.btnUserProfile).setVisible(false);
                }

            }else {
                menu.findItem(R.id.btnUserProfile).setVisible(false);
            }

        }catch (Exception e){

        }

    }

    /**
     * Creates a CountDownTimer with a near-unbounded length, so it acts as a repeating one-minute
     * trigger. The REST client delivers each result to responseBreakingNews.
     */
    private void breakingNews() {

        // Polls breaking news once a minute
        breakingNewsTimer = new CountDownTimer(Long.MAX_VALUE, 60000) {
            // The first tick comes right after start(), so breaking news is requested straight
            // away and then every 60000 ms.
            public void onTick(long l) {
                restClient.getBreakingNews("");

            }

            public void onFinish() {
                // Restarts in case the Long.MAX_VALUE countdown ever runs out, which keeps the
                // polling going.
                start();
            }

        }.start();
    }

    public void hideHashTagIndicator(){
        linLayTabHashTagIndicator.setVisibility(View.GONE);
    }


    /**
     * Opens NewsDetailsFragment at the tapped row. The fragment receives the whole shared list and
     * the category list so it can page between items, and the position is also stored in
     * AppConstant.pagerPosition.
     */
    public void userClickedItemOnFragmentTransaction(int userClickedNews) {
        AppConstant.pagerPosition = userClickedNews;
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mFragment = new NewsDetailsFragment();

        Bundle bundle = new Bundle();
        // The static list is put into the bundle as a Serializable; the details fragment gets the
        // same rows, including any duplicated ad-slot entries.
        bundle.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
        bundle.putSerializable("categoryData", (Serializable) categoryData);
        bundle.putInt("newsDetailsPosition", userClickedNews);
        bundle.putString("news_from", "home_news");
        mFragment.setArguments(bundle);

        // A back-stack entry is added only when the stack already has one. For example, with a
        // count of 0 the details screen replaces home with no entry, and with a count of 1 it gets
        // an entry named by news_details_fragment.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){
            fragmentTransaction.replace(R.id.container_body, mFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            fragmentTransaction.commit();

        }else{
            fragmentTransaction.replace(R.id.container_body, mFragment);
            fragmentTransaction.commit();
        }

        // The position must be inside the list, or get throws; the tracked name is the article's
        // source newspaper plus the details-screen label.
        TopBDNewsApplication.getInstance().trackScreenView(mNewTopNewsList.get(userClickedNews).getSource_newspaper_name() + " " + getResources().getString(R.string.news_details_screen));

    }

    /**
     * These four helpers let other screens toggle the two news tabs one at a time;
     * clickableSettings sets all three at once.
     */
    public void latestClickableEnable() {
        relLayTabLatest.setClickable(true);
    }

    public void mostClickableEnable(){
        relLayTabMost.setClickable(true);
    }

    public void latestClickableDisable(){
        relLayTabLatest.setClickable(false);
    }

    public void mostClickableDisable(){
        relLayTabMost.setClickable(false);
    }


    /**
     * Resets the list to its loading state: no ad slots, no rows, and the shimmer placeholder
     * showing. It is safe to call before the adapter or shimmer exist because of the null checks.
     */
    public void clearListData(){
        advertisementObjectCount = 0;
        if (mNewTopNewsList != null) {
            mNewTopNewsList.clear();
        }
        if (topNewsListRecycleAdapter != null) {
            topNewsListRecycleAdapter.notifyDataSetChanged();
        }

        // The shimmer stays up until responseTopNewsList stops and hides it.
        if(mShimmerViewContainer != null) {
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmerAnimation();
        }
    }

    /**
     * Restores the action-bar title for the current mode: the hash-tag title, a one-time title
     * after a push opened bookmark details, or else the stored paper title.
     */
    @Override public void onResume() {
        super.onResume();
        // Restarted on every resume, even when the shimmer is hidden, to match the stop in
        // onPause.
        mShimmerViewContainer.startShimmerAnimation();

        if(!AppConstant.hashTagFragment){

            // The push flag is consumed here, so the special title shows on only one resume.
            if(AppConstant.pushScreenOnBookMarkDetails){

                AppConstant.instanceForBookMarkDetails = false;
                AppConstant.pushScreenOnBookMarkDetails = false;
                MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.extra_news_paper_added));

            } else {
                MainActivity.getInstance().setActionbarTitle(PersistData.getStringData(getActivity(), AppConstant.paperTitle));
            }
        }else {

            MainActivity.getInstance().setActionbarTitle(getString(R.string.hash_tag_home));
        }


        // Hides the RSS loading text on every resume, even before any breaking news has arrived.
        breakingNewsLoadingLayout();

        MainActivity.getInstance().enableMenuNavigation();

    }

    @Override public void onPause() {
        super.onPause();
        // Stops the placeholder animation while the screen is not visible.
        mShimmerViewContainer.stopShimmerAnimation();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The timer lives only as long as the fragment object; view re-creation under retained
        // instance does not restart it.
        if (breakingNewsTimer != null) {
            breakingNewsTimer.cancel();
        }

    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onDetach() {
        super.onDetach();

    }

    /**
     * Requests the first page (offset "0") of most-read news for the stored paper;
     * responseTopNewsList handles the reply.
     */
    public void populateMostReadNews() {
        String newspaperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
        clearListData();
        // Offsets are sent as strings counted in news items; the scroll listener later sends the
        // current item count.
        restClient.getMostReadNews(newspaperId, "0");
        setProgressVisible();
    }

    public void setProgressVisible() {
        homeProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        homeProgressBar.setVisibility(View.GONE);
    }

    /**
     * Requests the first latest-news page and sets the latest-tab indicators itself, so it can be
     * called without a tab click.
     */
    public void populateTopNews() {
        clearListData();
        AppConstant.mostReadNewsClick = false;
        linLayTabLatestIndicator.setVisibility(View.VISIBLE);
        swipeToRefreshHomeFragment.setVisibility(View.VISIBLE);
        linLayTabMostIndicator.setVisibility(View.GONE);

        String newspaperId  = PersistData.getStringData(getActivity(), AppConstant.paperId);

        // A stored paper id of "0" switches to getTopNewsList; any other id asks for that
        // newspaper's latest list.
        if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
            restClient.getTopNewsList("0");
            setProgressVisible();
        } else {
            restClient.getLatestNewsListOfANewspaper(newspaperId, "0");
            setProgressVisible();
        }
    }

    /**
     * Returns to the latest-news tab by running its click listener.
     */
    public void hashTagFragment(){

        relLayTabLatest.performClick();
    }


    /**
     * Turns the breaking-news reply into one scrolling headline line. A reply without "success",
     * or with an empty data array, changes nothing and leaves the previous text on screen.
     */
    public void responseBreakingNews(JSONObject object) throws JSONException {

        if (object.has("success")) {
            JSONArray data = object.getJSONArray("data");
            // The flag is set only when at least one item came back, and nothing here clears it
            // again.
            if (data.length() > 0) {
                AppConstant.breakingNews = true;

                // A new list replaces the old one on each poll, so headlines don't pile up across
                // minutes.
                breakingNews = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    BreakingNews tempBreakingNews = new BreakingNews(jsonObject.getString("title"), jsonObject.getString("source_newspaper_name"));
                    breakingNews.add(tempBreakingNews);
                }
                // Hides the loading text now that there is something to show.
                breakingNewsLoadingLayout();

                try {
                    if (breakingNews.size() != 0) {
                        String brekingNewsTxt = "";
                        for (int j = 0; j < breakingNews.size(); j++) {
                            // Each title is prefixed with " **** ". For example, titles A and B
                            // give " **** A **** B".
                            brekingNewsTxt = brekingNewsTxt + " " +"**** " + breakingNews.get(j).getTitle();
                        }
                        // Html.fromHtml renders any markup in the titles. homeNewsTitle was set
                        // selected in initUI, which a marquee TextView needs before it scrolls.
                        homeNewsTitle.setText(Html.fromHtml(brekingNewsTxt));
                    }


                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Only hides the loading label; the headline view keeps its text.
     */
    public void breakingNewsLoadingLayout(){
        txtLodingRss.setVisibility(View.GONE);

    }

    /**
     * Handles every news-list reply (latest, top and most-read, first page or next page). It
     * replaces or extends the shared list, inserts ad-slot duplicates on basic-plan tablets,
     * refreshes the adapter, and always ends by hiding the progress bar and re-enabling the tabs.
     */
    public void responseTopNewsList(String response) {

        JSONObject jsonObject = null;
        String status = "0";
        try {
            // Rows are read from the inner "response" object. If parsing fails, jsonObject stays
            // null and the next block throws straight into its catch.
            jsonObject = new JSONObject(response).getJSONObject("response");
            status = jsonObject.optString("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shimmer and the pull-to-refresh spinner are stopped before parsing, so they end even
        // for an empty or broken reply.
        try {
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            swipeToRefreshHomeFragment.setRefreshing(false);
            // A first-page reply (isLoading false) replaces the list; a paging reply appends to
            // it.
            if (!isLoading) mNewTopNewsList.clear();

            // A missing "data" array throws here and the list keeps whatever was cleared or loaded
            // before.
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jData = data.getJSONObject(i);
                List<HasTag> hasTagList = new ArrayList<>();
                // Hash tags are optional per item. If they are missing or malformed the exception
                // is logged and the item keeps an empty tag list, so one bad item doesn't drop the
                // page.
                try{
                    JSONArray hashTags = jData.getJSONArray("hash_tags");
                    for(int c = 0 ; c<hashTags.length(); c++){
                        JSONObject hashTag = hashTags.getJSONObject(c);
                        HasTag tag = new HasTag(hashTag.optString("id"),hashTag.optString("tag"));
                        hasTagList.add(tag);
                    }
                }catch (Exception e){
                    AppLog.d("HashTags"," Exception: "+e.toString());
                }

                // optString returns "" for missing keys, so absent fields become empty strings
                // rather than errors.
                NewTopNewsList newTopNewsList = new NewTopNewsList(jData.optString("id"),
                        jData.optString("newspaper_id"),
                        jData.optString("news_title"),
                        jData.optString("news_title_hash"),
                        jData.optString("news_content"),
                        jData.optString("news_image_url"),
                        jData.optString("news_link"),
                        jData.optString("source_newspaper_name"),
                        jData.optString("source_news_id"),
                        jData.optString("news_publication_date"),
                        jData.optString("source_news_extra_param"),
                        jData.optString("date_time"),
                        hasTagList);

                mNewTopNewsList.add(newTopNewsList);

                // Ad slots are added only for a "basic" subscription on a tablet; there is no ad
                // padding without subscription info.
                if(TopBDNewsApplication.getInstance().getSubscriptionInfo() != null && TopBDNewsApplication.getInstance().getSubscriptionInfo().getType().equals("basic") && (TabletInfo.isTablet(getActivity()))) {
                    // Whenever the list size reaches a multiple of 12, the same item is added
                    // again as an ad slot. For example, the 12th news item makes the size 12, the
                    // duplicate makes it 13 with count 1; eleven more news items reach 24, so the
                    // next duplicate gives 25 with count 2.
                    if (mNewTopNewsList.size() % 12 == 0) {
                        advertisementObjectCount++;
                        mNewTopNewsList.add(newTopNewsList);
                    }
                }
            }


            // Cleared only after the whole page parsed, so paging is allowed again only after a
            // successful reply.
            isLoading = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Guarded because the adapter may not exist if initUI stopped early while offline.
            topNewsListRecycleAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        // Runs on every path, including a failed parse, so the screen never stays locked behind
        // the progress bar.
        setProgressInVisible();
        FragmentDrawer.getInstance().bookmarkHashTagDeSelect();
        // Re-enables all three tabs that the tab listeners disabled when the request started.
        clickableSettings(true,true,true);

    }


    /**
     * Attaches the shared list to the adapter and sets up item taps, scroll paging and
     * pull-to-refresh. The layout manager comes from TabletInfo, so tablets and phones can lay
     * rows out differently.
     */
    private void newsListAdapter(){
        topNewsListRecycleAdapter = new TopNewsListRecycleAdapter(getActivity(), mNewTopNewsList,"");

        RecyclerView.LayoutManager mLayoutManager = TabletInfo.getLayoutManager(getActivity());

        rclvHomeNewsList.setLayoutManager(mLayoutManager);
        rclvHomeNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvHomeNewsList.setAdapter(topNewsListRecycleAdapter);

        topNewsListRecycleAdapter.setTopBDNewsRestClientListener(new TopNewsListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override public void onItemClick(View view, int position) {
                // Taps are ignored while the progress bar shows, so a row can't be opened while
                // the list is being replaced under it.
                if (homeProgressBar.getVisibility() != View.VISIBLE) {
                    userClickedItemOnFragmentTransaction(position);
                }
            }
        });


        rclvHomeNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Asks for the next page when the user nears the end of a full page.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Assumes TabletInfo returns a LinearLayoutManager or a subclass such as
                // GridLayoutManager; any other type throws ClassCastException here.
                LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = mLayoutManager.getItemCount();
                // The ad-slot duplicates are removed from the count, so the multiple-of-20 test
                // below sees only news items.
                totalItemCount = totalItemCount - advertisementObjectCount;
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int tm = 5;
                // Loads ahead when the last visible row is within 5 of the end. For example, 40
                // items and last visible 35 gives 40 ≥ 40, which triggers a load.
                boolean loadMore = (lastVisibleItem + tm >= totalItemCount);
                // A count that is not a multiple of 20 (for example 37) means the last page came
                // back short, so no more pages are requested. An empty list never triggers a
                // request.
                if (totalItemCount > 0 && (loadMore) && (totalItemCount % 20 == 0) && !isLoading) {
                    // Set before the offline check so overlapping scroll events can't start a
                    // second request, and reset below if there is no connection.
                    isLoading = true;
                    String newspaperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                    if (!NetInfo.isOnline(getActivity())) {
                        AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                        isLoading = false;
                        return;
                    }
                    // A visible progress bar means another request is running. In that case
                    // nothing is sent, and isLoading stays true until that request's reply clears
                    // it.
                    if (homeProgressBar.getVisibility() == View.GONE) {
                        if (AppConstant.mostReadNewsClick) {
                            if (homeProgressBar.getVisibility() == View.GONE) {
                                String newspaperId2 = PersistData.getStringData(getActivity(), AppConstant.paperId);
                                setProgressVisible();
                                // The offset is the news count without ad slots. For example, a
                                // list of size 43 holding 3 duplicates requests offset "40".
                                restClient.getMostReadNews(newspaperId2, "" + (mNewTopNewsList.size() - advertisementObjectCount));
                            }
                        } else {
                            if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
                                setProgressVisible();
                                // Paper id "0" pages through getTopNewsList, any other id through
                                // that newspaper's latest list, matching populateTopNews.
                                restClient.getTopNewsList("" + (mNewTopNewsList.size() - advertisementObjectCount));
                            } else {
                                setProgressVisible();
                                restClient.getLatestNewsListOfANewspaper(newspaperId, "" + (mNewTopNewsList.size() - advertisementObjectCount));
                            }
                        }
                    }
                }
            }
        });

        swipeToRefreshHomeFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull reloads page 0 of the active mode. Offline it does nothing, and the
                // spinner is stopped only by a later responseTopNewsList.
                String newspaperId = PersistData.getStringData(getActivity(), AppConstant.paperId);
                boolean isNetConnected = NetInfo.isOnline(getActivity());
                if (isNetConnected) {
                    // Emptying the list and resetting the ad count first makes the reply a full
                    // replacement.
                    clearListData();

                    // Unlike the tab clicks, a refresh does not show the progress bar, so the
                    // spinner is the only loading sign and rows stay tappable.
                    if (AppConstant.mostReadNewsClick) {
                        String newspaperId2 = PersistData.getStringData(getActivity(), AppConstant.paperId);
                        restClient.getMostReadNews(newspaperId2, "0");
                    } else {
                        if (PersistData.getStringData(getActivity(), AppConstant.paperId).equalsIgnoreCase("0")) {
                            restClient.getTopNewsList("0");
                        } else {
                            restClient.getLatestNewsListOfANewspaper(newspaperId, "0");

                        }
                    }
                }
            }
        });

    }

    /**
     * Sets up the message strip above the news. getMessages fills messagesArrayList, and this
     * adapter shows it; a tap opens the message's link.
     */
    private void messageRecycleAdapter(){
        messagesRecycleAdapter = new GetMessagesRecycleAdapter(getActivity(), messagesArrayList);
        // The application context is used for the layout manager only; the adapter gets the
        // activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rclvGetMessageList.setLayoutManager(linearLayoutManager);
        rclvGetMessageList.setItemAnimator(new DefaultItemAnimator());
        rclvGetMessageList.setAdapter(messagesRecycleAdapter);

        rclvGetMessageList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes messagesArrayList directly, so the list and the adapter
                // must stay in step, as deleteMessage and getMessages keep them.
                String linkUrl = messagesArrayList.get(position).getMessageLinkUrl();
                boolean isMarket = false;

                isMarket = linkUrl.contains("market://");

                try {
                    // Any failure to start an activity, such as no app to handle the URI, is
                    // swallowed by the catch below.
                    if (isMarket) {
                        Uri uri = Uri.parse(linkUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.getInstance().startActivity(intent);
                    } else {
                        if (!linkUrl.equals("") && !linkUrl.equals("http://")) {
                            Uri uri = Uri.parse(linkUrl.toString());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                    }
                } catch (Exception e) {

                }

            }
        }));

    }


    /**
     * Rebuilds the message list from a reply. Only "top_screen" messages and "newspaper_screen"
     * messages for the given paper are kept, and the strip is hidden when none remain or the reply
     * has "error".
     */
    public void getMessages(JSONObject response, int NewspaperID) throws JSONException {


        // A reply with neither "success" nor "error" changes nothing.
        if (response.has("success")) {
            JSONArray array = response.getJSONArray("data");
            // Cleared before filling, so each reply fully replaces the previous messages.
            messagesArrayList.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject getMessage = array.getJSONObject(i);

                GetMessages messages;

                messages = new GetMessages(getMessage.optString("message_position"),
                        getMessage.optString("newspaper_id"),
                        getMessage.optString("message_type"),
                        getMessage.optString("message_text"),
                        getMessage.optString("message_title"),
                        getMessage.optString("message_image_url"),
                        getMessage.optString("message_icon_url"),
                        getMessage.optString("message_link_url"),
                        getMessage.optString("template_type"),
                        getMessage.optString("message_bg_color"),
                        getMessage.optString("message_text_color"),
                        getMessage.optString("message_text_size"),
                        getMessage.optString("message_text_weight"));

                // Messages with any other position value are dropped.
                if (getMessage.optString("message_position").equals("newspaper_screen")) {

                    // The id is compared as a string. For example, NewspaperID 5 keeps only
                    // messages whose newspaper_id is "5".
                    if (getMessage.optString("newspaper_id").equals("" + NewspaperID) ) {
                      messagesArrayList.add(messages);
                    }

                } else if (getMessage.optString("message_position").equals("top_screen")) {

                    // Top-screen messages show regardless of the paper.
                    messagesArrayList.add(messages);
                }
            }

            // Hides the strip when nothing was kept, so an empty list leaves no blank space.
            if (messagesArrayList.size() == 0) {
                rclvGetMessageList.setVisibility(View.GONE);
            } else {
                rclvGetMessageList.setVisibility(View.VISIBLE);
            }

            messagesRecycleAdapter.notifyDataSetChanged();

        } else if (response.has("error")) {

            // An error reply hides the strip but keeps the list contents.
            rclvGetMessageList.setVisibility(View.GONE);

        }


    }

    /**
     * Removes a message by index, for example when the user dismisses it. The index must be inside
     * the list or remove throws, and the strip hides once the last one is gone.
     */
    public void deleteMessage(int position) {
        messagesArrayList.remove(position);
        messagesRecycleAdapter.notifyDataSetChanged();

        if (messagesArrayList.size() == 0) {
            rclvGetMessageList.setVisibility(View.GONE);
        } else {
            rclvGetMessageList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Re-requests messages for another paper; the reply comes back through getMessages.
     */
    public void getMessageByPaperId(int paperId){
        restClient.getMessages(paperId);
    }



    /**
     * Fills the hash-tag range spinner from the string array and maps each label to a range key.
     * Setting the selection makes the listener load the matching HashTagListFragment.
     */
    public void setSpinnerItems() {
        String []  str = getResources().getStringArray(R.array.hash_tag_category);

        List<String> spinnerItems = new ArrayList<String>();

        for(int i = 0; i < str.length; i++) {
            spinnerItems.add(str[i]);
        }
        // The adapter gets its own copy of the labels built from the resource array.
        MySpinnerAdapter adapter = new MySpinnerAdapter(getContext(), R.layout.spinner_item_layout_hash_news, spinnerItems);
        adapter.setDropDownViewResource(R.layout.team_list_spinner_item);
        spnHashFilterCategory.setAdapter(adapter);
        spnHashFilterCategory.setVisibility(View.VISIBLE);

        spnHashFilterCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int position,
                                       long l) {

                // The choice is taken from the spinner's selected item, not from the position
                // argument.
                String selectedFromList = spnHashFilterCategory.getSelectedItem().toString();

                AppLog.d("SpinnerItems", selectedFromList+": Position:"+position);

                // Each known label maps to "today", "7days" or "30days"; a label that matches none
                // of them loads nothing.
                if(selectedFromList.equals("আজকের")){

                    hashtagListAdapterOnSpinnerItem("today");
                    TopBDNewsApplication.getInstance().trackScreenView("today "+getResources().getString(R.string.hash_tag_screen));


                }else if (selectedFromList.equals("বিগত ৭ দিনের")){

                    hashtagListAdapterOnSpinnerItem("7days");
                    TopBDNewsApplication.getInstance().trackScreenView("7days "+getResources().getString(R.string.hash_tag_screen));

                }else if (selectedFromList.equals("বিগত ৩০ দিনের")){

                    hashtagListAdapterOnSpinnerItem("30days");
                    TopBDNewsApplication.getInstance().trackScreenView("30days "+getResources().getString(R.string.hash_tag_screen));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Index 1 is selected on every build, so entering the hash-tag tab always starts on the
        // second entry of the array.
        spnHashFilterCategory.setSelection(1);
    }



    /**
     * Places a HashTagListFragment for the given range key inside this screen's llHashContainer,
     * through the activity's fragment manager.
     */
    public void hashtagListAdapterOnSpinnerItem(String hashTag){


        Bundle bundle = new Bundle();
        bundle.putString("hash_tag",hashTag);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mFragment  = new HashTagListFragment();
        mFragment.setArguments(bundle);

        // As with the details screen, a back-stack entry ("hashtag") is added only when the stack
        // is already non-empty.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){

            fragmentTransaction.replace(R.id.llHashContainer, mFragment).addToBackStack("hashtag");
            fragmentTransaction.commit();

        }else{
            fragmentTransaction.replace(R.id.llHashContainer, mFragment);
            fragmentTransaction.commit();

        }

    }


    /**
     * Hides the hash-tag indicator, container and range header; the latest and most-read tab
     * listeners call it when leaving hash-tag mode.
     */
    public void hasTagVisiblity(){
        linLayTabHashTagIndicator.setVisibility(View.GONE);
        llHashContainer.setVisibility(View.GONE);

        llHashTagCategoryHeader.setVisibility(View.GONE);

    }



    /**
     * Opens HashTagNewsFragment for one tag id in the main container. The campaign-term referral
     * uses it with the generic hash-tag title as the name.
     */
    public void hashTagNewsListView(String hashTagId, String hashTagName){


        Bundle bundle = new Bundle();
        bundle.putString("tag_id", hashTagId);
        bundle.putString("hash_tag", hashTagName);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mFragment  = new HashTagNewsFragment();
        mFragment.setArguments(bundle);

        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){

            fragmentTransaction.replace(R.id.container_body, mFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            fragmentTransaction.commit();

        }else{
            fragmentTransaction.replace(R.id.container_body, mFragment);
            fragmentTransaction.commit();
        }

        // The tracked screen name starts with the tag id and marks it as a referral.
        TopBDNewsApplication.getInstance().trackScreenView(hashTagId + " Referral Hash tag "+getResources().getString(R.string.hash_tag_news_screen));

    }


    /**
     * Asks for the single news item behind a referral content value; the reply comes back through
     * getPushedNewsInformationReferral.
     */
    public void referralUrlContentNews(String referralContentUrl){

        restClient.getPushedNewsInformationReferral(referralContentUrl);

    }


    /**
     * Builds a one-item list from a referral reply and opens NewsDetailsFragment at position 0. A
     * missing "data" object throws out of the method to the caller.
     */
    public void getPushedNewsInformationReferral(JSONObject response) throws Exception{

        List<NewTopNewsList> listOfNewTopNewsList =new ArrayList<>();

        JSONObject object = response.getJSONObject("data");


        List<HasTag> hasTagList = new ArrayList<>();
        // Missing or malformed tags are logged and leave the item with an empty tag list, the same
        // rule as responseTopNewsList.
        try{
            JSONArray hashTags = object.getJSONArray("hash_tags");
            for(int c = 0 ; c<hashTags.length(); c++){
                JSONObject hashTag = hashTags.getJSONObject(c);
                HasTag tag = new HasTag(hashTag.optString("id"),hashTag.optString("tag"));
                hasTagList.add(tag);
            }
        }catch (Exception e){
            AppLog.d("HashTags"," Exception: "+e.toString());
        }
        NewTopNewsList newTopNewsList = new NewTopNewsList(object.optString("id"),
                object.optString("newspaper_id"),
                object.optString("news_title"),
                object.optString("news_title_hash"),
                object.optString("news_content"),
                object.optString("news_image_url"),
                object.optString("news_link"),
                object.optString("source_newspaper_name"),
                object.optString("source_news_id"),
                object.optString("news_publication_date"),
                object.optString("source_news_extra_param"),
                object.optString("date_time"),
                hasTagList);

        // The details screen gets only this one item, so it has nothing to page to, unlike a tap
        // from the home list.
        listOfNewTopNewsList.add(newTopNewsList);



        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mFragment =new NewsDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("mNewTopNewsList", (Serializable) listOfNewTopNewsList);
        bundle.putSerializable("categoryData", (Serializable) categoryData);
        // Position 0 is the only valid index in the one-item list.
        bundle.putInt("newsDetailsPosition", 0);
        bundle.putString("news_from", "home_news");
        mFragment.setArguments(bundle);

        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){
            fragmentTransaction.replace(R.id.container_body, mFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            fragmentTransaction.commit();

        }else{
            fragmentTransaction.replace(R.id.container_body, mFragment);
            fragmentTransaction.commit();
        }

        TopBDNewsApplication.getInstance().trackScreenView(object.optString("source_newspaper_name") + " " + getResources().getString(R.string.news_details_screen));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items from other screens, so only home_menu items appear.
        menu.clear();
        // Stored so adLoadedSuccessfully can later change item visibility.
        this.menu = menu;
        // Uses the activity's inflater rather than the one passed in.
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.home_menu, menu);


        // A news_search value of "no" hides search; otherwise categories are requested.
        if(AppConstant.news_search.equals("no")){
            menu.findItem(R.id.btnNewsSearch).setVisible(false);

        }else {
            getNewsCategoryList();
        }

        // The profile item shows only when subscription info exists and the stored login status is
        // "yes".
        if(TopBDNewsApplication.getInstance().getSubscriptionInfo() != null){

            if(PersistData.getStringData(getActivity(),AppConstant.subscriber_login_status).equals("yes")){
                menu.findItem(R.id.btnUserProfile).setVisible(true);
                getNewsCategoryList();
            }else {
                menu.findItem(R.id.btnUserProfile).setVisible(false);
            }


        }else {
            menu.findItem(R.id.btnUserProfile).setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Requests categories with the stored subscriber email and password; the list is kept by
     * getCategories.
     */
    public void getNewsCategoryList(){
        restClient.getCategories(PersistData.getStringData(getActivity(),AppConstant.subscriber_email),PersistData.getStringData(getActivity(),AppConstant.subscriber_password),"0","0","home_fragment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Profile opens through FragmentDrawer; search opens the search dialog tagged "Home".
        int itemId = item.getItemId();
        if (itemId == R.id.btnUserProfile) {
            FragmentDrawer.getInstance().profileMenuClick();
        } else if (itemId == R.id.btnNewsSearch) {
            loadToolBarSearch("Home");
        }
        // Returns the super result, so the tap is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * The arguments are, in order, the clickability of the hash-tag, latest and most-read tabs.
     */
    public void clickableSettings(boolean dh, boolean dl, boolean dm){
        relLayTabHashTag.setClickable(dh);
        relLayTabLatest.setClickable(dl);
        relLayTabMost.setClickable(dm);

    }


    public void getCategories(List<CategoryData> responseList){

        // A null result keeps the previous categories, so a failed request doesn't erase them.
        if(responseList != null){
            categoryData = responseList;
        }

    }

    /**
     * Shows a full-screen search dialog with a search-type choice, keyword suggestions and two
     * ways to submit (the search button or the keyboard action). Both lead to
     * searchNewsFragmentTransaction with the current searchType.
     */
    public void loadToolBarSearch(String fragmentFrom) {
        this.fragmentFrom = fragmentFrom;

        // Any earlier dialog is dismissed first, so only one is on screen.
        if (toolbarSearchDialog != null) {
            toolbarSearchDialog.dismiss();
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.view_toolbar_search, null);

        imgToolBack = (ImageView) layout.findViewById(R.id.img_tool_back);
        srcViewResult = (ImageView) layout.findViewById(R.id.srcViewResult);
        llsrcViewResult = (LinearLayout) layout.findViewById(R.id.llsrcViewResult);

        final EditText edtToolSearch = (EditText) layout.findViewById(R.id.edt_tool_search);
        final ListView listSearch = (ListView) layout.findViewById(R.id.list_search);
        final TextView txtEmpty = (TextView) layout.findViewById(R.id.txt_empty);

        RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroupSearchType);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type is chosen by comparing the button text with the string resources; text
                // matching neither leaves searchType unchanged.
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);

                if (null != checkedRadioButton) {
                    // The null and -1 checks cover a cleared group, which reports no checked
                    // button.
                    if (checkedId > -1) {
                        if(checkedRadioButton.getText().toString().equals(getString(R.string.search_start_with))){
                            searchType = "start_with";

                        } else if(checkedRadioButton.getText().toString().equals(getString(R.string.search_having))){
                            searchType = "having";

                        }

                    }
                }
            }
        });



        // The same keyword is checked twice in a row; an empty field shows the missing-keyword
        // alert and keeps the dialog open.
        llsrcViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppLog.d(TAG,"1. Enterpressed: "+edtToolSearch.getText().toString());
                if (!edtToolSearch.getText().toString().equals("")) {

                    if (!edtToolSearch.getText().toString().equals("")) {
                        keyboardHide(v);

                        searchNewsFragmentTransaction(edtToolSearch.getText().toString(),searchType);
                    }
                    if (toolbarSearchDialog != null) {
                        toolbarSearchDialog.dismiss();
                    }

                } else {

                    keyboardHide(v);
                    searchKeyWordMissing();
                }

                AppLog.d(TAG,"2. Enterpressed: "+edtToolSearch.getText().toString());

            }
        });


        edtToolSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Submits on an Enter key-down or the NEXT or DONE keyboard action; other actions fall
            // through.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //  if the event is a key down event on the enter button
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {

                    listSearch.setVisibility(View.GONE);
                    if (!edtToolSearch.getText().toString().equals("")) {

                        keyboardHide(v);

                            if (toolbarSearchDialog != null) {
                                toolbarSearchDialog.dismiss();
                            }
                            searchNewsFragmentTransaction(edtToolSearch.getText().toString(),searchType);

                    } else {

                        keyboardHide(v);
                        searchKeyWordMissing();
                    }
                }

                // Returning false lets the keyboard also run its default handling of the action.
                return false;
            }
        });

        // Sizes the suggestion list to its rows before the dialog shows.
        Utils.setListViewHeightBasedOnChildren(listSearch);

        toolbarSearchDialog = new Dialog(getActivity(), R.style.MaterialSearch);
        toolbarSearchDialog.setContentView(layout);
        // Not cancelable, so outside taps don't close it; the back arrow and the back-key listener
        // below are the ways out.
        toolbarSearchDialog.setCancelable(false);
        toolbarSearchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
        toolbarSearchDialog.show();

        // Asks for the soft keyboard to open with the dialog.
        toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        listSearch.setVisibility(View.VISIBLE);

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a suggestion fills the field and closes the dialog without starting a
                // search.
                String item = String.valueOf(parent.getItemAtPosition(position));
                edtToolSearch.setText(item);
                listSearch.setVisibility(View.GONE);

                if (toolbarSearchDialog != null) {
                    toolbarSearchDialog.dismiss();
                }
                AppLog.d(TAG,"3. Enter pressed: "+edtToolSearch.getText().toString());

            }
        });


        edtToolSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {



            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                // newsSearchKeyword is created with the field, so this check always passes and the
                // list is shown before every edit.
                if (newsSearchKeyword != null) {
                    listSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                boolean isSet = false;
                ArrayList<String> suggestionList = new ArrayList<String>();
                // Empty text hides the suggestions and the empty-state label.
                if (arg0.length() > 0) {
                    for (int i = 0; i < newsSearchKeyword.size(); i++) {
                        // Case-insensitive prefix match on the trimmed input. For example, " dh"
                        // matches a keyword "Dhaka".
                        if (newsSearchKeyword.get(i).toLowerCase().startsWith(arg0.toString().trim().toLowerCase())) {
                            suggestionList.add(newsSearchKeyword.get(i));
                            listSearch.setVisibility(View.VISIBLE);
                            isSet = true;
                        }
                    }
                    // With no match the list is hidden; any match keeps it visible.
                    if (!isSet) {
                        listSearch.setVisibility(View.GONE);
                    }

                } else {
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                }


            }
        });

        // The back arrow only closes the dialog; searchType keeps its value for next time.
        imgToolBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toolbarSearchDialog.dismiss();
            }
        });

        toolbarSearchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {

                // The back key dismisses the dialog. Only the back key is consumed, so other keys
                // reach the search field.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toolbarSearchDialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }

    /**
     * Tells the user a keyword is required. The OK button is grey and centred.
     */
    public void searchKeyWordMissing(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.search_key_word_missing);
        builder.setPositiveButton(R.string.aleart_dialog_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        // The button styling below needs the dialog to be shown first, because getButton returns
        // null before show().
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


        // Change the alert dialog button text color
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.GRAY);


        // Change the alert dialog button gravity
        Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Both variables refer to the positive button; its layout params are assumed to be
        // LinearLayout params.
        LinearLayout.LayoutParams neutralButtonLL = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
        neutralButtonLL.gravity = Gravity.CENTER;
        neutralButton.setLayoutParams(neutralButtonLL);

    }


    public void keyboardHide(View view) {
        // A null view is skipped; otherwise the keyboard attached to that view's window is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Opens NewsSearchFragment in the main container with the keyword and the match type
     * ("start_with" or "having").
     */
    public void searchNewsFragmentTransaction(String keyWords, String serachType){

        AppLog.d(TAG,"3.\n  Enterpressed: "+serachType);

        // Clears the cached layout of any existing NewsSearchFragment instance before the new one
        // is created.
        if(NewsSearchFragment.getInstance() != null ){
            NewsSearchFragment.getInstance().layout = null;
        }

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment mFragment  = new NewsSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("search_key",keyWords);
        bundle.putString("search_key_type", serachType);
        mFragment.setArguments(bundle);

        // The same back-stack rule as the other transactions: an entry is added only when the
        // stack already has one.
        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1){

            fragmentTransaction.replace(R.id.container_body, mFragment).addToBackStack(getResources().getString(R.string.news_search_fragment));
            fragmentTransaction.commit();

        }else{
            fragmentTransaction.replace(R.id.container_body, mFragment);
            fragmentTransaction.commit();
        }

        // The typed keyword goes into the analytics screen name.
        TopBDNewsApplication.getInstance().trackScreenView( keyWords + " " + getResources().getString(R.string.news_search_screen));

    }




}
