/*
 * Runs the app's main news screen and, for basic subscribers, its ads. onCreate counts the start
 * for the rate-us offer, builds the toolbar and drawer, puts HomeFragment (and a pushed article,
 * if the intent carries one) in the container, and may show a subscription notice. When the
 * application's ad loader returns data, the callback copies the interstitial and rewarded settings
 * into static AppConstant fields. startAdvertisement then posts the banner, interstitial and
 * rewarded runnables on one Handler. Each display or failure goes through an update-counter method
 * that fetches the next entry of its ad space, so ratio-based rotation moves on. The public show,
 * hide and counter methods are the entry points for outside code, reachable through getInstance.
 */
package com.alverix.topbdnews;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.appodeal.ads.Appodeal;
import com.alverix.ads.BannerAdMobHandler;
import com.alverix.ads.BannerAdRunnable;
import com.alverix.ads.BannerDoubleClickHandler;
import com.alverix.ads.BannerFacebookHandler;
import com.alverix.ads.InterstitialAdAdMobHandler;
import com.alverix.ads.InterstitialAdDoubleClickHandler;
import com.alverix.ads.InterstitialAdRunnable;
import com.alverix.ads.InterstitialFacebookHandler;
import com.alverix.ads.RewardedVideoAdRunnable;
import com.alverix.common.AppLog;
import com.alverix.common.PersistData;
import com.alverix.common.ShowAlertMessage;
import com.alverix.common.SubscriptionMessageDialog;
import com.alverix.fragments.HashTagNewsFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.PushDetailsWebFragment;
import com.alverix.model.ActionBasedAdSettings;
import com.alverix.model.HasTag;
import com.alverix.model.RewardedVideoAdSettings;
import com.alverix.model.SubscriptionInfo;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.utils.AppConstant;
import com.alverix.utils.AppUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: toolbar, navigation drawer, fragment host R.id.container_body and the bottom banner.
 * For basic subscribers it also runs the banner (space "1"), interstitial (space "2") and rewarded
 * video (space "7") ads once the ad data is loaded.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set to the newest activity in onCreate and read through getInstance; onDestroy does not
     * clear it.
     */
    private static MainActivity instance;
    /**
     * The activity as a Context, used for PersistData, the ad library, the ad handlers and toasts
     * in this class.
     */
    public static Context con;
    /**
     * Static, so it reflects whichever MainActivity last resumed or paused; showInterstitialAd
     * skips ads while it is true.
     */
    public static boolean topbdnewsAppIsOnPause = false;
    /**
     * Cached for the whole process, so the font asset is read at most once; it stays null if
     * loading throws, and setTypeface(null) then gives the default font.
     */
    private static Typeface typeFace;
    private static String TAG_ADS = "TBDAdLib";

    public int firstTimeBannerCalled = 0;
    public int firstTimeInterstitialCalled = 0;
    public int firstTimeRewardedAdCalled = 0;
    public int firstTimeRewardedAdCalledError = 0;

    /**
     * ButterKnife fills these in ButterKnife.bind during onCreate; they are null before that, so
     * initUI and themeChange must run after it.
     */
    @BindView(R.id.rlAdViewBannerAdmob)
    RelativeLayout rlAdViewBannerAdmob;
    @BindView(R.id.rlAdViewBannerDoubleClick)
    RelativeLayout rlAdViewBannerDoubleClick;
    @BindView(R.id.llBannerAdViewBottom)
    LinearLayout llBannerAdViewBottom;
    @BindView(R.id.rlfacebookBanner)
    RelativeLayout rlfacebookBanner;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.llmainLayout)
    RelativeLayout llmainLayout;
    @BindView(R.id.llMainAddViewLoading)
    LinearLayout llMainAddViewLoading;
    @BindView(R.id.rlvSubscriptionPreload)
    RelativeLayout rlvSubscriptionPreload;
    @BindView(R.id.tvSubscriptionPreloadTitle)
    TextView tvSubscriptionPreloadTitle;
    @BindView(R.id.tvSubscriptionPreloadMessage)
    TextView tvSubscriptionPreloadMessage;
    @BindView(R.id.tvSubscriptionPreloadCancel)
    TextView tvSubscriptionPreloadCancel;
    @BindView(R.id.tvSubscriptionPreloadUser)
    TextView tvSubscriptionPreloadUser;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private FragmentDrawer drawerFragment;
    private SubscriptionMessageDialog subscriptionMessageDialog;

    /**
     * Every ad timer runs on this one handler; onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Set in onDestroy and checked by the ad-data callback, so data that arrives after the screen
     * ends starts no ads.
     */
    private boolean destroyed = false;
    private TBDAdsLib tbdAdsLib;
    /**
     * Current entries of ad spaces "1", "2" and "7". Each is replaced after a display or failure
     * so it holds the next entry. An empty JSONObject stands for no entry, and optString then
     * reads every field as "".
     */
    private JSONObject bottomBannerAdInfoObj, interstitialAdInfoObj, rewardedAdInfoObj;
    private BannerAdMobHandler bannerAdMobHandler;
    private BannerDoubleClickHandler bannerDoubleClickHandler;
    private BannerFacebookHandler bannerFacebookHandler;
    private InterstitialAdAdMobHandler interstitialAdAdMobHandler;
    private InterstitialAdDoubleClickHandler interstitialAdDoubleClickHandler;
    private InterstitialFacebookHandler interstitialFacebookHandler;
    private UnityAdsListener unityAdsListener;
    /**
     * One options object, shared by every AdColony request through getAdcolonyOption.
     */
    private AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();

    /**
     * Shows the bottom banner, then switches it every ad_switch_interval_time seconds (0 or empty
     * keeps the first one).
     */
    private Runnable bannerAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting this same Runnable makes it a repeating loop, and startAdvertisement
            // cancels the loop with removeCallbacks. For example, "30" shows the next banner after
            // 30000 ms.
            new BannerAdRunnable(bottomBannerAdInfoObj).run();
            // Read after each show, so if bottomBannerAdInfoObj has been replaced by then, the new
            // entry's interval sets the next delay.
            long interval = seconds(bottomBannerAdInfoObj.optString("ad_switch_interval_time"));
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    /**
     * Global-timer interstitial: repeats every ad_switch_interval_time seconds of space "2".
     */
    private Runnable interstitialTimerRunnable = new Runnable() {
        @Override
        public void run() {
            showInterstitialAd();
            // The first run waits ad_delay_time, posted in startAdvertisement; later runs wait
            // this interval, so "20" repeats every 20000 ms.
            long interval = seconds(interstitialAdInfoObj.optString("ad_switch_interval_time"));
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    /**
     * One-shot and not reposted: startInterstitialAdTappedCount schedules it for web views, and
     * stopWebViewhandler cancels it.
     */
    private Runnable webViewAdRunnable = new Runnable() {
        @Override
        public void run() {
            showInterstitialAd();
        }
    };

    /**
     * One-shot; the next rewarded video is scheduled only through startRewardedAdDelayHandler.
     */
    private Runnable rewardedAdRunnable = new Runnable() {
        @Override
        public void run() {
            new RewardedVideoAdRunnable(rewardedAdInfoObj).run();
        }
    };

    public static MainActivity getInstance() {
        return instance;
    }

    public static void setStatusbarColor(Activity activity, int color) {
        // Delegates so this screen and the push screen color the status bar the same way.
        PushDetailsActivity.setStatusbarColor(activity, color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        con = this;
        // Each start counts toward the rate-us offer of the exit dialog (ShowAlertMessage), whose
        // delay runs from the start time that SplashActivity stored (now, if a failed login has
        // cleared the store since).
        PersistData.setIntData(this, AppConstant.appUseCountForRateOurApp, PersistData.getIntData(this, AppConstant.appUseCountForRateOurApp) + 1);
        String startTime = PersistData.getStringData(this, AppConstant.USER_LAST_APP_USE_TIME);
        // The stored value must be a decimal millisecond count for Long.parseLong; an empty store
        // falls back to now.
        AppConstant.rateUsAppUseTime = startTime.isEmpty() ? System.currentTimeMillis() : Long.parseLong(startTime);

        // The layout declares FragmentDrawer, so the drawer and its view exist before HomeFragment
        // is added below.
        setContentView(R.layout.activity_main);
        // Below Android O the screen is locked to portrait in code; from O onward no orientation
        // is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        // Must precede FragmentDrawer.setUp: the drawer toggle then takes over the navigation click.
        setSupportActionBar(toolbar);
        // The built-in title is hidden; setActionbarTitle writes to toolbar_title, which carries
        // the custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);

        initUI();
        themeChange();
        // Only on a fresh start: after recreation the fragment manager restores the back stack,
        // and adding HomeFragment again would stack a second copy.
        if (savedInstanceState == null) {
            showFirstFragment();
        }
        showSubscriptionDialog();

        SubscriptionInfo subscriptionInfo = TopBDNewsApplication.getSubscriptionInfo();
        // Only basic subscribers load ads; with no subscription info or any other type, no ad data
        // is requested and no ad timer is posted.
        if (subscriptionInfo != null && subscriptionInfo.getType().equals("basic")) {
            loadTBDAdsLib();
        }
    }

    private void initUI() {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // All five text views share the cached font, including the subscription preload texts.
        toolbar_title.setTypeface(typeFace);
        tvSubscriptionPreloadTitle.setTypeface(typeFace);
        tvSubscriptionPreloadMessage.setTypeface(typeFace);
        tvSubscriptionPreloadCancel.setTypeface(typeFace);
        tvSubscriptionPreloadUser.setTypeface(typeFace);

        tvSubscriptionPreloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSubscriptionPreload();
            }
        });
        tvSubscriptionPreloadUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preload overlay is hidden before the drawer starts the subscribe or register
                // flow.
                closeSubscriptionPreload();
                // Same choice as SubscriptionMessageDialog: subscribe when logged in, else register.
                if (PersistData.getStringData(con, AppConstant.subscriber_login_status).equals("yes")) {
                    drawerFragment.performSubscription();
                } else {
                    drawerFragment.performRegistration();
                }
            }
        });
    }

    /**
     * HomeFragment is the "home" back stack entry, so the stack holds one entry on the home screen.
     * A "read more" from PushDetailsActivity opens the pushed article's web view on top of it.
     */
    private void showFirstFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, new HomeFragment()).addToBackStack("home");
        fragmentTransaction.commit();

        // The push fragment goes on top as a second back-stack entry, so back returns to
        // HomeFragment.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("pNewsPaperUrl")) {
            FragmentTransaction pushTransaction = getSupportFragmentManager().beginTransaction();
            pushTransaction.replace(R.id.container_body, new PushDetailsWebFragment())
                    .addToBackStack(getString(R.string.news_details_fragment));
            // Both transactions are committed in order, so the push fragment replaces HomeFragment
            // after HomeFragment has been added.
            pushTransaction.commit();
        }
    }

    /**
     * Shows the subscription/promo notice once a day for an expired status, or on first use of a
     * promo subscription.
     */
    private void showSubscriptionDialog() {
        SubscriptionInfo subscriptionInfo = TopBDNewsApplication.getSubscriptionInfo();
        // No dialog is shown when there is no subscription info or when AppUtils reports that the
        // promotional message is not to be shown now.
        if (subscriptionInfo == null || !AppUtils.checkPromotionalMessageIsShow(this)) {
            return;
        }
        String status = subscriptionInfo.getUser_alert_status();
        // Comparing from the constant side makes a null status simply not match instead of
        // throwing.
        if ("installed_expired".equals(status) || "registration_expired".equals(status) || "paid_expired".equals(status)
                || (PersistData.getStringData(this, AppConstant.appIsFirstTimeUse).equals("first_use")
                && subscriptionInfo.getType().equals("promo"))) {
            subscriptionMessageDialog = new SubscriptionMessageDialog(this, subscriptionInfo);
            subscriptionMessageDialog.show();
            subscriptionMessageDialog.themeChange();
        }
    }

    public void closeSubscriptionDialog() {
        // Does nothing when no notice was created in this activity.
        if (subscriptionMessageDialog != null) {
            subscriptionMessageDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume so timed interstitials may run again.
        topbdnewsAppIsOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on pause, so a timer that fires in the background shows no interstitial.
        topbdnewsAppIsOnPause = true;
    }

    @Override
    protected void onDestroy() {
        // Set before the handler is cleared. removeCallbacksAndMessages(null) drops every pending
        // runnable posted here: banner, interstitial, web view, rewarded and a posted
        // startAdvertisement.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; then fragments are popped down to the "home" entry.
        if (drawerFragment.navigationdDrwareIsOpen()) {
            return;
        }
        // A count above 1 means something sits above "home"; for example, home plus a hashtag list
        // is 2, and one pop returns to 1.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (TopBDNewsApplication.getSubscriptionInfo() != null) {
            ShowAlertMessage.showAppExitDialog(this);
        } else {
            finish();
        }
    }

    public void setActionbarTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * Hamburger: the navigation button opens the drawer, which can also be swiped open.
     */
    public void enableMenuNavigation() {
        try {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the drawer opens here; the click listener replaces whatever back
                    // behaviour the toolbar had.
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });
            // An exception is swallowed after the listener is set, for example a
            // ClassCastException when the navigation icon is not a DrawerArrowDrawable; progress 0
            // draws the hamburger.
            drawerFragment.navigationDrwareSwipable();
            ((DrawerArrowDrawable) toolbar.getNavigationIcon()).setProgress(0f);
        } catch (Exception ex) {
        }
    }

    /**
     * Back arrow: the navigation button acts as the back key and the drawer is locked closed.
     */
    public void backToolbarNavigation() {
        try {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Progress 1 draws the arrow; failures are swallowed the same way as in
            // enableMenuNavigation.
            drawerFragment.navigationDrwareSwipableDisable();
            ((DrawerArrowDrawable) toolbar.getNavigationIcon()).setProgress(1f);
        } catch (Exception ex) {
        }
    }

    public void userNewsSearch() {
        HomeFragment.getInstance().loadToolBarSearch("Drawer");
    }

    public void hashTagNewsListView(HasTag hasTag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", hasTag.getId());
        bundle.putString("hash_tag", hasTag.getTag());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment mFragment = new HashTagNewsFragment();
        mFragment.setArguments(bundle);
        // With at least the home entry, the hashtag list is stacked under the news-details name,
        // so back pops it; with an empty stack it becomes the container's content and is not added
        // to the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            fragmentTransaction.replace(R.id.container_body, mFragment).addToBackStack(getString(R.string.news_details_fragment));
        } else {
            fragmentTransaction.replace(R.id.container_body, mFragment);
        }
        fragmentTransaction.commit();

        // The tracked screen name is the tag id, the tag text and the screen label, separated by
        // spaces.
        TopBDNewsApplication.getInstance().trackScreenView(hasTag.getId() + " " + hasTag.getTag() + " " + getString(R.string.hash_tag_news_screen));
    }

    public void themeChange() {
        try {
            // Color.parseColor throws IllegalArgumentException for a malformed color string; since
            // parsing comes first, nothing is recolored and the error is dropped.
            int color = Color.parseColor(SharePreferenceUtil.getAppThemeColor(con));
            toolbar.setBackgroundColor(color);
            // Window.setNavigationBarColor exists only from Lollipop, so older devices keep their
            // navigation bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(color);
            }
            setStatusbarColor(this, color);
        } catch (Exception ex) {
        }
    }

    public void bookmarkToast(String message) {
        Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
    }

    public void bottomBannerAdViewVissible() {
        // VISIBLE and GONE let the banner strip take or give up its layout space.
        llBannerAdViewBottom.setVisibility(View.VISIBLE);
    }

    public void bottomBannerAdViewInVissible() {
        llBannerAdViewBottom.setVisibility(View.GONE);
    }

    public void showInterstitialAdLoaderView() {
        llMainAddViewLoading.setVisibility(View.VISIBLE);
    }

    public void hideInterstitialAdLoaderView() {
        llMainAddViewLoading.setVisibility(View.GONE);
    }

    public void showSubscriptionLoaderView() {
        rlvSubscriptionPreload.setVisibility(View.VISIBLE);
    }

    public void closeSubscriptionPreload() {
        rlvSubscriptionPreload.setVisibility(View.GONE);
    }

    // ------------------------------- Advertisement ---------------------------------------------

    private void loadTBDAdsLib() {
        // The callback is registered before the load call below, so data that returns quickly
        // still reaches it.
        TopBDNewsApplication.getInstance().setTbdAdLibraryInitialization(new TopBDNewsApplication.TbdAdLibraryInitialization() {
            @Override
            public void onDataLoaded(JSONObject jsonObject) {
                // Null data and data for a destroyed activity are both ignored; nothing is stored
                // or started.
                if (jsonObject != null && !destroyed) {
                    actionBasedSettingsInfo(jsonObject);
                    // Saves the hash of this ad data in preferences; a missing hash is stored as
                    // "".
                    PersistData.setStringData(con, AppConstant.AD_HASH, jsonObject.optString("hash"));
                    SubscriptionInfo subscriptionInfo = TopBDNewsApplication.getSubscriptionInfo();
                    // The subscription is read again when the data arrives rather than taken from
                    // onCreate.
                    if (subscriptionInfo != null && subscriptionInfo.getType().equals("basic")) {
                        // Posted: the ad library stores changed ad data only after this callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startAdvertisement();
                            }
                        });
                    }
                }
            }

            @Override
            public void onDataSaved(String hash) {
                AppLog.d(TAG_ADS, "tbdAdsLib.onDataSaved: " + hash);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                AppLog.d(TAG_ADS, "tbdAdsLib.onError: " + jsonObject);
            }

            @Override
            public void onSuccess(String s) {
                AppLog.d(TAG_ADS, "tbdAdsLib.onSuccess: " + s);
            }

            @Override
            public void onFailure(String s) {
                AppLog.d(TAG_ADS, "tbdAdsLib.onFailure: " + s);
            }
        });
        TopBDNewsApplication.getInstance().loadTBDAdsLib(this);
    }

    /**
     * Reads the interstitial and rewarded settings the ad server sends with the ad data.
     */
    private void actionBasedSettingsInfo(JSONObject jsonObject) {
        try {
            try {
                // The inner catch covers only a non-numeric counter, which keeps the old
                // subscription_counter. A missing key throws JSONException instead and skips the
                // whole block, including the global interstitial mode.
                AppConstant.subscription_counter = Integer.parseInt(jsonObject.getJSONObject("subscription_message_display").getString("interstitial_counter"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Only "off" selects action-based interstitials; any other value, such as "on",
            // selects the global timer. A missing key leaves the earlier mode unchanged.
            if (jsonObject.getString("global_interstitial_ad").equals("off")) {
                JSONObject settings = jsonObject.getJSONObject("action_based_interstitial_ad_settings");
                // getString throws if any of the five settings is missing;
                // advertisemetGlobalTimmerOn then keeps its earlier value, and
                // actionBasedAdSettingsApp keeps its earlier value too.
                AppConstant.actionBasedAdSettingsApp = new ActionBasedAdSettings(settings.getString("detail_view_counter"),
                        settings.getString("web_view_counter"),
                        settings.getString("reset_counter"),
                        settings.getString("web_view_interstitial_ad_delay_time"),
                        settings.getString("web_view_interstitial_ad_interval_time"));
                AppConstant.advertisemetGlobalTimmerOn = false;
            } else {
                AppConstant.advertisemetGlobalTimmerOn = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A separate try, so a failure in the interstitial settings never skips the rewarded
            // settings. optString turns missing delays into "", which seconds reads as 0.
            if (jsonObject.getString("interstitial_video_ad_status").equals("on")) {
                JSONObject settings = jsonObject.getJSONObject("interstitial_video_ad_settings");
                AppConstant.rewardedVideoAdSettings = new RewardedVideoAdSettings(settings.optString("video_ad_1_delay_time"),
                        settings.optString("video_ad_2_interval_time"));
                AppConstant.advertisemetRewardedOn = true;
            } else {
                AppConstant.advertisemetRewardedOn = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startAdvertisement() {
        // These Appodeal settings are applied before initialize in this method.
        Appodeal.disableNetwork(this, "facebook");
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        // 3: interstitial, 128: rewarded video
        Appodeal.initialize(this, getString(R.string.app_key_appodeal), 3 | 128);

        // Earlier timers are cancelled first, so a second data callback restarts the loops instead
        // of running two of each.
        handler.removeCallbacks(bannerAdRunnable);
        handler.removeCallbacks(interstitialTimerRunnable);
        handler.removeCallbacks(rewardedAdRunnable);

        bottomBannerAdInfoObj = getAdInfoForAdSpaceId("1");
        // With an empty entry the delay is "", which gives 0 ms, so the banner runnable is posted
        // to run at once.
        String bannerDelay = bottomBannerAdInfoObj.optString("ad_delay_time");
        // "-1" turns the bottom banner off, as on the push screen.
        if (!bannerDelay.equals("-1")) {
            handler.postDelayed(bannerAdRunnable, seconds(bannerDelay));
        }

        interstitialAdInfoObj = getAdInfoForAdSpaceId("2");
        // Preloaded in both modes, since the timer and the action counters both end in
        // showInterstitialAd.
        preloadInterstitialAd();
        if (AppConstant.advertisemetGlobalTimmerOn) {
            handler.postDelayed(interstitialTimerRunnable, seconds(interstitialAdInfoObj.optString("ad_delay_time")));
        }

        if (AppConstant.advertisemetRewardedOn) {
            rewardedAdInfoObj = getAdInfoForAdSpaceId("7");
            preloadRewardedAd();
            // rewardedVideoAdSettings is set in the same callback whenever advertisemetRewardedOn
            // is true; a delay of "60" posts the first video after 60000 ms.
            handler.postDelayed(rewardedAdRunnable, seconds(AppConstant.rewardedVideoAdSettings.getVideo_ad_1_delay_time()));
        }
    }

    /**
     * Empty when the space is unknown or the ad library fails.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) {
        try {
            if (tbdAdsLib == null) {
                // Created lazily on first use and then reused for every ad space lookup and ratio
                // update.
                tbdAdsLib = new TBDAdsLib(con);
            }
            return tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * A ratio-type ad moves the ratio on to the next network; a flat one is left as it is.
     */
    private void updateRatioBasedAdCounter(JSONObject adInfoObj) {
        // A missing ad_id reads as "", so nothing is updated.
        String adId = adInfoObj.optString("ad_id");
        if (adInfoObj.optString("ad_display_type").equals("ratio") && !adId.equals("")) {
            try {
                // Any failure of the library update is ignored, and the next lookup returns
                // whatever entry the library then holds.
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A number sent as text; anything unparsable counts as 0.
     */
    private static int number(String value) {
        try {
            // For example, " 12 " gives 12, while "abc", "" and null (through the trim
            // NullPointerException) all give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long seconds(String value) {
        // The 1000L literal makes the multiplication long, so "45" gives 45000 ms.
        return number(value) * 1000L;
    }

    // ---- bottom banner (space "1")

    public void showBannerAdMob() {
        // Each banner method first hides the other networks' containers, so only one network's
        // banner shows at a time.
        hideBannerFacebook();
        hideBannerAppodeal();
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
        // The previous AdView is removed before the new one is added, so the container holds one
        // view.
        rlAdViewBannerAdmob.removeAllViews();
        bannerAdMobHandler = new BannerAdMobHandler(con, bottomBannerAdInfoObj.optString("ad_unit_id"), bottomBannerAdInfoObj.optString("ad_display_type"));
        rlAdViewBannerAdmob.addView(bannerAdMobHandler.getAdView());
        bannerAdMobHandler.setListener(new BannerAdMobHandler.BannerAdAdMobHandlerListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), 1L);
            }
        });
        // The AdMob container is shown before loading; DoubleClick instead waits for onAdLoaded.
        rlAdViewBannerAdmob.setVisibility(View.VISIBLE);
        bannerAdMobHandler.loadAdMobBannerAd();
    }

    public void showBannerDoubleClick() {
        hideBannerFacebook();
        hideBannerAppodeal();
        rlAdViewBannerAdmob.setVisibility(View.GONE);
        rlAdViewBannerDoubleClick.removeAllViews();
        // After five failures DoubleClick is skipped, as on the push screen.
        if (AppConstant.doubleClickBannerAdLoadedFailed && AppConstant.doubleClickBannerAdLoadedFailedCounterID >= 5) {
            rlAdViewBannerDoubleClick.setVisibility(View.GONE);
            onBannerSuccessUpdateCounter();
            return;
        }
        bannerDoubleClickHandler = new BannerDoubleClickHandler(con, bottomBannerAdInfoObj.optString("ad_unit_id"));
        rlAdViewBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
        bannerDoubleClickHandler.setListener(new BannerDoubleClickHandler.BannerAdAdMobHandlerListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                // The container is shown only once an ad has loaded and hidden again on failure.
                rlAdViewBannerDoubleClick.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad() {
                rlAdViewBannerDoubleClick.setVisibility(View.GONE);
            }
        });
        bannerDoubleClickHandler.loadAdMobBannerAd();
    }

    public void showBannerFacebook() {
        // hideBannerAdMob hides both Google containers, so Facebook replaces either of them.
        hideBannerAdMob();
        hideBannerAppodeal();
        rlfacebookBanner.removeAllViews();
        bannerFacebookHandler = new BannerFacebookHandler(con, bottomBannerAdInfoObj.optString("ad_unit_id"), bottomBannerAdInfoObj.optString("ad_display_type"));
        rlfacebookBanner.addView(bannerFacebookHandler.getAdView());
        bannerFacebookHandler.setListener(new BannerFacebookHandler.BannerFacebookHandlerListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_Facebook_banner_Ad), getString(R.string.action_ad_clicked), getString(R.string.label_Facebook_banner_Ad), 1L);
            }
        });
        rlfacebookBanner.setVisibility(View.VISIBLE);
        bannerFacebookHandler.loadFacebookBannerAd();
    }

    /**
     * Hides both Google banners: the DoubleClick banner reports its failures here too.
     */
    public void hideBannerAdMob() {
        rlAdViewBannerAdmob.setVisibility(View.GONE);
        rlAdViewBannerDoubleClick.setVisibility(View.GONE);
    }

    public void hideBannerFacebook() {
        rlfacebookBanner.setVisibility(View.GONE);
    }

    public void hideBannerAppodeal() {
        // 4: Appodeal banner ad type
        Appodeal.hide(this, 4);
    }

    /**
     * Called on every banner load; the next switch uses the following entry of space "1".
     */
    public void onBannerSuccessUpdateCounter() {
        // An empty entry has length 0, so nothing is updated and the same empty entry stays.
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            updateRatioBasedAdCounter(bottomBannerAdInfoObj);
            // Fetched after the ratio update, so the next banner run gets the entry the ratio now
            // points to.
            bottomBannerAdInfoObj = getAdInfoForAdSpaceId("1");
        }
    }

    // ---- interstitial (space "2")

    /**
     * Loads the interstitial of the current space "2" entry so it is ready when its turn comes. A
     * network that failed five times is no longer loaded.
     */
    private void preloadInterstitialAd() {
        String adNetworkName = interstitialAdInfoObj.optString("ad_network_name");
        String unitId = interstitialAdInfoObj.optString("ad_unit_id");
        String displayType = interstitialAdInfoObj.optString("ad_display_type");
        // The chosen network is published in a static field before any early return, even when
        // loading is skipped.
        AppConstant.currentAdNetwork = adNetworkName;

        if (adNetworkName.equals("admob") || adNetworkName.equals("double_click")) {
            // AdMob and DoubleClick share one failure flag and counter, so five failures stop
            // preloading for both.
            if (AppConstant.admobInterstitialAdLoadedFailed && AppConstant.admobInterstitialAdLoadedFailedCounterID >= 5) {
                return;
            }
            if (adNetworkName.equals("admob")) {
                interstitialAdAdMobHandler = new InterstitialAdAdMobHandler(con, unitId, displayType);
                interstitialAdAdMobHandler.setListener(new InterstitialAdAdMobHandler.InterstitialAdAdMobHandlerListener() {
                    @Override
                    public void onAdOpened() {
                        AppLog.d(TAG_ADS, "admob interstitial clicked");
                    }
                });
                interstitialAdAdMobHandler.preloadAdMobInterstitialAd();
            } else {
                interstitialAdDoubleClickHandler = new InterstitialAdDoubleClickHandler(con, unitId, displayType);
                interstitialAdDoubleClickHandler.setListener(new InterstitialAdDoubleClickHandler.InterstitialAdAdMobHandlerListener() {
                    @Override
                    public void onAdOpened() {
                        AppLog.d(TAG_ADS, "double_click interstitial clicked");
                    }
                });
                interstitialAdDoubleClickHandler.preloadAdMobInterstitialAd();
            }
        } else if (adNetworkName.equals("facebook")) {
            if (AppConstant.facebookInterstitialAdLoadedFailed && AppConstant.facebookInterstitialAdLoadedFailedCounterID >= 5) {
                return;
            }
            interstitialFacebookHandler = new InterstitialFacebookHandler(con, unitId, displayType);
            interstitialFacebookHandler.setListener(new InterstitialFacebookHandler.InterstitialFacebookHandlerListener() {
                @Override
                public void onAdOpened() {
                    AppLog.d(TAG_ADS, "facebook interstitial clicked");
                }
            });
            interstitialFacebookHandler.preloadFacebookInterstitialAd();
        } else if (adNetworkName.equals("appodeal")) {
            // No load call is made for Appodeal here; only its interstitial callbacks are
            // attached.
            Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks(this));
        }
    }

    /**
     * Runs the interstitial flow (loader, then the ad) unless the app is paused, a login or
     * registration screen is open, or no interstitial is configured.
     */
    private void showInterstitialAd() {
        if (interstitialAdInfoObj != null && interstitialAdInfoObj.length() != 0
                && !topbdnewsAppIsOnPause && AppConstant.show_ad_without_login_reg) {
            // For example, a paused app or show_ad_without_login_reg being false drops this
            // interstitial; nothing is queued for later.
            new InterstitialAdRunnable(interstitialAdInfoObj).run();
        }
    }

    /**
     * After an interstitial closed or failed: the ratio moves on and the next one is preloaded.
     */
    public void onInterstititalErrorUpdateCounter() {
        if (interstitialAdInfoObj != null && interstitialAdInfoObj.length() != 0) {
            updateRatioBasedAdCounter(interstitialAdInfoObj);
            // Refetched after the ratio update, and the next network is preloaded at once, so it
            // is ready for the next turn.
            interstitialAdInfoObj = getAdInfoForAdSpaceId("2");
            preloadInterstitialAd();
        }
    }

    public void showInterstitialAdMobAd() {
        hideInterstitialAdLoaderView();
        // If no ad has loaded, the loader is still hidden and nothing is shown.
        if (interstitialAdAdMobHandler != null && interstitialAdAdMobHandler.isAdLoaded()) {
            interstitialAdAdMobHandler.showAd();
        }
    }

    public void showInterstitialDoubleClickAd() {
        hideInterstitialAdLoaderView();
        if (interstitialAdDoubleClickHandler != null && interstitialAdDoubleClickHandler.isAdLoaded()) {
            interstitialAdDoubleClickHandler.showAd();
        }
    }

    public void showInterstitialFacebookAd() {
        hideInterstitialAdLoaderView();
        if (interstitialFacebookHandler != null && interstitialFacebookHandler.isAdLoaded()) {
            interstitialFacebookHandler.showAd();
        }
    }

    public void showInterstitialAppoDeal() {
        hideInterstitialAdLoaderView();
        // 3: Appodeal interstitial ad type
        Appodeal.show(this, 3);
    }

    // ---- action-based interstitial (global_interstitial_ad "off")

    public void incrementDetailsViewTappedCounter() {
        if (!AppConstant.advertisemetGlobalTimmerOn && AppConstant.actionBasedAdSettingsApp != null) {
            // The counter is static and reset only in resetAdCounterAfterAdShowinWebView. With a
            // limit of "3", the third detail tap shows an interstitial, and later taps keep
            // qualifying until that reset.
            AppConstant.details_view_counter++;
            actionBasedInterstitial(AppConstant.details_view_counter, AppConstant.actionBasedAdSettingsApp.getDetails_view_counter());
        }
    }

    public void incrementWebViewTappedCounter() {
        if (!AppConstant.advertisemetGlobalTimmerOn && AppConstant.actionBasedAdSettingsApp != null) {
            AppConstant.web_view_counter++;
            actionBasedInterstitial(AppConstant.web_view_counter, AppConstant.actionBasedAdSettingsApp.getWeb_view_counter());
        }
    }

    private void actionBasedInterstitial(int counter, String limit) {
        // A limit of "0", a negative value or an unparsable one never triggers an action-based
        // interstitial.
        if (number(limit) > 0 && counter >= number(limit)) {
            showInterstitialAd();
        }
    }

    /**
     * Interstitial on a web view after the given delay in seconds.
     */
    public void startInterstitialAdTappedCount(String delay) {
        // The old post is removed first, so at most one web-view interstitial is pending.
        handler.removeCallbacks(webViewAdRunnable);
        handler.postDelayed(webViewAdRunnable, seconds(delay));
    }

    public void stopWebViewhandler() {
        handler.removeCallbacks(webViewAdRunnable);
    }

    /**
     * Runs after each interstitial: the action counters start again, and while a web view is open
     * the next one follows after the web-view interval.
     */
    public void resetAdCounterAfterAdShowinWebView() {
        AppConstant.details_view_counter = 0;
        AppConstant.web_view_counter = 0;
        // Both counters are cleared in either mode; the web-view follow-up is scheduled only in
        // action-based mode while AppConstant marks a web view as current.
        if (!AppConstant.advertisemetGlobalTimmerOn && AppConstant.currentViewIsWebView && AppConstant.actionBasedAdSettingsApp != null) {
            startInterstitialAdTappedCount(AppConstant.actionBasedAdSettingsApp.getWeb_view_ad_switching_time());
        }
    }

    // ---- rewarded video (space "7")

    private void preloadRewardedAd() {
        String adNetworkName = rewardedAdInfoObj.optString("ad_network_name");
        String unitId = rewardedAdInfoObj.optString("ad_unit_id");
        if (adNetworkName.equals("adcolony")) {
            // No AdColony app id is known to the app; the zone id stands in for it.
            AdColony.configure(this, unitId, unitId);
        } else if (adNetworkName.equals("unity")) {
            // Unity Ads is initialized once per activity with the first Unity unit id; later Unity
            // entries reuse that listener.
            if (unityAdsListener == null) {
                unityAdsListener = new UnityAdsListener(con);
                UnityAds.initialize(this, unitId, unityAdsListener);
            }
        } else if (adNetworkName.equals("appodeal")) {
            Appodeal.setRewardedVideoCallbacks(new AppodealRewardedVideoCallbacks(this));
        }
    }

    public AdColonyAdOptions getAdcolonyOption() {
        return adColonyAdOptions;
    }

    public void showRewardedVideoAdColony() {
        String zoneId = rewardedAdInfoObj.optString("ad_unit_id");
        // Each request gets a new listener built with the same zone id.
        AdColony.requestInterstitial(zoneId, new AdcolonyRewardedVideoAd(con, null, zoneId), getAdcolonyOption());
    }

    public void showRewardedVideoUnity() {
        // A Unity video that is not loaded counts as a failure, so the rotation moves on and the
        // next video is scheduled.
        if (unityAdsListener != null && unityAdsListener.getIsLoaded()) {
            UnityAds.show(this, unityAdsListener.getZoneId());
        } else {
            onRewardedErrorUpdateCounter();
        }
    }

    public void showRewardedVideoAdAppoDeal() {
        // 128: Appodeal rewarded video ad type
        Appodeal.show(this, 128);
    }

    /**
     * The next rewarded video after video_ad_2_interval_time seconds; 0 or empty means none.
     */
    public void startRewardedAdDelayHandler() {
        // Any pending rewarded post is removed first, so at most one is queued.
        handler.removeCallbacks(rewardedAdRunnable);
        long interval = seconds(AppConstant.rewardedVideoAdSettings.getVideo_ad_2_interval_time());
        if (interval > 0) {
            handler.postDelayed(rewardedAdRunnable, interval);
        }
    }

    /**
     * After a rewarded video closed or failed: the ratio moves on and the next one is scheduled.
     */
    public void onRewardedErrorUpdateCounter() {
        // An empty entry stops the chain: nothing is preloaded and no next video is scheduled.
        if (rewardedAdInfoObj != null && rewardedAdInfoObj.length() != 0) {
            updateRatioBasedAdCounter(rewardedAdInfoObj);
            rewardedAdInfoObj = getAdInfoForAdSpaceId("7");
            preloadRewardedAd();
            startRewardedAdDelayHandler();
        }
    }
}
