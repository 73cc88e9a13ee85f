package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.alverix.common.PersistData;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.fragments.NewsDetailsWebFragment;
import com.alverix.model.HasTag;
import com.alverix.model.NewTopNewsList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.TopBDNewsApplication;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** News reading against the stand-in's 3 newspapers and 12 news, newest first: 109, 105, 101, 102, ... */
public class NewsReadingTest extends AppTestCase {
    private static final List<String> ALL_LATEST = Arrays.asList("109", "105", "101", "102", "106", "110", "103", "111", "107", "104", "112", "108");

    private MainActivity main;

    @Before
    public void newProcess() {
        // Statics that a new app process starts with; an earlier test in this JVM may have changed them.
        AppConstant.mostReadNewsClick = false;
        AppConstant.hashTagFragment = false;
        AppConstant.analyticsDataSendTime = 0;
    }

    // The default tab lists the latest news of all papers; pull-to-refresh reloads them, now with thumbnails from the logo files.
    @Test
    public void latestNewsOfAllPapersWithPullToRefreshAndLogoThumbnails() throws Exception {
        start();
        assertEquals("0", PersistData.getStringData(main, AppConstant.paperId));
        assertEquals("শীর্ষ সংবাদ", toolbarTitle());
        assertEquals(ALL_LATEST, newsIds());
        assertEquals("Technology fair opens in Dhaka", rowText(0, R.id.row_news_title));
        assertEquals("Dhaka Herald-" + news(0).getDate_time(), rowText(0, R.id.row_news_paper_name_and_date));

        File dir = main.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        waitFor("the newspaper logo files", () -> Arrays.asList("1", "2", "3").stream().allMatch(id ->
                new File(dir, "logo" + id + ".jpg").length() > 0 && new File(dir, "Rectangle-logo" + id + ".jpg").length() > 0));

        refresh();
        assertTrue(HomeFragment.mNewTopNewsList.isEmpty());
        waitForNews();
        assertEquals(ALL_LATEST, newsIds());
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue("thumbnail of row " + i, hasPicture(list.getChildAt(i).findViewById(R.id.rowTopNewsImgView)));
        }
    }

    // Paging rule: more is asked for only when the items loaded (less ad slots) are a multiple of 20, from that offset.
    @Test
    public void pagingAsksForMoreOnlyAfterAFullPage() throws Exception {
        start();
        synchronized (serverApi()) {
            scrollToEnd();
            assertEquals("no page requested", View.GONE, progress().getVisibility());
        }
        assertEquals(12, HomeFragment.mNewTopNewsList.size());

        loadFullPage();
        synchronized (serverApi()) {
            scrollToEnd();
            assertEquals("next page requested", View.VISIBLE, progress().getVisibility());
        }
        waitForNews();
        // Offset 20 is past the stand-in's 12 news, so nothing is added (offset 0 would have added 12).
        assertEquals(20, HomeFragment.mNewTopNewsList.size());
    }

    // On a tablet a basic subscriber's list gets a copy of every 12th row as an ad slot; paging leaves those out.
    @Test
    @Config(qualifiers = "large")
    public void pagingOnATabletLeavesTheAdSlotsOut() throws Exception {
        start();
        assertEquals("basic", TopBDNewsApplication.getSubscriptionInfo().getType());
        assertEquals(13, HomeFragment.mNewTopNewsList.size());
        assertEquals(news(11).getId(), news(12).getId());

        loadFullPage();
        assertEquals(21, HomeFragment.mNewTopNewsList.size());
        synchronized (serverApi()) {
            scrollToEnd();
            assertEquals("next page requested", View.VISIBLE, progress().getVisibility());
        }
        waitForNews();
        assertEquals(21, HomeFragment.mNewTopNewsList.size());
    }

    // The most-read tab orders by reads; with a paper chosen it stays on most-read for that paper.
    @Test
    public void mostReadTab() {
        start();
        main.findViewById(R.id.relLayTabMost).performClick();
        waitForNews();
        assertTrue(AppConstant.mostReadNewsClick);
        assertEquals(Arrays.asList("105", "109", "101"), newsIds().subList(0, 3));

        choosePaper(2);
        waitForNews();
        assertEquals(Arrays.asList("105", "106", "107", "108"), newsIds());
    }

    // The drawer lists the server's newspapers after the local "top news" entry; a choice is stored and Home shows that paper.
    @Test
    public void chooseANewspaperInTheDrawer() {
        start();
        assertEquals(Arrays.asList("0", "1", "2", "3"),
                AppConstant.newsPaperList.stream().map(p -> p.getId()).collect(Collectors.toList()));
        assertEquals(Arrays.asList("1 দৈনিক আলো", "2 সংবাদ প্রতিদিন", "3 Dhaka Herald"),
                dbRows("SELECT NEWSPAPER_ID, NEWS_PAPER_NAME FROM NEWS_PAPER_LIST ORDER BY NEWSPAPER_ID"));

        choosePaper(3);
        assertEquals("3", PersistData.getStringData(main, AppConstant.paperId));
        assertEquals("Dhaka Herald", PersistData.getStringData(main, AppConstant.paperTitle));
        assertEquals("Dhaka Herald", toolbarTitle());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        waitForNews();
        assertEquals(Arrays.asList("109", "110", "111", "112"), newsIds());
    }

    // The breaking-news ticker on Home and on the hashtag screen.
    @Test
    public void breakingNewsTicker() {
        start();
        String ticker = "**** Technology fair opens in Dhaka **** বাজেট ঘোষণা আজ সংসদে **** ক্রিকেট: শেষ ওভারে জয় পেল বাংলাদেশ";
        TextView home = main.findViewById(R.id.homeNewsTitle);
        waitFor("the Home ticker", () -> home.getText().length() > 0);
        assertEquals(ticker, home.getText().toString().trim());
        assertEquals(View.GONE, main.findViewById(R.id.txtLodingRss).getVisibility());

        main.hashTagNewsListView(new HasTag("1", "ক্রিকেট"));
        waitFor("the hashtag screen", () -> main.findViewById(R.id.homeNewsTitleHashTag) != null);
        TextView hashTag = main.findViewById(R.id.homeNewsTitleHashTag);
        waitFor("the hashtag ticker", () -> hashTag.getText().length() > 0);
        assertEquals(ticker, hashTag.getText().toString().trim());
    }

    // The message strip keeps top-screen messages and those of the chosen paper; a tap opens the link, ✕ removes it here only.
    @Test
    public void messageStrip() {
        start();
        RecyclerView strip = main.findViewById(R.id.rclvGetMessageList);
        waitFor("the message strip", () -> strip.getChildCount() == 1);
        View top = strip.getChildAt(0);
        assertEquals(View.VISIBLE, top.findViewById(R.id.rlvTitleText4).getVisibility());
        assertEquals("প্রিমিয়াম সুবিধা", ((TextView) top.findViewById(R.id.tvMessageTitle4)).getText().toString());
        tap(strip, top);
        assertEquals("http://localhost:8089/pages/premium", nextStarted(Intent.ACTION_VIEW).getDataString());

        choosePaper(1);
        waitFor("the paper's message", () -> strip.getChildCount() == 2);
        View paper = strip.getChildAt(1);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.rlvImageTitleText2).getVisibility());
        assertEquals("দৈনিক আলো", ((TextView) paper.findViewById(R.id.tvMessageTitle2)).getText().toString());
        tap(strip, paper);
        assertEquals("market://details?id=com.alverix.topbdnews", nextStarted(Intent.ACTION_VIEW).getDataString());

        strip.getChildAt(0).findViewById(R.id.llDeleteMessageItem).performClick();
        idle();
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.getChildAt(0).findViewById(R.id.llDeleteMessageItem).performClick();
        idle();
        assertEquals(View.GONE, strip.getVisibility());
    }

    // A tapped row opens the pager at that news; paging on changes the title; each page read is stored and uploaded.
    @Test
    public void newsDetailsPagerAndAnalytics() throws Exception {
        start();
        int sent = serverAnalytics().size();
        NewsDetailsFragment details = openDetails(1);
        ViewPager pager = details.getView().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("সংবাদ প্রতিদিন", toolbarTitle());
        assertEquals("বাজেট ঘোষণা আজ সংসদে", pageText(pager, 1, R.id.newsDetailsNewsTitle));

        pageView(pager, 1).findViewById(R.id.newsRightArrow).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("দৈনিক আলো", toolbarTitle());

        // The first row of a run goes up at once and is deleted when the server has answered; the rest wait for the next upload.
        waitFor("the upload", () -> serverAnalytics().size() > sent);
        String upload = serverAnalytics().get(sent).toString();
        assertTrue(upload, upload.contains("action=read_news,") && upload.contains("news_id=105"));
        waitFor("the uploaded row deleted", () -> !analyticsRows().contains("read_news 105"));
        assertEquals(Arrays.asList("read_news_detail 105", "read_news 101", "read_news_detail 101"), analyticsRows());
        // a new store reads the rows that wait for the next upload
        assertEquals(3, new DbUtils(main).readAllAnalyticsDataList().size());
    }

    // Read-more opens the article's link in a web view, without the bottom banner; back brings the banner back.
    @Test
    public void readTheOriginalArticle() {
        start();
        NewsDetailsFragment details = openDetails(0);
        ViewPager pager = details.getView().findViewById(R.id.pager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        pageView(pager, 0).findViewById(R.id.trReadmore).performClick();
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(shown instanceof NewsDetailsWebFragment);
        assertEquals("http://localhost:8089/pages/news109",
                shadowOf((android.webkit.WebView) shown.getView().findViewById(R.id.btnNewsDetailsWebNews)).getLastLoadedUrl());
        assertEquals("Dhaka Herald", toolbarTitle());
        assertEquals(View.GONE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
        assertTrue(analyticsRows().contains("read_news_web 109"));

        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof NewsDetailsFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBannerAdViewBottom).getVisibility());
    }

    // Share sends the page's content, link and app name as plain text through the chooser.
    @Test
    public void shareANews() {
        start();
        openDetails(2);
        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislShare);
        Intent chooser = nextStarted(Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("ক্রিকেট: শেষ ওভারে জয় পেল বাংলাদেশ", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("<p>রোমাঞ্চকর ম্যাচে শেষ ওভারে জয় তুলে নিয়েছে বাংলাদেশ।</p>\nReading more click below link:\n"
                + "http://localhost:8089/pages/news101\n\nBy Top BD News  Android App.\nThanks", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // No network: tab changes, pull-to-refresh and paging keep the list, and the tab change and paging say why.
    @Test
    public void withoutNetworkTheListStays() throws Exception {
        start();
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        main.findViewById(R.id.relLayTabMost).performClick();
        assertOfflineAlert();
        assertFalse(AppConstant.mostReadNewsClick);

        synchronized (serverApi()) {
            refresh();
            idle();
            assertEquals(ALL_LATEST, newsIds());
        }

        loadFullPage();
        scrollToEnd();
        assertOfflineAlert();
        assertEquals(View.GONE, progress().getVisibility());
        assertEquals(20, HomeFragment.mNewTopNewsList.size());
    }

    // ---------------------------------------------------------------------------------------------

    private void start() {
        main = launch(launcherIntent(), MainActivity.class);
        waitForNews();
    }

    private void waitForNews() {
        waitFor("the news list", () -> !HomeFragment.mNewTopNewsList.isEmpty() && progress().getVisibility() == View.GONE);
    }

    private View progress() {
        return main.findViewById(R.id.homeProgressBar);
    }

    private String toolbarTitle() {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static NewTopNewsList news(int i) {
        return HomeFragment.mNewTopNewsList.get(i);
    }

    private static List<String> newsIds() {
        return HomeFragment.mNewTopNewsList.stream().map(NewTopNewsList::getId).collect(Collectors.toList());
    }

    private String rowText(int position, int id) {
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean hasPicture(ImageView view) {
        Drawable d = view.getDrawable();
        return d != null && !(d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null);
    }

    /** What the list's pull-to-refresh gesture calls. */
    private void refresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeToRefreshHomeFragment))).onRefresh();
    }

    private void scrollToEnd() {
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** A fresh load of a full page of 20 made-up news: the list is cleared, then the answer arrives. */
    private static void loadFullPage() throws Exception {
        HomeFragment.getInstance().clearListData();
        HomeFragment.getInstance().responseTopNewsList(pageOf(20));
    }

    static String pageOf(int count) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) {
            data.put(new JSONObject().put("id", String.valueOf(9000 + i)).put("newspaper_id", "3").put("news_title", "News " + i)
                    .put("news_content", "").put("news_image_url", "").put("news_link", "").put("source_newspaper_name", "Dhaka Herald")
                    .put("date_time", "2024-01-01 10:00"));
        }
        return new JSONObject().put("response", new JSONObject().put("success", "ok").put("data", data)).toString();
    }

    /** Opens the drawer's newspaper list and taps the paper at that position. */
    private void choosePaper(int position) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        RecyclerView papers = main.findViewById(R.id.rclvNewsPaperList);
        if (papers.getVisibility() != View.VISIBLE) main.findViewById(R.id.relLayNewspaper).performClick();
        idle();
        papers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.newRowimgNewsPaperIcon).performClick();
        idle();
    }

    /** A tap as the strip's touch listener sees it: down and up on the row's left part, then a pause. */
    private static void tap(RecyclerView strip, View row) {
        float x = row.getLeft() + 20, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second tap within the double-tap time would not count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent nextStarted(String action) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity started", next);
        assertEquals(action, next.getAction());
        return next;
    }

    private NewsDetailsFragment openDetails(int position) {
        RecyclerView list = main.findViewById(R.id.rclvHomeNewsList);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llHomeNewsList).performClick();
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(shown instanceof NewsDetailsFragment);
        return (NewsDetailsFragment) shown;
    }

    private static View pageView(ViewPager pager, int position) {
        String title = HomeFragment.mNewTopNewsList.get(position).getNews_title();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.newsDetailsNewsTitle)).getText().toString().equals(title)) return page;
        }
        throw new AssertionError("no page for " + title);
    }

    private static String pageText(ViewPager pager, int position, int id) {
        return ((TextView) pageView(pager, position).findViewById(id)).getText().toString();
    }

    private void assertOfflineAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.net_info_status), shadowOf(alert).getMessage().toString());
        alert.dismiss();
    }

    /** The rows of DB table ANALYTICS_DATA as "action news_id". */
    private static List<String> analyticsRows() {
        return dbRows("SELECT ACTION, NEWS_ID FROM ANALYTICS_DATA ORDER BY _id");
    }

    /** The rows of a query on the app's database, each as its two columns joined by a space. */
    private static List<String> dbRows(String sql) {
        Context app = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getString(R.string.app_name)).getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1));
        }
        return rows;
    }

    /** The analytics uploads the stand-in server has received, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Object> serverAnalytics() {
        synchronized (serverApi()) {
            return new ArrayList<>((List<Object>) serverState("analytics"));
        }
    }
}
