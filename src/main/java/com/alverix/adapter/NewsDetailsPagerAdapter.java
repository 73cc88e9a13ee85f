/*
 * Builds the swipeable article pages of a news-details pager and attaches ads to each page.
 * instantiateItem inflates one page per list entry, binds its views with ButterKnife, fills in the
 * title, date, content, hash tags and image, and wires the read-more and arrow clicks to the
 * NewsDetailsFragment instance. For subscribers whose type is "basic", processAds then picks an ad
 * description from TBDAdsLib, alternating between two ad spaces. It starts the matching AdMob,
 * Facebook, DoubleClick or Appodeal request, and the ad's listener shows or hides a container on
 * the page. Bound views, the current ad description and the ad objects are instance fields shared
 * by all pages, so each newly instantiated page replaces what earlier pages left there.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.alverix.ads.NativeDetailsViewAdMobAd;
import com.alverix.ads.NativeDetailsViewDoubleClickAd;
import com.alverix.ads.NativeDetailsViewFacebookAd;
import com.alverix.ads.RectangleDetailsViewDoubleClickAd;
import com.alverix.ads.RectangleNewsDetailsViewAdMobAd;
import com.alverix.ads.RectangleNewsDetailsViewFaceBookAd;
import com.alverix.common.AppLog;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.model.NewTopNewsList;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.StaggeredTextGridView;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter whose page objects are the inflated views themselves. It keeps no per-page state
 * apart from the views, so pages are rebuilt from the list whenever the ViewPager asks for them
 * again.
 */
public class NewsDetailsPagerAdapter extends PagerAdapter {

    /**
     * Used for inflation, resources, ad SDK constructors and Picasso, so it has to stay valid for
     * as long as the pager shows pages.
     */
    Context context;
    List<NewTopNewsList> newTopNewsDetailsList;
    private LayoutInflater inflater;

    private String TAG_ADS = "NativeAdDetails";
    private String TAG_ALTER = "TBDAdALTER";
    /**
     * Toggled on every processAds call: true picks ad space "4" next, false picks "6". The first
     * page built therefore uses "4", the second "6", and so on in creation order rather than
     * position order.
     */
    private boolean  adObjectCalling = true;
    private int pagerPosition=0;
    /**
     * Ad description chosen by preloadRectangleAdData, with keys such as ad_network_name, ad_type,
     * ad_display_type and ad_unit_id. It persists between pages, so a page can reuse the previous
     * page's ad when its own space returns an empty object.
     */
    private JSONObject pagerViewRectangleObj =null;

    @BindView(R.id.rlDetailsRectangleDoubleClick)
    RelativeLayout rlvDetailsRectangleDoubleClick;

    @BindView(R.id.admob_NativeDetailsView)
    FrameLayout admob_NativeDetailsView;


    @BindView(R.id.newsDetailsNewsTitle)
    TextView newsDetailsNewsTitle;

    @BindView(R.id.newsDetailsDate)
    TextView newsDetailsDate;

    @BindView(R.id.newsDetailsNewsContent)
    TextView newsDetailsNewsContent;


    @BindView(R.id.staggeredHashTagDetailsView)
    StaggeredTextGridView staggeredHashTagDetailsView;

    @BindView(R.id.newsDetailsImage)
    ImageView newsDetailsImage;

    @BindView(R.id.newsLeftArrow)
     ImageView newsLeftArrow;

    @BindView(R.id.newsRightArrow)
    ImageView newsRightArrow;

    @BindView(R.id.tblImageNewsDetails)
    TableRow tblImageNewsDetails;



    @BindView(R.id.trReadmore)
    TableRow trReadmore;

    @BindView(R.id.trReadmoreBottom)
    TableRow trReadmoreBottom;

    @BindView(R.id.tvReadmore)
    TextView tvReadmore;

    @BindView(R.id.tvReadmoreBottom)
    TextView tvReadmoreBottom;

    @BindView(R.id.llNativeFacebookDetailsViewContainer)
    LinearLayout llNativeFacebookDetailsViewContainer;

    @BindView(R.id.lltop_details_page_facebook_ads)
    LinearLayout lltop__details_page_facebook_ads;

    @BindView(R.id.framelay_details_page_rectangleAdmob)
    FrameLayout framelay_details_page_rectangleAdmob;

    @BindView(R.id.flDoubleClickDetailsContainer)
    FrameLayout flDoubleClickDetailsContainer;

    /**
     * Overwritten for each page in instantiateItem; it only matters while that call is running.
     */
    NewTopNewsList newTopNewsDetailsObject;

