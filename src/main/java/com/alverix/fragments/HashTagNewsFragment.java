/*
 * Shows the news items for one hashtag, filtered by newspaper, date range and sort order, and
 * refreshes a scrolling breaking-news bar once a minute. onCreateView reads the tag id and name
 * from the arguments, then initUI binds the views, fills both date fields and wires the spinner,
 * sort toggle, date popup, list paging and pull-to-refresh. Every filter change clears the shared
 * static list and calls restClient.getNewsByHashTagID with offset "0" and the current newspaper
 * id, order and displayed dates. The public response methods take JSON, append items to the list
 * or rebuild the spinner, breaking-news text and bookmark buttons. Options-menu state lives in the
 * menu field, which onCreateOptionsMenu sets and hideOption, showOption and onDestroy depend on.
 */
package com.alverix.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alverix.adapter.MySpinnerAdapter;
import com.alverix.adapter.TopNewsListRecycleAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.CommonMethod;
import com.alverix.common.NetInfo;
import com.alverix.model.BreakingNews;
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
import java.text.DateFormat;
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
 * Public methods such as responseTopNewsList, responseWithData and getHashtagList are the entry
 * points for results; getInstance exposes the fragment so outside callers can reach them.
 */
public class HashTagNewsFragment extends Fragment {
    /**
     * Holds the most recently created fragment; onCreate overwrites it, so with two instances
     * alive only the newer one is reachable here.
     */
    public static HashTagNewsFragment instance;
    private static Typeface typeFace = null;
    /**
     * Static, so all instances share one list; the adapter wraps this same object, clearListData
     * empties it, responseTopNewsList appends to it, and the news-details screen receives it
     * whole.
     */
    private static List<NewTopNewsList> mNewTopNewsList = new ArrayList<NewTopNewsList>();
    /**
     * Index into both the spinner and AppConstant.newsPaperList; 0 means all newspapers, because
     * setSpinnerItems always labels row 0 that way.
     */
    int hashtagTypePosition = 0;
    private ProgressBar homeProgressBar;
    private TopBDNewsRestClient restClient;
    private Menu menu;
    private List<BreakingNews> breakingNews;
    private String hashtagType;
    private AppCompatSpinner spnHashFilterByNewspaper;
    private TextView homeNewsTitle;
    private TextView txtBreaking, txtLodingRss;
    private TopNewsListRecycleAdapter topNewsListRecycleAdapter;
    private LinearLayout linLayBreakingNews;
    private RecyclerView rclvHomeNewsList;
    private View view;
    private SwipeRefreshLayout swipeToRefreshHomeFragment;
    /**
     * Read from the arguments in onCreateView and sent with every news, bookmark and
     * bookmark-check request.
     */
    private String tag_id = "";
    private String hash_tag = "";
    /**
     * "0" means no newspaper filter; kept in step with the spinner so load-more pages use the same
     * filter as the first page.
     */
    private String news_paper_id = "0";
    /**
     * Holds only "asc" or "desc"; the toggle in initUI flips it and every request passes it on.
     */
    private String short_asc_dec = "desc";
    private LinearLayout llHashTagDatePickerDialog;
    private TextView tvHashTagStartDate, tvHashTagEndDate;
    private ImageView imvHashTagNewsAsc, imvHashTagNewsDec;
    private LinearLayout llHashTagNewsAscDec;
    private TextView txtNohash_tag_news;
    private LinearLayout llmainLayoutHashtag;
    private RelativeLayout relMainLayoutHash;
    private LinearLayout linLayBreakingNewsHashTag;
    private TextView tvhashTagTitle;
    /*
      Load more items
       */
    private boolean isLoading;
    private CountDownTimer timer;

    /**
     * @return the current fragment instance
     */
    public static HashTagNewsFragment getInstance() {
        // Returns null until some instance has run onCreate.
        return instance;
    }

