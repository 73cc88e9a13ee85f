/*
 * Checks the hashtag features on a MainActivity launched with its newspapers. The features are the
 * trending grid and its period spinner, one tag's news with sorting, newspaper filter, date range
 * and paging, the bookmarked-tag screen with its add and remove controls, and install-referral
 * broadcasts that open a tag or a news item after start. Steps that reach the server are followed
 * by idleWithClock, waitFor or serverTime so their answers land before the asserts. Most helpers
 * read views from whichever fragment is current, so they hold only while the screen they target is
 * on top. Every test calls open first, which sets the main field the helpers use.
 */
package com.alverix;

import static com.alverix.SearchTest.bangla;
import static com.alverix.SearchTest.idleWithClock;
import static com.alverix.SearchTest.launchWithNewspapers;
import static com.alverix.SearchTest.pickDate;
import static com.alverix.SearchTest.serverTime;
import static com.alverix.SearchTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alverix.fragments.BookmarkHashTagFragment;
import com.alverix.fragments.HashTagListFragment;
import com.alverix.fragments.HashTagNewsFragment;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.model.HasTag;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsRestClient;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Install referral, trending hashtags, news of one hashtag, bookmarked hashtags. */
public class HashtagTest extends AppTestCase {
    /**
     * Set by open; every helper that reads views goes through it.
     */
    private MainActivity main;

    /** Hashtag bookmarks are kept per device on the server: a device of its own for each test. */
    @Before
    public void ownDevice() {
        // The nanoTime suffix gives every test a different device id.
        setAndroidId("hashtag-test-" + System.nanoTime());
    }

    @Test
    public void trendingHashtagsFollowThePeriodAndPlusBookmarksATag() {
        open();
        home(R.id.relLayTabHashTag).performClick();
        // trendingTags runs the clock, waits for cells and returns their labels in grid order.
        assertEquals(Arrays.asList("ক্রিকেট", "বাজেট", "ঢাকা", "বৃষ্টি", "Technology"), trendingTags()); // 7 days

        serverTime(); // Home's own setSelection(1) also fires twice here: let the second 7-day answer land first
        // The fragment now shown is kept so the wait below can tell when the period change has
        // replaced it with a new list.
        Fragment sevenDays = trendingList();
        // setSelection(i, false): under Robolectric setSelection(i) calls the listener once more than a device does.
        ((Spinner) home(R.id.spnHashFilterCategory)).setSelection(2, false);
        idleWithClock();
        waitFor("the 30 days' list", () -> trendingList() != sevenDays);
        assertEquals(Arrays.asList("ঢাকা", "ক্রিকেট", "বাজেট", "বৃষ্টি", "Technology", "শিক্ষা"), trendingTags()); // 30 days

        View cell = cell(trendingGrid(), "শিক্ষা");
        // A cell's + and - text is its bookmark toggle: + before saving, - afterwards, with a
        // toast on adding.
        TextView plus = cell.findViewById(R.id.tvBookmarkTag);
        assertEquals("+", plus.getText().toString());
        plus.performClick();
        assertEquals("-", plus.getText().toString());
        assertEquals(main.getString(R.string.hash_tag_bookmark_added), ShadowToast.getTextOfLatestToast());

        serverTime();
        // Read back through the drawer's bookmark screen, the server holds only the tag just
        // added.
        assertEquals(Arrays.asList("শিক্ষা"), bookmarkedTags());
    }

    @Test
    public void newsOfOneHashtagAreFilteredSortedAndTheTagIsBookmarkedFromTheMenu() {
        open();
        RecyclerView homeList = (RecyclerView) home(R.id.rclvHomeNewsList);
        // Counted before leaving home, to show the tag screen fills its own list and not this one.
        int homeRows = homeList.getAdapter().getItemCount();
        home(R.id.relLayTabHashTag).performClick();
        trendingTags();
        // The tag is opened by tapping the cell's label, not its + or - control.
        cell(trendingGrid(), "বাজেট").findViewById(R.id.grid_text).performClick();
        waitForNews();
        assertEquals("#বাজেট", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "Budget to boost technology parks"), news());
        // The home list, still in the back stack, keeps its own rows.
        assertEquals(homeRows, homeList.getAdapter().getItemCount());