    /**
     * One holder per network and format. Each ad request replaces the previous object, except the
     * DoubleClick native ad, which is created once and then reused.
     */
    RectangleNewsDetailsViewAdMobAd rectangleNewsDetailsViewAdMobAd;
    NativeDetailsViewAdMobAd  nativeDetailsViewAdMobAd;


    RectangleNewsDetailsViewFaceBookAd retangleNewsDetailsViewFaceBookAd;
    NativeDetailsViewFacebookAd nativeDetailsViewFaceBookAd;


    RectangleDetailsViewDoubleClickAd rectangleDetailsViewDoubleClickAd;
    NativeDetailsViewDoubleClickAd nativeDetailsViewDoubleClickAd;

    AdChoicesView adChoicesView;
    LinearLayout adView;
    NativeAdViewContentStream native_appodeal_details_ad_view;


    /**
     * Static, so the font asset is loaded once per process and shared by every adapter instance.
     * It stays null if loading fails.
     */
    private static Typeface typeFace;
    /**
     * Set by the Facebook native listener. processAds reads it to decide whether the Facebook
     * native container may be shown.
     */
    public boolean facebookNativeAdLoaded=false;
    /**
     * Set by the DoubleClick native listener. It gates showing flDoubleClickDetailsContainer, both
     * immediately and in the delayed first-page check.
     */
    public boolean doubleClickNativeAdLoaded =false;

    private HashTagNewsDetailsAdapter adapter;
    private Tracker mTracker;

    /**
     * Takes the list by reference, so getCount follows later changes to it. The font is loaded
     * here so it is ready before the first page is instantiated.
     */
    public NewsDetailsPagerAdapter(FragmentActivity context, List<NewTopNewsList> newTopNewsDetailsList,int pagerPosition) {

        this.context = context;
        this.newTopNewsDetailsList = newTopNewsDetailsList;
        this.pagerPosition=pagerPosition;

        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initTypeFace(context);
    }


