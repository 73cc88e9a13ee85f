/*
 * Shows one news story opened from a push notification and then sets up the ad slots around it.
 * onCreate builds the UI. When online, it either fetches an API key first or goes straight to
 * auto-login and the story request. responsePushInfo takes the story response and fills the views.
 * The login and device-info steps lead to updateDeviceInfoSuccessfully, which for a basic
 * subscription loads ad settings and starts a bottom banner (space 1) and a rectangle or native
 * slot (space 4); ad config objects, retry counters and flags live in fields shared by these
 * callbacks, and leaving the screen always opens MainActivity.
 */
package com.alverix.topbdnews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;
import com.alverix.ads.BannerAdMobPushDetails;
import com.alverix.ads.BannerFacebookPushDetails;
import com.alverix.ads.BannerPushDetailsDoubleClickHandler;
import com.alverix.ads.NativePushDetailsFacebookAd;
import com.alverix.ads.NativePushDetailsViewAdMobAd;
import com.alverix.ads.RectanglePushDetailsAdmobAd;
import com.alverix.ads.RectanglePushDetailsFacebookAd;
import com.alverix.ads.RectanglePushDetailsViewDoubleClickAd;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.dao.BookMarkList;
import com.alverix.model.ActionBasedAdSettings;
import com.alverix.model.AdwordsConversion;
import com.alverix.model.RewardedVideoAdSettings;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.tbdlib.TbdLib;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailsActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created activity, set in onCreate before allMethod starts
     * any requests; getInstance returns it and it is null until the first onCreate.
     */
    public static PushDetailsActivity instance;
    private TopBDNewsRestClient topBDNewsRestClient;
    private Context con;
    private BookMarkList pushdetailsObj;
    private Toolbar pushtoolbar;
    /**
     * Shared by all instances and loaded at most once by initTypeFace, then applied to the toolbar
     * title, story texts and read-more labels; it stays null if the font asset fails to load.
     */
    private static Typeface typeFace;
    /**
     * These annotated fields are bound by ButterKnife.bind in onCreate, then assigned again by
     * findViewById in initUI with the same ids.
     */
    @BindView(R.id.pbPushDetails)
    ProgressBar pbPushDetails;

    @BindView(R.id.tvPushToolbar_title)
    TextView tvPushToolbar_title;
    @BindView(R.id.tvPushnewsDetailsNewsTitle)
    TextView tvPushnewsDetailsNewsTitle;
    @BindView(R.id.tvPushnewsDetailsDate)
    TextView tvPushnewsDetailsDate;
    @BindView(R.id.tvPushNewsDetailsNewsContent)
    TextView tvPushNewsDetailsNewsContent;
    @BindView(R.id.tvPushReadmoreBottom)
    TextView tvPushReadmoreBottom;
    @BindView(R.id.imvPushnewsDetailsImage)
    ImageView imvPushnewsDetailsImage;


    @BindView(R.id.tvPushReadmore)
    TextView tvPushReadmore;

    @BindView(R.id.llPushReadmoreTopRight)
    LinearLayout llPushReadmoreTopRight;
    @BindView(R.id.llPushReadmoreBottom)
    LinearLayout llPushReadmoreBottom;
    @BindView(R.id.llPushImageNewsDetails)
    LinearLayout llPushImageNewsDetails;
    @BindView(R.id.llPushDetailsBody)
    LinearLayout llPushDetailsBody;

    @BindView(R.id.relLayPushNewsDetails)
    RelativeLayout relLayPushNewsDetails;

    @BindView(R.id.rlAdViewBannerAdmobPush)
    RelativeLayout rlAdViewBannerAdmobPush;
    @BindView(R.id.rlfacebookBannerPush)
    RelativeLayout rlfacebookBannerPush;
    @BindView(R.id.rlPushDetailsBannerDoubleClick)
    RelativeLayout rlPushDetailsBannerDoubleClick;
    @BindView(R.id.rlPushDetailsRectangleDoubleClick)
    RelativeLayout rlPushDetailsRectangleDoubleClick;


    /**
     * Containers for the space-4 slot; found in initUI and hidden by callRectangleAd before each
     * new ad request.
     */
    private FrameLayout frmlayPushdetailsRecAdmob;
    private LinearLayout llPushdetailsRecFacebook;
    @BindView(R.id.admob_NativePushDetailsView)
    FrameLayout admob_NativePushDetailsView;
    private NativePushDetailsViewAdMobAd nativePushDetailsViewAdMobAd;
    private ShimmerFrameLayout mShimmerViewContainer;
    private RectanglePushDetailsAdmobAd rectangleNewsDetailsViewAdMobAd;
    private RectanglePushDetailsFacebookAd retangleNewsDetailsViewFaceBookAd;

    private BannerAdMobPushDetails bannerAdMobHandler;
    private BannerFacebookPushDetails bannerFacebookHandler;
    private BannerPushDetailsDoubleClickHandler bannerDoubleClickHandler;
    private RectanglePushDetailsViewDoubleClickAd rectangleDetailsViewDoubleClickAd;

    private LinearLayout llNativePushFacebookContainer;
    private NativeAdViewContentStream native_push_details_ad_view;
    private NativePushDetailsFacebookAd nativePushDetailsFacebookAd;

    private static String TAG_ADS = "TBDAdLib";
    /**
     * Static and created lazily from the application context by getAdInfoForAdSpaceId or
     * updateRatioBasedAdCounter, so one library object serves every instance of this screen.
     */
    public static TBDAdsLib tbdAdsLib;
    private String TAG = "AutoLogin";
    /**
     * Set true by the ad-library onError callback, or by onSuccess when its message is non-null.
     */
    public boolean AD_INFO_LOADED = false;
    /**
     * Together with adsDataLoadedErrorCount this gates banner loads in callBannerAd: a load is
     * skipped only when this flag is true and the count is 5 or more.
     */
    public boolean adsDataLoadedError = false;
    public int adsDataLoadedErrorCount = 0;
    /**
     * Set by onDataSaved; when true, startAdvertisement clears it and waits 5000 ms before reading
     * ad config.
     */
    boolean adConfigChange = false;
    private String TAG_REWARDED = "REWARDED_VIDEO_CHECK";
    /**
     * Config entries for space 4 (rectangle or native) and space 1 (bottom banner), filled by the
     * preload methods; null when the library has no entry or throws, which makes the matching
     * start method return without showing anything.
     */
    private org.json.JSONObject rectangleAdInfoObj = null;
    private org.json.JSONObject bottomBannerAdInfoObj = null;
    /**
     * Retry count for getHashTagsSettings; nothing here resets it, so the device-info request is
     * retried at most once per activity.
     */
    private int deviceUpdateFailed = 0;

    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it so
     * that result is not passed to super.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;


    public static PushDetailsActivity getInstance() {
        return instance;
    }

    /**
     * Applies a darker shade of the given color to the status bar on API levels above 19. The HSV
     * value is scaled by 0.8 while hue and saturation are kept, so pure red 0xFFFF0000 (H 0, S 1,
     * V 1) becomes V 0.8, which is 0xFFCC0000.
     */
    public static void setStatusbarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT > 19) {
            Window window = activity.getWindow();
            // Translucent status has to be cleared and system bar backgrounds enabled, or the
            // color set by setStatusBarColor is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int parseColor = color;
            float[] fArr = new float[3];
            Color.colorToHSV(parseColor, fArr);
            fArr[2] = fArr[2] * 0.8f;
            window.setStatusBarColor(Color.HSVToColor(fArr));
        }
    }

    /**
     * Loads the font asset only while typeFace is null, so later calls do nothing once it is set;
     * a failure is only printed, and the next call tries again.
     */
    public static void initTypeFace(Context con) {

        if (typeFace == null) {
            try {

                typeFace = Typeface.createFromAsset(con.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appodeal options are set before Appodeal.initialize so they apply to this
        // initialization; Facebook is disabled as an Appodeal network here, while the Facebook
        // handlers below still load Facebook ads directly.
        Appodeal.disableNetwork(this, "facebook");
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.setAutoCache(128, false);
        Appodeal.initialize(this, getString(R.string.app_key_appodeal), 263);

        // instance is set before allMethod starts network work, so getInstance already returns
        // this screen while those requests run.
        instance = this;
        con = this;

        setContentView(R.layout.push_details_activity);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // The portrait lock is requested only below Android O.
        if (currentapiVersion < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        AppLog.d(TAG, "tbdAdsLib: ---------onCreate: ");

        allMethod();

        try {


            // Finishes the MainActivity returned by getInstance, if there is one, after this
            // screen's setup has started; any exception is only logged.
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().finish();

        } catch (Exception ex) {
            AppLog.d("PushDetailsExc", "2. showMarshMallowDeniedMessageDialog() >>:" + ex.toString());
        }

    }

    /**
     * Runs the setup in order: REST client, font, views, theme, then network work. initUI must
     * come before themeChange, which colors views found there. With a stored API key, auto-login
     * and the story request start at once; with an empty key, getApiKeyFromLibs stores the key
     * first and then makes the same two calls. When offline, a message is shown and the method
     * returns before the push-open event is tracked.
     */
    public void allMethod() {

        topBDNewsRestClient = new TopBDNewsRestClient(con);

        initTypeFace(con);

        initUI();
        themeChange();
        if (NetInfo.isOnline(con)) {

            String api_key = PersistData.getStringData(con, AppConstant.API_KEY);
            if (api_key.equals("")) {

                getApiKeyFromLibs();
            } else {
                userAutoLogin();
                pushNotificationReceive();
            }
        } else {
            AlertMessage.showMessage(con, "", getResources().getString(R.string.net_info_status));
            return;
        }

        TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_push), getString(R.string.action_push), getString(R.string.label_push), 1L);

    }

    /**
     * Finds the views, applies the font, and wires the toolbar and read-more actions.
     * setSupportActionBar must run before getSupportActionBar, which would otherwise return null
     * here.
     */
    public void initUI() {


        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        pbPushDetails = findViewById(R.id.pbPushDetails);
        tvPushToolbar_title = findViewById(R.id.tvPushToolbar_title);
        tvPushnewsDetailsNewsTitle = findViewById(R.id.tvPushnewsDetailsNewsTitle);
        tvPushnewsDetailsDate = findViewById(R.id.tvPushnewsDetailsDate);
        tvPushNewsDetailsNewsContent = findViewById(R.id.tvPushNewsDetailsNewsContent);
        tvPushReadmoreBottom = findViewById(R.id.tvPushReadmoreBottom);
        tvPushReadmore = findViewById(R.id.tvPushReadmore);
        imvPushnewsDetailsImage = findViewById(R.id.imvPushnewsDetailsImage);

        llPushReadmoreTopRight = findViewById((R.id.llPushReadmoreTopRight));
        llPushReadmoreBottom = findViewById((R.id.llPushReadmoreBottom));
        llPushImageNewsDetails = findViewById((R.id.llPushImageNewsDetails));
        llPushDetailsBody = findViewById((R.id.llPushDetailsBody));
        relLayPushNewsDetails = findViewById((R.id.relLayPushNewsDetails));

        rlAdViewBannerAdmobPush = findViewById((R.id.rlAdViewBannerAdmobPush));
        rlfacebookBannerPush = findViewById((R.id.rlfacebookBannerPush));

        rlPushDetailsBannerDoubleClick = findViewById((R.id.rlPushDetailsBannerDoubleClick));
        rlPushDetailsRectangleDoubleClick = findViewById((R.id.rlPushDetailsRectangleDoubleClick));
        admob_NativePushDetailsView = findViewById((R.id.admob_NativePushDetailsView));

        tvPushReadmoreBottom.setTypeface(typeFace);
        tvPushReadmore.setTypeface(typeFace);

        pushtoolbar = findViewById(R.id.pushtoolbar);
        setSupportActionBar(pushtoolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvPushToolbar_title.setTypeface(typeFace);
        tvPushnewsDetailsNewsTitle.setTypeface(typeFace);
        tvPushnewsDetailsDate.setTypeface(typeFace);
        tvPushNewsDetailsNewsContent.setTypeface(typeFace);


        rlPushDetailsBannerDoubleClick = findViewById(R.id.rlPushDetailsBannerDoubleClick);
        rlPushDetailsRectangleDoubleClick = findViewById(R.id.rlPushDetailsRectangleDoubleClick);


        // The Appodeal banner view id is registered here, before callBannerAd can reach
        // showBannerAppodeal.
        Appodeal.setBannerViewId(R.id.appodealBannerViewPush);

        frmlayPushdetailsRecAdmob = findViewById(R.id.frmlayPushdetailsRecAdmob);
        llPushdetailsRecFacebook = findViewById(R.id.llPushdetailsRecFacebook);
        admob_NativePushDetailsView = findViewById(R.id.admob_NativePushDetailsView);
        native_push_details_ad_view = findViewById(R.id.native_push_details_ad_view);
        llNativePushFacebookContainer = findViewById(R.id.llNativePushFacebookContainer);


        // Both read-more rows open MainActivity with the story's ids, paper name and link as
        // extras. Before responsePushInfo has filled pushdetailsObj, a tap falls back to
        // onBackPressed, which opens MainActivity with no extras.
        llPushReadmoreTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pushdetailsObj == null) {
                    onBackPressed();
                    return;
                }
                activitySwitching(PushDetailsActivity.this, MainActivity.class, pushdetailsObj);
            }
        });

        llPushReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pushdetailsObj == null) {
                    onBackPressed();
                    return;
                }
                activitySwitching(PushDetailsActivity.this, MainActivity.class, pushdetailsObj);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer placeholder restarts on every resume and stops in onPause; responsePushInfo
        // hides it once the story is shown.
        mShimmerViewContainer.startShimmerAnimation();


        // Runs again on every resume, enabling the up arrow and pointing toolbar navigation at
        // onBackPressed.
        backToolbarNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmerAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Show and hide the progress bar that loadTBDAdsLib and its callbacks use while the ad library
     * loads.
     */
    public void setProgressVisible() {
        pbPushDetails.setVisibility(View.VISIBLE);
    }

    public void setProgressInVisible() {
        pbPushDetails.setVisibility(View.GONE);
    }


    /**
     * Any exception, such as one from a missing action bar, is swallowed so resuming continues.
     */
    public void backToolbarNavigation() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            pushtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        } catch (Exception ex) {
        }

    }


    /**
     * Reads the notification extras. When pNewsId or pNewsPaperId is present, the story is
     * requested by pNewsId and two analytics events are recorded with that id; other extras only
     * set the default title. With no extras at all, activitySwitching opens MainActivity and
     * finishes this screen.
     */
    public void pushNotificationReceive() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setActionbarTitle(getResources().getString(R.string.top_bd_news_bangla_title));
            if (extras.containsKey("pNewsId")
                    || extras.containsKey("pNewsPaperId")
                    ) {


                String news_id = extras.getString("pNewsId");
                topBDNewsRestClient.getPushedNewsInformation(news_id);

                TopBDNewsApplication.getInstance().setAnalyticsData("read_news", TopBDNewsApplication.getCurrentTime(), news_id);
                TopBDNewsApplication.getInstance().setAnalyticsData("read_news_detail", TopBDNewsApplication.getCurrentTime(), news_id);

            }
            AppLog.d(TAG_ADS, "push_received : pNewsId: " + extras.getString("pNewsId"));
        } else {

            activitySwitching(PushDetailsActivity.this, MainActivity.class, null);
            llPushDetailsBody.setVisibility(View.GONE);
            AppLog.d(TAG_ADS, "push_received " + " null");
        }
    }


    private void setActionbarTitle(String title) {
        tvPushToolbar_title.setText(title);
    }

    /**
     * Fills the toolbar title, headline, date and body from bObj, then makes the body visible. The
     * image URL is trimmed and its spaces become %20, so " a b.jpg " loads "a%20b.jpg". If nothing
     * remains after trimming, the image row is hidden and Picasso is not called.
     */
    public void setPushInfoDetails(BookMarkList bObj) {


        setActionbarTitle(bObj.getNews_paper_name());
        tvPushnewsDetailsNewsTitle.setText(bObj.getNews_title());
        tvPushnewsDetailsDate.setText(bObj.getBookmark_bangla_date());
        tvPushNewsDetailsNewsContent.setText(bObj.getNews_content());


        if (!bObj.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")) {
            llPushImageNewsDetails.setVisibility(View.VISIBLE);
            // Picasso shows the noimage drawable while loading and again on failure.
            Picasso pic = Picasso.with(con);
            pic.load(bObj.getNews_image_url().trim().replaceAll(" ", "%20"))
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(imvPushnewsDetailsImage);
        } else
            llPushImageNewsDetails.setVisibility(View.GONE);

        llPushDetailsBody.setVisibility(View.VISIBLE);
    }


    /**
     * super is not called, so the default back handling never runs; back always opens a new
     * MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        redirectToMainActivity();
    }


    /**
     * Opens the given class and finishes this screen. The extras use the same keys that
     * pushNotificationReceive reads, and they are left out when bObj is null. The con parameter is
     * the target class and hides the Context field of the same name. overridePendingTransition
     * follows startActivity and finish so the slide animation replaces the default one.
     */
    public void activitySwitching(PushDetailsActivity activity, Class< MainActivity > con, BookMarkList bObj) {

        Intent ii = new Intent(activity, con);
        if (bObj != null) {
            ii.putExtra("pNewsId", bObj.getNews_id());
            ii.putExtra("pNewsPaperId", bObj.getNewspaper_id());
            ii.putExtra("pNewsPaperName", bObj.getNews_paper_name());
            ii.putExtra("pNewsPaperUrl", bObj.getNews_link());
        }

        startActivity(ii);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Same steps as activitySwitching with a null story: MainActivity opens with no extras.
     */
    private void redirectToMainActivity() {
        Intent ii = new Intent(this, MainActivity.class);
        startActivity(ii);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Reads the stored theme color string and applies it to the root layout, the toolbar and, from
     * Lollipop on, the navigation and status bars. setStatusbarColor runs last and replaces the
     * status bar color with the 80 percent shade. Color.parseColor throws on a string it cannot
     * parse, and the catch then skips every remaining step, so views colored before the failure
     * keep the new color and later ones keep their defaults.
     */
    public void themeChange() {
        try {

            relLayPushNewsDetails.setBackgroundColor
                    (Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            pushtoolbar.setBackgroundColor
                    (Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.parseColor
                        (SharePreferenceUtil.getAppThemeColor(con)));
                getWindow().setStatusBarColor(Color.parseColor
                        (SharePreferenceUtil.getAppThemeColor(con)));
            }

            setStatusbarColor(PushDetailsActivity.this, Color.parseColor(SharePreferenceUtil.getAppThemeColor
                    (con)));


        } catch (Exception ex) {

        }
    }


    /**
     * Builds pushdetailsObj from the data object of the story response and displays it. Every
     * field is read with getString, so a missing key throws JSONException to the caller after the
     * shimmer is hidden, leaving pushdetailsObj partly filled and the views unset. The
     * overlay-permission check runs only after a story has been shown.
     */
    public void responsePushInfo(JSONObject response) throws JSONException {

        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);

        pushdetailsObj = new BookMarkList();

        JSONObject jObj = response.getJSONObject("data");

        pushdetailsObj.setNews_id(jObj.getString("id"));
        pushdetailsObj.setNews_paper_name(jObj.getString("source_newspaper_name"));
        pushdetailsObj.setNews_title(jObj.getString("news_title"));
        pushdetailsObj.setBookmark_bangla_date(jObj.getString("date_time"));
        pushdetailsObj.setNews_content(jObj.getString("news_content"));
        pushdetailsObj.setNews_image_url(jObj.getString("news_image_url"));
        pushdetailsObj.setNews_link(jObj.getString("news_link"));
        pushdetailsObj.setNewspaper_id(jObj.getString("newspaper_id"));


        setPushInfoDetails(pushdetailsObj);
        TopBDNewsApplication.getInstance().trackScreenView(jObj.getString("source_newspaper_name")
                + " " + getResources().getString(R.string.push_details_creen));

        //Show Permission to view overlay message
        needPermissionDialog();
    }


    /**
     * Sends the device-info request for this screen on a new REST client. A success with
     * subscription info continues to updateDeviceInfoSuccessfully. A success without subscription
     * info, or a failure, retries once through deviceUpdateFailed: the first failure raises the
     * count from 0 to 1 and retries, and a second failure sees 1 and stops.
     */
    public void getHashTagsSettings() {

        TopBDNewsRestClient clientRestClient = new TopBDNewsRestClient(con);

        clientRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                TopBDNewsApplication.getInstance();
                if (TopBDNewsApplication.getSubscriptionInfo() != null) {

                    updateDeviceInfoSuccessfully();
                } else {

                    if (deviceUpdateFailed < 1) {
                        deviceUpdateFailed++;
                        getHashTagsSettings();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                if (deviceUpdateFailed < 1) {
                    deviceUpdateFailed++;
                    getHashTagsSettings();
                }
            }
        });


        clientRestClient.updateDeviceInfoAdvertisement("push_details_screen");

    }


    /**
     * With a stored login status of exactly "yes", logs in again with the saved email, phone and
     * password under the push_auto_login tag. Any other status, including another_device or empty,
     * goes straight to the hash-tag settings request with the shared access token.
     */
    public void userAutoLogin() {

        String login_status = PersistData.getStringData(con, AppConstant.subscriber_login_status);
        if (login_status.equals("yes")) {
            String user_email = PersistData.getStringData(con, AppConstant.subscriber_email);
            String user_phone = PersistData.getStringData(con, AppConstant.subscriber_phone);
            String user_password = PersistData.getStringData(con, AppConstant.subscriber_password);

            topBDNewsRestClient.userLogin(user_email, user_phone, user_password, "push_auto_login", "");
        } else {
            topBDNewsRestClient.getHashTagsSettings("PushDetailsActivity", AppConstant.access_token);
        }
    }




    /**
     * Registers the ad-library callbacks, shows the progress bar and asks the application to load
     * the ad library for this activity. onDataLoaded applies the global ad settings, stores the
     * hash and, only for a basic subscription, starts the ads. onDataSaved sets adConfigChange so
     * that start is delayed. onError and onSuccess hide the progress bar.
     */
    public void loadTBDAdsLib() {
        AppLog.d(TAG, "tbdAdsLib: Hash---------loadTBDAdsLib: -------------------------------------------------------------");

        TopBDNewsApplication topBDNewsApplication = new TopBDNewsApplication();
        topBDNewsApplication.setTbdAdLibraryInitialization(new TopBDNewsApplication.TbdAdLibraryInitialization() {
            @Override
            public void onDataLoaded(org.json.JSONObject jsonObject) {
                // A null config is ignored, so no ads start and the saved hash stays as it was.
                if (jsonObject != null) {

                    actionBasedSettingsInfo(jsonObject);

                    String hash = jsonObject.optString("hash");
                    PersistData.setStringData(PushDetailsActivity.this, AppConstant.AD_HASH, hash);


                    // Subscription info is checked for null before its type is read, and only type
                    // basic starts ads.
                    if (TopBDNewsApplication.getSubscriptionInfo() != null) {
                        if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
                            startAdvertisement();
                        }
                    }
                }
            }

            @Override
            public void onDataSaved(String hash) {
                adConfigChange = true;
                AppLog.d(TAG, "tbdAdsLib: Hash---------onDataSaved: " + hash.toString());

            }

            @Override
            public void onError(org.json.JSONObject jsonObject) {
                pbPushDetails.setVisibility(View.GONE);
                AD_INFO_LOADED = true;

                AppLog.d(TAG, " tbdAdsLib.onError called... " + jsonObject.toString());
            }

            @Override
            public void onSuccess(String s) {
                // AD_INFO_LOADED is set only for a non-null message, while the progress bar and
                // the global loaded flag change in every case.
                if (s != null)
                    AD_INFO_LOADED = true;

                pbPushDetails.setVisibility(View.GONE);
                AppConstant.advertisement_loaded = true;

                AppLog.d(TAG, " tbdAdsLib.onSuccess called... " + s);

            }

            @Override
            public void onFailure(String s) {
                AppLog.d(TAG, " tbdAdsLib.onFailure called... " + s);

            }
        });
        pbPushDetails.setVisibility(View.VISIBLE);
        TopBDNewsApplication.getInstance().loadTBDAdsLib(PushDetailsActivity.this);
    }

    /**
     * Each space's config is preloaded right before its start method, because the start method
     * reads the field the preload just set. After a config change the flag is cleared first, and
     * the same sequence runs 5000 ms later on a Handler tied to the calling thread's looper.
     */
    private void startAdvertisement() {
        if (adConfigChange == false) {
            preloadAdsData("1");
            startBannerAd();
            preloadAdsData("4");
            startRectangleAd();

        } else {
            adConfigChange = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    preloadAdsData("1");
                    startBannerAd();
                    preloadAdsData("4");
                    startRectangleAd();

                    AppLog.d(TAG_ADS, bottomBannerAdInfoObj + "I Ad:  " + "Null");
                }
            }, 5000);

        }
    }

    /**
     * Returns quietly when space 1 has no config. The ad_delay_time value goes on to callBannerAd,
     * which only checks it against "-1".
     */
    private void startBannerAd() {
        if (bottomBannerAdInfoObj == null) {
            return;
        }
        String timeDelay = bottomBannerAdInfoObj.optString("ad_delay_time");
        callBannerAd(timeDelay);

    }

    private void startRectangleAd() {
        if (rectangleAdInfoObj == null) {
            return;
        }
        callRectangleAd();
    }


    /**
     * Only space ids "1" (banner) and "4" (rectangle or native) are handled; any other id leaves
     * both config fields unchanged.
     */
    private void preloadAdsData(String spaceId) {
        if (spaceId.equals("1")) {
            preLoadBannerAdData(spaceId);
        } else if (spaceId.equals("4")) {
            preLoadRectangleAdData(spaceId);
        }
    }


    /**
     * Replaces bottomBannerAdInfoObj with the current entry for the space, which may be null; the
     * banner counter methods call this to fetch the next entry.
     */
    public void preLoadBannerAdData(String spaceId) {
        try {
            bottomBannerAdInfoObj = getAdInfoForAdSpaceId(spaceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void preLoadRectangleAdData(String spaceId) {
        try {
            rectangleAdInfoObj = getAdInfoForAdSpaceId(spaceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the shared ad library on first use, then asks it for the space entry. Any exception
     * inside is swallowed and the method returns null, so callers treat a failure the same as an
     * empty space.
     */
    private org.json.JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        org.json.JSONObject jsonObject = null;

        try {
            if (tbdAdsLib == null) {
                tbdAdsLib = new TBDAdsLib(con.getApplicationContext());
            }

            jsonObject = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Shows the bottom banner for the configured network. A delay of "-1" disables the banner,
     * while any other value, including empty, goes ahead, and an unknown network name shows
     * nothing. For admob and facebook the matching container is made visible and the others hidden
     * before the load. The load runs unless adsDataLoadedError is true and adsDataLoadedErrorCount
     * is at least 5; for example, error true with count 4 still loads.
     */
    private void callBannerAd(String delayTime) {

        String adNetworkName = bottomBannerAdInfoObj.optString("ad_network_name");
        String position = bottomBannerAdInfoObj.optString("ad_display_type");
        String unitId = bottomBannerAdInfoObj.optString("ad_unit_id");
        bottomBannerAdInfoObj.optString("ad_switch_interval_time");

        if (!delayTime.equals("-1")) {
            if (adNetworkName.equals("admob")) {

                showBannerAdMob();

                if (!adsDataLoadedError || adsDataLoadedErrorCount < 5) {
                    bannerAdMobHandler = new BannerAdMobPushDetails(PushDetailsActivity.this, unitId, position);
                    rlAdViewBannerAdmobPush.addView(bannerAdMobHandler.getAdView());

                    bannerAdMobHandler.loadAdMobBannerAd();

                    bannerAdMobHandler.setListener(new BannerAdMobPushDetails.BannerAdAdMobHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), Long.valueOf(1));
                        }
                    });
                }
            } else if (adNetworkName.equals("facebook")) {
                showBannerFacebook();
                if (!adsDataLoadedError || adsDataLoadedErrorCount < 5) {
                    bannerFacebookHandler = new BannerFacebookPushDetails(PushDetailsActivity.this, unitId, position);
                    rlfacebookBannerPush.addView(bannerFacebookHandler.getAdView());

                    bannerFacebookHandler.loadFacebookBannerAd();

                    bannerFacebookHandler.setListener(new BannerFacebookPushDetails.BannerFacebookHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_Facebook_banner_Ad), getString(R.string.action_ad_clicked), getString(R.string.label_Facebook_banner_Ad), Long.valueOf(1));
                        }
                    });
                }
            } else if (adNetworkName.equals("double_click")) {
                AppLog.d(TAG, "BannerDoubleClick adNetworkName: " + adNetworkName);


                // Cleared first so a repeated call does not stack views from earlier banners.
                rlPushDetailsBannerDoubleClick.removeAllViews();

                // When the shared failure flag is set and its counter has reached 5, no load is
                // attempted. For ratio ads the ratio counter moves on and the next banner entry is
                // fetched through onBannerSuccessUpdateCounter, to be shown on a later start.
                if (AppConstant.doubleClickBannerAdLoadedFailed && AppConstant.doubleClickBannerAdLoadedFailedCounterID >= 5) {

                    if (position.equals("ratio")) {
                        onBannerSuccessUpdateCounter();
                    }
                } else {
                    AppLog.d(TAG, "BannerDoubleClick Inside>>: " + adNetworkName);

                    bannerDoubleClickHandler = new BannerPushDetailsDoubleClickHandler(PushDetailsActivity.this, unitId);

                    bannerDoubleClickHandler.setListener(new BannerPushDetailsDoubleClickHandler.BannerAdAdMobHandlerListener() {
                        @Override
                        public void onAdOpened() {
                            TopBDNewsApplication.getInstance().trackEvent(getString(R.string.category_admob_banner_ad), getString(R.string.action_ad_clicked), getString(R.string.label_admob_banner_ad), Long.valueOf(1));
                        }

                        @Override
                        public void onAdLoaded() {
                            rlPushDetailsBannerDoubleClick.setVisibility(View.VISIBLE);
                            // The view was already added right after the load call; removing all
                            // views first keeps addView from failing on a view that already has a
                            // parent.
                            rlPushDetailsBannerDoubleClick.removeAllViews();

                            rlPushDetailsBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            rlPushDetailsBannerDoubleClick.setVisibility(View.GONE);
                        }
                    });

                    bannerDoubleClickHandler.loadAdMobBannerAd();

                    rlPushDetailsBannerDoubleClick.addView(bannerDoubleClickHandler.getAdView());
                    AppLog.d(TAG, ">>>DoubleClick rlAdViewBannerDoubleClick: " + adNetworkName);

                }

            } else if (adNetworkName.equals("appodeal")) {
                if (!adsDataLoadedError || adsDataLoadedErrorCount < 5) {
                    // The callbacks receive this activity. The Appodeal banner is then shown and
                    // the ratio counter advanced at once, without waiting for a load result.
                    Appodeal.setBannerCallbacks(new AppodealBannerCallbacks(this));
                    showBannerAppodeal();
                    onBannerSuccessUpdateCounter();
                }
            }
        }

    }


    /**
     * Counts a banner as shown: for a ratio entry, records one display by its ad_id, then fetches
     * the next space-1 entry into bottomBannerAdInfoObj without showing it. A null or empty config
     * does nothing.
     */
    public void onBannerSuccessUpdateCounter() {
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            String ad_display_type = bottomBannerAdInfoObj.optString("ad_display_type");
            if (ad_display_type.equals("ratio")) {
                updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
            }
            preLoadBannerAdData("1");
        }
    }

    /**
     * Counts the same way as onBannerSuccessUpdateCounter, with exceptions from the update
     * swallowed, but then calls startBannerAd so the next entry, possibly on another network, is
     * shown at once. If the library returns null, startBannerAd returns and the chain stops.
     */
    public void onBannerErrorUpdateCounter() {
        if (bottomBannerAdInfoObj != null && bottomBannerAdInfoObj.length() != 0) {
            String ad_display_type = bottomBannerAdInfoObj.optString("ad_display_type");
            bottomBannerAdInfoObj.optString("ad_network_name");
            if (ad_display_type.equals("ratio")) {
                try {
                    updateRatioBasedAdCounter(bottomBannerAdInfoObj.optString("ad_id"));
                } catch (Exception e) {

                }
            }
            preLoadBannerAdData("1");
            startBannerAd();
        }
    }


    /**
     * Records one successful display for a ratio-based ad; an empty id is skipped and library
     * exceptions are ignored.
     */
    public void updateRatioBasedAdCounter(String adId) {
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(con.getApplicationContext());
        }

        try {
            if (!"".equals(adId)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The three show methods keep one banner network visible: each hides the other two before
     * revealing its own.
     */
    public void showBannerAdMob() {
        hideBannerAppodeal();
        hideBannerFacebook();
        rlAdViewBannerAdmobPush.setVisibility(View.VISIBLE);

    }

    public void showBannerFacebook() {
        hideBannerAppodeal();
        hideBannerAdMob();
        rlfacebookBannerPush.setVisibility(View.VISIBLE);
    }

    public void showBannerAppodeal() {
        hideBannerAdMob();
        hideBannerFacebook();
        // 64: Appodeal banner view ad type
        Appodeal.show(PushDetailsActivity.this, 64);
    }


    public void hideBannerAdMob() {
        rlAdViewBannerAdmobPush.setVisibility(View.GONE);
    }

    public void hideBannerAppodeal() {
        // 4: Appodeal banner ad type
        Appodeal.hide(PushDetailsActivity.this, 4);
    }

    public void hideBannerFacebook() {
        rlfacebookBannerPush.setVisibility(View.GONE);
    }


    /**
     * All four rectangle and native containers are hidden before a new request, and each one
     * becomes visible again only through its own load callback. ad_type banner uses the rectangle
     * handlers and native uses the native ones; any other type leaves the slot empty.
     */
    private void callRectangleAd() {

        String adNetworkName = rectangleAdInfoObj.optString("ad_network_name");
        String position = rectangleAdInfoObj.optString("ad_display_type");
        String unitId = rectangleAdInfoObj.optString("ad_unit_id");
        rectangleAdInfoObj.optString("ad_switch_interval_time");
        String mAd_type = rectangleAdInfoObj.optString("ad_type");

        frmlayPushdetailsRecAdmob.setVisibility(View.GONE);
        llPushdetailsRecFacebook.setVisibility(View.GONE);
        admob_NativePushDetailsView.setVisibility(View.GONE);
        native_push_details_ad_view.setVisibility(View.GONE);

        if (mAd_type.equals("banner")) {
            showPushDetailsViewBannerAd(adNetworkName, unitId, position);
        } else if (mAd_type.equals("native")) {
            showPushDetailsViewNativeAd(adNetworkName, unitId, position);

        }

    }

    /**
     * Loads a rectangle ad for admob, facebook or double_click; any other name does nothing. Only
     * the AdMob handler receives the position argument.
     */
    private void showPushDetailsViewBannerAd(String adNetworkName, String unitId, String position) {
        if (adNetworkName.equals("admob")) {

            rectangleNewsDetailsViewAdMobAd = new RectanglePushDetailsAdmobAd(con, unitId, position);

            rectangleNewsDetailsViewAdMobAd.loadAdMobBannerAd();

            rectangleNewsDetailsViewAdMobAd.setListener(new RectanglePushDetailsAdmobAd.RectangleNewsDetailsViewAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_details_rectangle_ad),
                            con.getResources().getString(R.string.action_ad_clicked),
                            con.getResources().getString(R.string.label_admob_details_rectangle_ad),
                            Long.valueOf(1));
                }

                @Override
                public void onAdLoaded() {
                    try {
                        // The GONE check lets the ad view be added only once, even if onAdLoaded
                        // fires more than once; adding an already attached view a second time
                        // would throw.
                        if (frmlayPushdetailsRecAdmob.getVisibility() == View.GONE) {
                            frmlayPushdetailsRecAdmob.setVisibility(View.VISIBLE);
                            frmlayPushdetailsRecAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());
                        }

                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    frmlayPushdetailsRecAdmob.setVisibility(View.GONE);
                }
            });

        } else if (adNetworkName.equals("facebook")) {
            retangleNewsDetailsViewFaceBookAd = new RectanglePushDetailsFacebookAd(con, unitId);


            retangleNewsDetailsViewFaceBookAd.loadFaceBookRectangleAd();

            retangleNewsDetailsViewFaceBookAd.setListener(new RectanglePushDetailsFacebookAd.RectangleNewsDetailsViewFaceBookAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_facebook_details_rectangle_ad),
                            con.getResources().getString(R.string.action_ad_clicked),
                            con.getResources().getString(R.string.label_facebook_details_rectangle_ad),
                            Long.valueOf(1));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Added only while the container is still GONE, as with the AdMob rectangle.
                    if (llPushdetailsRecFacebook.getVisibility() == View.GONE) {
                        llPushdetailsRecFacebook.setVisibility(View.VISIBLE);
                        llPushdetailsRecFacebook.addView(retangleNewsDetailsViewFaceBookAd.getAdView());
                    }
                }

                @Override
                public void onError(AdError adError) {
                    llPushdetailsRecFacebook.setVisibility(View.GONE);
                }
            });
        } else if (adNetworkName.equals("double_click")) {
            rectangleDetailsViewDoubleClickAd = new RectanglePushDetailsViewDoubleClickAd(con, unitId);

            // Here the listener is set before loadAdMobBannerAd, and every onAdLoaded adds the
            // view again; an exception from adding an already attached view is caught.
            rectangleDetailsViewDoubleClickAd.setListener(new RectanglePushDetailsViewDoubleClickAd.RectangleDetailsViewDoubleClicAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(con.getString(R.string.category_double_click_rectangle_ad),
                            con.getString(R.string.action_ad_clicked),
                            con.getString(R.string.label_double_click_list_rectangle_ad),
                            Long.valueOf(1));
                }

                @Override
                public void onAdLoaded() {
                    rlPushDetailsRectangleDoubleClick.setVisibility(View.VISIBLE);

                    try {
                        rlPushDetailsRectangleDoubleClick.addView(rectangleDetailsViewDoubleClickAd.getAdView());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rlPushDetailsRectangleDoubleClick.setVisibility(View.GONE);
                }
            });
            rectangleDetailsViewDoubleClickAd.loadAdMobBannerAd();
        }

    }


    /**
     * Loads a native ad for the configured network. AdMob uses the same visible-once guard as the
     * rectangles, and Facebook inflates the ad into llNativePushFacebookContainer on each
     * onAdLoaded. For appodeal only the callbacks are registered, and the view is filled when
     * Appodeal reports a loaded native ad.
     */
    private void showPushDetailsViewNativeAd(String adNetworkName, String unitId, String position) {
        if (adNetworkName.equals("admob")) {
            nativePushDetailsViewAdMobAd = new NativePushDetailsViewAdMobAd(con, unitId, position);
            nativePushDetailsViewAdMobAd.loadAdMobBannerAd();

            nativePushDetailsViewAdMobAd.setListener(new NativePushDetailsViewAdMobAd.NativeAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad),
                            con.getResources().getString(R.string.action_ad_clicked),
                            con.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad),
                            Long.valueOf(1));

                }

                @Override
                public void onAdLoaded() {

                    try {
                        if (admob_NativePushDetailsView.getVisibility() == View.GONE) {
                            admob_NativePushDetailsView.setVisibility(View.VISIBLE);
                            admob_NativePushDetailsView.addView(nativePushDetailsViewAdMobAd.getAdView());

                        }
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    admob_NativePushDetailsView.setVisibility(View.GONE);
                }
            });
        } else if (adNetworkName.equals("facebook")) {
            nativePushDetailsFacebookAd = new NativePushDetailsFacebookAd(con, unitId);


            nativePushDetailsFacebookAd.loadFaceBookRectangleAd();

            nativePushDetailsFacebookAd.setListener(new NativePushDetailsFacebookAd.NativePushDetailsFacebookAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad),
                            con.getResources().getString(R.string.action_ad_clicked),
                            con.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad),
                            Long.valueOf(1));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AppLog.d(TAG_ADS, "getFacebookNativeAd: " + "Facebook onError : " + adError);
                    llNativePushFacebookContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AppLog.d(TAG_ADS, "getFacebookNativeAd: " + "Facebook onAdLoaded : " + ad);
                    // Each call inflates and appends a new ad layout; the container is not cleared
                    // first.
                    setFacebookNativeAdView(nativePushDetailsFacebookAd, llNativePushFacebookContainer);
                    llNativePushFacebookContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void showAd() {

                }
            });
        } else if (adNetworkName.equals("appodeal")) {
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
        }

    }


    /**
     * Requests an API key from the library. On success the key is saved before the story request
     * and auto-login run, the reverse of the order used when a key already exists. Errors and
     * failures are ignored, so the screen stays on the shimmer with no story.
     */
    public void getApiKeyFromLibs() {
        final TbdLib tbdLib = new TbdLib(PushDetailsActivity.this);
        tbdLib.getAPIKey();
        tbdLib.setTBDLibListener(new TbdLib.TbdLibListener() {

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onSuccess(String api_key) {

                PersistData.setStringData(con, AppConstant.API_KEY, api_key);
                pushNotificationReceive();
                userAutoLogin();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }


    /**
     * Shows a two-button dialog: the positive button only dismisses it, and the negative button
     * finishes the activity.
     */
    public void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.net_info_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.push_app_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        builder.show();
    }


    /**
     * Copies global ad settings from the ad-library config into static AppConstant fields in three
     * independent parts, each with its own catch. A missing key in one part leaves the other parts
     * applied and keeps that part's earlier values.
     */
    public void actionBasedSettingsInfo(JSONObject jsonObject) {
        // ------------------------------- Advertisement Section ---------------------------------------------------------------------
        try {
            // global_interstitial_ad is read first, so if it is missing nothing in this part
            // changes, not even the counter.
            String global_iad = jsonObject.getString("global_interstitial_ad");
            JSONObject subscription_message_display = jsonObject.getJSONObject("subscription_message_display");
            String inter_counterID = subscription_message_display.getString("interstitial_counter");
            AppLog.d("inter_counter", "Interstitial Count: " + inter_counterID);
            // A non-numeric counter is skipped and subscription_counter keeps its value. Because
            // subscription_counter is set before global_interstitial_ad is checked, the counter is
            // kept even when the later keys are missing.
            try {
                AppConstant.subscription_counter = Integer.parseInt(inter_counterID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Only "off" switches to action-based interstitial settings and turns the global timer
            // off; any other value, such as "on" or empty, turns the timer on. A missing
            // action_based_interstitial_ad_settings object throws here and leaves the timer flag
            // unchanged.
            if (global_iad.equals("off")) {
                JSONObject action_based_iad_settings = jsonObject.getJSONObject("action_based_interstitial_ad_settings");

                AppConstant.actionBasedAdSettingsApp = new ActionBasedAdSettings(action_based_iad_settings.getString("detail_view_counter"),
                        action_based_iad_settings.getString("web_view_counter"),
                        action_based_iad_settings.getString("reset_counter"),
                        action_based_iad_settings.getString("web_view_interstitial_ad_delay_time"),
                        action_based_iad_settings.getString("web_view_interstitial_ad_interval_time"));
                AppConstant.advertisemetGlobalTimmerOn = false;
            } else {
                AppConstant.advertisemetGlobalTimmerOn = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //------------------------- REWARDED AD SETTINGS ---------------------------
        try {
            String global_ad_rv = jsonObject.getString("interstitial_video_ad_status");
            AppLog.d(TAG_REWARDED, "NEW RESPONSE: global_video_ad >>> " + global_ad_rv);
            // Only "on" enables rewarded video. Its two timings use optString, so absent keys
            // become empty strings rather than errors. A missing status key leaves the previous
            // flag in place.
            if (global_ad_rv.equals("on")) {
                JSONObject rvad_settings_jsonOBJ = jsonObject.getJSONObject("interstitial_video_ad_settings");
                AppConstant.rewardedVideoAdSettings = new RewardedVideoAdSettings(rvad_settings_jsonOBJ.optString("video_ad_1_delay_time"),
                        rvad_settings_jsonOBJ.optString("video_ad_2_interval_time"));
                AppConstant.advertisemetRewardedOn = true;
                AppLog.d(TAG_REWARDED, "NEW RESPONSE: " + AppConstant.rewardedVideoAdSettings.getVideo_ad_1_delay_time() + "\n" + AppConstant.rewardedVideoAdSettings.getVideo_ad_2_interval_time());
            } else {
                AppConstant.advertisemetRewardedOn = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //------------------------- GOOGLE ADWORDS CONVERSION SETTINGS ---------------------------
        if (jsonObject.has("adwords_conversion")) {
            try {
                List<AdwordsConversion> adwordsConversionList = new ArrayList<AdwordsConversion>();
                JSONArray adwordsConversionJonArray = jsonObject.getJSONArray("adwords_conversion");

                for (int i = 0; i < adwordsConversionJonArray.length(); i++) {
                    JSONObject adwordsConversion_jsonOBJ = adwordsConversionJonArray.getJSONObject(i);

                    AdwordsConversion adwordsConversion = new AdwordsConversion(adwordsConversion_jsonOBJ.optString("name"),
                            adwordsConversion_jsonOBJ.optString("conversion_id"),
                            adwordsConversion_jsonOBJ.optString("conversion_label"));

                    adwordsConversionList.add(adwordsConversion);
                }
                AppConstant.adwordsConversionList = adwordsConversionList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Passes the Facebook NativeAd held by the handler on to inflateAd.
     */
    private void setFacebookNativeAdView(final NativePushDetailsFacebookAd mTempCategoryNativeFbNewsListAd, LinearLayout facebookNativeAdViewContainer) {
        inflateAd(facebookNativeAdViewContainer, mTempCategoryNativeFbNewsListAd.getAdView());
    }


    /**
     * Inflates the native ad layout into the container and binds the ad to it. unregisterView runs
     * first so the same NativeAd can be registered with a new view. The layout is inflated with
     * attachToRoot false, which applies the container's layout params, and is then added
     * explicitly once.
     */
    public void inflateAd(LinearLayout llFacebookAdNewsList, NativeAd nativeAd) {


        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(con);
        // Add the Ad view into the ad container.
        LinearLayout adView;

        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, llFacebookAdNewsList, false);
        llFacebookAdNewsList.addView(adView);


        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(con, nativeAd, true);
        // The AdChoices view goes in at index 0 of its container, ahead of any other child.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when there is no call to action, so
        // the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Runs after a successful device-info update; callers check getSubscriptionInfo for null
     * before this reads its type. setProgressInVisible runs right after loadTBDAdsLib, so the
     * progress bar that loadTBDAdsLib shows is hidden at once in both branches.
     */
    public void updateDeviceInfoSuccessfully() {

        if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
            loadTBDAdsLib();
            setProgressInVisible();
        } else
            setProgressInVisible();
    }

    /**
     * Handles a login response given as a JSON string in the first argument, reading success,
     * error and data under response. A non-empty error with the exact already-logged-in text marks
     * the status another_device and sends the device-info request. Any other error clears all
     * persisted data and requests hash-tag settings. A non-empty success stores the profile
     * fields, the second argument as the password and status yes, then requests the settings; if
     * both are empty, nothing happens.
     */
    public void userLogin(String toServerUnicode, String serverImage, String serverUnicode, String phoneBlank, String emailBlank) throws JSONException {


        String response_key = "";
        String server_response = "";
        JSONObject server_response_data = null;
        // A parse failure is only printed; values read before the failure stay set, and the rest
        // keep their empty defaults.
        try {

            JSONObject server_res = new JSONObject(toServerUnicode);
            JSONObject responseOBJ = server_res.getJSONObject("response");


            server_response = responseOBJ.optString("success");
            response_key = responseOBJ.optString("error");
            responseOBJ.optString("info");
            server_response_data = responseOBJ.getJSONObject("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!response_key.equals("")) {

            if (response_key.equals("You are already logged in from another device")) {

                PersistData.setStringData(con, AppConstant.subscriber_login_status, "another_device");
                // Calls this activity's getHashTagsSettings, the device-info request, and not the
                // REST client method of the same name used in the other branches.
                getHashTagsSettings();
            } else {

                PersistData.clearData(this);
                topBDNewsRestClient.getHashTagsSettings("PushDetailsActivity", AppConstant.access_token);

            }

        } else if (!server_response.equals("")) {

            String number = server_response_data.getString("name");
            String email = server_response_data.getString("email");
            String phone = server_response_data.getString("mobile_number");
            String profile_image = server_response_data.getString("image");

            PersistData.setStringData(con, AppConstant.subscriber_name, number);
            PersistData.setStringData(con, AppConstant.subscriber_email, email);
            PersistData.setStringData(con, AppConstant.subscriber_phone, phone);
            PersistData.setStringData(con, AppConstant.subscriber_password, serverImage);
            PersistData.setStringData(con, AppConstant.subscriber_profile_image, profile_image);
            PersistData.setStringData(con, AppConstant.subscriber_login_status, "yes");

            topBDNewsRestClient.getHashTagsSettings("PushDetailsActivity", AppConstant.access_token);

            String lgin_status = PersistData.getStringData(con, AppConstant.subscriber_login_status);
            AppLog.d("MenuOption", "Menu Action: 1...  " + lgin_status);
        }


    }



    /**
     * Fills the Appodeal native view with the first native ad when one loads and tracks clicks;
     * the other events do nothing.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks {
        @Override
        public void onNativeLoaded() {
            try{
                // If no ad is returned, get(0) throws, and the catch leaves the view hidden.
                native_push_details_ad_view.setNativeAd(Appodeal.getNativeAds(1).get(0));
                native_push_details_ad_view.setVisibility(View.VISIBLE);
            }catch(Exception ex){
            }
        }

        @Override
        public void onNativeFailedToLoad() {
        }

        @Override
        public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {

        }

        @Override
        public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {
            TopBDNewsApplication.getInstance().trackEvent(con.getString(R.string.category_Appodeal_Detail_View_Native_Ad),
                    con.getString(R.string.action_ad_clicked),
                    con.getString(R.string.label_Appodeal_Detail_View_Native_Ad),
                    Long.valueOf(1));
        }

        @Override
        public void onNativeExpired() {
        }
    }

    /**
     * Opens the system screen for drawing over other apps for this package, with the overlay
     * request code so the result comes back to onActivityResult.
     */
    private void systemOverlay() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), CODE_DRAW_OVER_OTHER_APP_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The overlay result is only logged, along with whether it was RESULT_OK; no state
        // changes. Other request codes go to super.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            Log.d(TAG, new StringBuilder().append("Overlay").append(requestCode).append(" , ").append(resultCode == RESULT_OK).toString());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Any stored cancel flag stops this check for good, and below API 23, or with permission
     * already granted, nothing is shown. The dialog cannot be dismissed by back or outside taps.
     * OK opens the settings screen without storing anything, so the dialog can appear again with a
     * later story, while Cancel stores CANCEL.
     */
    private void needPermissionDialog() {

        String overlay_status = PersistData.getStringData(con, AppConstant.OVERLAY_PERMISSION_CANCEL);

        if (!overlay_status.equals("")) {

            return;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    // Posted through runOnUiThread so the dialog is built on the main thread; an
                    // exception while showing it is only logged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d(TAG, "Overlay runOnUiThread:");
                                AlertDialog.Builder builder = new AlertDialog.Builder(PushDetailsActivity.this);
                                builder.setMessage("You need to allow permission to show overlay notification");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        systemOverlay();
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PersistData.setStringData(con, AppConstant.OVERLAY_PERMISSION_CANCEL, "CANCEL");
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();

                            } catch (Exception ex) {
                                Log.d(TAG, "Overlay Exception:" + ex.toString());
                            }
                        }
                    });
                }
            }
        }
    }
}
