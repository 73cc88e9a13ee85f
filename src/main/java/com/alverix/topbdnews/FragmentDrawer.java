/*
 * Builds and drives the navigation drawer menu. It inflates the drawer layout, binds its views
 * with ButterKnife, and wires each row either to toggle an inline panel (newspaper list, theme
 * palette, notification controls) or to close the drawer and swap the fragment shown in
 * container_body. The newspaper list starts with one placeholder entry at index 0;
 * responseWithData appends server entries to the same list that backs the RecyclerView adapter,
 * and picking an entry saves its title and id through PersistData and refreshes HomeFragment.
 * Push-pause times, theme color and login state go to and from shared preferences, and other
 * screens reach this fragment through the static instance. setUp must run before any method that
 * closes or locks the drawer, because those use mDrawerLayout and containerView, which only setUp
 * assigns.
 */
package com.alverix.topbdnews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alverix.adapter.PaperListRecycleAdapter;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.CommonMethod;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.fragments.BookmarkDetailsFragment;
import com.alverix.fragments.BookmarkFragment;
import com.alverix.fragments.BookmarkHashTagFragment;
import com.alverix.fragments.ContactFragment;
import com.alverix.fragments.FAQFragment;
import com.alverix.fragments.FacebookPageFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.fragments.OthersAppsFragment;
import com.alverix.fragments.PremiumAdvantagesWebFragment;
import com.alverix.fragments.RedeemCouponDialogFragment;
import com.alverix.fragments.SubscriptionHistoryFragment;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.fragments.SupportWebFragment;
import com.alverix.fragments.TermsOfServicesFragment;
import com.alverix.model.HasTag;
import com.alverix.model.HashKeySettings;
import com.alverix.model.NewsPaperList;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer fragment whose own onClick handles only the theme swatches; every other row gets an
 * anonymous listener in initUI. Its selected/deselected helper pairs all follow one convention:
 * selected means a white row with black text and icon, deselected means the menu_item_color row
 * with white text and icon.
 */
public class FragmentDrawer extends Fragment implements View.OnClickListener {

    private static String TAG = "FragmentDrawer";


    /**
     * Last FragmentDrawer that reached onCreate; nothing in this class resets it, so it can point
     * at an instance whose view has already been destroyed.
     */
    private static FragmentDrawer instance;
    /**
     * Shared by all instances and loaded once by initTypeFace; while it is null, setTypeface(null)
     * leaves the views on the default font.
     */
    private static Typeface typeFace;
    @BindView(R.id.txtMenuTitle)
    TextView txtMenuTitle;
    @BindView(R.id.relLaySubscriptionRegistration)
    RelativeLayout relLaySubscriptionRegistration;
    @BindView(R.id.relLayTermsOfServices)
    RelativeLayout relLayTermsOfServices;
    @BindView(R.id.relLaySubscriptionProfile)
    RelativeLayout relLaySubscriptionProfile;
    @BindView(R.id.relybookMarkLay)
    RelativeLayout relybookMarkLay;
    @BindView(R.id.relybookMarkLayHashTag)
    RelativeLayout relybookMarkLayHashTag;
    /**
     * Bound to the relLayOthersApps row; tapping it opens OthersAppsFragment and it is highlighted
     * by developerContactSelect.
     */
    @BindView(R.id.relLayOthersApps)
    RelativeLayout relLayContact;
    @BindView(R.id.imgTheme)
    ImageView imgTheme;
    @BindView(R.id.relLayTheme)
    RelativeLayout relLayTheme;
    @BindView(R.id.imgNotfication)
    ImageView imgNotification;
    @BindView(R.id.relLayNotification)
    RelativeLayout relLayNotification;
    @BindView(R.id.imgViewPushONOff)
    ImageView imgViewPushONOff;
    @BindView(R.id.llNewsPaperTopDividerView)
    LinearLayout llNewsPaperTopDividerView;
    @BindView(R.id.imgNewsPaperTitle)
    ImageView imgNewsPaperTitle;
    @BindView(R.id.relLayNewspaper)
    RelativeLayout relLayNewspaper;
    @BindView(R.id.rlvMainMenuLayout)
    RelativeLayout rlvMainMenuLayout;
    @BindView(R.id.txtNotificatinTitle)
    TextView txtNotificatinTitle;
    @BindView(R.id.txtNewspaperTitle)
    TextView txtNewspaperTitle;
    @BindView(R.id.txtOthersApps)
    TextView txtOthersApps;
    @BindView(R.id.imvOthersApps)
    ImageView imvOthersApps;
    @BindView(R.id.txtBookmarTitle)
    TextView txtBookmarTitle;
    @BindView(R.id.txtBookmarTitleHashTag)
    TextView txtBookmarTitleHashTag;
    @BindView(R.id.imvBookmarkIconHashTag)
    ImageView imvBookmarkIconHashTag;
    @BindView(R.id.imvMenuLogOuntBottom)
    ImageView imvMenuLogOuntBottom;
    @BindView(R.id.imvMenuLoginBottom)
    ImageView imvMenuLoginBottom;
    @BindView(R.id.imvMenuDevContactBottom)
    ImageView imvMenuDevContactBottom;
    @BindView(R.id.imvMenuFbPageBottom)
    ImageView imvMenuFbPageBottom;
    @BindView(R.id.imvMenuFAQBottom)
    ImageView imvMenuFAQBottom;
    @BindView(R.id.imvMenuMessageBottom)
    ImageView imvMenuMessageBottom;
    @BindView(R.id.txtNotificatin)
    TextView txtNotificatin;
    @BindView(R.id.imvBookmarkIcon)
    ImageView imvBookmarkIcon;
    @BindView(R.id.txtThemeTitle)
    TextView txtThemeTitle;
    @BindView(R.id.rclvNewsPaperList)
    RecyclerView rclvNewsPaperList;
    @BindView(R.id.linLayPushTime)
    LinearLayout linLayPushTime;
    @BindView(R.id.linLayThemeContainer)
    LinearLayout linLayThemeContainer;
    @BindView(R.id.relLayoutTopNews)
    RelativeLayout relLayoutTopNews;
    @BindView(R.id.llHashTagBookmark)
    LinearLayout llHashTagBookmark;
    @BindView(R.id.rlvMenuTtitle)
    RelativeLayout rlvMenuTtitle;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer panel view that setUp looks up by id; closeDrawer and the open check act on it.
     */
    private View containerView;
    private PaperListRecycleAdapter paperListRecycleAdapter;
    @BindView(R.id.txtNotificatinFromTime)
    TextView txtNotificatinFromTime;
    @BindView(R.id.txtNotificatinToTime)
    TextView txtNotificatinToTime;

    @BindView(R.id.relLaySubscriptionCoupon)
    RelativeLayout relLaySubscriptionCoupon;
    @BindView(R.id.relLaySubscriptionHistory)
    RelativeLayout relLaySubscriptionHistory;
    @BindView(R.id.relLaySubscription)
    RelativeLayout relLaySubscription;
    @BindView(R.id.imvSubscriptionIcon)
    ImageView imvSubscriptionIcon;
    @BindView(R.id.txtSubscriptionTitle)
    TextView txtSubscriptionTitle;
    @BindView(R.id.imvSubscriptionIconHistory)
    ImageView imvSubscriptionIconHistory;
    @BindView(R.id.txtSubscriptionTitleHistory)
    TextView txtSubscriptionTitleHistory;
    @BindView(R.id.imvRedeemIconCoupon)
    ImageView imvRedeemIconCoupon;
    @BindView(R.id.txtRedeemTitleCoupon)
    TextView txtRedeemTitleCoupon;
    @BindView(R.id.imvSubscriptionProfile)
    ImageView imvSubscriptionProfile;
    @BindView(R.id.txtSubscriptionProfile)
    TextView txtSubscriptionProfile;
    @BindView(R.id.imvTermsOfServices)
    ImageView imvTermsOfServices;
    /**
     * Bound to the txtTermsOfServices label of the terms-of-services row, so
     * loginContactSubsSelect and DeSelect recolor that row's text.
     */
    @BindView(R.id.txtTermsOfServices)
    TextView txtSubscriptionLogin;
    @BindView(R.id.imvSubscriptionRegistration)
    ImageView imvRegistration;

    @BindView(R.id.txtSubscriptionRegistration)
    TextView txtRegistration;
    @BindView(R.id.llSubscriptionMainLayout)
    LinearLayout llSubscriptionMainLayout;
    @BindView(R.id.imvSearchNews)
    ImageView imvSearchNews;
    @BindView(R.id.txtSearchNews)
    TextView txtSearchNews;
    @BindView(R.id.relLaySearchNews)
    RelativeLayout relLaySearchNews;
    @BindView(R.id.txtTitlePremiumAdvantages)
    TextView txtTitlePremiumAdvantages;
    @BindView(R.id.imgPremiumAdvantages)
    ImageView imgPremiumAdvantages;
    @BindView(R.id.relLayPremiumAdvantages)
    RelativeLayout relLayPremiumAdvantages;

