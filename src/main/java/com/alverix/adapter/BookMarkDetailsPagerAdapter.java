/*
 * Fills the pages of a bookmark details ViewPager and, on basic subscriptions, puts an ad slot on
 * each new page. instantiateItem inflates one page per bookmark, binds its title, date, content
 * and image, and wires the read-more and arrow clicks to the BookmarkDetailsFragment singleton.
 * processAds then swaps between two ad spaces, asks TBDAdsLib for the ad settings, and starts an
 * AdMob, Facebook or Appodeal load. The per-page view fields and the ad flags are instance state
 * shared by all pages, so ad callbacks that fire later write to whichever page those fields hold
 * at that moment.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.alverix.ads.NativeBookmarkDetailsFacebookAd;
import com.alverix.ads.NativeBookmarkDetailsViewAdMobAd;
import com.alverix.ads.RectangleBookmarkDetailsAdMobAd;
import com.alverix.ads.RectangleBookmarkDetailsFaceBookAd;
import com.alverix.common.AppLog;
import com.alverix.dao.BookMarkList;
import com.alverix.fragments.BookmarkDetailsFragment;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that builds one details page for each entry of the bookmark list handed to the
 * constructor; the page count tracks that list's size.
 */
public class BookMarkDetailsPagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, so getCount and the arrow checks read its size at call time.
     */
    List<BookMarkList> bookMarkListData;
    /**
     * Holds the bookmark of the page most recently built by instantiateItem.
     */
    BookMarkList bookMarkListObj;
    /**
     * This view field and the ones after it are reassigned on every instantiateItem call, so each
     * points into the page created last, not into the page on screen.
     */
    TextView tvBookmarkNewsDetailsTitle;
    ImageView imvBookmarkNewsDetailsImage;
    TableRow trBookmarkImageNewsDetails;
    TextView tvBookmarkNewsDetailsDate;
    TextView tvBookmarkReadmore;
    TextView tvBookmarkReadmoreBottom;
    TextView tvBookmarkNewsDetailsNewsContent;
    private ImageView imvBookmarkNewsLeftArrow;
    private ImageView imvBookmarkNewsRightArrow;
    private TableRow trBookmarkReadmore;
    private TableRow trBookmarkReadmoreBottom;

    private Tracker mTracker;
    /**
     * Static, so the font is loaded from assets at most once and reused by every adapter instance;
     * it stays null if loading fails.
     */
    private static Typeface typeFace;
    AdChoicesView adChoicesView;

    /**
     * Ad containers of the current page; a container's GONE visibility serves as the mark that no
     * ad view has been added yet.
     */
    private FrameLayout framelay_bookmark_details_rectangleAdmob;
    private LinearLayout lltop_bookmark_details_facebook_ads;
    private LinearLayout adView;

    private FrameLayout admob_native_bookmark_DetailsView;
    NativeAdViewContentStream native_bookmark_details_ad_view;
    private String TAG_ADS = "NativeBookmark";
    LinearLayout llNativeBookmarkFacebookContainer;
    /**
     * Toggled on each processAds call to pick between ad spaces "4" and "6"; true means the next
     * call uses "4".
     */
    private boolean adObjectCalling = true;
    /**
     * Starting page index passed to the constructor.
     */
    private int pagerPosition = 0;
    /**
     * Set by the Facebook native callbacks; processAds only reveals the Facebook container when
     * this is true, and the flag may come from a load started for an earlier page.
     */
    boolean facebookNativeAdLoaded = false;

    /**
     * The ad loader objects are replaced each time a page starts a new load, so getAdView returns
     * the view of the latest request.
     */
    private RectangleBookmarkDetailsAdMobAd rectangleBookmarkDetailsAdMobAd;
    private RectangleBookmarkDetailsFaceBookAd rectangleBookmarkDetailsFaceBookAd;
    NativeBookmarkDetailsViewAdMobAd nativeBookmarkDetailsViewAdMobAd;
    NativeBookmarkDetailsFacebookAd nativeBookmarkDetailsFacebookAd;

    /**
     * Ad settings for the current ad space; null until the first preloadRectangleAdData call, then
     * updated by that method's keep-or-replace rules.
     */
    private JSONObject bookmarkPagerViewRectangleObj = null;
    /**
     * Created lazily by getAdInfoForAdSpaceId or updateRatioBasedAdCounter and then shared by
     * both.
     */
    TBDAdsLib tbdAdsLib = null;

    /**
     * The activity is used as the context for inflation, ad loads and resources, and also loads
     * the shared typeface if it is not loaded yet.
     */
    public BookMarkDetailsPagerAdapter(FragmentActivity activity, List<BookMarkList> bookMarkListData, int currentPosition) {
        this.bookMarkListData = bookMarkListData;
        context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pagerPosition = currentPosition;
        initTypeFace(activity);
    }

    /**
     * Removes the page view that instantiateItem returned as its key object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds the page for one list position, adds it to the pager and returns the view itself as
     * the page key, which isViewFromObject relies on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.row_bookmark_details_screen, container, false);
        bookMarkListObj = bookMarkListData.get(position);
        tvBookmarkNewsDetailsTitle = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsTitle);
        // Title, date and content are parsed as HTML after trimming, so markup in stored bookmarks
        // renders as styled text.
        tvBookmarkNewsDetailsTitle.setText(Html.fromHtml(bookMarkListObj.getNews_title().trim()));
        tvBookmarkNewsDetailsTitle.setTypeface(typeFace);

        trBookmarkImageNewsDetails =  (TableRow) view.findViewById(R.id.trBookmarkImageNewsDetails);
        imvBookmarkNewsDetailsImage = (ImageView) view.findViewById(R.id.imvBookmarkNewsDetailsImage);
        tvBookmarkNewsDetailsDate = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsDate);
        tvBookmarkNewsDetailsDate.setText(Html.fromHtml(bookMarkListObj.getBookmark_bangla_date().trim()));
        tvBookmarkNewsDetailsDate.setTypeface(typeFace);

        tvBookmarkReadmore = (TextView) view.findViewById(R.id.tvBookmarkReadmore);
        tvBookmarkReadmore.setTypeface(typeFace);

        tvBookmarkReadmoreBottom = (TextView) view.findViewById(R.id.tvBookmarkReadmoreBottom);
        tvBookmarkReadmoreBottom.setTypeface(typeFace);

        tvBookmarkNewsDetailsNewsContent = (TextView) view.findViewById(R.id.tvBookmarkNewsDetailsNewsContent);
        tvBookmarkNewsDetailsNewsContent.setText(Html.fromHtml(bookMarkListObj.getNews_content().trim()));
        tvBookmarkNewsDetailsNewsContent.setTypeface(typeFace);

        imvBookmarkNewsLeftArrow = (ImageView) view.findViewById(R.id.imvBookmarkNewsLeftArrow);
        imvBookmarkNewsRightArrow = (ImageView) view.findViewById(R.id.imvBookmarkNewsRightArrow);
        // Left arrow hides on the first page or when there is a single page; e.g. with 3 pages,
        // position 0 has no left arrow.
        if(position == 0 || bookMarkListData.size() == 1)
            imvBookmarkNewsLeftArrow.setVisibility(View.GONE);

        // Right arrow hides on the last page; with 3 pages, position 2 (size - 1) has no right
        // arrow.
        if(position == (bookMarkListData.size()-1))
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);

        // Repeats the last-page test and also covers a one-page list, so a single bookmark shows
        // neither arrow.
        if(bookMarkListData.size() == position + 1 || bookMarkListData.size() == 1)
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);

        // Spaces in the image URL become %20 before the empty test and the load; e.g. " a b.jpg "
        // becomes "a%20b.jpg", while a blank URL hides the image row.
        if(!bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")){
            trBookmarkImageNewsDetails.setVisibility(View.VISIBLE);
            imvBookmarkNewsDetailsImage.setVisibility(View.VISIBLE);
            // The newspaper's logo file, named from its id, serves as placeholder and fallback
            // image for the news image.
            String imageFileName="Rectangle-logo"+bookMarkListObj.getNewspaper_id()+".jpg";
            loadImageFromDisk(context,bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20"),
                    imvBookmarkNewsDetailsImage,imageFileName);
        }else {
            trBookmarkImageNewsDetails.setVisibility(View.GONE);
            imvBookmarkNewsDetailsImage.setVisibility(View.GONE);
        }

        framelay_bookmark_details_rectangleAdmob = (FrameLayout) view.findViewById(R.id.framelay_bookmark_details_rectangleAdmob);
        lltop_bookmark_details_facebook_ads = (LinearLayout) view.findViewById(R.id.lltop_bookmark_details_facebook_ads);

        native_bookmark_details_ad_view = (NativeAdViewContentStream) view.findViewById(R.id.native_bookmark_details_ad_view);

        admob_native_bookmark_DetailsView = (FrameLayout)view.findViewById(R.id.admob_native_bookmark_DetailsView);

        llNativeBookmarkFacebookContainer = (LinearLayout)view.findViewById(R.id.llNativeBookmarkFacebookContainer);

        trBookmarkReadmoreBottom = (TableRow) view.findViewById(R.id.trBookmarkReadmoreBottom);
        // Both read-more rows call the same fragment action; the page itself holds no link to
        // open.
        trBookmarkReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        trBookmarkReadmore = (TableRow) view.findViewById(R.id.trBookmarkReadmore);
        trBookmarkReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              BookmarkDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        // position is captured per page, so each arrow asks the fragment to move exactly one page
        // from the page it sits on.
        imvBookmarkNewsLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkDetailsFragment.getInstance().pagerCurrentPosition(position-1, true);
            }
        });

        imvBookmarkNewsRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkDetailsFragment.getInstance().pagerCurrentPosition(position+1, true);
            }
        });

        // The page view must be in the container before processAds runs, because ad callbacks add
        // ad views into this page's containers.
        container.addView(view, 0);
        // Ads are only set up for a subscription of type "basic", and only after the global ad
        // settings have been loaded.
        if(TopBDNewsApplication.getSubscriptionInfo() != null && TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
            if(AppConstant.advertisement_loaded) {
                processAds(position);
            }
        }
        return view;
    }

    /**
     * One page per bookmark in the list.
     */
    @Override
    public int getCount() {
        return bookMarkListData.size();
    }

    /**
     * Works because instantiateItem returns the inflated view as the key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
       return view.equals(object);
    }

    /**
     * Same removal as the ViewGroup overload, for callers that pass the pager as a View; the
     * container is cast to ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * No pager state is restored, matching saveState returning null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Null tells the pager there is no adapter state to save.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Loads the Bengali font once; on a failed load the stack trace is printed and typeFace stays
     * null, so a later call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

    }

    /**
     * Shows the local logo file right away, then loads the URL with that logo as placeholder and
     * error image, so a failed download leaves the logo in place.
     */
    public void loadImageFromDisk(Context context,String url, ImageView imageView,String file){
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // The logo is read from the app-private directory named by the application's fileDirectory
        // setting.
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File myImageFile = new File(directory, file);
        if(myImageFile.exists()) {
            Picasso.with(context).load(myImageFile).into(imageView);
            Drawable d = Drawable.createFromPath(myImageFile.getAbsolutePath());
            // An empty URL reloads the local file with the same placeholder; instantiateItem only
            // calls here with a non-empty URL.
            if(url.isEmpty())
                Picasso.with(context).load(myImageFile).placeholder(d).error(d).into(imageView);
            else
                Picasso.with(context).load(url).placeholder(d).error(d).into(imageView);
        }else{
            // Without a local logo the image is cleared and the URL is not loaded at all.
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Decodes a file from the same private directory through the static MainActivity context;
     * returns null if the file is missing or cannot be decoded.
     */
    private Bitmap loadImageFromStorage(String file) {
        Bitmap b = null;
        ContextWrapper cw = new ContextWrapper(MainActivity.con);
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        try {
            File f = new File(directory.getPath(), file);
            b = BitmapFactory.decodeStream(new FileInputStream(f));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Chooses this page's ad space, starts the ad load through callRectangleAd, then shows any
     * container whose ad view is already available.
     */
    private void processAds(int position) {
        // Alternate between ad spaces "4" and "6" on successive pages
        if(adObjectCalling){
            adObjectCalling = false;
            preloadRectangleAdData("4");
        }else{
            adObjectCalling = true;
            preloadRectangleAdData("6");
        }

        // With no settings object there is nothing to load, and the page stays without ads.
        if(bookmarkPagerViewRectangleObj != null) {
            try {
                callRectangleAd(llNativeBookmarkFacebookContainer);

                String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
                String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");

                if(ad_type.equals("banner")) {
                    if(ad_network_name.equals("admob")) {
                        // The GONE check makes sure the ad view is added only once; if this adds
                        // it, the later onAdLoaded callback finds the container VISIBLE and skips
                        // adding it again.
                        if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                        }
                    }else if(ad_network_name.equals("facebook")) {
                        if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                            lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                            lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                        }
                    }
                } else if(ad_type.equals("native")) {
                    if(ad_network_name.equals("admob")) {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {
                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }
                    }
                    else if(ad_network_name.equals("facebook")) {
                        // Only reveals a Facebook native ad already marked loaded; the view itself
                        // is filled in by the load callback.
                        AppLog.d(TAG_ADS, "--------------------------------1. Native A Showing... facebook: "+facebookNativeAdLoaded);
                        if (llNativeBookmarkFacebookContainer.getVisibility() == View.GONE && facebookNativeAdLoaded) {
                            llNativeBookmarkFacebookContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // The Appodeal view is shown at once; the AppodealNativeCallbacks then fill it
                    // with an ad or hide it again.
                    if (ad_network_name.equals("appodeal")) {
                        native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                AppLog.d(TAG_ADS, "ERROR facebook: "+e.getMessage());
            }
        }
    }

    /**
     * Reads the ad settings (optString yields "" for missing keys) and starts a banner or native
     * load; any other ad_type loads nothing.
     */
    private void callRectangleAd(LinearLayout llNativeFacebook) {
        String ad_network_name = bookmarkPagerViewRectangleObj.optString("ad_network_name");
        String ad_display_type = bookmarkPagerViewRectangleObj.optString("ad_display_type");
        String ad_unit_id = bookmarkPagerViewRectangleObj.optString("ad_unit_id");
        bookmarkPagerViewRectangleObj.optString("ad_switch_interval_time");
        String ad_type = bookmarkPagerViewRectangleObj.optString("ad_type");

        if(ad_type.equals("banner")) {
            showDetailsViewBannerAd(ad_network_name, ad_unit_id, ad_display_type);
        } else if (ad_type.equals("native")) {
            showDetailsViewNativeAd(ad_network_name, ad_unit_id, ad_display_type, llNativeFacebook);
        }
    }

    /**
     * Creates a new loader for this request and attaches a listener that logs clicks to analytics
     * and puts the ad view on screen when it loads.
     */
    private void showDetailsViewBannerAd(String ad_network_name, String ad_unit_id, String ad_display_type) {
        if(ad_network_name.equals("admob")) {
            rectangleBookmarkDetailsAdMobAd = new RectangleBookmarkDetailsAdMobAd(context, ad_unit_id, ad_display_type);
            rectangleBookmarkDetailsAdMobAd.loadAdMobBannerAd();
            rectangleBookmarkDetailsAdMobAd.setListener(new RectangleBookmarkDetailsAdMobAd.RectangleBookmarkDetailsAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_admob_details_rectangle_ad), 1L);
                }

                @Override
                public void onAdLoaded() {
                    try {
                        if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed AdMob load hides the rectangle container so no empty slot is left
                    // on the page.
                    framelay_bookmark_details_rectangleAdmob.setVisibility(View.GONE);
                }
            });
        }

        else if(ad_network_name.equals("facebook")) {
            rectangleBookmarkDetailsFaceBookAd = new RectangleBookmarkDetailsFaceBookAd(context, ad_unit_id);
            rectangleBookmarkDetailsFaceBookAd.loadFaceBookRectangleAd();

            rectangleBookmarkDetailsFaceBookAd.setListener(new RectangleBookmarkDetailsFaceBookAd.RectangleBookmarkDetailsFaceBookAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad), context.getResources().getString(R.string.action_ad_clicked), context.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1L);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Same add-once guard as the AdMob banner: only a GONE container receives
                        // the ad view.
                        if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                            lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                            lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(AdError adError) {
                    // A Facebook error hides the banner container.
                    lltop_bookmark_details_facebook_ads.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts a native ad load for the given network; Facebook results go to the container passed
     * in, Appodeal results go through its global native callbacks.
     */
    private void showDetailsViewNativeAd(String ad_network_name, String ad_unit_id, String ad_display_type, final LinearLayout llNativeFacebook) {
        if(ad_network_name.equals("admob")) {
            nativeBookmarkDetailsViewAdMobAd = new NativeBookmarkDetailsViewAdMobAd(context, ad_unit_id, ad_display_type);
            nativeBookmarkDetailsViewAdMobAd.loadAdMobBannerAd();
            // Same pattern as the AdMob banner: click tracking, add-once on load, hide on failure.
            nativeBookmarkDetailsViewAdMobAd.setListener(new NativeBookmarkDetailsViewAdMobAd.NativeAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent( MainActivity.con.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad),  MainActivity.con.getResources().getString(R.string.action_ad_clicked), MainActivity.con.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1L);
                }

                @Override
                public void onAdLoaded() {
                    try {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {
                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admob_native_bookmark_DetailsView.setVisibility(View.GONE);
                }
            });
        }

        else if(ad_network_name.equals("facebook")) {
            AppLog.d(TAG_ADS,"Inside Call Load Data: "+ad_network_name+"Id Unit Id: "+ad_unit_id);
            // The Facebook native ad is built with the static MainActivity context, not the
            // adapter's activity.
            nativeBookmarkDetailsFacebookAd = new NativeBookmarkDetailsFacebookAd(MainActivity.con, ad_unit_id);
            nativeBookmarkDetailsFacebookAd.loadFaceBookRectangleAd();
            nativeBookmarkDetailsFacebookAd.setListener(new NativeBookmarkDetailsFacebookAd.NativeBookmarkDetailsFacebookAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent( MainActivity.con.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad),  MainActivity.con.getResources().getString(R.string.action_ad_clicked), MainActivity.con.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1L);
                    AppLog.d(TAG_ADS,"------------------onAdOpened----------------");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the shared flag is cleared and the container emptied, so processAds
                    // will not reveal it.
                    facebookNativeAdLoaded = false;
                    llNativeBookmarkFacebookContainer.removeAllViews();
                    AppLog.d(TAG_ADS,"Call Load Data: ERROR ........Native "+adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        AppLog.d(TAG_ADS,"Call Load Data: LnAdLoaded ........Native ");
                        // Marks the ad as loaded and clears old content before handing it to
                        // setFacebookNativeAdView to fill the container.
                        facebookNativeAdLoaded = true;
                        llNativeBookmarkFacebookContainer.removeAllViews();
                        setFacebookNativeAdView(nativeBookmarkDetailsFacebookAd, llNativeFacebook);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void showAd() {
                    AppLog.d(TAG_ADS,"showAd ........Native ");
                }
            });
        } else if(ad_network_name.equals("appodeal")) {
            // Registers callbacks on the Appodeal SDK; the loaded ad is then set into the page's
            // NativeAdViewContentStream.
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
        }

    }

    /**
     * Keeps or replaces the current ad settings: an empty current object takes non-empty new
     * settings, non-empty current settings survive empty new ones, and any other case takes the
     * new settings.
     */
    private void preloadRectangleAdData(String ad_space_id) {
        try {
            if(bookmarkPagerViewRectangleObj != null) {
                // e.g. an empty object from the previous space plus settings found for the new
                // space means the new settings are adopted.
                if(bookmarkPagerViewRectangleObj.length()==0 && getAdInfoForAdSpaceId(ad_space_id).length()!=0) {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
                } else if (bookmarkPagerViewRectangleObj.length()!=0 && getAdInfoForAdSpaceId(ad_space_id).length()==0) {
                    // keep the ad info already loaded
                } else {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
                }
            } else {
                bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(ad_space_id);
            }
            // Counts the display of a ratio-based ad as soon as the settings are chosen, before
            // the ad has loaded.
            if(bookmarkPagerViewRectangleObj != null) {
                onBannerSuccessUpdateCounter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a non-empty settings object whose ad_display_type is "ratio" updates the counter.
     */
    public void onBannerSuccessUpdateCounter() {
        if (bookmarkPagerViewRectangleObj.length()!=0) {
            if(bookmarkPagerViewRectangleObj.optString("ad_display_type").equals("ratio")) {
                updateRatioBasedAdCounter(bookmarkPagerViewRectangleObj.optString("ad_id"));
            }
        }
    }

    /**
     * Reports a displayed ratio-based ad to TBDAdsLib; an empty ad_id, which is what optString
     * gives for a missing key, is skipped, and errors from the library are swallowed.
     */
    public void updateRatioBasedAdCounter(String ad_id) {
        if(tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
        }
        try{
            if(!"".equals(ad_id)) {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad_id);
            }
        }catch(Exception e) {

        }
    }

    /**
     * Fetches the settings for one ad space through the shared TBDAdsLib, creating it on first
     * use.
     */
    private JSONObject getAdInfoForAdSpaceId(String ad_space_id) throws JSONException {
        JSONObject settingsObj = null;
        if(tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
            settingsObj = tbdAdsLib.getAdInfoBySpaceId(ad_space_id);
        } else {
            settingsObj = tbdAdsLib.getAdInfoBySpaceId(ad_space_id);
        }
        return settingsObj;
    }

    private void setFacebookNativeAdView(NativeBookmarkDetailsFacebookAd nativeBookmarkDetailsFacebookAdObj, LinearLayout llNativeBookmarkFacebookContainer) {
    }

    /**
     * Inner class, so it writes to the native_bookmark_details_ad_view field of the page most
     * recently built.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks {

        @Override
        public void onNativeLoaded() {
            // Takes the first native ad from the SDK and shows it in the Appodeal view.
            native_bookmark_details_ad_view.setNativeAd(Appodeal.getNativeAds(1).get(0));
            native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNativeFailedToLoad() {
            // A failed Appodeal load hides the view that processAds made visible.
            native_bookmark_details_ad_view.setVisibility(View.GONE);
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {
        }

        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            // Clicks are logged to analytics under the Appodeal detail view native ad category.
            TopBDNewsApplication.getInstance().trackEvent( MainActivity.con.getString(R.string.category_Appodeal_Detail_View_Native_Ad),  MainActivity.con.getString(R.string.action_ad_clicked), MainActivity.con.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1L);
        }

        @Override
        public void onNativeExpired() {
        }
    }

}
