/*
 * Checks how ads behave for a user without login. Each test launches the app, waits for the bottom
 * AdMob banner, then reads TBDAdsLib's ad info, MainActivity's interstitial counter and the
 * timers, which it drives by advancing the Robolectric main-looper clock. Further tests cover how
 * SubscriptionInfo comes from the device update, PersistData's defaults and clearing, and the
 * registration pager ignoring swipes. JUnit runs AppTestCase's @Before methods before this
 * class's, so both resets are in place when a test starts.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.common.NonSwipeableViewPager;
import com.alverix.common.PersistData;
import com.alverix.model.SubscriptionInfo;
import com.alverix.tbdadslib.TBDAdsLib;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Ads of a basic user through the stand-in ad server and SDKs, and the helper rules they rest on. */
public class AdsTest extends AppTestCase {

    /** A new process starts with the ad statics as declared. */
    @Before
    public void freshAdStatics() {
        // The failure flags start as false so that the banner and interstitial paths are not
        // skipped, and the showing flag starts as true.
        AppConstant.interstitial_ad_showing_counter = 0;
        AppConstant.show_ad_without_login_reg = true;
        AppConstant.admobInterstitialAdLoadedFailed = false;
        AppConstant.admobBannerAdLoadedFailed = false;
    }

    private static MainActivity mainWithAds() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        // A visible banner container means the ad configuration arrived, so every ad test starts
        // from that point.
        waitFor("the bottom banner", () -> main.findViewById(R.id.rlAdViewBannerAdmob).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void basicUserGetsTheAdDataAndTheBottomBanner() throws Exception {
        MainActivity main = mainWithAds();
        assertEquals("basic", TopBDNewsApplication.getSubscriptionInfo().getType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlfacebookBanner).getVisibility());

        JSONObject banner = TBDAdsLib.getInstance().getAdInfoBySpaceId("1");
        assertEquals("admob", banner.getString("ad_network_name"));
        assertEquals("admob-banner-1", banner.getString("ad_unit_id"));
        assertEquals("flat", banner.getString("ad_display_type"));
        // An unknown space id gives an empty JSONObject, not null.
        assertEquals("{}", TBDAdsLib.getInstance().getAdInfoBySpaceId("99").toString());

        // Space "3": admob 2, facebook 1 by weight, counted on each display.
        StringBuilder turns = new StringBuilder();
        // Each pick is recorded as displayed, which advances the ratio count. Weights 2:1 give two
        // admob, then facebook, and the fourth pick starts the next round of three.
        for (int i = 0; i < 4; i++) {
            JSONObject ad = TBDAdsLib.getInstance().getAdInfoBySpaceId("3");
            turns.append(ad.getString("ad_network_name")).append(' ');
            TBDAdsLib.getInstance().updateRatioBasedAdInfoOnSuccessfulAdDisplay(ad.getString("ad_id"));
        }
        assertEquals("admob admob facebook admob ", turns.toString());
    }

    @Test
    public void globalTimerShowsTheInterstitialAndLoadsTheNext() {
        MainActivity main = mainWithAds();
        assertTrue(AppConstant.advertisemetGlobalTimmerOn);
        // One call means the first interstitial was loaded in advance.
        waitFor("the preloaded interstitial", () -> main.firstTimeInterstitialCalled == 1);

        // After 60 s on the clock, the global timer shows the loading overlay; one more second
        // shows and closes the ad and loads the next, so the count becomes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llMainAddViewLoading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.llMainAddViewLoading).getVisibility());
        assertEquals("shown, closed and the next one loaded", 2, main.firstTimeInterstitialCalled);
    }

    @Test
    public void aClickedAdKeepsInterstitialsOffForTheDay() {
        Context app = RuntimeEnvironment.getApplication();
        // A click date in the past leaves interstitials on.
        PersistData.setStringData(app, AppConstant.AD_CLICKED_DATE, "2000-01-01");
        assertTrue(InterstitialAdOnOff.getAddOnOffStatus(app));
        MainActivity main = mainWithAds();
        waitFor("the preloaded interstitial", () -> main.firstTimeInterstitialCalled == 1);

        // Recording a click today turns them off, so after 61 s, past the 60 s timer, no further
        // load happens and the count stays 1.
        InterstitialAdOnOff.setAdClickedListener(app);
        assertFalse(InterstitialAdOnOff.getAddOnOffStatus(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("closed without loading another", 1, main.firstTimeInterstitialCalled);
    }

    @Test
    public void subscriptionInfoComesFromTheDeviceUpdate() {
        launch(launcherIntent(), MainActivity.class);
        SubscriptionInfo info = TopBDNewsApplication.getSubscriptionInfo();
        assertEquals("basic", info.getType());
        assertEquals("no", info.getLogged_in());
        assertEquals("no", info.getRegistration_status());
        // These values come from the server's device-update answer; news_hash_tag is copied into
        // AppConstant as well.
        assertEquals(10, (int) info.getUser_counter());
        assertEquals(30, (int) info.getTime_duration());
        assertEquals("yes", info.getNews_search());
        assertEquals("yes", AppConstant.news_hash_tag);
    }

    @Test
    public void persistDataReadsMissingAsEmptyAndClearsAll() {
        Context app = RuntimeEnvironment.getApplication();
        // A key that was never written reads as "", and after clearData a boolean reads as false.
        assertEquals("", PersistData.getStringData(app, "never_written"));
        PersistData.setStringData(app, AppConstant.subscriber_email, "a@example.com");
        PersistData.setBooleanData(app, AppConstant.appIsRatedByUser, true);
        PersistData.clearData(app);
        assertEquals("", PersistData.getStringData(app, AppConstant.subscriber_email));
        assertFalse(PersistData.getBooleanData(app, AppConstant.appIsRatedByUser));
    }

    @Test
    public void registrationPagerIgnoresSwipes() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.relLaySubscriptionRegistration).performClick();
        // Finds the first NonSwipeableViewPager in the registration fragment's view tree.
        NonSwipeableViewPager pager = find(current(main).getView(), NonSwipeableViewPager.class);
        long t = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0)));
        // A drag from x=600 to x=10 would turn a normal ViewPager forward; here the pager stays on
        // the first page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(0, pager.getCurrentItem());
    }
}
