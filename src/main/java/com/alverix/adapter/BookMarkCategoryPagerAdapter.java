/*
 * Builds one detail page per saved bookmark for a ViewPager and, for some subscribers, fills ad
 * slots on each page. instantiateItem inflates a page, fills title, date and content in a shared
 * font, and shows the saved newspaper logo from app-private storage. It wires the read-more rows
 * and arrows to the bookmark details fragment's static instance. When ads apply, processAds picks
 * an ad configuration through preloadRectangleAdData, alternating between ad spaces "4" and "6".
 * It then starts a banner or native load, and the load callbacks attach views to the page's
 * containers. The view fields, the chosen configuration and the lazily created ads library object
 * are shared across pages, so each callback works on whichever page was built last.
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
import com.alverix.category.BookmarkData;
import com.alverix.common.AppLog;
import com.alverix.fragments.BookmarkCategoryDetailsFragment;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter whose page key is the inflated root view itself, so isViewFromObject and
 * destroyItem work on that same View object.
 */
public class BookMarkCategoryPagerAdapter extends PagerAdapter {
    /**
     * Log tag used for every ad-related debug message in this adapter.
     */
    private String TAG_ADS = "NativeBookmark";
    /**
     * Toggle read and flipped by processAds: true means the next call uses ad space "4", false
     * means it uses "6".
     */
    private boolean adObjectCalling = true;
    /**
     * Held per instance, so a new adapter does not replace the list of adapters already
     * attached to a view.
     */
    private List<BookmarkData> bookmarkDataList = new ArrayList<>();
    private int pagerPosition = 0;
    Context context;
    /**
     * Static, so a font loaded by initTypeFace is shared by every adapter instance in the process.
     */
    private static Typeface typeFace = null;
    private LayoutInflater inflater;
    /**
     * Entry of the page most recently built; instantiateItem overwrites it for each page.
     */
    BookmarkData bookMarkListObj;

    /**
     * These view fields, like the ad containers below, are reassigned on each instantiateItem, so
     * they refer to the page built last, also when ad callbacks run later.
     */
    ImageView imvBookmarkNewsDetailsImage;
    TableRow trBookmarkImageNewsDetails;
    TextView tvBookmarkNewsDetailsTitle;
    TextView tvBookmarkNewsDetailsDate;
    TextView tvBookmarkReadmore;
    TextView tvBookmarkReadmoreBottom;

    TextView tvBookmarkNewsDetailsNewsContent;

    private TableRow trBookmarkReadmore;
    private TableRow trBookmarkReadmoreBottom;

    private LinearLayout adView;

    private ImageView imvBookmarkNewsLeftArrow, imvBookmarkNewsRightArrow;

    private Tracker mTracker;

    /**
     * Set true by the native ad load callback and false by its error callback; processAds reads it
     * to decide whether to show the native container, and it is not tied to a page.
     */
    boolean facebookNativeAdLoaded = false;
    /**
     * Ad configuration chosen by preloadRectangleAdData, read for ad_network_name, ad_type,
     * ad_display_type, ad_unit_id and ad_id; it carries over between pages, so a page can reuse
     * the previous choice.
     */
    private JSONObject bookmarkPagerViewRectangleObj = null;
    private LinearLayout lltop_bookmark_details_facebook_ads;

    private FrameLayout framelay_bookmark_details_rectangleAdmob;

    private FrameLayout admob_native_bookmark_DetailsView;
    private RectangleBookmarkDetailsFaceBookAd rectangleBookmarkDetailsFaceBookAd;
    private RectangleBookmarkDetailsAdMobAd rectangleBookmarkDetailsAdMobAd;
    NativeAdViewContentStream native_bookmark_details_ad_view;

    AdChoicesView adChoicesView;
    NativeBookmarkDetailsViewAdMobAd nativeBookmarkDetailsViewAdMobAd;
    NativeBookmarkDetailsFacebookAd nativeBookmarkDetailsFacebookAd;

    LinearLayout llNativeBookmarkFacebookContainer;

    /**
     * Created on first use by getAdInfoForAdSpaceId or updateRatioBasedAdCounter, then reused for
     * every later lookup and counter update.
     */
    TBDAdsLib tbdAdsLib = null;