        // The sort control reverses the list: the same three titles come back in the opposite
        // order.
        view(R.id.llHashTagNewsAscDec).performClick();
        waitForNews();
        assertEquals(Arrays.asList("Budget to boost technology parks", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "বাজেট ঘোষণা আজ সংসদে"), news());

        Spinner papers = (Spinner) view(R.id.spnHashFilterByNewspaper);
        // Position 0 is the all-newspapers entry, so position 1 is the first real newspaper.
        assertEquals(main.getString(R.string.hash_category_all_newspaper), papers.getItemAtPosition(0));
        papers.setSelection(1, false); // দৈনিক আলো
        waitForNews();
        assertEquals(Arrays.asList("বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে"), news());

        // Before bookmarking, the toolbar offers the add item; menuItemShown also requires it to
        // be visible, not only present.
        assertTrue(menuItemShown(R.id.btnNewsHashTagAdd));
        shadowOf(main).clickMenuItem(R.id.btnNewsHashTagAdd);
        assertEquals(main.getString(R.string.hash_tag_bookmark_added), ShadowToast.getTextOfLatestToast());
        serverTime();

        // Opened again (as a hashtag chip in news details does), the status comes from the server's bookmarks.
        main.hashTagNewsListView(new HasTag("3", "বাজেট"));
        waitForNews();
        // The bookmark status can arrive after the news rows, so it is awaited on its own.
        waitFor("the bookmark status", () -> menuItemShown(R.id.btnNewsHashTagRemove));
        assertFalse(menuItemShown(R.id.btnNewsHashTagAdd));

