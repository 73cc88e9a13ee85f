/*
 * Process-wide state shared through public static fields, with no methods: ad settings and
 * per-network ad failure flags, news lists, boolean flags, counters, and many strings whose text
 * mirrors the field name. Any class can read or reassign these, so a value set in one place is
 * seen everywhere until the process ends, and nothing here survives a restart. Fields without an
 * initializer start as null, 0 or false, so code reading the lists and objects must expect null
 * until something assigns them.
 */
package com.alverix.utils;

import com.alverix.model.ActionBasedAdSettings;
import com.alverix.model.AdwordsConversion;
import com.alverix.model.CountryInfo;
import com.alverix.model.HashKeySettings;
import com.alverix.model.NewTopNewsList;
import com.alverix.model.NewsPaperList;
import com.alverix.model.RewardedVideoAdSettings;
import com.alverix.model.SubscriptionUser;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {
    /**
     * Starts as an empty string, not null, so it can be compared or concatenated before any
     * assignment.
     */
    public static String currentAdNetwork = "";
    
    /**
     * Created eagerly, unlike actionBasedAdSettingsApp below, so its fields can be read without a
     * null check.
     */
    public static RewardedVideoAdSettings rewardedVideoAdSettings= new RewardedVideoAdSettings();
    public static List<AdwordsConversion> adwordsConversionList = new ArrayList<>();
    
    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static ActionBasedAdSettings actionBasedAdSettingsApp;
    
    public static List<NewTopNewsList> mNewTopNewsList = new ArrayList<>();
    
    public static String paperId = "paperId";
    public static String paperTitle = "paperTitle";
    /**
     * Null until assigned; only mNewTopNewsList, adwordsConversionList and textWeightList start as
     * empty lists.
     */
    public static List<NewsPaperList> newsPaperList;

    public static String campaign_source = "campaign_source";
    public static String campaign_medium = "campaign_medium";
    public static String campaign_term = "campaign_term";
    public static String campaign_content = "campaign_content";
    public static String campaign_name = "campaign_name";
    
    public static List<String> countryNameList;
    public static ArrayList<CountryInfo> countryInfoList;
    
    /**
     * Both default to 0 until assigned.
     */
    public static int facebookRectId;
    public static int admobRectId;
    
    /**
     * These flags all start false, and nothing in this class sets them.
     */
    public static boolean bookMarkNews;
    public static boolean bookMarkSelected;
    public static boolean instanceForNewsDetails;
    public static boolean instanceForBookMark;
    public static boolean instanceForBookMarkDetails;
    public static boolean instanceForContact;
    public static boolean instanceForWebView;
    public static boolean mostReadNewsClick;
    public static boolean breakingNews;
    public static boolean hashTagFragment;
    public static boolean pushScreenOnBookMarkDetails;
    
    public static List<Integer> textWeightList = new ArrayList<>();
    public static List<String> searchNewsPaperList;
    
    public static String LAST_RECORDED_VERSION_KEY = "LAST_RECORDED_VERSION_KEY";
    public static String updateDevice = "";
    
    /**
     * One of only two flags that start true; the other is show_ad_without_login_reg.
     */
    public static boolean advertisemetGlobalTimmerOn = true;
    public static boolean advertisemetRewardedOn = false;
    
    public static String session_id = "";
    public static boolean hash_tag_bookmark = false;
    public static String campaign_install_action = "campaign_install_action";
    public static String campaign_install_device_update = "campaign_install_device_update";
    public static String campaign_install = "campaign_install";

    public static HashKeySettings hashKeySettings = new HashKeySettings();
    public static boolean hashtagSettingsApiCalled = false;

    public static SubscriptionUser subscriptionUser = new SubscriptionUser();

    public static String subscriber_User_id = "subscriber_User_id";
    /**
     * The text differs from the field name: the value is "subscription_name", so any lookup
     * through this field uses that text.
     */
    public static String subscriber_name = "subscription_name";
    public static String subscriber_email = "subscriber_email";
    public static String subscriber_phone = "subscriber_phone";

    public static String subscriber_password = "subscriber_password";
    public static String subscriber_profile_image = "subscriber_profile_image";
    public static String subscriber_login_status = "subscriber_login_status";

    public static String appIsFirstTimeUse = "appIsFirstTimeUse";
    /**
     * Starts at 3, while the other counters below start at 0.
     */
    public static int subscription_counter = 3;
    public static int interstitial_ad_showing_counter = 0;

    public static String API_KEY="API_KEY";
    public static String PUSH_ID="PUSH_ID";
    public static String redeemCouponCounter = "redeemCouponCounter";
    public static String access_token = "";
    /**
     * Has non-empty default text, unlike access_token and the two strings after it, which start
     * empty.
     */
    public static String phone_number_verification_type = "alverix";
    public static String fb_accountkit_verified_phone_number = "";
    public static String fb_accountkit_id = "";
    public static boolean show_ad_without_login_reg = true;


    public static String appIsRatedByUser = "appIsRatedByUser";
    public static String appUseCountForRateOurApp = "appUseCountForRateOurApp";
    public static String AD_CLICKED_DATE = "AD_CLICKED_DATE";
    public static String AD_HASH = "AD_HASH";
    public static String USER_LAST_APP_USE_TIME = "USER_LAST_APP_USE_TIME";
    public static String hash_preload_image = "hash_preload_image";

    public static boolean advertisement_loaded = false;

    /**
     * These three hold the text "yes" as their value rather than a key name.
     */
    public static String news_search = "yes";
    public static String news_bookmark = "yes";
    public static String news_hash_tag = "yes";

    public static int details_view_counter = 0;
    public static int web_view_counter = 0;
    
    public static boolean hashtagListFragment = false;
    public static boolean hashtagBookmarkListFragment = false;
    public static boolean hashtagNewsListFragment = false;
    public static  boolean currentViewIsWebView = false;

    /**
     * Defaults to 0.
     */
    public static int pagerPosition;
    /**
     * Only these two fields are final; every other field in the class can be reassigned.
     */
    public static final String ON_DENIED_SMS_READ = "ON_DENIED_SMS_READ";
    public static final String ON_DENIED_CAMERA = "ON_DENIED_CAMERA";
    public static String OVERLAY_PERMISSION_CANCEL = "OVERLAY_PERMISSION_CANCEL";


    /**
     * Both longs default to 0 until assigned.
     */
    public static long analyticsDataSendTime;
    public static long rateUsAppUseTime;
    /**
     * Banner load-failure flags, one per ad network, all start false, and the matching counter IDs
     * below all start at 1.
     */
    public static boolean appodealBannerAdLoadedFailed = false;
    public static boolean flurryBannerAdLoadedFailed = false;
    public static boolean admobBannerAdLoadedFailed = false;
    public static boolean doubleClickBannerAdLoadedFailed = false;
    public static boolean facebookBannerAdLoadedFailed = false;

     //banner counter id
    public static int facebookBannerAdLoadedFailedCounterID = 1;
    public static int doubleClickBannerAdLoadedFailedCounterID = 1;
    public static int admobBannerAdLoadedFailedCounterID = 1;
    public static int flurryBannerAdLoadedFailedCounterID = 1;
    public static  int appodelaBannerAdLoadedFailedCounterID = 1;


    /**
     * Interstitial failure flags start false, and their counter IDs below start at 1, as the
     * banner ones do.
     */
    public static boolean appodealInterstitialAdLoadedFailed = false;
    public static boolean flurryInterstitialAdLoadedFailed = false;
    public static boolean admobInterstitialAdLoadedFailed = false;
    public static boolean facebookInterstitialAdLoadedFailed = false;

    //interstitial counter id
    public static int facebookInterstitialAdLoadedFailedCounterID = 1;
    public static int admobInterstitialAdLoadedFailedCounterID = 1;
    public static int flurryInterstitialAdLoadedFailedCounterID = 1;
    public static  int appodelaInterstitialAdLoadedFailedCounterID = 1;


}