    /**
     * Keeps the given list and activity, takes the layout inflater from the activity, and loads
     * the shared font if no earlier call has.
     */
    public BookMarkCategoryPagerAdapter(FragmentActivity activity, List<BookmarkData> dataList, final int position) {
        this.bookmarkDataList = dataList;
        this.context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pagerPosition = position;
        initTypeFace(activity);
    }

    @Override
    public int getCount() {
        // One page per bookmark entry; an empty list yields zero pages.
        return bookmarkDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view, so a view matches only its own key object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup group, final int position) {
        View view = inflater.inflate(R.layout.row_bookmark_details_screen, group, false);

        // Name of the locally saved newspaper logo, built from the entry's newspaper id; an id of
        // 12 gives "Rectangle-logo12.jpg", which loadImageFromDisk looks up in the private
        // directory.
        bookMarkListObj = bookmarkDataList.get(position);
        String newsImageFileName = "Rectangle-logo" + bookMarkListObj.getNewspaper_id() + ".jpg";


        tvBookmarkNewsDetailsTitle = view.findViewById(R.id.tvBookmarkNewsDetailsTitle);
        // Title, date and content are each trimmed, then parsed as HTML, and all use the shared
        // typeface, which stays null if the font asset failed to load.
        tvBookmarkNewsDetailsTitle.setText(Html.fromHtml(bookMarkListObj.getNews_title().trim()));
        tvBookmarkNewsDetailsTitle.setTypeface(typeFace);

        trBookmarkImageNewsDetails = (TableRow) view.findViewById(R.id.trBookmarkImageNewsDetails);
        imvBookmarkNewsDetailsImage = view.findViewById(R.id.imvBookmarkNewsDetailsImage);


        tvBookmarkNewsDetailsDate = view.findViewById(R.id.tvBookmarkNewsDetailsDate);
        tvBookmarkNewsDetailsDate.setText(Html.fromHtml(bookMarkListObj.getNews_publication_date().trim()));
        tvBookmarkNewsDetailsDate.setTypeface(typeFace);

        tvBookmarkReadmore = (TextView) view.findViewById(R.id.tvBookmarkReadmore);
        tvBookmarkReadmore.setTypeface(typeFace);

        tvBookmarkReadmoreBottom = (TextView) view.findViewById(R.id.tvBookmarkReadmoreBottom);
        tvBookmarkReadmoreBottom.setTypeface(typeFace);


        tvBookmarkNewsDetailsNewsContent = view.findViewById(R.id.tvBookmarkNewsDetailsNewsContent);
        tvBookmarkNewsDetailsNewsContent.setText(Html.fromHtml(bookMarkListObj.getNews_content().trim()));
        tvBookmarkNewsDetailsNewsContent.setTypeface(typeFace);


        imvBookmarkNewsLeftArrow = view.findViewById(R.id.imvBookmarkNewsLeftArrow);
        imvBookmarkNewsRightArrow = view.findViewById(R.id.imvBookmarkNewsRightArrow);


        // Arrow rules: the first page hides the left arrow and the last page hides the right one,
        // so with three entries page 0 shows only right, page 2 only left, and page 1 both; a
        // single entry hides both.
        if (position == 0 || bookmarkDataList.size() == 1) {
            imvBookmarkNewsLeftArrow.setVisibility(View.GONE);
        }
        if (position == bookmarkDataList.size() - 1) {
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);
        }
        if (bookmarkDataList.size() == position + 1 || bookmarkDataList.size() == 1) {
            imvBookmarkNewsRightArrow.setVisibility(View.GONE);
        }

        // The URL is trimmed and its spaces become %20, so "a b.jpg" becomes "a%20b.jpg"; an empty
        // result hides both the image row and the image.
        if (bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20").equalsIgnoreCase("")) {
            trBookmarkImageNewsDetails.setVisibility(View.GONE);
            imvBookmarkNewsDetailsImage.setVisibility(View.GONE);
        } else {

            trBookmarkImageNewsDetails.setVisibility(View.VISIBLE);
            imvBookmarkNewsDetailsImage.setVisibility(View.VISIBLE);

            loadImageFromDisk(context, bookMarkListObj.getNews_image_url().trim().replaceAll(" ", "%20"),
                    imvBookmarkNewsDetailsImage, newsImageFileName);
        }