    @BindView(R.id.relLayColorOne)
    RelativeLayout relLayColorOne;

    @BindView(R.id.relLayColorTwo)
    RelativeLayout relLayColorTwo;

    @BindView(R.id.relLayColorThree)
    RelativeLayout relLayColorThree;

    @BindView(R.id.relLayColorFour)
    RelativeLayout relLayColorFour;

    @BindView(R.id.relLayColorDefault)
    RelativeLayout relLayColorDefault;

    @BindView(R.id.relLayColorRed)
    RelativeLayout relLayColorRed;

    @BindView(R.id.relLayColorYellow)
    RelativeLayout relLayColorYellow;

    @BindView(R.id.relLayColorOrrenge)
    RelativeLayout relLayColorOrrenge;

    @BindView(R.id.linLayNotificationContent)
    LinearLayout linLayNotificationContent;

    @BindView(R.id.relLayColorNine)
    RelativeLayout relLayColorNine;
    @BindView(R.id.relLayColorTen)
    RelativeLayout relLayColorTen;
    @BindView(R.id.relLayColorEleven)
    RelativeLayout relLayColorEleven;
    @BindView(R.id.relLayColorTwelve)
    RelativeLayout relLayColorTwelve;

    /**
     * The push-pause dialog built fresh by each showPushOffDialog call; its button listeners
     * cancel this field's current dialog.
     */
    private Dialog pushOffDialog;
    private TopBDNewsRestClient topBDNewsRestClient;
    @BindView(R.id.llPushONOff)
    LinearLayout llPushONOff;
    /**
     * Pause length in hours as text, set by the spinner to position + 1; for example, the third
     * spinner entry (position 2) gives "3", which is parsed when OK is pressed and also sent to
     * the server.
     */
    private String pushOffHourEnglish;
    /**
     * Backs the RecyclerView adapter directly, so appending here and calling notifyDataSetChanged
     * is enough to show new papers; index 0 is always the placeholder inserted in onCreateView.
     */
    private List<NewsPaperList> newsPaperListModel = new ArrayList<>();

    // Database Object
    private DbUtils dbUtils;
    private Unbinder unbinder;
    /**
     * Holds only the Handler made by the most recent setScrollPositionPaperList call, which is the
     * one onDestroyView clears.
     */
    private Handler handler;
    @BindView(R.id.viewtheme)
    LinearLayout viewtheme;
    @BindView(R.id.viewNot)
    LinearLayout viewNot;
    /**
     * Set by showSubscriptionLoading and dismissed by hideSubscriptionLoading; it is null until
     * the first show.
     */
    ProgressDialog progressDialog;

    public FragmentDrawer() {
    }

    /**
     * Returns null until some FragmentDrawer has passed onCreate, so callers elsewhere must check
     * before use.
     */
    public static FragmentDrawer getInstance() {
        return instance;
    }

    /**
     * Loads the font asset once per process; if loading throws, the error is printed and typeFace
     * stays null, so the next call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes this object as the static instance before any view exists, and creates dbUtils
     * here because responseWithData needs it to store the paper list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Create Database Instance
        dbUtils = new DbUtils(getActivity());
    }

    /**
     * unbind sets the bound view fields back to null, and removing the handler's pending messages
     * keeps a delayed scroll from running against the released list view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Order matters: views must be bound before initUI touches them, and the placeholder must be
     * in the list before initUI builds the adapter, so position 0 maps to the placeholder with id
     * "0". Each view creation also resets the saved paper title and id to that placeholder and
     * asks the server for the full newspaper list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        unbinder = ButterKnife.bind(this, layout);
        NewsPaperList dummyItem = new NewsPaperList();
        dummyItem.setImage_name("");
        dummyItem.setId("0");
        dummyItem.setName(getResources().getString(R.string.extra_news_paper_added));
        // Inserting at index 0 keeps the placeholder first even when later server entries are
        // appended to the end.
        newsPaperListModel.add(0, dummyItem);
        initTypeFace(getActivity());
        initUI(layout);
        // Push state and theme color are applied after initUI has set fonts and listeners, so the
        // switch image and the title bar reflect stored preferences on first display.
        getPushValue();
        themeChange();
        // Whatever paper was selected before, a fresh drawer view starts with the placeholder's
        // title and id "0" in PersistData.
        PersistData.setStringData(getActivity(), AppConstant.paperTitle, newsPaperListModel.get(0).getName());
        PersistData.setStringData(getActivity(), AppConstant.paperId, "0");

        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
        // Only issues the request; the list grows when responseWithData is handed the server's
        // JSON.
        topBDNewsRestClient.getAllNewsPaperList();
        // Row visibility depends on login state, so it is applied after initUI has bound the rows.
        navigationMenuLayoutVissiblity();
        bottomMenuLayoutVissiblity();
        return layout;
    }

    /**
     * navigation menu layout vissiblity
     */
    public void navigationMenuLayoutVissiblity() {
        // Both branches end in subscriptionUserMenu, which takes its visibility decisions from
        // TopBDNewsApplication subscription info, not from the boolean passed here.
        if (PersistData.getStringData(getActivity(),
                AppConstant.subscriber_login_status).equals("yes")) {
            subscriptionUserMenu(true);
        } else {
            subscriptionUserMenu(false);
        }

    }

    /**
     * bottom menu layout vissiblity
     */
    public void bottomMenuLayoutVissiblity() {
        // When the persisted login status is exactly "yes", the subscription block and the logout
        // and message icons show; any other value hides the block and shows login and
        // developer-contact icons instead.
        if (PersistData.getStringData(getActivity(),
                AppConstant.subscriber_login_status).equals("yes")) {
            llSubscriptionMainLayout.setVisibility(View.VISIBLE);
            setBottomMenuItemVissiblity(true);
        } else {
            llSubscriptionMainLayout.setVisibility(View.GONE);
            setBottomMenuItemVissiblity(false);
        }

    }

    /**
     * Called with an adapter position; it saves that paper as current, updates the action bar
     * title, then either rebuilds HomeFragment or tells the existing one to reload for the new
     * paper id. The placeholder at position 0 carries id "0", which parses to 0 for
     * getMessageByPaperId.
     */
    public void newsPaperListItemSelected(int position) {
        HomeFragment.getInstance().hideHashTagIndicator();
        PersistData.setStringData(getActivity(), AppConstant.paperTitle, newsPaperListModel.get(position).getName());
        PersistData.setStringData(getActivity(), AppConstant.paperId, newsPaperListModel.get(position).getId());
        MainActivity.getInstance().setActionbarTitle(newsPaperListModel.get(position).getName());

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        // A back stack deeper than one entry means another screen sits over home; in hash-tag mode
        // the current screen is kept and only refreshed in the else branch.
        if ((countFragment > 1) && !AppConstant.hashTagFragment) {

            // popBackStack is asynchronous, so the entry count does not drop inside the loop and
            // one pop is queued per entry; with three entries, three pops are queued and then the
            // replace below is committed as a new "home" entry.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
            // Load HomeFragment  For News Categories
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
            fragmentTransaction.commit();
            Log.d(TAG, " HomeFragment------------ 0");
        } else {
            Log.d(TAG, " HomeFragment------------ 1");
            // Inside the existing HomeFragment the reload follows a priority: hash-tag mode first,
            // then most-read, otherwise top news; the message fetch below runs in every case.
            if (AppConstant.hashTagFragment) {
                Log.d(TAG, " HomeFragment------------ 3");
                HomeFragment.getInstance().hashTagFragment();
            } else if (AppConstant.mostReadNewsClick) {
                Log.d(TAG, " HomeFragment------------ 2");
                HomeFragment.getInstance().populateMostReadNews();
            } else {
                Log.d(TAG, " HomeFragment------------ 4");
                HomeFragment.getInstance().populateTopNews();
            }
            // Integer.parseInt throws NumberFormatException if a server entry's id is not numeric.
            HomeFragment.getInstance().getMessageByPaperId(Integer.parseInt(newsPaperListModel.get(position).getId()));
        }
        // The analytics screen name is the paper name followed by the news_screen string.
        TopBDNewsApplication.getInstance().trackScreenView(newsPaperListModel.get(position).getName() + " " + getResources().getString(R.string.news_screen));
        closeNavigationDrware();
        MainActivity.getInstance().enableMenuNavigation();

    }