    /**
     * create the type face
     *
     * @param context
     */
    public static void initTypeFace(Context context) {

        // The typeface is cached statically and loaded once per process; if loading fails it stays
        // null and later setTypeface(null) calls fall back to the default face.
        if (typeFace == null) {
            try {

                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Without this, onCreateOptionsMenu is never called and the bookmark buttons never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so returning from the back stack reuses it and
        // skips re-reading arguments, rebinding listeners and restarting the timer; the arguments
        // bundle must carry both keys on the first pass.
        if (view == null) {
            view = inflater.inflate(R.layout.hash_tag_news_fragment, container, false);
            tag_id = getArguments().getString("tag_id");
            hash_tag = getArguments().getString("hash_tag");
            initTypeFace(getActivity());
            AppLog.d("Savingdata", "HashTagNewsFragment................Status :" + "tag_id: " + tag_id + "\n"
                    + "hash_tag: " + hash_tag);
            restClient = new TopBDNewsRestClient(getActivity());
            initUI(view);
            // Must run after initUI, because it colours layouts that initUI finds.
            themeChange();
        }
        return view;
    }

    /**
     * Change Theme color
     */
    public void themeChange() {

        // Color.parseColor throws on an unrecognised colour string; the catch swallows that and
        // the layouts keep their XML backgrounds.
        try {
            relMainLayoutHash.setBackgroundColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));
            llmainLayoutHashtag.setBackgroundColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));
            linLayBreakingNewsHashTag.setBackgroundColor(Color.parseColor(SharePreferenceUtil
                    .getAppThemeColor(getActivity())));
        } catch (Exception e) {

        }
    }

    /**
     * initialize the object
     *
     * @param view
     */
    private void initUI(View view) {

        swipeToRefreshHomeFragment = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeToRefreshHomeFragment);
        rclvHomeNewsList = (RecyclerView) view.findViewById(R.id.rclvHomeNewsList);
        llHashTagDatePickerDialog = (LinearLayout) view.findViewById(R.id.llHashTagDatePickerDialog);
        tvHashTagStartDate = (TextView) view.findViewById(R.id.tvHashTagStartDate);
        tvHashTagStartDate.setTypeface(typeFace);
        tvHashTagEndDate = (TextView) view.findViewById(R.id.tvHashTagEndDate);
        tvHashTagEndDate.setTypeface(typeFace);
        imvHashTagNewsAsc = (ImageView) view.findViewById(R.id.imvHashTagNewsAsc);
        imvHashTagNewsDec = (ImageView) view.findViewById(R.id.imvHashTagNewsDec);
        llHashTagNewsAscDec = (LinearLayout) view.findViewById(R.id.llHashTagNewsAscDec);
        txtNohash_tag_news = (TextView) view.findViewById(R.id.txtNohash_tag_news);
        txtNohash_tag_news.setTypeface(typeFace);
        llmainLayoutHashtag = (LinearLayout) view.findViewById(R.id.llmainLayoutHashtag);
        relMainLayoutHash = (RelativeLayout) view.findViewById(R.id.relMainLayoutHash);
        linLayBreakingNewsHashTag = (LinearLayout) view.findViewById(R.id.linLayBreakingNewsHashTag);
        tvhashTagTitle = (TextView) view.findViewById(R.id.tvhashTagTitle);
        tvhashTagTitle.setTypeface(typeFace);


        linLayBreakingNews = (LinearLayout) view.findViewById(R.id.linLayBreakingNews);
        txtBreaking = (TextView) view.findViewById(R.id.txtBreakingHashTag);
        txtBreaking.setTypeface(typeFace);
        txtLodingRss = (TextView) view.findViewById(R.id.txtLodingRssHashTag);
        txtLodingRss.setTypeface(typeFace);

        homeNewsTitle = (TextView) view.findViewById(R.id.homeNewsTitleHashTag);
        homeNewsTitle.setTypeface(typeFace);
        homeNewsTitle.setText("");
        homeNewsTitle.setSelected(true);

        homeProgressBar = (ProgressBar) view.findViewById(R.id.homeProgressBarHashFragment);
        spnHashFilterByNewspaper = (AppCompatSpinner) view.findViewById(R.id.spnHashFilterByNewspaper);

        // End date is today and start date seven days earlier; every request reads these two text
        // fields, so they must be set before the first one.
        getCurrentDate();
        getCurrent7DateBefore();

        // When the global newspaper list exists but is empty it is fetched first, and
        // responseWithData builds the spinner later; when it is null, neither happens and the
        // spinner stays hidden.
        if (AppConstant.newsPaperList != null)

        {
            if (AppConstant.newsPaperList.size() > 0) {
                setSpinnerItems();
            } else {
                restClient.getAllNewsPaperListHashTag();
            }
        }
        llHashTagNewsAscDec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the order and swaps the two arrow icons; a value other than "asc" or
                // "desc" would leave both unchanged.
                if (short_asc_dec.equals("asc")) {
                    short_asc_dec = "desc";
                    imvHashTagNewsAsc.setVisibility(View.GONE);
                    imvHashTagNewsDec.setVisibility(View.VISIBLE);
                } else if (short_asc_dec.equals("desc")) {
                    short_asc_dec = "asc";
                    imvHashTagNewsAsc.setVisibility(View.VISIBLE);
                    imvHashTagNewsDec.setVisibility(View.GONE);
                }
                // Clearing before the request keeps the new results from being appended after the
                // old ones.
                clearListData();


                // Position 0 maps to newspaper id "0"; any other position reads the id at the same
                // index, since spinner rows mirror AppConstant.newsPaperList.
                if (hashtagTypePosition != 0)
                    restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(hashtagTypePosition).getId(), short_asc_dec, tvHashTagStartDate
                            .getText().toString(), tvHashTagEndDate.getText().toString());
                else {
                    restClient.getNewsByHashTagID(tag_id, "0", "0", short_asc_dec, tvHashTagStartDate
                            .getText().toString(), tvHashTagEndDate.getText().toString());
                }

            }
        });

        llHashTagDatePickerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the end-date text and offers two items, one opening the
                // start-date picker and one the end-date picker.
                PopupMenu popup = new PopupMenu(getActivity(), tvHashTagEndDate);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.category_search_date, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.categoryFrom:
                                new SelectDateHashTagFrom().show(getFragmentManager(), "DatePicker");

                                break;

                            case R.id.categoryTo:
                                new SelectDateHashTagTo().show(getFragmentManager(), "DatePicker");
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        newsListAdapter();
        breakingNews();
    }


    /*
     * Show data in Recycle-Adapter
	 */
    private void newsListAdapter() {
        // The adapter is given the shared static list, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        topNewsListRecycleAdapter = new TopNewsListRecycleAdapter(getActivity(),
                mNewTopNewsList, "");
        // The scroll listener below casts this manager to LinearLayoutManager, so TabletInfo must
        // return that class or a subclass such as GridLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = TabletInfo.getLayoutManager(getActivity());
        rclvHomeNewsList.setLayoutManager(mLayoutManager);
        rclvHomeNewsList.setItemAnimator(new DefaultItemAnimator());
        rclvHomeNewsList.setAdapter(topNewsListRecycleAdapter);
        topNewsListRecycleAdapter
                .setTopBDNewsRestClientListener(new TopNewsListRecycleAdapter.OnRecycleItemTouchListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        // Taps are ignored while the progress bar shows a page loading.
                        if (homeProgressBar.getVisibility() != View.VISIBLE) {

                            userClickedItemOnFragmentTransaction(position);

                        }
                    }
                });

        rclvHomeNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = LinearLayoutManager.class
                        .cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // True when the last visible row is within five of the end; with 20 items and row
                // 15 visible, 15 + 5 >= 20.
                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                // Paging assumes full pages of 20: after 20 or 40 items another page is asked for,
                // but a short page leaving 33 items makes 33 % 20 nonzero, so loading stops there.
                if (totalItemCount > 0
                        && totalItemCount % 20 == 0
                        && endHasBeenReached) {
                    if (!isLoading) {
                        if (NetInfo.isOnline(getActivity())) {
                            // The visible progress bar doubles as an in-flight marker; the list
                            // size is the offset, so with 40 items the request asks for offset
                            // "40".
                            if (homeProgressBar.getVisibility() == View.GONE) {
                                isLoading = true;
                                setProgressVisible();

                                restClient.getNewsByHashTagID(tag_id, String.valueOf(mNewTopNewsList.size()), news_paper_id, short_asc_dec, tvHashTagStartDate
                                        .getText().toString(), tvHashTagEndDate.getText().toString());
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
        swipeToRefreshHomeFragment
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh works only when online; each branch empties the list and asks
                        // again from offset "0" with the current filter.
                        if (NetInfo.isOnline(getActivity())) {

                            clearListData();
                            // hashtagType stays null until the spinner reports a selection, and
                            // that case is treated as all newspapers.
                            if (hashtagType == null || hashtagType.equals(getString(R.string.hash_category_all_newspaper))) {
                                mNewTopNewsList.clear();
                                topNewsListRecycleAdapter
                                        .notifyDataSetChanged();
                                restClient.getNewsByHashTagID(tag_id, "0", "0", short_asc_dec, tvHashTagStartDate
                                        .getText().toString(), tvHashTagEndDate.getText().toString());
                            } else {

                                mNewTopNewsList.clear();
                                topNewsListRecycleAdapter
                                        .notifyDataSetChanged();
                                restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(hashtagTypePosition).getId(), short_asc_dec, tvHashTagStartDate
                                        .getText().toString(), tvHashTagEndDate.getText().toString());
                            }
                        }

                    }
                });

    }


    /**
     * Requests the breaking news once a minute
     */
    private void breakingNews() {
        // A Long.MAX_VALUE duration with a 60 s interval ticks about once a minute indefinitely.
        // onFinish restarts it, so the breaking-news request keeps repeating until onDestroy.
        timer = new CountDownTimer(Long.MAX_VALUE, 60000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The "hash_tag" argument identifies this screen as the requester.
                restClient.getBreakingNews("hash_tag");
            }

            @Override
            public void onFinish() {
                // Restarts the countdown if it ever runs out, so ticks keep coming.
                start();
            }
        };

        timer.start();
    }


    /**
     * Opens the details screen for a tapped row, passing the whole list and the row index so the
     * details pager can start there.
     */
    public void userClickedItemOnFragmentTransaction(int position) {

        // AppConstant.pagerPosition keeps the tapped index in global state alongside the bundle
        // argument.
        AppConstant.pagerPosition = position;

        FragmentTransaction mFragmentTransaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        Fragment mFragment = new NewsDetailsFragment();
        Bundle mBundle = new Bundle();
        // The cast needs the list to be Serializable; it starts as an ArrayList, and every path
        // only clears it or adds to it.
        mBundle.putSerializable("mNewTopNewsList", (Serializable) mNewTopNewsList);
        mBundle.putInt("newsDetailsPosition", position);
        mBundle.putString("news_from", "hash_tag");
        mFragment.setArguments(mBundle);
        // A back-stack entry is added only when one already exists; otherwise the details screen
        // replaces this one with no back-stack entry.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            mFragmentTransaction.replace(R.id.container_body, mFragment)
                    .addToBackStack(
                            getResources().getString(
                                    R.string.news_details_fragment));
            mFragmentTransaction.commit();

        } else {
            mFragmentTransaction.replace(R.id.container_body, mFragment);
            mFragmentTransaction.commit();
        }
        // Logs a screen view named after the tapped item's newspaper; position must be a valid
        // index into the list.
        TopBDNewsApplication.getInstance().trackScreenView(
                mNewTopNewsList.get(position).getSource_newspaper_name()
                        + " " + getResources().getString(R.string.news_details_screen));
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().backToolbarNavigation();

        // For hash_tag "sports" the toolbar reads "#sports".
        MainActivity.getInstance().setActionbarTitle("#" + hash_tag);
        // Hides the loading text on every resume, even before any breaking news has arrived.
        breakingNewsLoadingLayout();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.d("HashBookmark", "onDetach.....");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the once-a-minute breaking-news requests once the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        MainActivity.getInstance().enableMenuNavigation();
        // The menu field is set only in onCreateOptionsMenu, so this line relies on that having
        // run first.
        menu.clear();
        AppLog.d("HashBookmark", "onDestroy.....");
    }

    /**
     * set the value into the component
     */
    public void setSpinnerItems() {
        // Builds one label per newspaper, replacing entry 0's name with the all-newspapers label;
        // a list [x, A, B] gives ["all…", "A", "B"], so indexes line up with newsPaperList.
        List<String> array = new ArrayList<String>();
        for (int i = 0; i < AppConstant.newsPaperList.size(); i++) {
            if (i == 0)
                array.add(getString(R.string.hash_category_all_newspaper));
            else
                array.add(AppConstant.newsPaperList.get(i).getName());
        } // for
        MySpinnerAdapter<String> spinAdapter = new MySpinnerAdapter<>(getContext(),
                R.layout.spinner_item_layout_hash_news, array);
        spinAdapter.setDropDownViewResource(R.layout.team_list_spinner_item);
        spnHashFilterByNewspaper.setAdapter(spinAdapter);
        spnHashFilterByNewspaper.setVisibility(View.VISIBLE);
        // Setting the adapter normally makes the spinner report position 0 once it is laid out,
        // which sends the first all-newspapers request.
        spnHashFilterByNewspaper
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        hashtagType = spnHashFilterByNewspaper.getSelectedItem()
                                .toString();
                        hashtagTypePosition = pos;
                        AppLog.d("SpinnerItems", ": Position:" + pos + " " + hashtagType);
                        // Picks the branch by comparing label text rather than position, so a
                        // newspaper whose name equals the all-newspapers label would also be
                        // treated as all.
                        if (hashtagType
                                .equals(getString(R.string.hash_category_all_newspaper))) {
                            news_paper_id = "0";
                            clearListData();

                            restClient.getNewsByHashTagID(tag_id, "0", "0", short_asc_dec, tvHashTagStartDate
                                    .getText().toString(), tvHashTagEndDate.getText().toString());
                        } else {
                            // Stored so that load-more requests reuse the selected newspaper.
                            news_paper_id = AppConstant.newsPaperList.get(pos).getId();
                            clearListData();
                            restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(pos).getId(), short_asc_dec, tvHashTagStartDate
                                    .getText().toString(), tvHashTagEndDate.getText().toString());
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
    }

    /**
     * @param json
     * @throws JSONException
     */
    public void responseBreakingNews(JSONObject json) throws JSONException {
        // Does nothing without a "success" key or with an empty "data" array; a missing "title" or
        // "source_newspaper_name" throws JSONException to the caller.
        if (json.has("success")) {
            JSONArray data = json.getJSONArray("data");
            if (data.length() > 0) {

                // Sets a global flag that breaking news exists.
                AppConstant.breakingNews = true;
                breakingNews = new ArrayList<BreakingNews>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonBreakingNews = data.getJSONObject(i);

                    BreakingNews item = new BreakingNews(
                            jsonBreakingNews.getString("title"), jsonBreakingNews
                            .getString("source_newspaper_name"));

                    breakingNews.add(item);
                }

                breakingNewsLoadingLayout();
                try {
                    if (breakingNews.size() != 0) {
                        // Joins titles each prefixed by " **** ": titles A and B give " **** A
                        // **** B"; Html.fromHtml then renders any markup inside the titles.
                        String str = "";
                        for (int i = 0; i < breakingNews.size(); i++) {
                            str += " **** " + breakingNews.get(i).getTitle();
                        }
                        homeNewsTitle.setText(Html.fromHtml(str));
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Hides the loading text of the breaking news bar
     */
    public void breakingNewsLoadingLayout() {
        txtLodingRss.setVisibility(View.GONE);
    }

    /**
     * @param mResponse
     */
    public void responseTopNewsList(String mResponse) {
        // Stops the pull-to-refresh indicator, allows the next page request and hides the empty
        // message before parsing.
        swipeToRefreshHomeFragment.setRefreshing(false);
        isLoading = false;
        JSONObject json = null;
        emptyMessage(false, hashtagType);
        try {
            // Expects the items under a top-level "response" object; a non-empty "error" string
            // there shows the not-found message, prefixed by the current spinner label.
            json = new JSONObject(mResponse).getJSONObject("response");
            json.optString("success");
            {
                String string_error = json.optString("error");
                if (!string_error.equals("")) {
                    emptyMessage(true, hashtagType);
                    AppLog.d("Savingdata", "Saving data................Status :" + string_error);
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // If parsing above failed, json is null and the resulting NullPointerException lands in
        // the catch below, so nothing is appended.
        try {
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonTopNewsList = data.getJSONObject(i);
                List<HasTag> hashTagList = new ArrayList<HasTag>();

                // A missing or malformed "hash_tags" array is only logged; the item is still added
                // with whatever tags were read before the failure.
                try {
                    JSONArray hashTag = jsonTopNewsList.getJSONArray("hash_tags");

                    for (int it = 0; it < hashTag.length(); it++) {
                        JSONObject jsonHashTag = hashTag.getJSONObject(it);

                        HasTag hasTag = new HasTag(jsonHashTag.optString("id"),
                                jsonHashTag.optString("tag"));

                        hashTagList.add(hasTag);
                    }
                    AppLog.d("Savingdata", "Saving data................Status :" + hashTagList.size());
                } catch (Exception ex) {
                    AppLog.d("HashTags", " Exception: " + ex.toString());
                }
                // optString yields "" for absent fields, so missing values become empty strings
                // instead of failing the item.
                NewTopNewsList item = new NewTopNewsList(
                        jsonTopNewsList.optString("id"),
                        jsonTopNewsList.optString("newspaper_id"),
                        jsonTopNewsList.optString("news_title"), "",
                        jsonTopNewsList.optString("news_content"),
                        jsonTopNewsList.optString("news_image_url"),
                        jsonTopNewsList.optString("news_link"),
                        jsonTopNewsList.optString("source_newspaper_name"),
                        "", "", "",
                        jsonTopNewsList.optString("date_time"), hashTagList);

                // Results are appended, never replaced; callers that start a new query clear the
                // list first.
                mNewTopNewsList.add(item);
                AppLog.d("Savingdata111", "Saving data................Status :>> " + jsonTopNewsList.optString("id"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.d("Savingdata", "Saving data................Error :" + ex.toString());

        }
        // Runs even when parsing failed, so the list view always reflects the current list
        // contents.
        topNewsListRecycleAdapter.notifyDataSetChanged();
    }

    public void setProgressVisible() {
        // Load-more starts only while this bar is GONE, so leaving it visible blocks paging and
        // item taps.
        homeProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        homeProgressBar.setVisibility(View.GONE);
    }

    /**
     * Show or hide the "no news found" message
     */
    public void emptyMessage(boolean check, String typeName) {

        // With check true the message reads the given type name plus the not-found text and slides
        // in; otherwise it is hidden with the reverse animation. Exceptions, such as from a
        // detached fragment, are swallowed.
        try {
            if (check == true) {

                txtNohash_tag_news.setText(typeName + " " + getString(R.string.hash_tag_news_not_found));

                txtNohash_tag_news.setTextSize(14);
                txtNohash_tag_news.setVisibility(View.VISIBLE);
                Animation slide_up_down = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.bottom_to_top_anim_text);
                txtNohash_tag_news.setAnimation(slide_up_down);
            } else {
                txtNohash_tag_news.setVisibility(View.GONE);
                Animation slide_up_down = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.top_to_bottom_anim);
                txtNohash_tag_news.setAnimation(slide_up_down);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the global newspaper list only when "data" has entries, then rebuilds the spinner;
     * an empty array leaves both as they were.
     */
    public void responseWithData(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("success")) {
            List<NewsPaperList> newsPaperLists = new ArrayList<NewsPaperList>();
            JSONArray data = jsonObject.getJSONArray("data");

            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject searchKey = data.getJSONObject(i);
                    // getString throws JSONException if "id", "name" or "image_name" is missing,
                    // which aborts the whole rebuild.
                    NewsPaperList item = new NewsPaperList(
                            searchKey.getString("id"), searchKey.getString("name"),
                            searchKey.getString("image_name"));

                    newsPaperLists.add(item);
                    AppLog.d("SearchPaperList", "I:" + i + ":" + searchKey.getString("name"));
                }

                AppConstant.newsPaperList = newsPaperLists;
                setSpinnerItems();
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first drops items the activity added, and the menu is kept in a field because
        // hideOption and showOption need it later.
        menu.clear();
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.news_hash_tag, menu);

        // Starts in the not-bookmarked state, then asks for the user's bookmarked tags;
        // getHashtagList switches to the remove button if this tag is among them.
        hideOption(R.id.btnNewsHashTagRemove);
        showOption(R.id.btnNewsHashTagAdd);
        getUserHashtagBookmark();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Buttons are swapped and the toast shown right after the request is sent, without waiting
        // for its result.
        if (id == R.id.btnNewsHashTagAdd) {
            addHashTagBookmarked();
            hideOption(R.id.btnNewsHashTagAdd);
            showOption(R.id.btnNewsHashTagRemove);
            MainActivity.getInstance().bookmarkToast(getActivity().getResources().getString(R.string.hash_tag_bookmark_added));

            return true;
        }
        if (id == R.id.btnNewsHashTagRemove) {
            deleteHashTagBookmarked();
            hideOption(R.id.btnNewsHashTagRemove);
            showOption(R.id.btnNewsHashTagAdd);
            MainActivity.getInstance().bookmarkToast(getActivity().getResources().getString(R.string.hash_tag_bookmark_deleted));

            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void hideOption(int id) {
        try {
            // findItem returns null for an item not in the menu, and the catch then swallows the
            // NullPointerException.
            MenuItem item = menu.findItem(id);
            item.setVisible(false);
        } catch (Exception e) {

        }
    }

    private void showOption(int id) {
        try {
            MenuItem item = menu.findItem(id);
            item.setVisible(true);
        } catch (Exception e) {

        }
    }

    public void deleteHashTagBookmarked() {
        restClient.removeBookmarkHashTag(String.valueOf(tag_id));
    }

    public void addHashTagBookmarked() {
        restClient.saveBookmarkHashTag(String.valueOf(tag_id));
    }

    public void getUserHashtagBookmark() {
        restClient.getUserBookmarkHashTagNewsList(String.valueOf(tag_id));
    }

    /**
     * Any "error" key means no change; otherwise the first entry whose "id" equals hashTagId shows
     * the remove button, for example id "12" matching hashTagId "12", and returns early.
     */
    public void getHashtagList(JSONObject jsonObject, String hashTagId) throws JSONException {
        if (jsonObject.has("error")) {
            Log.i("HashTags", "333 getHashTags Success: " + jsonObject.toString());
        } else {
            Log.i("HashTags", "444 getHashTags Success: " + jsonObject.toString());
            JSONArray data = jsonObject.getJSONArray("data");
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonHasTags = data.getJSONObject(i);
                    if (hashTagId.equals(jsonHasTags.getString("id"))) {
                        hideOption(R.id.btnNewsHashTagAdd);
                        showOption(R.id.btnNewsHashTagRemove);
                        return;
                    }
                }
            } else {
                Log.i("HashTags", "333 getHashTags Success: " + jsonObject.toString());
            }
        }
        Log.i("HashTags", "2 getHashTags Success: " + jsonObject.toString());
    }

    /**
     * Shared by both date helpers; after initUI they hold the start date, because
     * getCurrent7DateBefore runs last.
     */
    private Calendar calendar;
    private int year, month, day;

    public void getCurrentDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, so March comes back as 2 and is shown as 3.
        initialshowDateTo(year, (month + 1), day);

    }

    public void getCurrent7DateBefore() {

        calendar = Calendar.getInstance();
        // Subtracting from DAY_OF_YEAR rolls across months and years: the 3rd of January becomes
        // the 27th of December of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        initialshowDateFrom(year, (month + 1), day);

    }


    private void initialshowDateFrom(int yearFrom, int monthOfYearFrom, int dayOfMonthFrom) {
        // Month and day are not zero-padded, so day 5 of month 3 becomes ".../3/5" before
        // CommonMethod.banglaFormateDate converts it for display.
        tvHashTagStartDate.setText(CommonMethod.banglaFormateDate(yearFrom + "/" + (monthOfYearFrom) + "/" + dayOfMonthFrom));
    }

    private void initialshowDateTo(int yearTo, int monthOfYearTo, int dayOfMonthTo) {
        tvHashTagEndDate.setText(CommonMethod.banglaFormateDate(yearTo + "/" + (monthOfYearTo) + "/" + dayOfMonthTo));

    }

    /**
     * Validates the picked start against the displayed end date; on success it clears the list,
     * shows the new date and requests again from offset "0", otherwise the old dates and list
     * stay.
     */
    public void showDateFrom(int yearFrom, int monthOfYearFrom, int dayOfMonthFrom) {
        String fromDate = (yearFrom + "/" + (monthOfYearFrom) + "/" + dayOfMonthFrom);
        String toDate = tvHashTagEndDate.getText().toString();
        if (checkDateRange(fromDate, toDate)) {
            clearListData();
            tvHashTagStartDate.setText(CommonMethod.banglaFormateDate(fromDate));


            if (hashtagTypePosition != 0)
                restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(hashtagTypePosition).getId(), short_asc_dec, tvHashTagStartDate
                        .getText().toString(), tvHashTagEndDate.getText().toString());
            else {
                restClient.getNewsByHashTagID(tag_id, "0", "0", short_asc_dec, tvHashTagStartDate
                        .getText().toString(), tvHashTagEndDate.getText().toString());
            }

        } else {
            AppLog.d("DateTimeFormate", "4. .........................");
        }
    }


    /**
     * Mirror of showDateFrom for the end date, reading the displayed start date as the lower
     * bound.
     */
    public void showDateTo(int yearTo, int monthOfYearTo, int dayOfMonthTo) {
        String fromDate = tvHashTagStartDate.getText().toString();
        String toDate = (yearTo + "/" + (monthOfYearTo) + "/" + dayOfMonthTo);
        if (checkDateRange(fromDate, toDate)) {

            clearListData();
            tvHashTagEndDate.setText(CommonMethod.banglaFormateDate(toDate));

            if (hashtagTypePosition != 0)
                restClient.getNewsByHashTagID(tag_id, "0", AppConstant.newsPaperList.get(hashtagTypePosition).getId(), short_asc_dec, tvHashTagStartDate
                        .getText().toString(), tvHashTagEndDate.getText().toString());
            else {
                restClient.getNewsByHashTagID(tag_id, "0", "0", short_asc_dec, tvHashTagStartDate
                        .getText().toString(), tvHashTagEndDate.getText().toString());
            }


        } else {
            AppLog.d("DateTimeFormate", "4. .........................");
        }


    }

    /**
     * Both strings go through CommonMethod.englishFormateDate and a strict yyyy/MM/dd parse; a
     * ParseException is only logged, so both must parse for the getTime calls below to have a
     * Date.
     */
    public boolean checkDateRange(String strFromDate, String arg_date) {

        DateFormat bdFormat = new SimpleDateFormat("yyyy/MM/dd");
        bdFormat.setLenient(false);

        String toDate = arg_date.toString();
        Date dateTo = null, dateFrom = null;

        AppLog.d("DateTimeFormate", "1. fromDateString: " + strFromDate + " toDateString:" + toDate);
        try {
            dateFrom = bdFormat.parse(CommonMethod.englishFormateDate(strFromDate));
            dateTo = bdFormat.parse(CommonMethod.englishFormateDate(toDate));

        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.d("DateTimeFormate", "oldMillis: " + e.toString());
        }

        long datefrom = dateFrom.getTime();
        long dateto = dateTo.getTime();
        // Equal dates pass, so a single-day range is allowed.
        if (dateto >= datefrom) {

            return true;

        } else {
            // A start later than the end shows a centred toast and returns false, and callers then
            // leave the dates and list as they were.
            searchNewsDateRange(getString(R.string.news_search_date_range_wrong_message));
            AppLog.d("DateTimeFormate", "3. fromDateMillis: " + datefrom + " toDateMillis:" + dateto);
            return false;
        }
    }

    public void clearListData() {
        // Also notifies the adapter, which is null only before newsListAdapter runs, so the list
        // view empties at once.
        if (mNewTopNewsList != null) {

            mNewTopNewsList.clear();
            if (topNewsListRecycleAdapter != null) {
                topNewsListRecycleAdapter.notifyDataSetChanged();
            }
        }

    }

    private void searchNewsDateRange(String msg) {
        Toast toast = Toast.makeText(getActivity(),
                msg, Toast.LENGTH_SHORT);
        // Reaches into the toast's default view to enlarge its first child's text to 18 and centre
        // the toast.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        View child = linearLayout.getChildAt(0);
        TextView messageTextView = (TextView) child;
        messageTextView.setTextSize(18);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