        // Ad containers of this page; processAds and the ad load callbacks reach them only through
        // these fields.
        framelay_bookmark_details_rectangleAdmob = view.findViewById(R.id.framelay_bookmark_details_rectangleAdmob);
        lltop_bookmark_details_facebook_ads = view.findViewById(R.id.lltop_bookmark_details_facebook_ads);

        //bookmark native ad view
        native_bookmark_details_ad_view = view.findViewById(R.id.native_bookmark_details_ad_view);
        //bookmark native ad admob
        admob_native_bookmark_DetailsView = view.findViewById(R.id.admob_native_bookmark_DetailsView);

        //bookmark facebook native ad
        llNativeBookmarkFacebookContainer = view.findViewById(R.id.llNativeBookmarkFacebookContainer);

        trBookmarkReadmoreBottom = (TableRow) view.findViewById(R.id.trBookmarkReadmoreBottom);
        // Both read-more rows call the same fragment action through its static instance, so that
        // fragment must exist by the time a row is tapped.
        trBookmarkReadmoreBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkCategoryDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        trBookmarkReadmore = (TableRow) view.findViewById(R.id.trBookmarkReadmore);
        trBookmarkReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkCategoryDetailsFragment.getInstance().readMoreButtonAction();
            }
        });

        imvBookmarkNewsLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position parameter is captured, so each page asks for its own
                // neighbour; the arrow on page 3 requests page 2, and the right arrow requests
                // page 4.
                BookmarkCategoryDetailsFragment.getInstance().pagerCurrentPosition(position - 1, true);
            }
        });
        imvBookmarkNewsRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookmarkCategoryDetailsFragment.getInstance().pagerCurrentPosition(position + 1, true);
            }
        });
        // The page is attached at index 0 before any ad work, and destroyItem later removes this
        // same view.
        group.addView(view, 0);

        // Ad work runs only when subscription info exists with type "basic" and the app's
        // advertisement flag is set; otherwise the page has no ad slots filled.
        if (TopBDNewsApplication.getSubscriptionInfo() != null && TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
            if (AppConstant.advertisement_loaded) {
                processAds(position);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup group, int pos, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        group.removeView((View) object);
    }

    /**
     * Older View-based overload; it assumes the container is a ViewPager and removes the page view
     * from it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager stores no adapter state, and restoreState ignores
        // whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Loads the font asset at most once per process; if creation throws, the stack trace is
     * printed, typeFace stays null, and the next call tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the saved logo only if its file exists in the app-private directory named by the
     * application; the file is loaded first, then either reloaded or replaced by the URL image.
     */
    public void loadImageFromDisk(Context context, String imageUrl, ImageView imageView, String fileName) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);
        if (mypath.exists()) {
            Picasso.with(context)
                    .load(mypath)
                    .into(imageView);
            // A drawable made from the same file serves as placeholder and error image, so the
            // logo stays visible while the URL loads or if that load fails.
            Drawable d = Drawable.createFromPath(mypath.getAbsolutePath());
            if (imageUrl.isEmpty()) {
                Picasso.with(context)
                        .load(mypath)
                        .placeholder(d)
                        .error(d).into(imageView);
            } else {

                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(d)
                        .error(d).into(imageView);
            }
        } else {
            // With no saved logo the image is cleared and the URL is not fetched at all.
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Decodes a file by name from the same private directory; a missing file prints a stack trace
     * and yields null.
     */
    private Bitmap loadImageFromStorage(String path) {

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        Bitmap b = null;
        try {
            File f = new File(directory.getPath(), path);
            b = BitmapFactory.decodeStream(new FileInputStream(f));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Picks an ad configuration for this page, starts a load for it, then attaches any ad view now
     * available; successive calls alternate spaces, so pages built in order use "4", "6", "4" and
     * so on.
     */
    private void processAds(final int position) {
        // alternate between the two ad spaces on each call
        if (adObjectCalling) {
            adObjectCalling = false;
            preloadRectangleAdData("4");
        } else {
            adObjectCalling = true;
            preloadRectangleAdData("6");
        }
        // With no configuration held, nothing is loaded and every ad container keeps its inflated
        // state.
        if (bookmarkPagerViewRectangleObj != null) {
            try {
                // The load is started first, so the ad objects read below are the ones just
                // created for this page, even before their load callbacks fire.
                callRectangleAd(llNativeBookmarkFacebookContainer);
                String adNetworkName = bookmarkPagerViewRectangleObj.optString("ad_network_name");
                String adType = bookmarkPagerViewRectangleObj.optString("ad_type");

                if (adType.equals("banner")) {
                    if (adNetworkName.equals("admob")) {
                        // The GONE check means the view is added only while the container is
                        // hidden; once shown, neither this code nor onAdLoaded adds it again.
                        if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                            framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                            framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                        }

                    } else if (adNetworkName.equals("facebook")) {
                        if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                            lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                            lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                        }
                    }
                } else if (adType.equals("native")) {
                    if (adNetworkName.equals("admob")) {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {
                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }

                    } else if (adNetworkName.equals("facebook")) {

                        AppLog.d(TAG_ADS, "--------------------------------1. Native A Showing... facebook: " + facebookNativeAdLoaded);
                        // The native container is revealed only if a native load has already
                        // succeeded; its content is placed by the load callback, not here.
                        if (llNativeBookmarkFacebookContainer.getVisibility() == View.GONE) {
                            if (facebookNativeAdLoaded) {
                                llNativeBookmarkFacebookContainer.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (adNetworkName.equals("appodeal")) {
                        // The container is shown at once; its ad content arrives later through
                        // AppodealNativeCallbacks.onNativeLoaded.
                        native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
                // Any exception while attaching ads is only logged, so the page is still returned
                // and shown.
                AppLog.d(TAG_ADS, "ERROR facebook: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the held configuration and routes by ad_type: "banner" and "native" start a load, and
     * any other type does nothing.
     */
    private void callRectangleAd(LinearLayout llNativeFacebook) {
        String adNetworkName = bookmarkPagerViewRectangleObj.optString("ad_network_name");
        String adDisplayType = bookmarkPagerViewRectangleObj.optString("ad_display_type");
        String adUnitId = bookmarkPagerViewRectangleObj.optString("ad_unit_id");
        String adSwitchIntervalTime = bookmarkPagerViewRectangleObj.optString("ad_switch_interval_time");
        String adType = bookmarkPagerViewRectangleObj.optString("ad_type");

        if (adType.equals("banner")) {
            showDetailsViewBannerAd(adNetworkName, adUnitId, adDisplayType);
        } else if (adType.equals("native")) {
            showDetailsViewNativeAd(adNetworkName, adUnitId, adDisplayType, llNativeFacebook);
        }

    }

    /**
     * Starts a banner load for the named network and attaches the view when it arrives; network
     * names other than "admob" and "facebook" do nothing.
     */
    private void showDetailsViewBannerAd(String adNetworkName, String adUnitId, String adDisplayType) {
        if (adNetworkName.equals("admob")) {
            final FrameLayout requestContainer = framelay_bookmark_details_rectangleAdmob;
            // Each call replaces the ad object in this field, so processAds and onAdLoaded use the
            // ad from the most recent request.
            rectangleBookmarkDetailsAdMobAd = new RectangleBookmarkDetailsAdMobAd(context, adUnitId, adDisplayType);
            rectangleBookmarkDetailsAdMobAd.loadAdMobBannerAd();
            rectangleBookmarkDetailsAdMobAd.setListener(new RectangleBookmarkDetailsAdMobAd.RectangleBookmarkDetailsAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    // A click is tracked as an analytics event built from the category, action and
                    // label strings, with value 1.
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_admob_details_rectangle_ad),
                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_admob_details_rectangle_ad), 1l);
                }

                @Override
                public void onAdLoaded() {
                    // Uses the container field, which by then may belong to a page built after
                    // this request, unlike the failure path that keeps its own page's container.
                    if (framelay_bookmark_details_rectangleAdmob.getVisibility() == View.GONE) {
                        framelay_bookmark_details_rectangleAdmob.setVisibility(View.VISIBLE);
                        framelay_bookmark_details_rectangleAdmob.addView(rectangleBookmarkDetailsAdMobAd.getAdView());
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Hides the container of the page that made this request. Its GONE state lets
                    // a later successful load attach the view.
                    requestContainer.setVisibility(View.GONE);
                }
            });
        } else if (adNetworkName.equals("facebook")) {
            rectangleBookmarkDetailsFaceBookAd = new RectangleBookmarkDetailsFaceBookAd(context, adUnitId);
            rectangleBookmarkDetailsFaceBookAd.loadFaceBookRectangleAd();
            rectangleBookmarkDetailsFaceBookAd.setListener(new RectangleBookmarkDetailsFaceBookAd.RectangleBookmarkDetailsFaceBookAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_facebook_details_rectangle_ad),
                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_facebook_details_rectangle_ad), 1l);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (lltop_bookmark_details_facebook_ads.getVisibility() == View.GONE) {
                        lltop_bookmark_details_facebook_ads.setVisibility(View.VISIBLE);
                        lltop_bookmark_details_facebook_ads.addView(rectangleBookmarkDetailsFaceBookAd.getAdView());
                    }
                }

                @Override
                public void onError(AdError e) {
                    // Hides the container currently held in the field, leaving it GONE so a later
                    // load can attach its view.
                    lltop_bookmark_details_facebook_ads.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Starts a native ad load for the named network; the admob and facebook branches attach
     * content through their load callbacks, and the appodeal branch only registers callbacks.
     */
    private void showDetailsViewNativeAd(String adNetworkName, String adUnitId, String adDisplayType, LinearLayout llNativeFacebook) {

        if (adNetworkName.equals("admob")) {
            nativeBookmarkDetailsViewAdMobAd = new NativeBookmarkDetailsViewAdMobAd(context, adUnitId, adDisplayType);
            nativeBookmarkDetailsViewAdMobAd.loadAdMobBannerAd();
            nativeBookmarkDetailsViewAdMobAd.setListener(new NativeBookmarkDetailsViewAdMobAd.NativeAdMobAdListener() {
                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Admob_Detail_View_Native_Ad),
                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_Admob_Detail_View_Native_Ad), 1l);
                }

                @Override
                public void onAdLoaded() {
                    // Exceptions while attaching are swallowed, leaving the container as it was.
                    try {
                        if (admob_native_bookmark_DetailsView.getVisibility() == View.GONE) {

                            admob_native_bookmark_DetailsView.setVisibility(View.VISIBLE);
                            admob_native_bookmark_DetailsView.addView(nativeBookmarkDetailsViewAdMobAd.getAdView());
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admob_native_bookmark_DetailsView.setVisibility(View.GONE);
                }
            });
        } else if (adNetworkName.equals("facebook")) {
            AppLog.d(TAG_ADS, "Inside Call Load Data: " + adNetworkName + "Id Unit Id: " + adUnitId);
            nativeBookmarkDetailsFacebookAd = new NativeBookmarkDetailsFacebookAd(context, adUnitId);
            nativeBookmarkDetailsFacebookAd.loadFaceBookRectangleAd();
            nativeBookmarkDetailsFacebookAd.setListener(new NativeBookmarkDetailsFacebookAd.NativeBookmarkDetailsFacebookAdListener() {

                @Override
                public void onAdOpened() {
                    TopBDNewsApplication.getInstance().trackEvent(context.getResources().getString(R.string.category_Facebook_Detail_View_Native_Ad),
                            context.getResources().getString(R.string.action_ad_clicked),
                            context.getResources().getString(R.string.label_Facebook_Detail_View_Native_Ad), 1l);
                    AppLog.d(TAG_ADS, "------------------onAdOpened----------------");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Clearing the flag and emptying the container keeps processAds from revealing
                    // old content for a failed load.
                    facebookNativeAdLoaded = false;
                    llNativeBookmarkFacebookContainer.removeAllViews();
                    AppLog.d(TAG_ADS, "Call Load Data: ERROR ........Native " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AppLog.d(TAG_ADS, "Call Load Data: LnAdLoaded ........Native ");
                    // Marks the native ad as loaded, empties the container, then passes the ad to
                    // setFacebookNativeAdView together with the container processAds supplied.
                    facebookNativeAdLoaded = true;
                    llNativeBookmarkFacebookContainer.removeAllViews();
                    setFacebookNativeAdView(nativeBookmarkDetailsFacebookAd, llNativeFacebook);
                }

                @Override
                public void showAd() {
                    AppLog.d(TAG_ADS, "showAd ........Native ");
                }
            });
        } else if (adNetworkName.equals("appodeal")) {
            // Registers a new callbacks object with the SDK; no load request is made here, and
            // results arrive only through those callbacks.
            Appodeal.setNativeCallbacks(new AppodealNativeCallbacks());
        }


    }

    /**
     * Replaces the held configuration when the new space returns a non-empty object or the held
     * one is empty. For example, if "4" gave a filled object and "6" now gives an empty one, the
     * "4" configuration is kept. With nothing held, the lookup result is taken as is.
     */
    private void preloadRectangleAdData(String adSpaceId) {
        try {
            if (bookmarkPagerViewRectangleObj != null) {
                if (bookmarkPagerViewRectangleObj.length() == 0 && getAdInfoForAdSpaceId(adSpaceId).length() != 0) {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
                } else if (bookmarkPagerViewRectangleObj.length() == 0 || getAdInfoForAdSpaceId(adSpaceId).length() != 0) {
                    bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
                }
            } else {
                bookmarkPagerViewRectangleObj = getAdInfoForAdSpaceId(adSpaceId);
            }
            // The ratio counter is updated as soon as a configuration is held, at selection time
            // and before any ad load result.
            if (bookmarkPagerViewRectangleObj != null)
                onBannerSuccessUpdateCounter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //updates the display counter when the selected ad is ratio based
    public void onBannerSuccessUpdateCounter() {
        // Empty configurations are skipped, and only a display type of "ratio" reports its ad_id
        // to the ads library.
        if (bookmarkPagerViewRectangleObj.length() != 0) {
            if (bookmarkPagerViewRectangleObj.optString("ad_display_type").equals("ratio")) {
                updateRatioBasedAdCounter(bookmarkPagerViewRectangleObj.optString("ad_id"));
            }
        }
    }

    public void updateRatioBasedAdCounter(String ad_id) {
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
        }

        // Exceptions from the library are swallowed, so a failed counter update does not affect
        // page building.
        try {
            if (ad_id != "") {
                tbdAdsLib.updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad_id);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the ads library for the configuration of one ad space, creating the library object on
     * first use; a JSONException goes to the caller, which catches it in preloadRectangleAdData.
     */
    private JSONObject getAdInfoForAdSpaceId(String adSpaceId) throws JSONException {
        JSONObject adObj;
        if (tbdAdsLib == null) {
            tbdAdsLib = new TBDAdsLib(context);
            adObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
        } else {
            adObj = tbdAdsLib.getAdInfoBySpaceId(adSpaceId);
        }
        return adObj;
    }

    /**
     * Callbacks for native ads from the Appodeal SDK; they act on the native view field, which
     * belongs to the page built last when they run.
     */
    public class AppodealNativeCallbacks implements NativeCallbacks {
        @Override
        public void onNativeLoaded() {
            // Get the loaded native ads
            List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
            // Takes the first of the ads requested with a count of 1, binds it to the native view
            // and makes that view visible.
            NativeAd nativeAd = nativeAds.get(0);
            native_bookmark_details_ad_view.setNativeAd(nativeAd);
            native_bookmark_details_ad_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNativeFailedToLoad() {

            // A failed load hides the native view currently held in the field.
            native_bookmark_details_ad_view.setVisibility(View.GONE);
        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {

        }

        @Override
        public void onNativeClicked(NativeAd nativeAd) {

            // A click is tracked as an analytics event with the native category, action and label
            // strings, and value 1.
            TopBDNewsApplication.getInstance().trackEvent(context.getString(R.string.category_Appodeal_Detail_View_Native_Ad),
                    context.getString(R.string.action_ad_clicked),
                    context.getString(R.string.label_Appodeal_Detail_View_Native_Ad), 1l);

        }

        @Override
        public void onNativeExpired() {

        }
    }

    private void setFacebookNativeAdView(NativeBookmarkDetailsFacebookAd nativeDetailsFacebookAd, LinearLayout llRoot) {
    }
}
