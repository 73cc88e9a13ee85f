/*
 * Feeds a RecyclerView with news rows and mixes ads into fixed slots of the list. onBindViewHolder
 * fills in the title, source and date and loads the row image through Picasso with a cached logo
 * file. For basic subscribers, once ads are enabled, it also hands the row to processAds. Every
 * twelfth row is an ad slot: eight rows earlier, processAds asks the ads library for a slot
 * config, stores it in AdObj and starts loading that network's ad, whose listener later sets a
 * per-network loaded flag. When the slot row binds, the stored config picks the banner or native
 * display method, which shows the ad only if its flag is set.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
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
import com.alverix.ads.RectangleListViewDoubleClickAd;
import com.alverix.ads.RectangleListViewFaceBookAd;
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

public class TopNewsListRecycleAdapter extends RecyclerView.Adapter<TopNewsListRecycleAdapter.MyViewHolder> {

    private Context con;

    /**
     * Static, so it is shared by every adapter instance and loaded at most once per process by
     * initTypeFace.
     */
    private static Typeface typeFace;
    private OnRecycleItemTouchListener listener;
    /**
     * Per instance; getItemCount and onBindViewHolder read the list passed to this adapter's
     * constructor.
     */
    private List<NewTopNewsList> topNewsList = new ArrayList<NewTopNewsList>();

    /**
     * Flips on each preload to alternate the ad space id between "3" and "5"; it lives on the
     * adapter, so rebinding a preload row also flips it.
     */
    private boolean adObjectCalling = true;
    /**
     * The last ad object created per network; each preload replaces the reference, and the
     * matching show method reads whichever was created most recently.
     */
    private RectangleListViewAdMobAd adMobAd;
    private RectangleListViewFaceBookAd adfacebookAd;
    private NativeListViewAdMobAd adMobNativeAd;
    private NativeListViewFaceBookAd facebookNativeAd;
    private RectangleListViewDoubleClickAd adRectangleDoubleClick;

    private String hash_tag = "";

    /**
     * Set once the Appodeal native callbacks are registered, so later native preloads for that
     * network do not register them again.
     */
    public boolean isAppodealNativeLoadedCalls = false;
    /**
     * Holds at most one ad, because onNativeLoaded clears the list before adding.
     */
    private List<NativeAd> appodealNativeAdList = new ArrayList<>();

    /**
     * Slot config shared by preload and display; it may be null, empty or filled, and it is
     * replaced only under the rules in preloadRectangleAdData.
     */
    private JSONObject AdObj = null;
    /**
     * Each flag is written only by its network's load callbacks and read by the show methods when
     * a slot row binds.
     */
    private boolean isAdmobLoaded = false, isFacebookLoaded = false, isDoubleClickLoaded = false,
            isAdmobNativeLoaded = false,isFacebookNativeLoaded = false, isAppodealNativeLoaded = false;

    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter, whichever runs first.
     */
    private TBDAdsLib tbdAdsLib = null;
    private boolean isTablet = false;

    /**
     * Keeps the given list itself, so changes the caller makes to it show on the next bind;
     * initTypeFace runs here so the shared typeface is ready before any row binds.
     */
    public TopNewsListRecycleAdapter(Context context, List<NewTopNewsList> topNewsList, String hash_tag) {
        con = context;
        this.topNewsList = topNewsList;
        this.hash_tag = hash_tag;
        initTypeFace(con);
        if (TabletInfo.isTablet(context)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
    }

    /**
     * Optional; with no listener set, row clicks are ignored.
     */
    public void setTopBDNewsRestClientListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, news or ad slot, uses this one layout; ad slots differ only in which children
        // processAds makes visible.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_news_screen, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final MyViewHolder myHolder = holder;

        // position must lie within topNewsList, whose size getItemCount reports.
        final NewTopNewsList news_topNews = topNewsList.get(position);
        // Any exception from missing fields, the image load or the ad code is swallowed, so the
        // row may stay partly filled, but the click listener below is still attached.
        try {
            if (isTablet) {
                // Tablets show the paper name in bold with the date on the next line; phones join
                // them with a hyphen on one line, so name "X" and date "Y" become "X-Y".
                myHolder.row_news_paper_name_and_date.setText(Html.fromHtml("<b>" +news_topNews.getSource_newspaper_name() + "</b>" + "<br>" +news_topNews.getDate_time().toString()));
            }else{
                myHolder.row_news_paper_name_and_date.setText(Html.fromHtml(news_topNews.getSource_newspaper_name() + "-" + news_topNews.getDate_time().toString()));
            }
            myHolder.row_news_title.setText(Html.fromHtml(news_topNews.getNews_title()));

            // The local file is a per-newspaper logo: newspaper id 7 gives "Rectangle-logo7.jpg",
            // which serves as the placeholder and error image for the remote one.
            String filename = "Rectangle-logo" + news_topNews.getNewspaper_id()+".jpg";
            // The URL is trimmed and then its spaces are escaped, so " a b.jpg " becomes
            // "a%20b.jpg".
            loadImageFromDisk(con, news_topNews.getNews_image_url().trim().replaceAll(" ", "%20"), myHolder.row_news_img, filename);

            // Ads are laid out only for the basic subscription type and only after the app has
            // flagged ads as loaded.
            if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic") && AppConstant.advertisement_loaded) {
                processAds(myHolder, position, myHolder.llNativeFacebookContainer);
            }

        } catch (Exception e) {
        }

        // Set on every bind so the listener reports the position of the row this recycled holder
        // now shows.
        myHolder.llHomeNewsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topNewsList.size();
    }

    /**
     * Does nothing once the typeface is loaded; if loading fails, the field stays null and the
     * next call tries again.
     */
    public static void initTypeFace(Context con) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(con.getAssets(),
                        "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a file from the app's private files area; on any failure bitmap stays null and the
     * returned drawable has no bitmap, rather than the call throwing.
     */
    public Drawable loadImageBitmap(Context context, String imageName) {
        Bitmap bitmap = null;
        FileInputStream fiStream;
        try {
            fiStream = context.openFileInput(imageName);
            bitmap = BitmapFactory.decodeStream(fiStream);
            fiStream.close();
            Log.d("saveImage", "loadImageBitmap : " + imageName);
        } catch (Exception e) {
            Log.d("saveImage", "Exception 2, Something went wrong: " + e.toString());
            e.printStackTrace();
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return drawable;

    }

    /**
     * Loads the row image with the local logo file as a fallback; the remote image is requested
     * only when that file exists.
     */
    public void loadImageFromDisk(Context context, String imageURL, ImageView imageView, String filename) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());

        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File myImageFile = new File(directory, filename);
        if (myImageFile.exists()) {
            Picasso.with(context).load(myImageFile).into(imageView);
            Drawable d = Drawable.createFromPath(myImageFile.getAbsolutePath());
            // With an empty URL, the logo file is loaded again with itself as placeholder;
            // otherwise the URL is loaded and the logo shows while it loads or if it fails.
            if (imageURL.isEmpty()) {
                Picasso.with(context).load(myImageFile).placeholder(d).error(d).into(imageView);
            } else {
                Picasso.with(context).load(imageURL).placeholder(d).error(d).into(imageView);
            }
        } else {
            // Without a logo, any pending load for this recycled view is cancelled and the image
            // cleared, so neither a late result nor the previous row's picture appears on this
            // row.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Runs on each bind of a basic subscriber's row; it first hides all six ad containers because
     * a recycled holder may still show the ad of an earlier slot.
     */
    private void processAds(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer) {

        holder.framelay_rectangleAdmob.setVisibility(View.GONE);
        holder.framelay_news_facebook_ads.setVisibility(View.GONE);
        holder.rlAdViewRectangleDoubleClick.setVisibility(View.GONE);

        holder.admob_NativeAdmob.setVisibility(View.GONE);
        holder.llNativeFacebookContainer.setVisibility(View.GONE);
        holder.native_ad_view_content_stream.setVisibility(View.GONE);

        // On tablets an ad slot row hides the news content and divider and shows the ad title, so
        // the row carries only the ad; on phones the news content stays visible beside any ad.
        if (isTablet) {
            if ((position+1) % 12 == 0 && position > 1) {
                holder.tvListViewAdViewTitle.setVisibility(View.VISIBLE);
                holder.rlvHomeNewsDetails.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
            } else {
                holder.tvListViewAdViewTitle.setVisibility(View.GONE);
                holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
                holder.viewDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvListViewAdViewTitle.setVisibility(View.GONE);
            holder.rlvHomeNewsDetails.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // An ad is preloaded eight rows ahead of every twelfth row, alternating between ad spaces "3" and "5"
        if ((position+9) % 12 == 0 && position > 1) {

            // From a fresh adapter scrolled top to bottom, position 3 preloads for slot 11 with
            // space "3", position 15 preloads for slot 23 with space "5", then position 27 uses
            // "3" again.
            if (adObjectCalling) {
                adObjectCalling = false;
                preloadRectangleAdData(holder, "3", position, llNativeFacebookContainer);
            } else {
                adObjectCalling = true;
                preloadRectangleAdData(holder, "5", position, llNativeFacebookContainer);
            }

        }

        // Slot rows are positions 11, 23, 35 and so on, and with no config stored yet a slot shows
        // no ad. The display reads AdObj as it is now, which a later preload may already have
        // replaced.
        if ((position+1) % 12 == 0 && position > 1 && AdObj != null) {

            // optString yields "" for a missing key, so a config without ad_type matches neither
            // branch and shows nothing.
            String ad_network_name = AdObj.optString("ad_network_name");
            String ad_type = AdObj.optString("ad_type");

            if (ad_type.equals("banner")) {
                showListViewBannerAd(holder, ad_network_name, position);
            } else if (ad_type.equals("native")) {
                showListViewNativeAd(holder, ad_network_name, position, llNativeFacebookContainer);
            }

        }
    }

    /**
     * Shows the preloaded banner of the named network in its container if that network's load
     * callback has reported success; for admob and facebook the counter update runs whether or not
     * the ad loaded.
     */
    public void showListViewBannerAd(MyViewHolder holder, String ad_network_name, int position) {
        if (ad_network_name.equals("admob")) {
            if (isAdmobLoaded) {
                holder.framelay_rectangleAdmob.removeAllViews();
                // A view can have only one parent, so the shared ad view is detached from the slot
                // row that showed it before; otherwise addView would throw.
                if (adMobAd.getAdView().getParent() != null) {
                    ((ViewGroup) adMobAd.getAdView().getParent()).removeView(adMobAd.getAdView());
                }
                holder.framelay_rectangleAdmob.addView(adMobAd.getAdView());
                holder.framelay_rectangleAdmob.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            } else {
                holder.framelay_rectangleAdmob.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        } else if (ad_network_name.equals("facebook")) {
            if (isFacebookLoaded) {
                holder.framelay_news_facebook_ads.addView(adfacebookAd.getAdView());
                holder.framelay_news_facebook_ads.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            } else {
                holder.framelay_news_facebook_ads.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        } else if (ad_network_name.equals("double_click")) {
            if (isDoubleClickLoaded){
                holder.rlAdViewRectangleDoubleClick.setVisibility(View.VISIBLE);
                // Cleared before adding, so the container holds only the current ad view.
                holder.rlAdViewRectangleDoubleClick.removeAllViews();
                holder.rlAdViewRectangleDoubleClick.addView(adRectangleDoubleClick.getAdView());
                onBannerSuccessUpdateCounter();
            }else{
                holder.rlAdViewRectangleDoubleClick.setVisibility(View.GONE);
                holder.rlAdViewRectangleDoubleClick.removeAllViews();
            }
        }
    }

    /**
     * Native counterpart of showListViewBannerAd, dispatching on the same network names plus
     * appodeal.
     */
    public void showListViewNativeAd(MyViewHolder holder, String ad_network_name, int position,
                                     LinearLayout llNativeFacebookContainer) {
        if (ad_network_name.equals("admob")) {
            if (isAdmobNativeLoaded) {
                holder.admob_NativeAdmob.addView(adMobNativeAd.getAdView());
                holder.admob_NativeAdmob.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            } else {
                holder.admob_NativeAdmob.setVisibility(View.GONE);
                onBannerSuccessUpdateCounter();
            }
        } else if (ad_network_name.equals("facebook")) {
            if (isFacebookNativeLoaded) {
                setFacebookNativeAdContent(holder);
                holder.llNativeFacebookContainer.setVisibility(View.VISIBLE);
                onBannerSuccessUpdateCounter();
            } else {
                holder.llNativeFacebookContainer.setVisibility(View.GONE);
                holder.llNativeFacebookContainer.removeAllViews();
                onBannerSuccessUpdateCounter();
            }
        } else if (ad_network_name.equals("appodeal")) {
            if (isAppodealNativeLoaded) {
                // processAds has just hidden this view, so on that path the ad is set on every
                // bind, and the single stored ad is reused for every slot.
                if(holder.native_ad_view_content_stream.getVisibility()==View.GONE){
                    holder.native_ad_view_content_stream.setNativeAd(appodealNativeAdList.get(0));
                    holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
                }
                onBannerSuccessUpdateCounter();
            } else {
                onBannerSuccessUpdateCounter();
            }
        }
    }

    /**
     * Fetches the config for the given space id, decides whether it replaces AdObj, and then
     * starts loading the ad that the resulting AdObj describes.
     */
    private void preloadRectangleAdData(MyViewHolder holder,String type, int position,
                                        LinearLayout llNativeFacebookContainer) {
        try {

            JSONObject newAdObj = getAdInfoForAdSpaceId(type);
            // A stored non-empty config survives when the new one is null or empty, an empty
            // stored config is always replaced, even by null, and a null stored config takes
            // whatever came back. For example, stored {a} with new {} keeps {a}, while stored {}
            // with new null gives null.
            if (AdObj != null) {
                if (AdObj.length() == 0 && newAdObj != null && newAdObj.length() != 0) {
                    AdObj = newAdObj;
                } else if (AdObj.length() == 0 || (newAdObj != null && newAdObj.length() != 0)) {
                    AdObj = newAdObj;
                }
            }else {
                AdObj = newAdObj;
            }

            // Runs even when AdObj is left unchanged, so the stored config's ad is loaded again.
            callRectangleAd(holder, position, llNativeFacebookContainer);

        } catch (JSONException e) {

        }
    }

    /**
     * Creates the ads library on first use; any exception from it yields null, which
     * preloadRectangleAdData treats as no new config.
     */
    private JSONObject getAdInfoForAdSpaceId(String type) throws JSONException {

        JSONObject AdObj_done = null;

        try {
            if (tbdAdsLib == null) {
                tbdAdsLib = new TBDAdsLib(con);
                AdObj_done = tbdAdsLib.getAdInfoBySpaceId(type);
            } else {
                AdObj_done = tbdAdsLib.getAdInfoBySpaceId(type);
            }
        } catch (Exception e) {

        }

        return AdObj_done;
    }

    /**
     * Routes the stored config to the banner or native preload, passing ad_display_type on as
     * ad_type_name; ad_type is matched by substring here, while processAds compares it exactly.
     */
    private void callRectangleAd(MyViewHolder holder, int position, LinearLayout llNativeFacebookContainer) {

        if (AdObj != null) {
            String ad_network_name = AdObj.optString("ad_network_name");
            String ad_type_name = AdObj.optString("ad_display_type");
            String ad_unit_code = AdObj.optString("ad_unit_id");
            String ad_switch_interval_time = AdObj.optString("ad_switch_interval_time");
            String ad_type = AdObj.optString("ad_type");

            if (ad_type.contains("banner")) {
                listviewPreloadDataBanner(holder, ad_network_name, ad_unit_code, ad_type_name, position);
            } else if (ad_type.contains("native")) {
                listviewPreloadDataNative(holder, ad_network_name, ad_unit_code, ad_type_name, position, llNativeFacebookContainer);
            }
        }
    }

    /**
     * Unknown network names start no load, and the show methods skip them as well.
     */
    private void listviewPreloadDataBanner(final MyViewHolder holder, String ad_network_name,
                                           String ad_unit_code, String ad_type_name, final int position) {

        if (ad_network_name.equals("admob")) {
            getAdmobAd(ad_unit_code, ad_type_name, position);
        } else if (ad_network_name.equals("facebook")) {
            getFacebookAd(ad_unit_code, ad_type_name, position);
        }else if (ad_network_name.equals("double_click")) {
            getRecDoubleClickAd(ad_unit_code, ad_type_name, position);
        }
    }

    private void listviewPreloadDataNative(final MyViewHolder holder, String ad_network_name, String ad_unit_code, String ad_type_name, final int position,
                                           LinearLayout llNativeFacebookContainer) {
        if (ad_network_name.equals("admob")) {
            getAdmobNativeAd(holder, ad_unit_code, ad_type_name,position);
        } else if (ad_network_name.equals("facebook")) {
            getFacebookNativeAd(holder, ad_unit_code, ad_type_name, position, llNativeFacebookContainer);
        } else if (ad_network_name.equals("appodeal")) {
            getAppodealNativeAd(holder);
        }
    }

    /**
     * Replaces the previous ad object for this network; isAdmobLoaded turns true only when the
     * listener gets the load callback, and the slot row reads it when it binds.
     */
    public void getAdmobAd(String ad_unit_code, String ad_type_name, int position) {
        adMobAd = new RectangleListViewAdMobAd(con, ad_unit_code, ad_type_name);
        adMobAd.loadAdMobBannerAd();

        adMobAd.setListener(new RectangleListViewAdMobAd.RectangleListViewAdMobAdListener() {
            @Override
            public void onAdOpened() {
                // Only the opening of the ad is tracked, as one click event.
                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_admob_list_rectangle_ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_admob_list_rectangle_ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                isAdmobLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isAdmobLoaded = false;
            }
        });
    }
    /**
     * Same pattern as getAdmobAd, but the listener is attached before loading starts, so every
     * callback from this load reaches it.
     */
    public void getRecDoubleClickAd(String ad_unit_code,String ad_type_name, int position) {
        adRectangleDoubleClick =new RectangleListViewDoubleClickAd(con, ad_unit_code);
        adRectangleDoubleClick.setListener(new RectangleListViewDoubleClickAd.RectangleListViewDoubleClicAdListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(con.getString(R.string.category_double_click_rectangle_ad), con.getString(R.string.action_ad_clicked), con.getString(R.string.label_double_click_list_rectangle_ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                isDoubleClickLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isDoubleClickLoaded = false;
            }
        });
        adRectangleDoubleClick.loadAdMobBannerAd();
    }
    /**
     * Sets isFacebookLoaded from the load result; showListViewBannerAd then adds this ad's view to
     * the slot container.
     */
    private void getFacebookAd(String ad_unit_code, String ad_type_name, int position) {
        adfacebookAd = new RectangleListViewFaceBookAd(con, ad_unit_code);
        adfacebookAd.loadFaceBookRectangleAd();

        adfacebookAd.setListener(new RectangleListViewFaceBookAd.RectangleListViewFaceBookAdListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Facebook_Rectangle_Ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Facebook_Rectangle_Ad), 1L);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isFacebookLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFacebookLoaded = true;
            }
        });

    }

    /**
     * Sets isAdmobNativeLoaded for showListViewNativeAd, which adds this ad's view to the native
     * container.
     */
    public void getAdmobNativeAd(final MyViewHolder holder, String ad_unit_code, String ad_type_name, int position) {
        adMobNativeAd = new NativeListViewAdMobAd(con, ad_unit_code, ad_type_name);
        adMobNativeAd.loadAdMobBannerAd();

        adMobNativeAd.setListener(new NativeListViewAdMobAd.NativeAdMobAdListener() {
            @Override
            public void onAdOpened() {
                TopBDNewsApplication.getInstance().trackEvent(con.getResources().getString(R.string.category_Admob_List_View_Native_Ad), con.getResources().getString(R.string.action_ad_clicked), con.getResources().getString(R.string.label_Admob_List_View_Native_Ad), 1L);
            }

            @Override
            public void onAdLoaded() {
                isAdmobNativeLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isAdmobNativeLoaded = false;
            }
        });
    }

    /**
     * Only the loaded flag and the click event are handled; showAd does nothing here.
     */
    private void getFacebookNativeAd(final MyViewHolder holder, String ad_unit_code, String ad_type_name, int position,
                                     LinearLayout llNativeFacebookContainer) {
        facebookNativeAd = new NativeListViewFaceBookAd(con, ad_unit_code);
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
     * Registers callbacks tied to the first holder that reaches this path; later calls are skipped
     * because the flag is never cleared here.
     */
    private void getAppodealNativeAd(MyViewHolder holder) {
        if (!isAppodealNativeLoadedCalls){
            isAppodealNativeLoadedCalls = true;
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks(holder));
        }
    }

    /**
     * Counts a display only for configs whose ad_display_type is "ratio"; AdObj must be non-null,
     * which holds for calls from processAds because it checks AdObj first.
     */
    public void onBannerSuccessUpdateCounter() {
        if (AdObj.length() != 0 && AdObj.optString("ad_display_type").equals("ratio")) {
            updateRatioBasedAdCounter(AdObj.optString("ad_id"));
        }
    }


    /**
     * An empty ad id is skipped and any library error is ignored, so a failed update never reaches
     * the bind.
     */
    public void updateRatioBasedAdCounter(String adId) {
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(con);
        }
        try {
            if (!"".equals(adId)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(adId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the file is missing; it reads the same private directory name as
     * loadImageFromDisk.
     */
    private Bitmap loadImageFromStorage(String localImageLink) {

        Bitmap bitmap = null;
        ContextWrapper cw = new ContextWrapper(con);

        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);

        try {
            File f = new File(directory.getPath(), localImageLink);
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnRecycleItemTouchListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class; each id must exist in the row layout or the binding throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        NativeAdBase.Image adCoverImage;
        NativeAdBase.Image adIcon;
        AdChoicesView adChoicesView;

        @BindView(R.id.llHomeNewsList)
        LinearLayout llHomeNewsList;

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

        @BindView(R.id.rlAdViewRectangleDoubleClick)
        RelativeLayout rlAdViewRectangleDoubleClick;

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

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    private void setFacebookNativeAdContent(MyViewHolder holder) {

    }

    /**
     * Registered once per adapter and bound to one holder; RecyclerView may rebind that holder to
     * another position, so the load callback checks where it sits now.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks{
        MyViewHolder holder;

        public AppodealNativeCallbacks(MyViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onNativeLoaded() {
            // Keeps only the newest ad, which showListViewNativeAd reuses for slot rows bound
            // later.
            appodealNativeAdList.clear();
            appodealNativeAdList.add(Appodeal.getNativeAds(1).get(0));
            isAppodealNativeLoaded = true;
            // Draws into the holder captured at registration only while it shows an ad row.
            int adapterPosition = holder.getAdapterPosition();
            // If the holder now shows position 23 the ad is drawn; at position 20 it is only
            // stored.
            if (adapterPosition != RecyclerView.NO_POSITION && (adapterPosition+1) % 12 == 0 && adapterPosition > 1) {
                holder.native_ad_view_content_stream.setNativeAd(Appodeal.getNativeAds(1).get(0));
                holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNativeFailedToLoad() {
            // Clearing the flag makes later slot binds skip the stored ad.
            isAppodealNativeLoaded = false;
            holder.native_ad_view_content_stream.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {

        }

        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            // Each click is tracked as one event.
            TopBDNewsApplication.getInstance().trackEvent(con.getString(R.string.category_Appodeal_List_View_Native_Ad),
                    con.getString(R.string.action_ad_clicked), con.getString(R.string.label_Appodeal_List_View_Native_Ad), 1L);
        }

        @Override
        public void onNativeExpired() {

        }

    }

}
