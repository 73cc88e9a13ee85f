/*
 * Shows a list of news search results and, for basic subscribers once ads are loaded, turns every
 * twelfth row into an ad slot. Each bind fills in the title, the paper name with its date, and the
 * story image, using a cached newspaper logo file as its placeholder. Ads come in two stages that
 * share adapter-wide state: at positions 3, 15, 27 processAds asks TBDAdsLib for an ad config,
 * stores it in AdObj and starts a network load whose callbacks set the loaded flags. At positions
 * 11, 23, 35 it reads AdObj and those flags to place the ad view. Row clicks go to the listener
 * together with the row position.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.squareup.picasso.Picasso;
import com.alverix.ads.NativeListViewAdMobAd;
import com.alverix.ads.NativeListViewFaceBookAd;
import com.alverix.ads.RectangleListViewAdMobAd;
import com.alverix.ads.RectangleListViewFaceBookAd;
import com.alverix.common.AppLog;
import com.alverix.model.NewTopNewsList;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchRecycleListAdapter extends RecyclerView.Adapter<NewsSearchRecycleListAdapter.MyViewHolder> {

    /**
     * Each instance keeps the list passed to its constructor, and getItemCount and
     * onBindViewHolder read that list.
     */
    private List<NewTopNewsList> topNewsList = new ArrayList<>();

    /**
     * Used for inflating nothing but serving as the base for ad loaders, string resources,
     * TBDAdsLib and the private image directory.
     */
    private Context con;

    /**
     * Shared by every instance and loaded at most once, by the first successful initTypeFace call.
     */
    private static Typeface typeFace;

    /**
     * Each banner preload replaces these loaders with new ones, so a show uses only the most
     * recent load.
     */
    RectangleListViewAdMobAd adMobAd;
    RectangleListViewFaceBookAd adfacebookAd;

    /**
     * Each native preload replaces these loaders in the same way as the banner loaders above.
     */
    NativeListViewAdMobAd adMobNativeAd;
    NativeListViewFaceBookAd facebookNativeAd;

    /**
     * Once true, Appodeal callbacks are never registered again by this adapter.
     */
    public boolean isAppodealNativeLoadedCalls = false;
    /**
     * Holds at most one ad, because onNativeLoaded clears it before adding.
     */
    List<com.appodeal.ads.NativeAd> appodealNativeAdList = new ArrayList<>();
    /**
     * Flips on every preload, so successive preloads ask for ad space "3", then "5", then "3"
     * again.
     */
    private boolean adObjectCalling = true;
    private String hash_tag = "";
    private String TAG = "TBDAdLibRec";
    private String TAG_ADS = "TBDAdLibNative";

    /**
     * Ad config left by the last preload; it stays null until the first preload and is read when
     * an ad row is shown.
     */
    private JSONObject AdObj = null;
    /**
     * These flags change only inside load callbacks; a new preload does not reset them, so a show
     * reads whatever the last finished callback wrote.
     */
    private boolean isAdmobLoaded = false;
    private boolean isFacebookLoaded = false;
    private boolean isTbdAdNetworkLoaded = false;
    private boolean isAdmobNativeLoaded = false;
    private boolean isFacebookNativeLoaded = false;
    private boolean isAppodealNativeLoaded = false;
    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter, whichever runs first.
     */
    private TBDAdsLib tbdAdsLib = null;
    /**
     * Fixed at construction; only on tablets do ad rows hide the news content.
     */
    private boolean isTablet = false;

    /**
     * A failed load is only printed and leaves typeFace null, so the next call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            }
            catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Typed as the listener interface of TopNewsListRecycleAdapter, not the
     * OnRecycleItemTouchListener declared in this class.
     */
    private TopNewsListRecycleAdapter.OnRecycleItemTouchListener listener;

    public void setTopBDNewsRestClientListener(TopNewsListRecycleAdapter.OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    public NewsSearchRecycleListAdapter(Context mcontext, List<NewTopNewsList> toNewsList, String hash_tag) {
        this.con = mcontext;


        this.topNewsList = toNewsList;
        this.hash_tag = hash_tag;
        // Loads the shared font before any row is bound.
        initTypeFace(mcontext);

        if (TabletInfo.isTablet(mcontext)) {

            isTablet = true;
        }
        else {
            isTablet = false;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_news_screen, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The logo file name comes from the newspaper id; for example, id 7 gives
        // "Rectangle-logo7.jpg".
        final NewTopNewsList newTopNewsList = topNewsList.get(position);
        String imagename ="";

        imagename="Rectangle-logo"+ newTopNewsList.getNewspaper_id()+".jpg";
        // The name and date are joined with a hyphen and parsed as HTML, so markup in either is
        // rendered rather than shown as text.
        holder.row_news_paper_name_and_date.setText(Html.fromHtml(newTopNewsList.getSource_newspaper_name() + "-" + newTopNewsList.getDate_time().toString()));
        holder.row_news_title.setText(Html.fromHtml(newTopNewsList.getNews_title()));

        // Spaces in the URL are encoded before loading; "a b.jpg" becomes "a%20b.jpg".
        loadImageFromDisk(con, newTopNewsList.getNews_image_url().replaceAll(" ","%20"), holder.row_news_img,imagename);

        // Ads are shown only for basic subscriptions

        if (TopBDNewsApplication.getSubscriptionInfo() != null) {
            // A null subscription, any type other than "basic", or ads not yet marked loaded all
            // skip processAds for this row.
            if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic") && AppConstant.advertisement_loaded) {

                processAds(holder, position, holder.llNativeFacebookContainer);


            }
        }

        // A new listener replaces the old one on each bind and captures this bind's position.
        holder.llHomeNewsList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (listener != null)
                {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return topNewsList.size();
    }

    /**
     * Shows the story image only when the newspaper logo exists in the app's private directory,
     * using the logo as placeholder and error image. If the URL is empty, the logo itself is
     * loaded instead. When the logo file is absent, any pending request is cancelled and the image
     * is cleared, so a recycled row does not keep another story's picture.
     */
    public void loadImageFromDisk(Context mcontext, String imageurl, final ImageView news_image, String filename) {

        ContextWrapper cw = new ContextWrapper(mcontext.getApplicationContext());
        // getDir with MODE_PRIVATE gives a directory private to the app, creating it if needed.
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File mypath = new File(directory, filename);

        if (mypath.exists()) {

            // Picasso replaces an earlier request into the same ImageView, so the later call in
            // this branch decides what is shown.
            Picasso.with(mcontext).load(mypath).into(news_image);

            Drawable d = Drawable.createFromPath(mypath.getAbsolutePath());
            if (imageurl.isEmpty()) {

                Picasso.with(mcontext).load(mypath).placeholder(d).error(d).into(news_image);
            }
            else {
                Picasso.with(mcontext)
                        .load(imageurl)
                        .placeholder(d)
                        .error(d)
                        .into(news_image);
            }
        }
        else
        {
            Picasso.with(mcontext).cancelRequest(news_image);
            news_image.setImageBitmap(null);
        }
    }

    /**
     * Decodes a file from the same private directory; a missing file is printed and yields null.
     */
    private Bitmap loadImageFromStorage(String filename) {

        Bitmap bmp = null;

        ContextWrapper cw1 = new ContextWrapper(con);
        File directory1 = cw1.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);


        try {
            File f = new File(directory1.getPath(), filename);
            bmp = BitmapFactory.decodeStream(new FileInputStream(f));

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        return bmp;
    }


    /**
     * Binds its annotated fields through the generated binding class; adIcon, adCoverImage and
     * adChoicesView carry no annotation and are not bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewDivider)
        View viewDivider;

        @BindView(R.id.rlvHomeNewsDetails)
        RelativeLayout rlvHomeNewsDetails;

        @BindView(R.id.tvListViewAdViewTitle)
        TextView tvListViewAdViewTitle;

        @BindView(R.id.row_news_title)
        TextView row_news_title;
        @BindView(R.id.row_news_paper_name_and_date)
        TextView row_news_paper_name_and_date;

        @BindView(R.id.framelay_news_facebook_ads)
        FrameLayout framelay_news_facebook_ads;

        @BindView(R.id.framelay_rectangleAdmob)
        FrameLayout framelay_rectangleAdmob;

        @BindView(R.id.rowTopNewsImgView)
        ImageView row_news_img;

        @BindView(R.id.admob_NativeAdmob)
        FrameLayout admob_NativeAdmob;

        @BindView(R.id.native_ad_view_content_stream)
        NativeAdViewContentStream native_ad_view_content_stream;

        @BindView(R.id.llNativeFacebookContainer)
        LinearLayout llNativeFacebookContainer;

        @BindView(R.id.frmlayoutAdchoice)
        FrameLayout frmlayoutAdchoice;


        NativeAdBase.Image adIcon;
        NativeAdBase.Image adCoverImage;
        AdChoicesView adChoicesView;

        @BindView(R.id.native_ad_icon)
        ImageView nativeAdIcon;

        @BindView(R.id.native_ad_title)
        TextView nativeAdTitle;

        @BindView(R.id.native_ad_body)
        TextView nativeAdBody;

        @BindView(R.id.native_ad_social_context)
        TextView nativeAdSocialContext;

        @BindView(R.id.native_ad_call_to_action)
        Button nativeAdCallToAction;

        @BindView(R.id.llHomeNewsList)
        LinearLayout llHomeNewsList;

        public MyViewHolder(View view) {
            super(view);

            // Binding must happen here, before the adapter touches any field, or the fields stay
            // null.
            ButterKnife.bind(this, view);

        }
    }

    public interface OnRecycleItemTouchListener {
        void onItemClick(View view, int position);
    }

    //========================= ListView Ad Section Start ...........*************      ========================

    private void processAds(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer) {
        // All five ad containers are hidden first, so a recycled holder never keeps an ad from the
        // row it showed before.
        holder.framelay_rectangleAdmob.setVisibility(View.GONE);
        holder.framelay_news_facebook_ads.setVisibility(View.GONE);
        holder.admob_NativeAdmob.setVisibility(View.GONE);
        holder.llNativeFacebookContainer.setVisibility(View.GONE);
        holder.native_ad_view_content_stream.setVisibility(View.GONE);

        if (isTablet) {
            // For example, at position 11, (11 + 1) % 12 is 0, so on a tablet the news content is
            // hidden and the ad title is shown in its place.
            if (((position + 1) % 12 == 0) && (position > 1)) {
                holder.tvListViewAdViewTitle.setVisibility(View.VISIBLE);
                holder.rlvHomeNewsDetails.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);

            }
            else {

                holder.tvListViewAdViewTitle.setVisibility(View.GONE);
                holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);

            }
        }
        else {
            holder.tvListViewAdViewTitle.setVisibility(View.GONE);
            holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // Preload the next ad, alternating between ad spaces "3" and "5"
        if (((position + 9) % 12 == 0) && (position > 1)) {

            AppLog.d(TAG, "1. ### processAds---------------------------------    Process Start Position: " + position + "   ------------------------------------");
            // The space id alternates per preload, not per position; binding row 3 again while
            // scrolling back triggers another preload with the other id.
            if (adObjectCalling) {

                adObjectCalling = false;
                preloadRectangleAdData(holder, "3", position, llNativeFacebookContainer);

            }
            else {

                adObjectCalling = true;
                preloadRectangleAdData(holder, "5", position, llNativeFacebookContainer);
            }

        }

        // Show the preloaded ad (banner or native)
        if (((position + 1) % 12 == 0) && (position > 1)) {

            // Reads whatever AdObj the last preload left, such as the one made at row 3 for row
            // 11. Nothing is shown when no preload has set AdObj yet.
            if (AdObj == null) {
                return;
            }
            // optString returns an empty string for a missing key, which matches neither branch
            // below.
            String adNetworkName = AdObj.optString("ad_network_name");
            String adType = AdObj.optString("ad_type");

            AppLog.d(TAG_ADS, "@@@@@@ processAds-------  adNetworkName: " + adNetworkName + "  ad_type " + adType);
            if (adType.equals("banner")) {
                showListViewBannerAd(holder, adNetworkName, position);
            }
            else if (adType.equals("native")) {
                AppLog.d(TAG_ADS, "Inside .....processAds-------" + adType);
                showListViewNativeAd(holder, adNetworkName, position, llNativeFacebookContainer);
            }


        }
    }

    /**
     * Places the preloaded banner in its container if its load finished; a ratio-based display is
     * counted whether or not it loaded.
     */
    public void showListViewBannerAd(MyViewHolder holder, String adNetworkName, int position) {

        if (adNetworkName.equals("admob")) {

            if (isAdmobLoaded) {
                View adView = adMobAd.getAdView();
                // A View can have only one parent, so the shared ad view is detached from the row
                // that showed it last before being added here.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.framelay_rectangleAdmob.removeAllViews();
                holder.framelay_rectangleAdmob.addView(adView);
                holder.framelay_rectangleAdmob.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            }
            else {
                holder.framelay_rectangleAdmob.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        }
        else if (adNetworkName.equals("facebook")) {

            if (isFacebookLoaded) {
                holder.framelay_news_facebook_ads.addView(adfacebookAd.getAdView());
                holder.framelay_news_facebook_ads.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            }
            else {

                holder.framelay_news_facebook_ads.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }

        }

    }


    /**
     * Shows the preloaded native ad for admob, facebook or appodeal; other network names do
     * nothing.
     */
    public void showListViewNativeAd(final MyViewHolder holder, String adNetworkName, int position, LinearLayout llNativeFacebookContainer) {

        if (adNetworkName.equals("admob")) {
            AppLog.d(TAG, "ADMOB ### processAds---------------------------------    Process Start Position: " + position + " : " + adNetworkName.equals("tbdadnetwork") + "-----------------------" + isAdmobLoaded + " Position " + position);
            if (isAdmobNativeLoaded) {
                AppLog.d(TAG, "ADMOB Pre ### processAds---------------------------------    Process Start Position: " + position + " : " + adNetworkName.equals("tbdadnetwork") + "-----------------------" + isAdmobLoaded + " Position " + position);
                holder.admob_NativeAdmob.addView(adMobNativeAd.getAdView());
                holder.admob_NativeAdmob.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
                AppLog.d(TAG, "ADMOB After ### processAds---------------------------------    Process Start Position: " + position + " : " + adNetworkName.equals("tbdadnetwork") + "-----------------------" + isAdmobLoaded + " Position " + position);
            }
            else {
                holder.admob_NativeAdmob.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }

        }
        else if (adNetworkName.equals("facebook")) {

            if (isFacebookNativeLoaded) {

                setFacebookNativeAdContent(holder);

                holder.llNativeFacebookContainer.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();

            }
            else {
                holder.llNativeFacebookContainer.setVisibility(View.GONE);

                // Clear previously cached ad views
                holder.llNativeFacebookContainer.removeAllViews();
                onBannerSuccessUpdateCounter();
            }
        }
        else if (adNetworkName.equals("appodeal")) {
            AppLog.d(TAG, "2. Process Start Position: " + position + " : " + adNetworkName.equals("appodeal") + "-----------------------" + isAppodealNativeLoaded + " Position " + position);
            if (isAppodealNativeLoaded) {
                AppLog.d(TAG, "3.### processAds---------------------------------    Show Ad: " + position + "   ------------------------------------" + position);
                // processAds hides this view at the start of every bind, so when called from there
                // this check passes and the cached ad is set.
                if (holder.native_ad_view_content_stream.getVisibility() == View.GONE) {
                    // The list holds a single ad after onNativeLoaded, hence index 0.
                    holder.native_ad_view_content_stream.setNativeAd(appodealNativeAdList.get(0));
                    holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
                }
                onBannerSuccessUpdateCounter();
                AppLog.d(TAG, "3.1 ### processAds---------------------------------    Show Ad: " + position + "   ------------------------------------" + position);
            }
            else {

                onBannerSuccessUpdateCounter();
            }
        }

    }


    //=== AD LIBRARY RELATED START

    private void preloadRectangleAdData(MyViewHolder holder, String adSpaceId, int position, LinearLayout llNativeFacebookContainer) {

        // Picks the ad config for the next ad row and starts its load.
        try {
            JSONObject adInfo = getAdInfoForAdSpaceId(adSpaceId);
            // A new non-empty config replaces an empty one, an empty or null result keeps a
            // non-empty config, and every other case takes the new result. For example, empty
            // AdObj plus null adInfo leaves AdObj null.
            if (AdObj != null)
                if (AdObj.length() == 0 && adInfo != null && adInfo.length() != 0)
                    AdObj = adInfo;
                else if (AdObj.length() != 0 && (adInfo == null || adInfo.length() == 0)) {
                    // keep the current ad when no new one is available
                }
                else
                    AdObj = adInfo;
            else
                AdObj = adInfo;

            // Runs even when the old config was kept, which starts a fresh load for that same
            // config.
            callRectangleAd(holder, position, llNativeFacebookContainer);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure inside the library is swallowed and gives null, which preloadRectangleAdData
     * treats as no new ad.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        JSONObject objectToReturn = null;

        try {
            if (tbdAdsLib == null) {

                tbdAdsLib = new TBDAdsLib(con);
                objectToReturn = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            }
            else {

                objectToReturn = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
            }

        }
        catch (Exception e) {
        }


        return objectToReturn;
    }

    /**
     * Matches ad_type with contains, while processAds matches it with equals, so a value such as
     * "native_large" starts a load here but is never shown there.
     */
    private void callRectangleAd(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer) {

        if (AdObj != null) {
            String adNetworkName = AdObj.optString("ad_network_name");
            String display_type = AdObj.optString("ad_display_type");

            String adId = AdObj.optString("ad_unit_id");
            String intervalTime = AdObj.optString("ad_switch_interval_time");
            String adType = AdObj.optString("ad_type");

            AppLog.d(TAG_ADS, "@@@@@@ Type Name: " + adNetworkName + "   Type: " + adType);

            if (adType.contains("banner")) {
                listviewPreloadDataBanner(holder, adNetworkName, adId, display_type, position);
            }
            else if (adType.contains("native")) {
                listviewPreloadDataNative(holder, adNetworkName, adId, display_type, position, llNativeFacebookContainer);

            }
        }
    }


    /**
     * Network names other than "admob" and "facebook" start no banner load.
     */
    private void listviewPreloadDataBanner(MyViewHolder holder, String sourceName, String adUnitId, String displayType, int position) {

        if (sourceName.equals("admob")) {
            getAdmobAd(adUnitId, displayType, position);
        }
        else if (sourceName.equals("facebook")) {

            getFacebookAd(adUnitId, displayType, position);
        }
    }


    /**
     * Network names other than the three below start no native load.
     */
    private void listviewPreloadDataNative(MyViewHolder holder, String sourceName, String adUnitId, String displayType, int position, LinearLayout llNativeFacebookContainer) {

        if (sourceName.equals("admob")) {
            getAdmobNativeAd(adUnitId, displayType, position);
        }
        else if (sourceName.equals("facebook")) {

            getFacebookNativeAd(adUnitId, displayType, position, llNativeFacebookContainer);
        }
        else if (sourceName.equals("appodeal")) {

            getAppodealNativeAd(holder);
        }
    }


    //=== ALL AD NETWORKS SECTION START
    public void getAdmobAd(String adUnitId, String displayType, final int position) {

        // isAdmobLoaded changes only when a callback fires, so a show at row 11 before this load
        // finishes reads the previous load's result.
        adMobAd = new RectangleListViewAdMobAd(con, adUnitId, displayType);
        adMobAd.loadAdMobBannerAd();
        adMobAd.setListener(new RectangleListViewAdMobAd.RectangleListViewAdMobAdListener() {
            @Override
            public void onAdOpened() {

                // Each ad open is tracked as one analytics event.
                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_list_rectangle_ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_admob_list_rectangle_ad), 1L);
            }

            @Override
            public void onAdLoaded() {

                AppLog.d(TAG, "Analytics: admob onAdLoaded() " + "Open" + position);
                isAdmobLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                isAdmobLoaded = false;
            }

        });
    }

    private void getFacebookAd(String adUnitId, String displayType, final int position) {

        AppLog.d(TAG, "Analytics: Facebook onError ");
        // Replaces the previous Facebook banner loader; isFacebookLoaded follows the callbacks of
        // this new one.
        adfacebookAd = new RectangleListViewFaceBookAd(con, adUnitId);
        adfacebookAd.loadFaceBookRectangleAd();
        adfacebookAd.setListener(new RectangleListViewFaceBookAd.RectangleListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_Rectangle_Ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Facebook_Rectangle_Ad), 1L);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                AppLog.d(TAG, "Analytics: Facebook onError ");
                isFacebookLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {

                AppLog.d(TAG, "Analytics: Facebook onAdLoaded");
                isFacebookLoaded = true;
            }
        });
    }

    public void getAdmobNativeAd(String adUnitId, String displayType, final int position) {

        // Replaces the previous AdMob native loader; isAdmobNativeLoaded follows the callbacks of
        // this new one.
        adMobNativeAd = new NativeListViewAdMobAd(con, adUnitId, displayType);
        adMobNativeAd.loadAdMobBannerAd();
        adMobNativeAd.setListener(new NativeListViewAdMobAd.NativeAdMobAdListener() {
            @Override
            public void onAdOpened() {

                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_List_View_Native_Ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Admob_List_View_Native_Ad), 1L);
            }

            @Override
            public void onAdLoaded() {

                AppLog.d(TAG, "Analytics: admob onAdLoaded() " + "Open" + position);
                isAdmobNativeLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                isAdmobNativeLoaded = false;
            }

        });
    }

    private void getFacebookNativeAd(String adUnitId, String displayType, int position, LinearLayout llNativeFacebookContainer) {

        AppLog.d(TAG_ADS, "getFacebookNativeAd: Calling ........");
        // Replaces the previous Facebook native loader; isFacebookNativeLoaded follows the
        // callbacks of this new one.
        facebookNativeAd = new NativeListViewFaceBookAd(con, adUnitId);
        facebookNativeAd.loadFaceBookRectangleAd();
        facebookNativeAd.setListener(new NativeListViewFaceBookAd.NativeListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {

                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_List_View_Native_Ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Facebook_List_View_Native_Ad), 1L);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                isFacebookNativeLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {

                isFacebookNativeLoaded = true;
            }

            @Override
            public void showAd() {


            }

        });
    }

    /**
     * Only registers callbacks, and only once per adapter, so they stay tied to the first holder
     * passed here; later appodeal preloads do nothing.
     */
    private void getAppodealNativeAd(final MyViewHolder holder) {

        if (!isAppodealNativeLoadedCalls) {
            isAppodealNativeLoadedCalls = true;
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks(holder));
            AppLog.d(TAG, "************************:getAppodealNativeAd:******************************");
        }
    }


    /**
     * Bound to one holder for its whole life. Loaded ads are written into that holder only while
     * it is bound to an ad row.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks {

        /**
         * The holder that was current at registration; it may since have been recycled for another
         * row.
         */
        MyViewHolder holder;

        public AppodealNativeCallbacks(MyViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNativeLoaded() {


            // Keeps only the newest ad, so showListViewNativeAd always reads index 0.
            appodealNativeAdList.clear();
            appodealNativeAdList.add(Appodeal.getNativeAds(1).get(0));
            isAppodealNativeLoaded = true;

            // An unbound holder reports -1; (-1 + 1) % 12 is 0, but -1 > 1 fails, so nothing is
            // set then.
            int adapterPosition = holder.getAdapterPosition();
            if (((adapterPosition + 1) % 12 == 0) && (adapterPosition > 1)) {
                holder.native_ad_view_content_stream.setNativeAd(Appodeal.getNativeAds(1).get(0));
                holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onNativeFailedToLoad() {


            // Hides the stream view on the registered holder, whatever row it is bound to now.
            isAppodealNativeLoaded = false;
            holder.native_ad_view_content_stream.setVisibility(View.GONE);
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {


        }

        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            // Each click is tracked as one analytics event.
            TopBDNewsApplication.getInstance().trackEvent(con.getString(R.string.category_Appodeal_List_View_Native_Ad), con.getString(R.string.action_ad_clicked), con.getString(R.string.label_Appodeal_List_View_Native_Ad), 1L);

        }

        @Override
        public void onNativeExpired() {


        }
    }

    /**
     * Called only from the show methods, which processAds reaches after its null check on AdObj,
     * so AdObj is not null here. Only configs whose ad_display_type is "ratio" are counted.
     */
    public void onBannerSuccessUpdateCounter() {

        if (AdObj.length() != 0 && AdObj.optString("ad_display_type").equals("ratio")) {

            updateRatioBasedAdCounter(AdObj.optString("ad_id"));
        }
    }


    /*
     * Updates ad counter of database
     */
    public void updateRatioBasedAdCounter(String id) {
        // An empty id is skipped, and any library error is swallowed, so a failed count never
        // stops the row from binding.
        if (tbdAdsLib == null)
            tbdAdsLib = new TBDAdsLib(con);
        try {
            if (!"".equals(id))
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(id);
        }
        catch (Exception e) {
        }
    }


    /**
     * Has no body, so the Facebook native path only makes its container visible and counts the
     * display.
     */
    private void setFacebookNativeAdContent(MyViewHolder holder) {
    }

}