        shadowOf(main).clickMenuItem(R.id.btnNewsHashTagRemove);
        serverTime();
        // Removing through the menu leaves the server's hashtag bookmarks empty.
        assertTrue(bookmarkedTags().isEmpty());
    }

    @Test
    public void hashtagDateRangeFindsOlderNewsAndRefusesAStartAfterTheEnd() throws Exception {
        open();
        main.hashTagNewsListView(new HasTag("6", "শিক্ষা")); // news 9 and 20 days old
        // The default range reaches back to neither item, so the screen answers empty, with the
        // all-newspapers label before the not-found text.
        waitFor("the empty answer", () -> current(main) instanceof HashTagNewsFragment && view(R.id.txtNohash_tag_news).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.hash_category_all_newspaper) + " " + main.getString(R.string.hash_tag_news_not_found),
                text(R.id.txtNohash_tag_news));
        assertTrue(news().isEmpty());

        LocalDate today = LocalDate.now();
        // Index 0 of pickDate sets the start date; a start 30 days back covers both items.
        pickDate(view(R.id.llHashTagDatePickerDialog), 0, today.minusDays(30));
        waitForNews();
        // bangla gives the form in which the screen shows a date.
        assertEquals(bangla(today.minusDays(30)), text(R.id.tvHashTagStartDate));
        assertEquals(Arrays.asList("শিক্ষা বোর্ডের নতুন সময়সূচি প্রকাশ", "ঢাকা বিশ্ববিদ্যালয়ে ভর্তি পরীক্ষা শুরু"), news());
        assertEquals(View.GONE, view(R.id.txtNohash_tag_news).getVisibility());

        // An end of 31 days back lies before the 30-day start, so it is refused with a toast, the
        // end stays today and both rows remain.
        pickDate(view(R.id.llHashTagDatePickerDialog), 1, today.minusDays(31));
        assertEquals(main.getString(R.string.news_search_date_range_wrong_message), ShadowToast.getTextOfLatestToast());
        assertEquals(bangla(today), text(R.id.tvHashTagEndDate));
        assertEquals(2, news().size());

        // the end of a full page reached offline only says so; online again, the next page is asked for
        HashTagNewsFragment tagNews = (HashTagNewsFragment) current(main);
        // A 20-item page is loaded straight into the fragment without a request, so the paging
        // code sees a full page.
        tagNews.clearListData();
        tagNews.responseTopNewsList(NewsReadingTest.pageOf(20));
        ConnectivityManager net = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The active network is saved, then cleared so the app sees no connection; it is restored
        // before the second scroll.
        shadowOf(net).setActiveNetworkInfo(null);
        BookmarkTest.scrollToEnd((RecyclerView) view(R.id.rclvHomeNewsList));
        // Offline, reaching the end shows the network message and keeps the progress bar hidden.
        assertEquals(main.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, view(R.id.homeProgressBarHashFragment).getVisibility());
        shadowOf(net).setActiveNetworkInfo(online);
        BookmarkTest.scrollToEnd((RecyclerView) view(R.id.rclvHomeNewsList));
        // Online, the same scroll shows the progress bar, marking a request for the next page.
        assertEquals(View.VISIBLE, view(R.id.homeProgressBarHashFragment).getVisibility());
    }

    @Test
    public void bookmarkedHashtagsOpenTheirNewsAndMinusRemovesOneAfterConfirming() {
        open();
        TopBDNewsRestClient restClient = new TopBDNewsRestClient(main);
        // Two tags are saved straight through the REST client rather than the UI, with serverTime
        // after each save.
        restClient.saveBookmarkHashTag("1");
        serverTime();
        restClient.saveBookmarkHashTag("5");
        serverTime();

        assertEquals(Arrays.asList("ক্রিকেট", "Technology"), bookmarkedTags());
        // bookmarkedTags leaves the bookmark screen on top, so the toolbar title read here is that
        // screen's.
        assertEquals(main.getString(R.string.hash_tag_bookmark), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        cell(bookmarkGrid(), "Technology").findViewById(R.id.grid_text).performClick();
        waitForNews();
        // A tag opened from the bookmark screen shows its name after # in the title.
        assertEquals("#Technology", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Technology fair opens in Dhaka", "Budget to boost technology parks"), news());

        // Read again after the news screen, the bookmark list is unchanged.
        assertEquals(Arrays.asList("ক্রিকেট", "Technology"), bookmarkedTags());
        TextView minus = cell(bookmarkGrid(), "ক্রিকেট").findViewById(R.id.tvBookmarkTag);
        assertEquals("-", minus.getText().toString());
        // On the bookmark screen the - control asks for confirmation first; only the positive
        // button removes the tag.
        minus.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.hash_tag_bookamrk_delete_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleWithClock();
        // The grid drops the cell at once, and a fresh read of the server agrees.
        assertEquals(Arrays.asList("Technology"), tags(bookmarkGrid()));
        serverTime();
        assertEquals(Arrays.asList("Technology"), bookmarkedTags());
    }

    @Test
    public void noBookmarkedHashtagShowsTheEmptyMessage() {
        open();
        main.findViewById(R.id.relybookMarkLayHashTag).performClick();
        idleWithClock();
        // With a device id of its own nothing is bookmarked, so the empty text shows and the grid
        // is hidden.
        waitFor("the empty message", () -> current(main) instanceof BookmarkHashTagFragment && view(R.id.tvHashTagBookmarkEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bookmarkGrid().getVisibility());
    }

    @Test
    public void installReferralTermOpensTheHashtagNewsOnce() {
        // Each utm_ value of the query string goes to its own stored key, utm_term to
        // campaign_term; utm_content, absent here, is stored empty.
        referral("utm_source=facebook&utm_medium=post&utm_term=3&utm_campaign=launch");
        assertEquals("install", stored(AppConstant.campaign_install));
        // The action key holds "action" until the app acts on the referral after start.
        assertEquals("action", stored(AppConstant.campaign_install_action));
        assertEquals("3", stored(AppConstant.campaign_term));
        assertEquals("facebook", stored(AppConstant.campaign_source));
        assertEquals("post", stored(AppConstant.campaign_medium));
        assertEquals("launch", stored(AppConstant.campaign_name));
        assertEquals("", stored(AppConstant.campaign_content));

        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Home opens it a second after start
        waitForNews();
        // The term opens the hashtag news for tag id 3, the same three titles as the tag opened
        // earlier by that id, under the generic hashtag title.
        assertEquals("#" + main.getString(R.string.hash_tag), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "Budget to boost technology parks"), news());
        // The action key changes to action_taken once the referral has been acted on.
        assertEquals("action_taken", stored(AppConstant.campaign_install_action));
    }

    @Test
    public void installReferralContentOpensThatNewsItem() {
        // utm_content holds a news id; without a term, news details open instead of a hashtag
        // list.
        referral("utm_source=sms&utm_content=109");
        assertEquals("109", stored(AppConstant.campaign_content));

        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the referred news", () -> current(main) instanceof NewsDetailsFragment);
        idleWithClock();
        assertTrue(texts(current(main).getView()).contains("Technology fair opens in Dhaka"));
        assertEquals("action_taken", stored(AppConstant.campaign_install_action));
    }

    // ---- helpers ----

    private void open() {
        main = launchWithNewspapers();
    }

    private static void referral(String referrer) {
        // Sent as the install-referrer broadcast with the query string in the referrer extra;
        // idleWithClock lets the receiver store the values.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idleWithClock();
    }

    private View home(int id) {
        return main.findViewById(id);
    }

    private View view(int id) {
        // Searches the current fragment's view, so the id must belong to the screen on top.
        return current(main).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Fragment trendingList() {
        // The trending list sits in llHashContainer inside the hashtag tab, not in the main
        // container.
        return main.getSupportFragmentManager().findFragmentById(R.id.llHashContainer);
    }

    private ViewGroup trendingGrid() {
        return trendingList().getView().findViewById(R.id.staggeredHashTagView);
    }

    private List<String> trendingTags() {
        idleWithClock();
        // Requires a HashTagListFragment with at least one cell, so an empty trending answer would
        // time out here.
        waitFor("the trending hashtags", () -> trendingList() instanceof HashTagListFragment && trendingGrid().getChildCount() > 0);
        return tags(trendingGrid());
    }

    private ViewGroup bookmarkGrid() {
        return current(main).getView().findViewById(R.id.bookmarkStaggeredHashTagView);
    }

    /** Opens the drawer's hashtag-bookmark row and answers the tags it lists. */
    private List<String> bookmarkedTags() {
        main.findViewById(R.id.relybookMarkLayHashTag).performClick();
        idleWithClock();
        waitFor("the bookmarked hashtags", () -> current(main) instanceof BookmarkHashTagFragment
                && view(R.id.shimmer_view_container).getVisibility() == View.GONE);
        return tags(bookmarkGrid());
    }

    private static List<String> tags(ViewGroup grid) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Labels come from each cell's grid_text in child order.
            tags.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText().toString());
        }
        return tags;
    }

    private static View cell(ViewGroup grid, String tag) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The first cell whose label matches wins; none matching fails the test.
            if (((TextView) cell.findViewById(R.id.grid_text)).getText().toString().equals(tag)) return cell;
        }
        throw new AssertionError("no cell " + tag);
    }

    /** Waits until the hashtag news screen shows an answer with rows. */
    private void waitForNews() {
        idleWithClock();
        // Loaded means at least one row, so an empty answer times out here; the date-range test
        // waits on the empty text instead.
        waitFor("the hashtag news", () -> current(main) instanceof HashTagNewsFragment
                && ((RecyclerView) view(R.id.rclvHomeNewsList)).getAdapter().getItemCount() > 0);
    }

    private List<String> news() {
        return titles((RecyclerView) view(R.id.rclvHomeNewsList));
    }

    private boolean menuItemShown(int id) {
        idleWithClock();
        // The toolbar is found by type in the decor view; findItem returns null when the current
        // menu lacks the item, which counts as not shown.
        Toolbar toolbar = find(main.getWindow().getDecorView(), Toolbar.class);
        return toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible();
    }
}