    @Override
    public int getCount() {
        // One page per article; an empty list produces an empty pager.
        return newTopNewsDetailsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page object, so identity between view
        // and object is enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so the container's layout params apply. The view is
        // added explicitly further down, after it has been filled.
        View itemView = inflater.inflate(R.layout.row_news_details_screen, container, false);
        // Must run before any bound field is touched; every statement below relies on these fields
        // pointing at this page's views.
        ButterKnife.bind(this, itemView);
        native_appodeal_details_ad_view = itemView.findViewById(R.id.native_appodeal_details_ad_view);

        // The position comes straight from the ViewPager, so it is always between 0 and
        // getCount()-1.
        newTopNewsDetailsObject = newTopNewsDetailsList.get(position);

        // A global switch: the value "no" hides the hash-tag grid on every page. Any other value
        // builds a fresh hash-tag adapter for this article with 5-unit spacing.
        if(AppConstant.news_hash_tag.equals("no")){

            staggeredHashTagDetailsView.setVisibility(View.GONE);

        }else{
            staggeredHashTagDetailsView.setVisibility(View.VISIBLE);
            staggeredHashTagDetailsView.setHorizontalSpace(5);
            staggeredHashTagDetailsView.setVerticalSpace(5);
            staggeredHashTagDetailsView.setFitToScreen(false);
            adapter = new HashTagNewsDetailsAdapter(context,newTopNewsDetailsObject.getHash_tags());
            staggeredHashTagDetailsView.setAdapter(adapter);
        }



        // The title, date and content are trimmed and parsed as HTML, so markup from the feed is
        // rendered as styled text.
        newsDetailsNewsTitle.setText(Html.fromHtml(newTopNewsDetailsObject.getNews_title().trim()));

        newsDetailsNewsTitle.setTypeface(typeFace);

        // Hides the right arrow on the last page. The check at the later line repeats it. With 3
        // articles, position 2 gives 2+1 == 3, so the right arrow is hidden.
        if((position+1)==newTopNewsDetailsList.size())
            newsRightArrow.setVisibility(View.GONE);

        // Hides the left arrow on the first page and whenever the list holds a single article.
        if(position==0||newTopNewsDetailsList.size()==1)
            newsLeftArrow.setVisibility(View.GONE);

        if(position==newTopNewsDetailsList.size()-1)
            newsRightArrow.setVisibility(View.GONE);

        newsDetailsDate.setText(Html.fromHtml(newTopNewsDetailsObject.getDate_time().trim()));

        newsDetailsDate.setTypeface(typeFace);

        tvReadmore.setTypeface(typeFace);
        tvReadmoreBottom.setTypeface(typeFace);

        newsDetailsNewsContent.setText(Html.fromHtml(newTopNewsDetailsObject.getNews_content().trim()));
        newsDetailsNewsContent.setTypeface(typeFace);

        // Spaces in the URL are encoded before the emptiness check. For example " a b.jpg" becomes
        // "a%20b.jpg" after trimming, and a blank URL hides the whole image row.
        if(!newTopNewsDetailsObject.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")){
            tblImageNewsDetails.setVisibility(View.VISIBLE);
            newsDetailsImage.setVisibility(View.VISIBLE);
            // Per-newspaper logo file used as placeholder and error image. For newspaper id 12 the
            // name is "Rectangle-logo12.jpg".
            String logoImageName="Rectangle-logo"+newTopNewsDetailsObject.getNewspaper_id()+".jpg";
            loadImageFromDisk(context,newTopNewsDetailsObject.getNews_image_url().trim().replaceAll(" ", "%20"),newsDetailsImage,logoImageName);
        }else{
            tblImageNewsDetails.setVisibility(View.GONE);
            newsDetailsImage.setVisibility(View.GONE);
        }

        trReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both read-more rows delegate to the same fragment action; the adapter holds no
                // article URL itself.
                NewsDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        trReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        newsRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per page, so each arrow jumps to its own page's neighbour,
                // and the fragment moves the pager there. The arrow is already hidden on the last
                // page, so position+1 is reached only from pages that have a next one.
                NewsDetailsFragment.getInstance().pagerCurrentPosition(position+1,true);
            }
        });

        newsLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsDetailsFragment.getInstance().pagerCurrentPosition(position-1,true);
            }
        });

        (container).addView(itemView, 0);


        boolean adActivate=false;

        // Ads run only when subscription info exists, the global ads-loaded flag is set and the
        // subscription type equals "basic". Otherwise no ad code runs for this page.
        if (TopBDNewsApplication.getSubscriptionInfo() != null) {
            if(AppConstant.advertisement_loaded && TopBDNewsApplication.getSubscriptionInfo().getType()!=null) {
                if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
                    adActivate=true;
                }
            }
        }

        if (adActivate) {

            // Runs after the page has been added to the container, so ad views are attached to a
            // page that is already in the hierarchy.
            processAds(position);

        }

        return itemView;
    }

    /**
     * Removes the view that instantiateItem returned for this page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        (container).removeView((View) object);

    }

    /**
     * Older PagerAdapter signature taking a View. It casts the container to ViewPager before
     * removing the page view.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);

    }

    /**
     * Loads the font from the app's assets only if no font is cached yet. A failure is printed and
     * leaves typeFace null.
     */
    public static void initTypeFace(Context context){
        if(typeFace==null){
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState below ignores its input. After restoration pages are
        // simply rebuilt from the list.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Builds the newspaper logo drawable from the file named after the id in the app's file
     * directory. If that file is absent it falls back to the bundled noimage drawable.
     */
    public Drawable getImageOption(String id){
        String imageName ="";
        imageName="/" + "Rectangle-logo" + id+ ".jpg";
        File imagefile = new File(TopBDNewsApplication.getInstance().fileDirectory()+imageName);
        Drawable logoImage;
        if (imagefile.exists()) {
            Bitmap b = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
            logoImage = new BitmapDrawable(context.getResources(), b);
            Log.d("TAG_IMAGE_1", "#########2 :" + b.toString());

        } else {
            Log.d("TAG_IMAGE_1", "##########2 :" + imagefile.getAbsolutePath());
            logoImage = context.getResources().getDrawable(R.drawable.noimage);
        }
        return logoImage;
    }

    /**
     * Shows the article image only when the newspaper's logo file exists in the private directory;
     * otherwise the ImageView is cleared and no download starts. The logo is shown first, then
     * reused as placeholder and error drawable while Picasso loads the article URL.
     */
    public void loadImageFromDisk(Context context, final String url, final ImageView stub, final String logoImageName) {

            ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
            File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
            File imagefile = new File(directory, logoImageName);

        // The logo file's presence is the only condition checked; the article URL is never fetched
        // without it.
        if (imagefile.exists()) {

            Picasso.with(context)
                    .load(imagefile)
                    .into(stub);

                // Read synchronously so the same drawable can serve as both placeholder and error
                // image for the second request.
                Drawable d = Drawable.createFromPath(imagefile.getAbsolutePath());


            // Called from instantiateItem the URL is never empty, so that caller always takes the
            // else branch. An empty URL just reloads the logo file.
            if (url.isEmpty()) {

                Picasso.with(context)
                        .load(imagefile)
                        .placeholder(d)
                        .error(d)
                        .into(stub);
            } else {
                Picasso.with(context)
                        .load(url)
                        .placeholder(d)
                        .error(d)
                        .into(stub);
            }
        } else {

            // Clears any previous bitmap so a reused ImageView shows nothing for this article.
            stub.setImageBitmap(null);
        }
    }


    /**
     * Chooses an ad description, starts its request through callRectangleAd, then attaches any
     * view that is already available. Listeners attach views that arrive later. Each container is
     * touched only while it is GONE, so a view is never added twice.
     */
    public void processAds(int position){
        AppLog.d(TAG_ALTER,"instantiateItem"+position);
        // Alternation example: pages built in order 0, 1, 2 use spaces "4", "6", "4".
        if(adObjectCalling){
            adObjectCalling=false;
            preloadRectangleAdData("4");
        }else{
            adObjectCalling=true;
            preloadRectangleAdData("6");
        }


        // When neither space yields a description this stays null, and the page is shown without
        // ads.
        if(pagerViewRectangleObj!=null) {
            try {
                // Starts the request first, so the ad objects read below exist for the network
                // named in the description.
                callRectangleAd(position,llNativeFacebookDetailsViewContainer);

                String ad_network = pagerViewRectangleObj.optString("ad_network_name");
                String ad_type = pagerViewRectangleObj.optString("ad_type");

                // Only "banner" and "native" ad types are handled; any other type leaves the page
                // without an ad.
                if (ad_type.equals("banner")) {
                    if (ad_network.equals("admob")) {
                        // Attaches the banner right away and marks the container visible. The
                        // listener's onAdLoaded then finds it VISIBLE and adds nothing.
                        if (framelay_details_page_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_details_page_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_details_page_rectangleAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());
                        }

                    } else if (ad_network.equals("facebook")) {
                        if (lltop__details_page_facebook_ads.getVisibility() == View.GONE) {
                            lltop__details_page_facebook_ads.setVisibility(View.VISIBLE);
                            lltop__details_page_facebook_ads.addView(retangleNewsDetailsViewFaceBookAd.getAdView());

                        }
                    } else if (ad_network.equals("double_click")) {

                        if (rlvDetailsRectangleDoubleClick.getVisibility() == View.GONE) {
                            rlvDetailsRectangleDoubleClick.setVisibility(View.VISIBLE);
                            // Clears views left in this container before adding the DoubleClick
                            // banner.
                            rlvDetailsRectangleDoubleClick.removeAllViews();
                            rlvDetailsRectangleDoubleClick.addView(rectangleDetailsViewDoubleClickAd.getAdView());

                        }
                    }
                } else if (ad_type.equals("native")) {

                    AppLog.d(TAG_ADS,"0 0. Native A Showing... "+ad_network+"AdType: "+ ad_type);
                    if (ad_network.equals("admob")) {

                        if (admob_NativeDetailsView.getVisibility() == View.GONE) {
                            admob_NativeDetailsView.setVisibility(View.VISIBLE);
                            admob_NativeDetailsView.addView(nativeDetailsViewAdMobAd.getAdView());
                            AppLog.d(TAG_ADS, "1 Admob isAdLoaded: " + rectangleNewsDetailsViewAdMobAd.isAdLoaded());
                        }

                    } else if (ad_network.equals("double_click")) {
                        AppLog.d(TAG_ADS, "--------------------------------1. Native A Showing... double_click: " + facebookNativeAdLoaded +" : "+ (flDoubleClickDetailsContainer.getVisibility() == View.GONE));

                        // On the first page, check again after a delay in case the ad loads later.
                        if(position==0){
                            // The runnable reads the container field and the loaded flag when it
                            // fires 10000 ms later, not when it is posted.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    AppLog.d(TAG_ADS, "--------------------------------1. Native A Showing... double_click: " + position +" ? "+facebookNativeAdLoaded +" : "+ (flDoubleClickDetailsContainer.getVisibility() == View.GONE));

                                    if (flDoubleClickDetailsContainer.getVisibility() == View.GONE && doubleClickNativeAdLoaded) {
                                        flDoubleClickDetailsContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 10000);

                        }

                        // The native view is shown only once the ad has loaded. Before that the
                        // container stays GONE, and the listener makes it visible on load.
                        if (flDoubleClickDetailsContainer.getVisibility() == View.GONE && doubleClickNativeAdLoaded) {
                            flDoubleClickDetailsContainer.setVisibility(View.VISIBLE);
                        }
                    } else if (ad_network.equals("facebook")) {
                        AppLog.d(TAG_ADS, "--------------------------------1. Native A Showing... facebook: " + facebookNativeAdLoaded);
                        // Shown only after Facebook reported a load. The listener inflates the
                        // content into this page's container.
                        if (llNativeFacebookDetailsViewContainer.getVisibility() == View.GONE && facebookNativeAdLoaded) {
                            llNativeFacebookDetailsViewContainer.setVisibility(View.VISIBLE);

                        }
                    } else if (ad_network.equals("appodeal")) {

                        // Registering the callbacks is all that happens here. The view is filled
                        // and made visible in onNativeShown.
                        if (native_appodeal_details_ad_view.getVisibility() == View.GONE) {
                            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
                        }
                    }
                }
            }catch(Exception e){
                // Any failure while wiring ads is logged and swallowed, so the article page is
                // still returned.
                AppLog.d(TAG_ADS,"Exception...................... "+ e.getMessage());
            }
        }
    }
    /* ******************************************************************** Advertisement Calling **************************************************************************************** Start**/

    private void callRectangleAd(int position,LinearLayout llNativeFacebookDetailsViewContainer){

        // Values missing from the description come back as empty strings from optString, so
        // unknown ad types fall through both branches.
        String adNetwork =  pagerViewRectangleObj.optString("ad_network_name");
        String adDisplayType= pagerViewRectangleObj.optString("ad_display_type");
        String adUnitId=     pagerViewRectangleObj.optString("ad_unit_id");
        String adSwitchIntervalTime=  pagerViewRectangleObj.optString("ad_switch_interval_time");
        String adType=    pagerViewRectangleObj.optString("ad_type");

        if(adType.equals("banner")){

            showDetailsViewBannerAd(adNetwork,adUnitId,adDisplayType);

        }else if(adType.equals("native")){

            showDetailsViewNativeAd(adNetwork,adUnitId,adDisplayType,position,llNativeFacebookDetailsViewContainer);
        }

    }

    /**
     * Creates a fresh banner object for the network and starts its load. Its listener shows the
     * container on load and hides it on failure; clicks are reported to the tracker. Network names
     * other than the three handled leave everything untouched.
     */
    public void showDetailsViewBannerAd(String adNetwork,String adUnitId,String adDisplayType){

        if(adNetwork.equals("admob")) {
            rectangleNewsDetailsViewAdMobAd=    new RectangleNewsDetailsViewAdMobAd(context,adUnitId,adDisplayType);
            rectangleNewsDetailsViewAdMobAd.loadAdMobBannerAd();
            // Set after the load starts; a load that finished before this call would not reach the
            // listener.
            rectangleNewsDetailsViewAdMobAd.setListener(new RectangleNewsDetailsViewAdMobAd.RectangleNewsDetailsViewAdMobAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad),

                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_admob_details_rectangle_ad),1
                    );

                }

                @Override
                public void onAdLoaded() {

                    try{
                        // The GONE check keeps the view from being added a second time when
                        // processAds already attached it. Exceptions from addView are ignored.
                        if (framelay_details_page_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_details_page_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_details_page_rectangleAdmob.addView(rectangleNewsDetailsViewAdMobAd.getAdView());

                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // Hides the container on failure, so an empty slot does not take up space on
                    // the page.
                    framelay_details_page_rectangleAdmob.setVisibility(View.GONE);

                }
            });

        }else if(adNetwork.equals("facebook")) {
            // The Facebook rectangle follows the same sequence: load first, then set the listener,
            // with visibility driven by load and error callbacks.
            retangleNewsDetailsViewFaceBookAd=    new RectangleNewsDetailsViewFaceBookAd(context,adUnitId);
            retangleNewsDetailsViewFaceBookAd.loadFaceBookRectangleAd();
            retangleNewsDetailsViewFaceBookAd.setListener(new RectangleNewsDetailsViewFaceBookAd.RectangleNewsDetailsViewFaceBookAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {

                    if (lltop__details_page_facebook_ads.getVisibility() == View.GONE) {
                        lltop__details_page_facebook_ads.setVisibility(View.VISIBLE);
                        lltop__details_page_facebook_ads.addView(retangleNewsDetailsViewFaceBookAd.getAdView());

                    }

                }

                @Override
                public void onError(AdError e) {

                    lltop__details_page_facebook_ads.setVisibility(View.GONE);

                }

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad),

                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_facebook_details_rectangle_ad),1
                    );

                }

            });

        }else if(adNetwork.equals("double_click")) {

            // Unlike the AdMob and Facebook banners, the listener is set before loadAdMobBannerAd
            // is called.
            rectangleDetailsViewDoubleClickAd=    new RectangleDetailsViewDoubleClickAd(context,adUnitId);

            rectangleDetailsViewDoubleClickAd.setListener(new RectangleDetailsViewDoubleClickAd.RectangleDetailsViewDoubleClicAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getString(R.string.category_double_click_rectangle_ad),
                            context.getString(R.string.action_ad_clicked),
                            context.getString(R.string.label_double_click_list_rectangle_ad),1
                    );

                }

                @Override
                public void onAdLoaded() {
                    if (rlvDetailsRectangleDoubleClick.getVisibility() == View.GONE) {
                        rlvDetailsRectangleDoubleClick.setVisibility(View.VISIBLE);

                        try{
                            rlvDetailsRectangleDoubleClick.addView(rectangleDetailsViewDoubleClickAd.getAdView());

                        }catch (Exception e){

                        }
                    }


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    rlvDetailsRectangleDoubleClick.setVisibility(View.GONE);
                }
            });

            rectangleDetailsViewDoubleClickAd.loadAdMobBannerAd();
        }
    }
    /**
     * Starts a native ad request for the named network. AdMob and Facebook get a new object per
     * call. DoubleClick keeps a single object for the adapter's lifetime, and Appodeal only
     * registers its callbacks.
     */
    public void showDetailsViewNativeAd(String adNetwork,String adUnitId,String adDisplayType,int position,LinearLayout llNativeFacebookDetailsViewContainer ){

        if(adNetwork.equals("admob")) {

            // A new AdMob native object is created per page, and its listener attaches the view to
            // admob_NativeDetailsView when it loads.
            nativeDetailsViewAdMobAd=    new NativeDetailsViewAdMobAd(context,adUnitId,adDisplayType);
            nativeDetailsViewAdMobAd.loadAdMobBannerAd();
            nativeDetailsViewAdMobAd.setListener(new NativeDetailsViewAdMobAd.NativeAdMobAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad),

                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad),1
                    );

                }

                @Override
                public void onAdLoaded() {


                    AppLog.d(TAG_ADS,"1 Admob isAdLoaded: ");

                    try{
                        if (admob_NativeDetailsView.getVisibility() == View.GONE) {
                            admob_NativeDetailsView.setVisibility(View.VISIBLE);
                            admob_NativeDetailsView.addView(nativeDetailsViewAdMobAd.getAdView());
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    AppLog.d(TAG_ADS,"1 Admob onAdFailedToLoad: ");
                    admob_NativeDetailsView.setVisibility(View.GONE);

                }
            });

        }
        else if(adNetwork.equals("facebook")) {

            AppLog.d(TAG_ADS,"Inside Call Load Data: "+ adNetwork + "Id Unit Id: "+ adUnitId);

            nativeDetailsViewFaceBookAd=    new NativeDetailsViewFacebookAd(context,adUnitId);
            nativeDetailsViewFaceBookAd.loadFaceBookRectangleAd();
            nativeDetailsViewFaceBookAd.setListener(new NativeDetailsViewFacebookAd.NativeDetailsViewFaceBookAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad),

                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad),1
                    );
                    AppLog.d(TAG_ADS,"------------------onAdOpened----------------");

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    facebookNativeAdLoaded=false;

                    // Clears any earlier ad content from this page's container when Facebook
                    // reports an error.
                    llNativeFacebookDetailsViewContainer.removeAllViews();

                    AppLog.d(TAG_ADS,"Call Load Data: "+"ERROR ........"+ "Native " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    facebookNativeAdLoaded=true;

                    // The container here is the method parameter captured at request time. The
                    // content therefore lands on the page that requested it, not on the page bound
                    // last.
                    llNativeFacebookDetailsViewContainer.removeAllViews();

                    // Nothing is inflated when the SDK returns no native ad object.
                    if(nativeDetailsViewFaceBookAd.getAdView()!=null){

                        inflateAd(llNativeFacebookDetailsViewContainer,nativeDetailsViewFaceBookAd.getAdView());
                        llNativeFacebookDetailsViewContainer.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void showAd() {

                AppLog.d(TAG_ADS,"showAd ........"+ "Native ");

                }
            });

        } else if(adNetwork.equals("double_click")) {


            AppLog.d(TAG_ADS,"Inside Call Load Data: "+ adNetwork + "Id Unit Id: "+ adUnitId);

            // Once created, the DoubleClick native ad is never requested again. Later pages only
            // copy the already loaded content into the current container, or show nothing if it
            // has not loaded yet.
            if (nativeDetailsViewDoubleClickAd != null ) {

                if(doubleClickNativeAdLoaded) {
                    setDoubleClickNativeAdContent();
                }
                return;
            }



            // Created, then loaded, then given a listener; the flag and container update only
            // through this listener.
            nativeDetailsViewDoubleClickAd=    new NativeDetailsViewDoubleClickAd(context,adUnitId);
            nativeDetailsViewDoubleClickAd.loadDoubleClickNativeAd();
            nativeDetailsViewDoubleClickAd.setListener(new NativeDetailsViewDoubleClickAd.NativeDetailsViewDoubleClickAdListener() {

                @Override
                public void onAdOpened() {
                    AppLog.d(TAG_ADS,"------------------onAdOpened----------------");

                }

                @Override
                public void onError(String adError) {
                    doubleClickNativeAdLoaded=false;
                    flDoubleClickDetailsContainer.removeAllViews();

                    AppLog.d(TAG_ADS,"Call Load Data: "+"ERROR ........"+ "Native " + adError);
                }

                @Override
                public void onAdLoaded() {
                    // Set before populating so later pages take the reuse path in the branch
                    // above.
                    doubleClickNativeAdLoaded=true;
                    flDoubleClickDetailsContainer.setVisibility(View.VISIBLE);
                    AppLog.d(TAG_ADS,"------------------onAdLoaded()----------------"+nativeDetailsViewDoubleClickAd.getNativeContentAd());
                    setDoubleClickNativeAdContent();

                    // PagerAdapter's default getItemPosition keeps existing pages, so this asks
                    // the ViewPager to refresh without rebuilding them.
                    notifyDataSetChanged();


                }

                @Override
                public void showAd() {

                AppLog.d(TAG_ADS,"showAd ........"+ "Native ");

                }
            });

        }
        else if(adNetwork.equals("appodeal")) {

            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());

        }

    }

    /**
     * Builds a new content ad view from the shared DoubleClick ad and puts it into the currently
     * bound container, replacing whatever was there.
     */
    private void setDoubleClickNativeAdContent(){
        if(nativeDetailsViewDoubleClickAd !=null) {

            // Inflate a layout and add it to the parent ViewGroup.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and cast to NativeContentAdView, so the layout root must
            // be that class.
            NativeContentAdView adView = (NativeContentAdView) inflater.inflate(R.layout.double_click_ad_content, null);

            populateContentAdView(nativeDetailsViewDoubleClickAd.getNativeContentAd(), adView);

            // Removing old children first keeps a single ad view in the container when content is
            // set more than once.
            flDoubleClickDetailsContainer.removeAllViews();
            flDoubleClickDetailsContainer.addView(adView);
            flDoubleClickDetailsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the ad's assets onto the inflated layout. Headline, body, call-to-action and advertiser
     * text are required, as is either video or a first image. setNativeAd is called last, once
     * every asset view is registered.
     */
    private void populateContentAdView(NativeContentAd ad, NativeContentAdView adView) {

        // Each asset view must be registered before the getters below can return it for text
        // assignment.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());

        VideoController videoController = ad.getVideoController();

        // Show the media view for video ads, otherwise the first image.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.contentad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.contentad_image);

        // Video ads use the media view and hide the static image. Image ads do the reverse.
        if (videoController.hasVideoContent()) {

            mainImageView.setVisibility(View.GONE);
            adView.setMediaView(mediaView);

            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        } else {
            mediaView.setVisibility(View.GONE);

            adView.setImageView(mainImageView);
            // Assumes the ad carries at least one image; index 0 is read without a size check.
            mainImageView.setImageDrawable(
                    ((NativeAd.Image) ad.getImages().get(0)).getDrawable());
        }

        // The logo is optional.
        NativeAd.Image logoImage = ad.getLogo();

        // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Binds the ad to the view last, after all asset views are set.
        adView.setNativeAd(ad);
    }


    /* ******************************************************************** Advertisement Calling **************************************************************************************** End **/

    /* ******************************************************************** Ratio Base Ads Calling **************************************************************************************** Start**/

    private void preloadRectangleAdData(String adSpace_id) {

        try {
            if(pagerViewRectangleObj!=null){

                // Decision table against the space's new object: current empty and new non-empty →
                // take new. Current non-empty and new empty → keep current. Both empty or both
                // non-empty → take new. With no current object, the new one is taken as is.
                if(pagerViewRectangleObj.length()==0&&getAdInfoForAdSpaceId(adSpace_id).length()!=0){
                    pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpace_id);
                }
                else if(pagerViewRectangleObj.length()!=0&&getAdInfoForAdSpaceId(adSpace_id).length()==0){
                    // Keep the current ad when the new space has none.
                }else{
                    // Each comparison above calls getAdInfoForAdSpaceId again, so TBDAdsLib can be
                    // queried up to three times per choice.
                    pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpace_id);
                }

            }else{
                pagerViewRectangleObj = getAdInfoForAdSpaceId(adSpace_id);
            }

            // The counter is updated when the ad is chosen, before any network has loaded it.
            if(pagerViewRectangleObj!=null){
                onBannerSuccessUpdateCounter();
            }


            AppLog.d(TAG_ALTER,"Start Position: "+pagerViewRectangleObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only descriptions whose ad_display_type is "ratio" report a display. The local adNetwork
     * variable actually holds that display type.
     */
    public void onBannerSuccessUpdateCounter() {

        if(pagerViewRectangleObj.length() != 0) {

            String adNetwork = pagerViewRectangleObj.optString("ad_display_type");
            if(adNetwork.equals("ratio")){
                String ad_id = pagerViewRectangleObj.optString("ad_id");
                updateRatioBasedAdCounter(ad_id);
            }
        }
    }

    /**
     * Lazily creates TBDAdsLib, the same instance getAdInfoForAdSpaceId uses. It skips an empty
     * ad_id and ignores any exception from the update.
     */
    public void updateRatioBasedAdCounter(String ad_id) {
        if(tbdAdsLib == null){
            tbdAdsLib = new TBDAdsLib(context);
        }

        try {
            if (!"".equals(ad_id)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad_id);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created on first use by either lookup or counter update, then shared by both.
     */
    TBDAdsLib tbdAdsLib = null;
    /**
     * Returns whatever TBDAdsLib holds for the space id, possibly null or an empty object. Both
     * branches perform the same lookup once the library exists.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpace_id) throws JSONException {
        JSONObject adObj = null;
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
            adObj = tbdAdsLib.getAdInfoBySpaceId(adSpace_id);
        } else {
            adObj = tbdAdsLib.getAdInfoBySpaceId(adSpace_id);
        }
        return adObj;
    }

    /* ******************************************************************** Ratio Base Ads Calling **************************************************************************************** End**/

    /* ******************************************************************** Appodeal Ads Calling **************************************************************************************** Start**/

    public class AppodealNativeCallbacks implements NativeCallbacks {

        @Override
        public void onNativeLoaded() {

        }

        @Override
        public void onNativeFailedToLoad() {

        }

        /**
         * Writes into the Appodeal view field, which points at the page bound most recently when
         * this callback runs.
         */
        @Override
        public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {
            native_appodeal_details_ad_view.setNativeAd(nativeAd);
            native_appodeal_details_ad_view.setVisibility(View.VISIBLE);

        }

        @Override
        public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {

            TopBDNewsApplication.getInstance().trackEvent(context.getString(R.string.category_Appodeal_Detail_View_Native_Ad),
                    context.getString(R.string.action_ad_clicked),
                    context.getString(R.string.label_Appodeal_Detail_View_Native_Ad),1
            );
        }

        @Override
        public void onNativeExpired() {

        }
    }



    /* ******************************************************************** Appodeal Ads Calling **************************************************************************************** End**/

    public void inflateAd(LinearLayout llNativeFacebookDetailsViewContainer,com.facebook.ads.NativeAd nativeAd) {

        // Detaches the ad from any view it was registered with before, so it can be registered to
        // the new layout below.
        nativeAd.unregisterView();

        // Inflate the ad view and add it into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the container as parent but not attached, so the container's layout params
        // apply. It is then added explicitly on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, llNativeFacebookDetailsViewContainer, false);

        llNativeFacebookDetailsViewContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // Inserted at index 0 so the AdChoices icon comes first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action; its text is still
        // set afterwards.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the whole ad view with the media and icon views. Only the title and button in
        // clickableViews respond to taps.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