    /**
     * Recolors only the drawer title bar from the stored theme color; a value Color.parseColor
     * rejects is logged and the bar keeps its old color.
     */
    public void themeChange() {
        try {

            rlvMenuTtitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        } catch (Exception e) {
            Log.e(TAG, e + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs setUp to have run; the scroll to the top is posted with zero delay, so it runs after
     * the current UI event finishes.
     */
    public void closeNavigationDrware() {
        mDrawerLayout.closeDrawer(containerView);

        setScrollPositionPaperList(0);
    }

    /**
     * Ends an expired push pause. Now is formatted and parsed back with the same pattern, so both
     * sides have whole-second precision. If the stored compare time (the end of the pause) is
     * still ahead, nothing changes; once now reaches or passes it, status becomes "on" and the
     * switch and label are reset. For a three-hour pause, compareTo stays negative until those
     * three hours pass.
     */
    @Override
    public void onStart() {
        super.onStart();

        String currentTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new Date());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(
                "dd-MM-yyyy hh:mm:ss aa");
        Date presentDate = null;
        try {
            presentDate = simpleDateformat.parse(currentTime);
            // The stored compare time must follow the same dd-MM-yyyy hh:mm:ss aa pattern in the
            // default locale; a value that does not parse raises ParseException, which is caught
            // below so the push state is left as it is.
            Date offDate = simpleDateformat.parse(SharePreferenceUtil.getPushCompareTime(getActivity()));
            Log.e(SharePreferenceUtil.getPushCompareTime(getActivity()), "==========" + currentTime);

            if (presentDate.compareTo(offDate) < 0) {
                System.out.println("offdate is Greater than my presentDate");
            } else {
                SharePreferenceUtil.setPushStatus(getActivity(), "on");
                linLayPushTime.setVisibility(View.GONE);
                imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the paper-list adapter first, then applies fonts, the main menu background color and
     * the initial icons, and finally attaches all row listeners; nothing reacts to taps until this
     * has run.
     */
    private void initUI(View layout) {
        txtTitlePremiumAdvantages.setTypeface(typeFace);
        txtMenuTitle.setTypeface(typeFace);
        newslistRecycleAdapter();

        // Only the exact string "no" hides the hash-tag bookmark row and its divider container;
        // any other value shows both.
        if (AppConstant.news_hash_tag.equals("no")) {
            llHashTagBookmark.setVisibility(View.GONE);
            relybookMarkLayHashTag.setVisibility(View.GONE);
        } else {
            llHashTagBookmark.setVisibility(View.VISIBLE);
            relybookMarkLayHashTag.setVisibility(View.VISIBLE);
        }

        txtNotificatin.setTypeface(typeFace);
        txtBookmarTitle.setTypeface(typeFace);
        txtBookmarTitleHashTag.setTypeface(typeFace);
        txtOthersApps.setTypeface(typeFace);
        txtNotificatinFromTime.setTypeface(typeFace);
        txtNotificatinToTime.setTypeface(typeFace);
        txtRegistration.setTypeface(typeFace);
        txtSubscriptionLogin.setTypeface(typeFace);
        txtSubscriptionProfile.setTypeface(typeFace);
        txtSearchNews.setTypeface(typeFace);
        txtSubscriptionTitle.setTypeface(typeFace);
        txtSubscriptionTitleHistory.setTypeface(typeFace);
        txtRedeemTitleCoupon.setTypeface(typeFace);
        txtNewspaperTitle.setTypeface(typeFace);
        rlvMainMenuLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));


        // The swatches and the palette container share this fragment's onClick, which picks the
        // color by view id.
        relLayColorOne.setOnClickListener(this);
        relLayColorTwo.setOnClickListener(this);
        relLayColorThree.setOnClickListener(this);
        relLayColorFour.setOnClickListener(this);
        relLayColorDefault.setOnClickListener(this);
        relLayColorRed.setOnClickListener(this);
        relLayColorYellow.setOnClickListener(this);
        relLayColorOrrenge.setOnClickListener(this);
        linLayThemeContainer.setOnClickListener(this);

        relLayColorNine.setOnClickListener(this);
        relLayColorTen.setOnClickListener(this);
        relLayColorEleven.setOnClickListener(this);
        relLayColorTwelve.setOnClickListener(this);

        // Initial icons: the newspaper row starts with its black, selected-style icon and the
        // notification row with its white, deselected one.
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperblack);
        imgNotification.setBackgroundResource(R.drawable.notificationwhite);
        txtNotificatinTitle.setTypeface(typeFace);
        txtThemeTitle.setTypeface(typeFace);
        // Shows the last saved pause window, as stored by the push-off dialog's OK handler.
        txtNotificatinFromTime.setText(SharePreferenceUtil.getPushOffFromTime(getActivity()));
        txtNotificatinToTime.setText(SharePreferenceUtil.getPushOffTOTime(getActivity()));

        // Menu rows that open a screen follow one pattern: close the drawer, clear every
        // highlight, highlight this row, replace container_body, then log an analytics screen
        // view.
        relLaySubscriptionRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNavigationDrware();
                navigationMenuDeselect();
                registrationSubsSelect();
                Bundle bundle = new Bundle();
                // SubscriptionRegFragment receives where it was opened from and a fragment number
                // as string arguments.
                bundle.putString("fragment_from", "registration");
                bundle.putString("fragment_number", "0");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment subsFragment = new SubscriptionRegFragment();
                subsFragment.setArguments(bundle);
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                // Navigation rule used by every menu row: the replace is added to the back stack
                // only when the stack already holds at least one entry; with an empty stack the
                // replace is not recorded, so Back does not return to the screen it replaced.
                if (countFragment >= 1) {
                    fragmentTransaction.replace(R.id.container_body, subsFragment).addToBackStack(getResources().getString(R.string.registration_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, subsFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.registration_screen));


            }
        });
        relLayTermsOfServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TermsOfServicesFragment, highlighting the terms row through the
                // loginContactSubs helpers.
                closeNavigationDrware();
                navigationMenuDeselect();
                loginContactSubsSelect();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment loginFragment = new TermsOfServicesFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, loginFragment).addToBackStack(getResources().getString(R.string.terms_of_services_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, loginFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.terms_of_services_screen));

            }
        });
        relLaySubscriptionProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // profileFragment closes the drawer and commits the transaction itself; the
                // highlight reset and profile highlight are applied after it.
                FragmentDrawer.this.profileFragment();
                navigationMenuDeselect();
                profileContactSubsSelect();

            }
        });


        relLaySearchNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search highlights no row and only delegates to MainActivity after closing the
                // drawer.
                closeNavigationDrware();
                MainActivity.getInstance().userNewsSearch();

            }
        });

        // relLaySubscription
        relLaySubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscription page outside the app through subscriptionFragment; no row
                // highlight changes.
                FragmentDrawer.this.subscriptionFragment();
                AppLog.d("userLogin", "---------------------------");
            }
        });
        // relLaySubscriptionHistory
        relLaySubscriptionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen first, then moves the highlight to the history row.
                FragmentDrawer.this.subscriptionHistory();
                navigationMenuDeselect();
                subscriptionHistorySelect();

            }
        });

        // relLaySubscriptionCoupon
        relLaySubscriptionCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the coupon dialog over the current screen without a fragment replace; the
                // other highlights are not cleared before the coupon row is highlighted.
                closeNavigationDrware();
                RedeemCouponDialogFragment redeemCouponDialogFragment = new RedeemCouponDialogFragment();
                redeemCouponDialogFragment.show(getActivity().getSupportFragmentManager(), "redeemCouponDialogFragment");
                couponRedeemSelect();

            }
        });

        relybookMarkLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNavigationDrware();
                navigationMenuDeselect();
                bookmarkSelect();
                // Clears the layout field on any existing BookmarkFragment instance before a new
                // BookmarkFragment is created below.
                if (BookmarkFragment.getInstance() != null) {
                    BookmarkFragment.getInstance().layout = null;
                }
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment loginFragment = new BookmarkFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, loginFragment).addToBackStack(getResources().getString(R.string.bookmark_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, loginFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.bookmark_screen));

            }
        });

        relybookMarkLayHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNavigationDrware();
                navigationMenuDeselect();
                bookmarkHashTagSelect();
                // The menu row always passes an empty tag list under "hash_tag_list"; ArrayList is
                // Serializable, so the cast holds, and bookmarkHashTagFragment is the path that
                // passes a real list.
                List<HasTag> hasTag = new ArrayList<>();

                Bundle bnd = new Bundle();
                bnd.putSerializable("hash_tag_list", (Serializable) hasTag);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment loginFragment = new BookmarkHashTagFragment();
                loginFragment.setArguments(bnd);
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    // The hash-tag screen is recorded under the same back-stack name as the plain
                    // bookmark screen.
                    fragmentTransaction.replace(R.id.container_body, loginFragment).addToBackStack(getResources().getString(R.string.bookmark_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, loginFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.bookmark_hash_tag_screen));

            }
        });

        relLayContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens OthersAppsFragment through relLayContact, the field bound to the
                // others-apps row.
                closeNavigationDrware();
                navigationMenuDeselect();
                developerContactSelect();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment loginFragment = new OthersAppsFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, loginFragment).addToBackStack(getResources().getString(R.string.others_apps_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, loginFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.others_apps_screen));

            }
        });

        // theme layout
        relLayTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses every other panel and clears every highlight, then toggles the
                // palette: visible means close it, hidden means open it.
                couponRedeemDeSelect();
                subscriptionHistoryDeSelect();
                SubscriptionDeSelect();
                profileContactSubsDeSelect();
                loginContactSubsDeSelect();
                registrationSubsDeSelect();
                developerContactDeSelect();
                bookmarkHashTagDeSelect();
                bookmarkDeSelect();
                notificationDeselect();
                FragmentDrawer.this.hideMenuNewsPaperList();
                premiumAdvantagesDeSelect();

                if (linLayThemeContainer.getVisibility() == View.VISIBLE) {
                    themeDeselect();
                } else {
                    FragmentDrawer.this.themeSelect();
                }
            }
        });

        llPushONOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly "on" leads to the pause dialog; any other stored status takes the
                // turn-on path, which first needs a network connection and then asks for
                // confirmation.
                if (SharePreferenceUtil.getPushStatus(getActivity()).equals("on")) {
                    FragmentDrawer.this.showPushOffDialog();
                } else {
                    if (NetInfo.isOnline(getActivity())) {
                        String alertPushOn = getResources().getString(R.string.notification_want_to_turn_on);
                        FragmentDrawer.this.showNotificationAlert(FragmentDrawer.this.getActivity(), alertPushOn);
                    } else {
                        AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                    }
                }

            }
        });
        relLayNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same handling is public as notificationOnOffCheck so it can be triggered
                // without a tap.
                notificationOnOffCheck();
            }
        });

        relLayNewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses every other panel before toggling the paper list, and schedules a
                // scroll to the top two seconds later.
                couponRedeemDeSelect();
                subscriptionHistoryDeSelect();
                SubscriptionDeSelect();
                profileContactSubsDeSelect();
                loginContactSubsDeSelect();
                registrationSubsDeSelect();
                developerContactDeSelect();
                bookmarkHashTagDeSelect();
                bookmarkDeSelect();
                themeDeselect();
                notificationDeselect();
                premiumAdvantagesDeSelect();

                setScrollPositionPaperList(2000);

                // A null adapter means no list view is ready, so the paper list is requested again
                // instead of being toggled.
                if (paperListRecycleAdapter == null) {
                    topBDNewsRestClient.getAllNewsPaperList();
                } else {
                    if (relLayoutTopNews.getVisibility() == View.VISIBLE) {
                        hideMenuNewsPaperList();
                    } else {
                        if (paperListRecycleAdapter != null) {
                            // Refreshes the rows before showing them so entries appended since the
                            // last display are drawn.
                            paperListRecycleAdapter.notifyDataSetChanged();
                        }
                        showMenuNewsPaperList();
                    }

                }

            }
        });

        // Bottom Regon menu bottom logOut
        imvMenuLogOuntBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for confirmation; the logout request is sent from the dialog's
                // positive button.
                FragmentDrawer.this.subscriptionLogOut(getActivity());


            }
        });
        // Bottom Regon menu bottom logIn
        imvMenuLoginBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login, FAQ, page, contact and message icons in the bottom bar follow the same
                // replace and back-stack rule as the menu rows but change no highlight.
                closeNavigationDrware();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment loginFragment = new SubscriptionLoginFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, loginFragment).addToBackStack(getResources().getString(R.string.login_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, loginFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.login_screen));


            }
        });
        // Bottom Regon menu bottom faq
        imvMenuFAQBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FAQFragment, named faq_fragment on the back stack when recorded.
                closeNavigationDrware();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment faqFragment = new FAQFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, faqFragment).addToBackStack(getResources().getString(R.string.faq_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, faqFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.faq_screen));

            }
        });
        // fb page
        imvMenuFbPageBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FacebookPageFragment, named facebook_fragment on the back stack when
                // recorded.
                closeNavigationDrware();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment faqFragment = new FacebookPageFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, faqFragment).addToBackStack(getResources().getString(R.string.facebook_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, faqFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.facebook_screen));

            }
        });

        // Bottom Regon menu bottom dev contact
        imvMenuDevContactBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ContactFragment; this icon is visible only while logged out, as set by
                // setBottomMenuItemVissiblity.
                closeNavigationDrware();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment contactFragment = new ContactFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, contactFragment).addToBackStack(getResources().getString(R.string.contact_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, contactFragment);
                    fragmentTransaction.commit();
                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.contact_screen));


            }
        });

        // Bottom Regon menu message
        imvMenuMessageBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SupportWebFragment, but records it with the FAQ back-stack name and tracks
                // the FAQ screen name; the icon is visible only while logged in.
                closeNavigationDrware();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment faqFragment = new SupportWebFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {
                    fragmentTransaction.replace(R.id.container_body, faqFragment).addToBackStack(getResources().getString(R.string.faq_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, faqFragment);
                    fragmentTransaction.commit();
                }
                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.faq_screen));
            }
        });
        relLayPremiumAdvantages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens PremiumAdvantagesWebFragment after clearing the other highlights, named
                // premium_fragment on the back stack when recorded.
                closeNavigationDrware();
                navigationMenuDeselect();
                FragmentDrawer.this.premiumAdvantagesSelect();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment premiumAdvantageFragment = new PremiumAdvantagesWebFragment();
                int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                if (countFragment >= 1) {

                    fragmentTransaction.replace(R.id.container_body, premiumAdvantageFragment).addToBackStack(getResources().getString(R.string.premium_fragment));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.container_body, premiumAdvantageFragment);
                    fragmentTransaction.commit();

                }

                TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.premium_screen));

            }
        });

    }

    public void premiumAdvantagesDeSelect() {
    }

    public void premiumAdvantagesSelect() {
    }

    /**
     * subscription registration clcik
     */
    public void subscriptionRegistrationButtonClick() {
        // performClick runs the registration row's listener just as a tap would, including closing
        // the drawer and the fragment replace.
        relLaySubscriptionRegistration.performClick();
    }

    /**
     * opens or closes the news paper list
     */
    public void newspaperlistSelect() {
        // Toggles the newspaper list through the row's own listener, with its panel resets and
        // delayed scroll.
        relLayNewspaper.performClick();
    }

    /**
     * ge push value from shared preference and set view
     */
    private void getPushValue() {
        // Exactly "on" shows the on switch and status text; any other value shows the off switch
        // and the will-stop text.
        if (SharePreferenceUtil.getPushStatus(getActivity()).equals("on")) {
            imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
            txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
        } else {
            imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
            txtNotificatin.setText(getResources().getString(R.string.notification_will_stop));
        }
    }

    /**
     * notification on off check
     */
    public void notificationOnOffCheck() {
        // Collapses every other panel, shows the pause window line only while status is "off",
        // then toggles the notification panel by its current visibility.
        couponRedeemDeSelect();
        subscriptionHistoryDeSelect();
        SubscriptionDeSelect();
        profileContactSubsDeSelect();
        loginContactSubsDeSelect();
        registrationSubsDeSelect();
        developerContactDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        FragmentDrawer.this.hideMenuNewsPaperList();
        premiumAdvantagesDeSelect();
        if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
            linLayPushTime.setVisibility(View.VISIBLE);
        } else {
            linLayPushTime.setVisibility(View.GONE);
        }

        if (linLayNotificationContent.getVisibility() == View.VISIBLE) {
            notificationDeselect();

        } else {
            notificationSelect();

        }
    }

    /**
     * Same reset as navigationMenuDeselect except the newspaper list ends up open rather than
     * hidden.
     */
    public void homeFragmentShow() {
        couponRedeemDeSelect();
        subscriptionHistoryDeSelect();
        SubscriptionDeSelect();
        profileContactSubsDeSelect();
        loginContactSubsDeSelect();
        registrationSubsDeSelect();
        developerContactDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        notificationDeselect();
        showMenuNewsPaperList();
        premiumAdvantagesDeSelect();
    }

    /**
     * show news paper list
     */
    public void showMenuNewsPaperList() {

        // The animation is attached with setAnimation, so it plays when the newly visible
        // container is drawn; the row switches to its selected style and the divider above it
        // hides.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        relLayoutTopNews.setAnimation(animation);
        relLayoutTopNews.setVisibility(View.VISIBLE);
        relLayNewspaper.setBackgroundColor(getResources().getColor(R.color.latest_color));
        txtNewspaperTitle.setTextColor(Color.BLACK);
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperblack);
        llNewsPaperTopDividerView.setVisibility(View.GONE);
        rclvNewsPaperList.setVisibility(View.VISIBLE);

    }

    /**
     * hide news paper list
     */
    private void hideMenuNewsPaperList() {

        // Mirror of showMenuNewsPaperList: slide out, row back to menu_item_color with white icon
        // and text, divider shown again.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        relLayoutTopNews.setAnimation(animation);
        relLayoutTopNews.setVisibility(View.GONE);
        relLayNewspaper.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imgNewsPaperTitle.setBackgroundResource(R.drawable.newspaperwhite);
        txtNewspaperTitle.setTextColor(Color.WHITE);
        llNewsPaperTopDividerView.setVisibility(View.VISIBLE);
        rclvNewsPaperList.setVisibility(View.GONE);
    }

    /**
     * notification select function define
     */
    public void notificationSelect() {
        // Opens the notification panel and hides the paper list container directly, without the
        // slide-out animation hideMenuNewsPaperList uses.
        linLayNotificationContent.setVisibility(View.VISIBLE);
        relLayNotification.setBackgroundColor(getResources().getColor(R.color.white));
        txtNotificatinTitle.setTextColor(Color.BLACK);
        relLayoutTopNews.setVisibility(View.GONE);
        llNewsPaperTopDividerView.setVisibility(View.VISIBLE);
        imgNotification.setBackgroundResource(R.drawable.notificationblack);
        viewNot.setVisibility(View.VISIBLE);


    }

    /**
     * notification deselect function define
     */
    public void notificationDeselect() {
        // Closes the panel and restores the row's unselected look; the pause time line inside it
        // keeps its own visibility.
        linLayNotificationContent.setVisibility(View.GONE);
        imgNotification.setBackgroundResource(R.drawable.notificationwhite);
        relLayNotification.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtNotificatinTitle.setTextColor(Color.WHITE);


    }

    /**
     * theme select function define
     */
    public void themeSelect() {
        // Opens the color palette and gives the theme row its selected look.
        linLayThemeContainer.setVisibility(View.VISIBLE);
        relLayTheme.setBackgroundColor(getResources().getColor(R.color.white));
        txtThemeTitle.setTextColor(Color.BLACK);
        imgTheme.setBackgroundResource(R.drawable.themeblack);
    }

    /**
     * Closes the palette and returns the theme row to its unselected look.
     */
    public void themeDeselect() {
        linLayThemeContainer.setVisibility(View.GONE);
        relLayTheme.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtThemeTitle.setTextColor(Color.WHITE);
        imgTheme.setBackgroundResource(R.drawable.themewhite);
    }

    /**
     * books mark select
     */
    public void bookmarkSelect() {
        // Selected style for the bookmark row, paired with bookmarkDeSelect.
        relybookMarkLay.setBackgroundColor(getResources().getColor(R.color.white));
        txtBookmarTitle.setTextColor(Color.BLACK);
        imvBookmarkIcon.setBackgroundResource(R.drawable.bookmarkblack);

    }

    /**
     * books mark Deselect
     */
    public void bookmarkDeSelect() {
        relybookMarkLay.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        txtBookmarTitle.setTextColor(Color.WHITE);
        imvBookmarkIcon.setBackgroundResource(R.drawable.bookmarkwhite);

    }

    /**
     * hash tag books mark select
     */
    public void bookmarkHashTagSelect() {
        relybookMarkLayHashTag.setBackgroundColor(getResources().getColor(R.color.white));
        txtBookmarTitleHashTag.setTextColor(Color.BLACK);
        imvBookmarkIconHashTag.setBackgroundResource(R.drawable.ic_hashtag_black);

    }

    /**
     * hash tag books mark Deselect
     */
    public void bookmarkHashTagDeSelect() {
        // Any exception is swallowed; for example, once onDestroyView has unbound the fields they
        // are null and these calls would otherwise throw NullPointerException to the caller.
        try {
            relybookMarkLayHashTag.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
            txtBookmarTitleHashTag.setTextColor(Color.WHITE);
            imvBookmarkIconHashTag.setBackgroundResource(R.drawable.ic_hashtag_white);
        } catch (Exception err) {

        }

    }

    /**
     * others' apps select
     */
    public void developerContactSelect() {
        // Selected style for the others-apps row held in relLayContact.
        relLayContact.setBackgroundColor(getResources().getColor(R.color.white));
        imvOthersApps.setBackgroundResource(R.drawable.ic_more_apps_black);
        txtOthersApps.setTextColor(Color.BLACK);


    }

    /**
     * others' apps Deselect
     */
    public void developerContactDeSelect() {
        relLayContact.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvOthersApps.setBackgroundResource(R.drawable.ic_more_apps_white);
        txtOthersApps.setTextColor(Color.WHITE);
    }

    /**
     * registration select
     */
    public void registrationSubsSelect() {
        // Selected style for the registration row, applied when that row opens
        // SubscriptionRegFragment.
        relLaySubscriptionRegistration.setBackgroundColor(getResources().getColor(R.color.white));
        imvRegistration.setBackgroundResource(R.drawable.registrationblack);
        txtRegistration.setTextColor(Color.BLACK);
    }

    public void registrationSubsDeSelect() {
        relLaySubscriptionRegistration.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvRegistration.setBackgroundResource(R.drawable.registrationwhite);
        txtRegistration.setTextColor(Color.WHITE);
    }

    /**
     * terms of services select
     */
    public void loginContactSubsSelect() {
        // Selected style for the terms-of-services row; its label is the field named
        // txtSubscriptionLogin.
        relLayTermsOfServices.setBackgroundColor(getResources().getColor(R.color.white));
        imvTermsOfServices.setBackgroundResource(R.drawable.ic_terms_conditions_black);

        txtSubscriptionLogin.setTextColor(Color.BLACK);

    }

    /**
     * terms of services Deselect
     */
    public void loginContactSubsDeSelect() {
        relLayTermsOfServices.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvTermsOfServices.setBackgroundResource(R.drawable.ic_terms_conditions_white);

        txtSubscriptionLogin.setTextColor(Color.WHITE);
    }

    /**
     * profile select
     */
    public void profileContactSubsSelect() {
        // Selected style for the profile row, applied after profileFragment runs.
        relLaySubscriptionProfile.setBackgroundColor(getResources().getColor(R.color.white));
        imvSubscriptionProfile.setBackgroundResource(R.drawable.ic_profile_toolbar_black);
        txtSubscriptionProfile.setTextColor(Color.BLACK);
    }

    /**
     * profile Deselect
     */
    public void profileContactSubsDeSelect() {
        relLaySubscriptionProfile.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvSubscriptionProfile.setBackgroundResource(R.drawable.ic_profile_toolbar_white);
        txtSubscriptionProfile.setTextColor(Color.WHITE);
    }

    /**
     * Selected style for the subscription row; the tap handler for that row does not call it.
     */
    public void SubscriptionSelect() {
        relLaySubscription.setBackgroundColor(getResources().getColor(R.color.white));
        imvSubscriptionIcon.setBackgroundResource(R.drawable.ic_subscription_black);

        txtSubscriptionTitle.setTextColor(Color.BLACK);
    }

    public void SubscriptionDeSelect() {
        relLaySubscription.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvSubscriptionIcon.setBackgroundResource(R.drawable.ic_subscription_white);

        txtSubscriptionTitle.setTextColor(Color.WHITE);
    }

    /**
     * Selected style for the subscription history row.
     */
    public void subscriptionHistorySelect() {
        relLaySubscriptionHistory.setBackgroundColor(getResources().getColor(R.color.white));
        imvSubscriptionIconHistory.setBackgroundResource(R.drawable.coupon_history_black);

        txtSubscriptionTitleHistory.setTextColor(Color.BLACK);
    }

    public void subscriptionHistoryDeSelect() {
        relLaySubscriptionHistory.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
        imvSubscriptionIconHistory.setBackgroundResource(R.drawable.coupon_history_white);

        txtSubscriptionTitleHistory.setTextColor(Color.WHITE);
    }

    /**
     * Selected style for the coupon row, applied after the coupon dialog is shown.
     */
    public void couponRedeemSelect() {
        relLaySubscriptionCoupon.setBackgroundColor(getResources().getColor(R.color.white));
        imvRedeemIconCoupon.setBackgroundResource(R.drawable.ic_coupon_redeem_black);

        txtRedeemTitleCoupon.setTextColor(Color.BLACK);
    }

    public void couponRedeemDeSelect() {
        // Exceptions are swallowed here for the same reason as in bookmarkHashTagDeSelect.
        try {
            relLaySubscriptionCoupon.setBackgroundColor(getResources().getColor(R.color.menu_item_color));
            imvRedeemIconCoupon.setBackgroundResource(R.drawable.ic_coupon_redeem_white);
            txtRedeemTitleCoupon.setTextColor(Color.WHITE);
        } catch (Exception err) {

        }
    }

    /**
     * The two states are exact opposites: logged in shows logout and message and hides login and
     * developer contact; logged out shows login and developer contact and hides the other two.
     */
    public void setBottomMenuItemVissiblity(boolean isVisible) {
        if (isVisible) {
            imvMenuLogOuntBottom.setVisibility(View.VISIBLE);
            imvMenuLoginBottom.setVisibility(View.GONE);
            imvMenuDevContactBottom.setVisibility(View.GONE);
            imvMenuMessageBottom.setVisibility(View.VISIBLE);
        } else {
            imvMenuLogOuntBottom.setVisibility(View.GONE);
            imvMenuLoginBottom.setVisibility(View.VISIBLE);
            imvMenuDevContactBottom.setVisibility(View.VISIBLE);
            imvMenuMessageBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Re-applies row visibility from subscription info and the bottom bar from the persisted login
     * status; userLogout calls it after a successful logout.
     */
    public void subscriptionMenu(boolean isUserLoggedIn, boolean isTransfer, boolean user_login_status_change) {
        subscriptionUserMenu(false);
        bottomMenuLayoutVissiblity();
    }

    public void subscriptionUserMenu(boolean isLogged) {

        // Nothing changes while subscription info is null. A non-null type of exactly "basic"
        // hides search and any other type shows it; a null type leaves search as it is. A
        // logged_in value of "yes" swaps the registration row for the profile row, and any other
        // non-null value does the reverse.
        if (TopBDNewsApplication.getSubscriptionInfo() != null) {
            if (TopBDNewsApplication.getSubscriptionInfo().getType() != null) {
                if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
                    relLaySearchNews.setVisibility(View.GONE);
                } else {
                    relLaySearchNews.setVisibility(View.VISIBLE);
                }
            }

            if (TopBDNewsApplication.getSubscriptionInfo().getLogged_in() != null) {

                if (TopBDNewsApplication.getSubscriptionInfo().getLogged_in().equals("yes")) {

                    relLaySubscriptionRegistration.setVisibility(View.GONE);
                    relLaySubscriptionProfile.setVisibility(View.VISIBLE);
                } else {
                    //user login status logout
                    relLaySubscriptionRegistration.setVisibility(View.VISIBLE);
                    relLaySubscriptionProfile.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Must be called by the hosting activity once the fragment is attached, since it looks up the
     * drawer panel through getActivity. Opening the drawer refreshes the paper rows and scrolls
     * them to the top; sliding fades the toolbar from full opacity to half, for example offset 0.5
     * gives alpha 0.75 and a fully open drawer gives 0.5.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
                if (paperListRecycleAdapter != null) {
                    paperListRecycleAdapter.notifyDataSetChanged();
                }
                setScrollPositionPaperList(0);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                toolbar.setAlpha(1 - slideOffset / 2);

            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so the hamburger icon is matched to the drawer's state after the
        // layout has been attached and laid out.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    /**
     * show push of dialog
     */
    private void showPushOffDialog() {

        // The dialog cannot be dismissed by Back or an outside tap, so it closes only through its
        // two buttons.
        pushOffDialog = new Dialog(getActivity());
        pushOffDialog.setCancelable(false);
        pushOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pushOffDialog.setContentView(R.layout.push_off_dialog);
        pushOffDialog.show();

        TextView txtMenuTitle = (TextView) pushOffDialog.findViewById(R.id.txtMenuTitlePushOf);
        txtMenuTitle.setTypeface(typeFace);

        TextView txtpushTimeTitle = (TextView) pushOffDialog.findViewById(R.id.txtNotificatinTimeTitlePushOff);
        txtpushTimeTitle.setTypeface(typeFace);

        TextView txtPushOffTimeTitle = (TextView) pushOffDialog.findViewById(R.id.txtNotificatinTimeTitlePushOf);
        txtPushOffTimeTitle.setTypeface(typeFace);

        List<String> countryCodes = new ArrayList<>();
        String[] countries = Locale.getISOCountries();

        // Spinner choices come from the push_notification_time string array; only the selected
        // position is used, never the text.
        String[] pushNotificationOff = getResources().getStringArray(R.array.push_notification_time);

        final Spinner notificationTimeSpiner = (Spinner) pushOffDialog.findViewById(R.id.notificationTimeSpiner);

        ArrayAdapter<String> ofNotificationionSpinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pushNotificationOff);

        notificationTimeSpiner.setAdapter(ofNotificationionSpinnerAdapter);

        // A Spinner normally reports its initial selection once laid out, so with no change the
        // first entry yields "1" hour.
        notificationTimeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int idIntTime = notificationTimeSpiner.getSelectedItemPosition();
                pushOffHourEnglish = String.valueOf(idIntTime + 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Close leaves preferences untouched and only redraws the switch from the stored status
        // before dismissing.
        Button btnDialogClose = (Button) pushOffDialog.findViewById(R.id.btnDialogClose);
        btnDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
                    imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
                } else {
                    imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                    txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
                }
                pushOffDialog.cancel();
            }
        });

        // OK works only online: it marks push "off", computes the pause window from now, stores it
        // for display and for onStart's comparison, updates the drawer, tells the server, and
        // closes the dialog; offline it only shows the network message.
        Button btnDialogOk = (Button) pushOffDialog.findViewById(R.id.btnDialogOk);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetInfo.isOnline(getActivity())) {
                    SharePreferenceUtil.setPushStatus(getActivity(), "off");
                    String fromtime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new Date());
                    SharePreferenceUtil.setPushCompareTime(getActivity(), fromtime);

                    Time now = new Time();
                    now.setToNow();

                    // Uses a Calendar with no offset, so futureDate is simply the current time,
                    // the start of the pause window.
                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    Date futureDate = cal.getTime();

                    SimpleDateFormat fromTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    String resultFromdate = fromTimeFormat.format(futureDate);

                    // The start time is passed through CommonMethod.banglaFormate before storing,
                    // so the stored text is for display, not for parsing.
                    SharePreferenceUtil.setPushOffFromTime(getActivity(), CommonMethod.banglaFormate(resultFromdate));


                    Date date1 = new Date();

                    Calendar cal1 = Calendar.getInstance();
                    // Adding the chosen hours with Calendar.HOUR moves the absolute time forward,
                    // rolling into the next day when needed; for example, a three-hour pause
                    // started at 10:15:00 PM ends at 01:15:00 AM.
                    cal1.setTimeInMillis(date1.getTime());
                    //add number of hours to the curent time
                    cal1.add(Calendar.HOUR, Integer.parseInt(pushOffHourEnglish));
                    Date futuredate1 = cal1.getTime();

                    SimpleDateFormat toTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    String resultTodate = toTimeFormat.format(futuredate1);

                    SharePreferenceUtil.setPushOffToTime(getActivity(), CommonMethod.banglaFormate(resultTodate));

                    // The end time is also stored unconverted as the compare time, because onStart
                    // parses it back with the same pattern.
                    SharePreferenceUtil.setPushCompareTime(getActivity(), resultTodate);


                    linLayPushTime.setVisibility(View.VISIBLE);
                    txtNotificatinFromTime.setText(SharePreferenceUtil.getPushOffFromTime(getActivity()));
                    txtNotificatinToTime.setText(SharePreferenceUtil.getPushOffTOTime(getActivity()));

                    // Status was set to "off" above, so the first branch runs here and the label
                    // shows the will-stop text.
                    if (SharePreferenceUtil.getPushStatus(getActivity()).equals("off")) {
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchoff);
                        txtNotificatin.setText(getResources().getString(R.string.notification_will_stop));
                    } else {
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                        txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
                    }

                    //call server for off push
                    topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
                    topBDNewsRestClient.stopPushNotification(pushOffHourEnglish);
                    pushOffDialog.cancel();

                } else {
                    AlertMessage.showMessage(getActivity(), "", getResources().getString(R.string.net_info_status));
                }
            }
        });

    }

    /**
     * Notifation alert dialog
     *
     * @param context
     * @param message
     */
    public void showNotificationAlert(Activity context, String message) {

        // Confirm-to-enable dialog: the positive button turns push back on locally, hides the
        // pause window line and asks the server to start push with "0"; the negative button only
        // dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.app_icon);


        builder.setPositiveButton(getResources().getString(
                        R.string.notification_positive_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharePreferenceUtil.setPushStatus(getActivity(), "on");
                        linLayPushTime.setVisibility(View.GONE);
                        imgViewPushONOff.setBackgroundResource(R.drawable.switchon);
                        txtNotificatin.setText(getResources().getString(R.string.notification_status_on));
                        topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
                        topBDNewsRestClient.startPushNotification("0");
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.notification_negative_action),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * app theme change
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each swatch stores a color string and a theme key in shared preferences, then
        // fullAppTheme repaints from the stored color. Clicks on linLayThemeContainer, which is
        // also registered with this listener, match no case and do nothing.
        switch (view.getId()) {
            case R.id.relLayColorOne:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#33b5e6");
                SharePreferenceUtil.setAppTheme(getActivity(), "one");
                this.fullAppTheme();
                break;
            case R.id.relLayColorTwo:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#0099cb");
                SharePreferenceUtil.setAppTheme(getActivity(), "two");
                this.fullAppTheme();
                break;
            case R.id.relLayColorThree:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#99cc01");
                SharePreferenceUtil.setAppTheme(getActivity(), "three");
                this.fullAppTheme();
                break;
            case R.id.relLayColorFour:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#669900");
                SharePreferenceUtil.setAppTheme(getActivity(), "four");
                this.fullAppTheme();
                break;
            case R.id.relLayColorDefault:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#e84c3d");
                SharePreferenceUtil.setAppTheme(getActivity(), "default");
                this.fullAppTheme();
                break;
            case R.id.relLayColorRed:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#cc0001");
                SharePreferenceUtil.setAppTheme(getActivity(), "red");
                this.fullAppTheme();
                break;
            case R.id.relLayColorYellow:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#ffbb34");
                SharePreferenceUtil.setAppTheme(getActivity(), "yellow");
                this.fullAppTheme();
                break;
            case R.id.relLayColorOrrenge:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#ff8800");
                SharePreferenceUtil.setAppTheme(getActivity(), "orrange");
                this.fullAppTheme();
                break;
            case R.id.relLayColorNine:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#1dd2af");
                SharePreferenceUtil.setAppTheme(getActivity(), "9");
                this.fullAppTheme();
                break;
            case R.id.relLayColorTen:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#2c3e50");
                SharePreferenceUtil.setAppTheme(getActivity(), "10");
                this.fullAppTheme();
                break;
            case R.id.relLayColorEleven:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#8e44ad");
                SharePreferenceUtil.setAppTheme(getActivity(), "11");
                this.fullAppTheme();
                break;
            case R.id.relLayColorTwelve:
                SharePreferenceUtil.setAppThemeColor(getActivity(), "#2ecc71");
                SharePreferenceUtil.setAppTheme(getActivity(), "12");
                this.fullAppTheme();
                break;
        }

    }

    /**
     * ful appTheme
     */
    public void fullAppTheme() {

        // Repaints the drawer, the system bars and then each screen that exposes a static
        // instance. NewsDetails, Bookmark, Contact and BookmarkDetails are repainted only when
        // their AppConstant flag is true as well as their instance being non-null.
        rlvMenuTtitle.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        this.statusBarTheme();

        rlvMainMenuLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));

        /*
            main activity theme change
         */
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().themeChange();
        }
        /*
            home Fragment theme change
         */

        if (HomeFragment.getInstance() != null) {
            HomeFragment.getInstance().themeChange();
        }

        /*
            News Details Fragment theme change
         */
        if (NewsDetailsFragment.getInstance() != null) {
            if (AppConstant.instanceForNewsDetails) {
                NewsDetailsFragment.getInstance().themeChange();
            }

        }
        /*
            Book Mark Fragment theme change
         */
        if (BookmarkFragment.getInstance() != null) {
            if (AppConstant.instanceForBookMark) {
                BookmarkFragment.getInstance().themeChange();
            }
        }

        /*
            Contact Fragment theme change
         */

        if (ContactFragment.getInstance() != null) {
            if (AppConstant.instanceForContact) {
                ContactFragment.getInstance().themeChange();
            }
        }

        /*
           BookMark Details Fragment theme change
         */
        if (BookmarkDetailsFragment.getInstance() != null) {
            if (AppConstant.instanceForBookMarkDetails) {
                BookmarkDetailsFragment.getInstance().themeChange();
            }
        }

        /*
           SubscriptionRegFragment theme change
         */
        if (SubscriptionRegFragment.getInstance() != null) {
            SubscriptionRegFragment.getInstance().themeChange();
        }
        /*
           SubscriptionLoginFragment theme change
         */
        if (SubscriptionLoginFragment.getInstance() != null) {
            SubscriptionLoginFragment.getInstance().themeChange();
        }


    }

    /**
     * status bar theme change
     */
    public void statusBarTheme() {
        // setNavigationBarColor and setStatusBarColor exist only from API 21, so on older devices
        // the bars keep their colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            getActivity().getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }
    }

    /**
     * responseWithData
     *
     * @param response news paper list response
     * @throws JSONException
     */

    public void responseWithData(JSONObject response) throws JSONException {
        // Handles the newspaper-list reply. Nothing happens unless a "success" key exists; "data"
        // must then be an array, or JSONException goes to the caller. Each item needs string id,
        // name and image_name; a missing one throws after the earlier items were appended. Entries
        // follow the placeholder, and the name list sent to AppConstant leaves the placeholder
        // out.
        List<String> searchNewsPaperList = new ArrayList<>();
        if (response.has("success")) {
            JSONArray itemArray = response.getJSONArray("data");
            // A failure while storing the list in the database is swallowed, so the menu list is
            // still built from the response.
            try {
                dbUtils.insertNewspaperList(getActivity(), itemArray);
            } catch (Exception e) {
            }
            // An empty array appends nothing and leaves AppConstant and the adapter untouched; a
            // repeated call appends the entries again, with no de-duplication.
            if (itemArray.length() > 0) {
                for (int i = 0; i < itemArray.length(); i++) {

                    JSONObject itemLocalObj = itemArray.getJSONObject(i);
                    NewsPaperList newsPaperList = new NewsPaperList(itemLocalObj.getString("id"), itemLocalObj.getString("name"), itemLocalObj.getString("image_name"));
                    newsPaperListModel.add(newsPaperList);
                    searchNewsPaperList.add(itemLocalObj.getString("name"));

                }
                AppConstant.newsPaperList = newsPaperListModel;
                AppConstant.searchNewsPaperList = searchNewsPaperList;
                if (AppConstant.newsPaperList != null) {
                    paperListRecycleAdapter.notifyDataSetChanged();
                    // The scroll back to the top waits five seconds after the refresh.
                    setScrollPositionPaperList(5000);
                }
            }
        }
    }

    /**
     * PaperList recycle adapter
     */
    private void newslistRecycleAdapter() {

        // The adapter holds the same list object as newsPaperListModel, and a row tap passes only
        // its position on, which newsPaperListItemSelected uses to index that list.
        paperListRecycleAdapter = new PaperListRecycleAdapter(getActivity(), newsPaperListModel);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rclvNewsPaperList.setLayoutManager(mLayoutManager);
        rclvNewsPaperList.setItemAnimator(new DefaultItemAnimator());
        rclvNewsPaperList.setAdapter(paperListRecycleAdapter);

        paperListRecycleAdapter.setNewsItemListener(new PaperListRecycleAdapter.OnRecycleItemTouchListener() {
            @Override
            public void onItemClick(NewsPaperList newsPaperListModel, int position) {
                FragmentDrawer.this.newsPaperListItemSelected(position);

            }
        });

    }

    /**
     * navigation drawer lock mode and state
     */
    public void navigationDrwareSwipable() {
        // Allows the drawer to be opened by swiping again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Keeps the drawer closed and blocks swipe opening until navigationDrwareSwipable is called.
     */
    public void navigationDrwareSwipableDisable() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public boolean navigationdDrwareIsOpen() {
        // Besides reporting the state, this closes the drawer when it is open at the start edge
        // and returns true; it returns false and does nothing when it is closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(containerView);
            return true;
        } else {
            return false;
        }
    }

    public void menuNewspaperLogoImageChange() {
        // Redraws every paper row, for example after logo images change.
        if (paperListRecycleAdapter != null) {
            paperListRecycleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the hash-tag bookmark screen with the given tag list; both branches commit the replace
     * without a back-stack entry.
     */
    public void bookmarkHashTagFragment(List<HasTag> hashTagList) {
        Bundle bnd = new Bundle();
        bnd.putSerializable("hash_tag_list", (Serializable) hashTagList);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment loginFragment = new BookmarkHashTagFragment();
        loginFragment.setArguments(bnd);
        int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if (countFragment >= 1) {
            fragmentTransaction.replace(R.id.container_body, loginFragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.container_body, loginFragment);
            fragmentTransaction.commit();
        }
    }

    public void performClickHashtag() {
        // Opens the hash-tag bookmark screen through the row's own listener, always with an empty
        // tag list.
        relybookMarkLayHashTag.performClick();
    }

    /**
     * subscriptionLogOut
     *
     * @param context dialog context
     */
    public void subscriptionLogOut(Context context) {

        // Shows a cancelable logout confirmation and closes all drawers as soon as it appears;
        // only the positive button calls logoutUserApi.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.subscription_logout_alert_message));
        builder.setCancelable(true);
        builder.setIcon(R.mipmap.app_icon);
        builder.setPositiveButton(getResources().getString(R.string.bookmark_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        closeNavigationDrware();
                        dialog.cancel();
                        logoutUserApi();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.subscription_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert11 = builder.create();
        alert11.show();
        mDrawerLayout.closeDrawers();

    }

    /**
     * call api server for log out
     */
    public void logoutUserApi() {
        // The listener is set on the shared client before the request, so the reply goes to it. On
        // success, callBackgroundApi may start a background login and retry, and userLogout then
        // handles the reply's messages; failures are only logged.
        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                callBackgroundApi(jsonObject);
                AppLog.d(TAG, "userLogout:" + jsonObject.toString());
                try {
                    userLogout(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, JSONObject jsonObject) {
                AppLog.d(TAG, "userLogout:" + jsonObject.toString());
            }

        });
        topBDNewsRestClient.userLogout();
    }

    /**
     * profile menu click
     */
    public void profileMenuClick() {
        // Runs the profile row's listener: opens the profile screen and moves the highlight to
        // that row.
        relLaySubscriptionProfile.performClick();
    }

    /**
     * Opens SubscriptionProfileFragment with an empty arguments bundle, following the same
     * back-stack rule as the menu rows.
     */
    public void profileFragment() {
        closeNavigationDrware();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment profileFragment = new SubscriptionProfileFragment();
        Bundle bndProfileFragment = new Bundle();
        profileFragment.setArguments(bndProfileFragment);
        int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if (countFragment >= 1) {
            fragmentTransaction.replace(R.id.container_body, profileFragment).addToBackStack(getResources().getString(R.string.news_details_profile));
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.container_body, profileFragment);
            fragmentTransaction.commit();
        }
        TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.user_profile_screen));
    }

    /**
     * subscription menu click
     */

    public void subscriptionFragment() {
        // Closes the drawer, then leaves the app for the subscription page in a browser.
        closeNavigationDrware();
        subscriptionWebUrlLoad();
    }

    /**
     * subscription web url load
     */
    public void subscriptionWebUrlLoad() {
        final String access_token = AppConstant.access_token;
        // --- call browser to load subscription page----//;
        final String subsTokenUrl = getString(R.string.subscription_url) + access_token + "&app=1";
        // The page address is the subscription_url string followed directly by the current access
        // token and "&app=1"; ACTION_VIEW lets whichever app handles that URI open it, and
        // startActivity throws ActivityNotFoundException when none can.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(subsTokenUrl)));

        TopBDNewsApplication.getInstance().trackScreenView(getResources().getString(R.string.subscription_screen));
    }

    public void subscriptionHistory() {
        // Opens SubscriptionHistoryFragment with an empty bundle, recorded under the
        // news_details_fragment name when added to the back stack.
        closeNavigationDrware();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment historyFragment = new SubscriptionHistoryFragment();
        Bundle bndhistoryFragment = new Bundle();
        historyFragment.setArguments(bndhistoryFragment);
        int countFragment = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if (countFragment >= 1) {
            fragmentTransaction.replace(R.id.container_body, historyFragment).addToBackStack(getResources().getString(R.string.news_details_fragment));
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.container_body, historyFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * navigationMenuDeselect
     */
    public void navigationMenuDeselect() {
        // Resets every row highlight and collapses the theme palette, the notification panel and
        // the paper list (with its slide-out animation); most menu rows call this before
        // highlighting themselves.
        couponRedeemDeSelect();
        subscriptionHistoryDeSelect();
        SubscriptionDeSelect();
        profileContactSubsDeSelect();
        loginContactSubsDeSelect();
        registrationSubsDeSelect();
        developerContactDeSelect();
        bookmarkHashTagDeSelect();
        bookmarkDeSelect();
        themeDeselect();
        notificationDeselect();
        FragmentDrawer.this.hideMenuNewsPaperList();
        premiumAdvantagesDeSelect();
    }

    /**
     * Reads the logout reply's inner "response" object. A "success" key clears the access token at
     * once; an "error" message then takes priority and is shown as a toast, so the rest of the
     * logout steps are skipped. If the JSON cannot be parsed, both messages stay empty and nothing
     * happens beyond the log line.
     */
    public void userLogout(String response) throws JSONException {
        JSONObject myJSon;
        String subsLogOutMessage = "";
        String userLogoutErrorMessage = "";
        try {
            myJSon = new JSONObject(response);
            JSONObject innerJson = myJSon.getJSONObject("response");
            if (innerJson.has("success")) {
                AppConstant.access_token = "";
                subsLogOutMessage = innerJson.optString("success");
            }

            if (innerJson.has("error")) {
                userLogoutErrorMessage = innerJson.optString("error");
            }

            AppLog.d(TAG, "userLogout: responseObject :" + innerJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.d(TAG, "userLogout:" + e.toString());
        }

        if (!userLogoutErrorMessage.equals("")) {
            Toast.makeText(getActivity(), userLogoutErrorMessage, Toast.LENGTH_LONG).show();
        } else {
            if (!subsLogOutMessage.equals("")) {
                Toast.makeText(getActivity(), getString(R.string.subscriber_log_out_message), Toast.LENGTH_LONG).show();
                // Logout steps run in order: status "no" is saved, the bottom bar and subscription
                // rows are redrawn from it, the drawer closes, persisted data is cleared, hash-tag
                // settings are reset and fetched again through a new client.
                PersistData.setStringData(getActivity(), AppConstant.subscriber_login_status, "no");
                // Goes through the static instance, which is the most recently created
                // FragmentDrawer rather than necessarily this object.
                getInstance().bottomMenuLayoutVissiblity();
                closeNavigationDrware();
                subscriptionMenu(true, true, false);
                AppConstant.access_token = "";
                PersistData.clearData(getActivity());
                Log.e("updateDeviceInfo", AppConstant.access_token);
                AppConstant.hashKeySettings = new HashKeySettings();
                topBDNewsRestClient = new TopBDNewsRestClient(getActivity());
                topBDNewsRestClient.getHashTagsSettings("FragmentDrawer", "");

                AppLog.d("MenuOption", "userLogout: 3 Error...  " + PersistData.getStringData(getActivity(), AppConstant.subscriber_login_status));
            }
        }

    }

    /**
     * Sends updateDeviceInfoAdvertisement with "logout" through the current client; it does not
     * fetch hash-tag settings itself.
     */
    public void getHashTagsSettings() {
        topBDNewsRestClient.updateDeviceInfoAdvertisement("logout");
    }

    /**
     * restarts MainActivity
     */
    public void activityRecreate() {
        // Finishes the current MainActivity and starts a new one; the slide transition is set on
        // the finishing instance, which getInstance still returns at this point.
        MainActivity.getInstance().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
        MainActivity.getInstance().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Runs the subscription row's listener, opening the subscription page in a browser.
     */
    public void performSubscription() {
        relLaySubscription.performClick();
    }

    /**
     * Runs the registration row's listener as if tapped.
     */
    public void performRegistration() {
        relLaySubscriptionRegistration.performClick();
    }

    /**
     * Runs the bottom login icon's listener even while that icon is hidden, since performClick
     * does not check visibility.
     */
    public void performLogin() {
        imvMenuLoginBottom.performClick();
    }

    /**
     * scrolls the news paper list to the top after the given delay
     *
     * @param duration delay in milliseconds
     */
    public void setScrollPositionPaperList(final int duration) {
        // Each call makes a new Handler on the calling thread's looper and replaces the field, so
        // onDestroyView can clear only the latest one. A delay of 0 still posts, running after the
        // current event. Exceptions from the scroll are swallowed, for example when the list view
        // field is null after unbinding.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rclvNewsPaperList.smoothScrollToPosition(0);
                } catch (Exception err) {

                }

            }
        }, duration);
    }

    public void showSubscriptionLoading() {
        // Indeterminate progress dialog with a fixed Bengali message that the user can cancel; a
        // second show replaces the field, so hideSubscriptionLoading dismisses only the newest
        // one.
        progressDialog = ProgressDialog.show(getActivity(), "", "লোড হচ্ছে...",
                true);
        progressDialog.setCancelable(true);
    }

    public void hideSubscriptionLoading() {
        // Requires an earlier showSubscriptionLoading; progressDialog is null until then.
        progressDialog.dismiss();
    }

    /**
     * Checks a logout reply for an inner "error" with a "code" whose text contains "1013". In that
     * case it replaces the client's listener, runs backgroundLogin, and on success calls
     * logoutUserApi again, which puts the logout listener back and resends the logout. A reply
     * without "response" only prints the JSONException. Because contains is used, any code text
     * that includes those digits matches.
     */
    private void callBackgroundApi(JSONObject jsonObject) {

        try {
            JSONObject response = jsonObject.getJSONObject("response");
            if (response.has("error")) {
                if (response.has("code")) {
                    if (response.optString("code").contains("1013")) {
                        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject jsonObject) {
                                AppLog.d(TAG, "setFnFTrackingApiListener onSuccess called");

                                logoutUserApi();
                            }

                            @Override
                            public void onFailure(int statusCode, JSONObject jsonObject) {
                                AppLog.d(TAG, "setFnFTrackingApiListener onFailure called");

                            }
                        });
                        topBDNewsRestClient.backgroundLogin();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
