package com.alverix;

import static com.alverix.SearchTest.bangla;
import static com.alverix.SearchTest.clickPopupItem;
import static com.alverix.SearchTest.find;
import static com.alverix.SearchTest.idle;
import static com.alverix.SearchTest.serverTime;
import static com.alverix.SearchTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alverix.common.PersistData;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 install referral, J11 trending hashtags, J12 news of one hashtag, J17 bookmarked hashtags. */
@Config(shadows = SearchTest.ViewToast.class)
public class HashtagTest extends AppTestCase {
    private MainActivity main;

    /** Hashtag bookmarks are kept per device on the server: a device of its own for each test, and no session left by others. */
    @Before
    public void ownDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "hashtag-test-" + System.nanoTime());
        AppConstant.access_token = "";
        AppConstant.hashtagListFragment = false;
    }

    /** The Home tab last shown is kept in a static; other tests expect Home to open on "Latest". */
    @After
    public void latestTabAgain() {
        AppConstant.hashtagListFragment = false;
    }

    @Test
    public void trendingHashtagsFollowThePeriodAndPlusBookmarksATag() {
        open();
        home(R.id.relLayTabHashTag).performClick();
        assertEquals(Arrays.asList("ক্রিকেট", "বাজেট", "ঢাকা", "বৃষ্টি", "Technology"), trendingTags()); // 7 days

        serverTime(); // Home's own setSelection(1) also fires twice here: let the second 7-day answer land first
        Fragment sevenDays = trendingList();
        // setSelection(i, false): under Robolectric setSelection(i) calls the listener once more than a device does.
        ((Spinner) home(R.id.spnHashFilterCategory)).setSelection(2, false);
        idle();
        waitFor("the 30 days' list", () -> trendingList() != sevenDays);
        assertEquals(Arrays.asList("ঢাকা", "ক্রিকেট", "বাজেট", "বৃষ্টি", "Technology", "শিক্ষা"), trendingTags()); // 30 days

        View cell = cell(trendingGrid(), "শিক্ষা");
        TextView plus = cell.findViewById(R.id.tvBookmarkTag);
        assertEquals("+", plus.getText().toString());
        plus.performClick();
        assertEquals("-", plus.getText().toString());
        assertEquals(main.getString(R.string.hash_tag_bookmark_added), ShadowToast.getTextOfLatestToast());

        serverTime();
        assertEquals(Arrays.asList("শিক্ষা"), bookmarkedTags());
    }

    @Test
    public void newsOfOneHashtagAreFilteredSortedAndTheTagIsBookmarkedFromTheMenu() {
        open();
        home(R.id.relLayTabHashTag).performClick();
        trendingTags();
        cell(trendingGrid(), "বাজেট").findViewById(R.id.grid_text).performClick();
        waitForNews();
        assertEquals("#বাজেট", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "Budget to boost technology parks"), news());

        view(R.id.llHashTagNewsAscDec).performClick();
        waitForNews();
        assertEquals(Arrays.asList("Budget to boost technology parks", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "বাজেট ঘোষণা আজ সংসদে"), news());

        Spinner papers = (Spinner) view(R.id.spnHashFilterByNewspaper);
        assertEquals(main.getString(R.string.hash_category_all_newspaper), papers.getItemAtPosition(0));
        papers.setSelection(1, false); // দৈনিক আলো
        waitForNews();
        assertEquals(Arrays.asList("বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে"), news());

        assertTrue(menuItemShown(R.id.btnNewsHashTagAdd));
        shadowOf(main).clickMenuItem(R.id.btnNewsHashTagAdd);
        assertEquals(main.getString(R.string.hash_tag_bookmark_added), ShadowToast.getTextOfLatestToast());
        serverTime();

        // Opened again (as a hashtag chip in news details does), the status comes from the server's bookmarks.
        main.hashTagNewsListView(new HasTag("3", "বাজেট"));
        waitForNews();
        waitFor("the bookmark status", () -> menuItemShown(R.id.btnNewsHashTagRemove));
        assertFalse(menuItemShown(R.id.btnNewsHashTagAdd));

        shadowOf(main).clickMenuItem(R.id.btnNewsHashTagRemove);
        serverTime();
        assertTrue(bookmarkedTags().isEmpty());
    }

    @Test
    public void hashtagDateRangeFindsOlderNewsAndRefusesAStartAfterTheEnd() {
        open();
        main.hashTagNewsListView(new HasTag("6", "শিক্ষা")); // news 9 and 20 days old
        waitFor("the empty answer", () -> current() instanceof HashTagNewsFragment && view(R.id.txtNohash_tag_news).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.hash_category_all_newspaper) + " " + main.getString(R.string.hash_tag_news_not_found),
                text(R.id.txtNohash_tag_news));
        assertTrue(news().isEmpty());

        LocalDate today = LocalDate.now();
        pickDate(0, today.minusDays(30));
        waitForNews();
        assertEquals(bangla(today.minusDays(30)), text(R.id.tvHashTagStartDate));
        assertEquals(Arrays.asList("শিক্ষা বোর্ডের নতুন সময়সূচি প্রকাশ", "ঢাকা বিশ্ববিদ্যালয়ে ভর্তি পরীক্ষা শুরু"), news());
        assertEquals(View.GONE, view(R.id.txtNohash_tag_news).getVisibility());

        pickDate(1, today.minusDays(31));
        assertEquals(main.getString(R.string.news_search_date_range_wrong_message), ShadowToast.getTextOfLatestToast());
        assertEquals(bangla(today), text(R.id.tvHashTagEndDate));
        assertEquals(2, news().size());
    }

    @Test
    public void bookmarkedHashtagsOpenTheirNewsAndMinusRemovesOneAfterConfirming() {
        open();
        TopBDNewsRestClient restClient = new TopBDNewsRestClient(main);
        restClient.saveBookmarkHashTag("1");
        serverTime();
        restClient.saveBookmarkHashTag("5");
        serverTime();

        assertEquals(Arrays.asList("ক্রিকেট", "Technology"), bookmarkedTags());
        assertEquals(main.getString(R.string.hash_tag_bookmark), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        cell(bookmarkGrid(), "Technology").findViewById(R.id.grid_text).performClick();
        waitForNews();
        assertEquals("#Technology", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Technology fair opens in Dhaka", "Budget to boost technology parks"), news());

        assertEquals(Arrays.asList("ক্রিকেট", "Technology"), bookmarkedTags());
        TextView minus = cell(bookmarkGrid(), "ক্রিকেট").findViewById(R.id.tvBookmarkTag);
        assertEquals("-", minus.getText().toString());
        minus.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.hash_tag_bookamrk_delete_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Technology"), tags(bookmarkGrid()));
        serverTime();
        assertEquals(Arrays.asList("Technology"), bookmarkedTags());
    }

    @Test
    public void noBookmarkedHashtagShowsTheEmptyMessage() {
        open();
        main.findViewById(R.id.relybookMarkLayHashTag).performClick();
        idle();
        waitFor("the empty message", () -> current() instanceof BookmarkHashTagFragment && view(R.id.tvHashTagBookmarkEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bookmarkGrid().getVisibility());
    }

    @Test
    public void installReferralTermOpensTheHashtagNewsOnce() {
        referral("utm_source=facebook&utm_medium=post&utm_term=3&utm_campaign=launch");
        assertEquals("install", stored(AppConstant.campaign_install));
        assertEquals("action", stored(AppConstant.campaign_install_action));
        assertEquals("3", stored(AppConstant.campaign_term));
        assertEquals("facebook", stored(AppConstant.campaign_source));
        assertEquals("post", stored(AppConstant.campaign_medium));
        assertEquals("launch", stored(AppConstant.campaign_name));
        assertEquals("", stored(AppConstant.campaign_content));

        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Home opens it a second after start
        waitForNews();
        assertEquals("#" + main.getString(R.string.hash_tag), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "Budget to boost technology parks"), news());
        assertEquals("action_taken", stored(AppConstant.campaign_install_action));
    }

    @Test
    public void installReferralContentOpensThatNewsItem() {
        referral("utm_source=sms&utm_content=109");
        assertEquals("109", stored(AppConstant.campaign_content));

        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the referred news", () -> current() instanceof NewsDetailsFragment);
        idle();
        assertTrue(texts(current().getView()).contains("Technology fair opens in Dhaka"));
        assertEquals("action_taken", stored(AppConstant.campaign_install_action));
    }

    // ---- helpers ----

    private void open() {
        main = launch(launcherIntent(), MainActivity.class);
        waitFor("the drawer's newspapers", () -> {
            RecyclerView papers = main.findViewById(R.id.rclvNewsPaperList);
            return papers.getAdapter() != null && papers.getAdapter().getItemCount() > 1;
        });
    }

    private static void referral(String referrer) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idle();
    }

    private static String stored(String key) {
        return PersistData.getStringData(RuntimeEnvironment.getApplication(), key);
    }

    private View home(int id) {
        return main.findViewById(id);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Fragment trendingList() {
        return main.getSupportFragmentManager().findFragmentById(R.id.llHashContainer);
    }

    private ViewGroup trendingGrid() {
        return trendingList().getView().findViewById(R.id.staggeredHashTagView);
    }

    private List<String> trendingTags() {
        idle();
        waitFor("the trending hashtags", () -> trendingList() instanceof HashTagListFragment && trendingGrid().getChildCount() > 0);
        return tags(trendingGrid());
    }

    private ViewGroup bookmarkGrid() {
        return current().getView().findViewById(R.id.bookmarkStaggeredHashTagView);
    }

    /** Opens the drawer's hashtag-bookmark row and answers the tags it lists. */
    private List<String> bookmarkedTags() {
        main.findViewById(R.id.relybookMarkLayHashTag).performClick();
        idle();
        waitFor("the bookmarked hashtags", () -> current() instanceof BookmarkHashTagFragment
                && view(R.id.shimmer_view_container).getVisibility() == View.GONE);
        return tags(bookmarkGrid());
    }

    private static List<String> tags(ViewGroup grid) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tags.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText().toString());
        }
        return tags;
    }

    private static View cell(ViewGroup grid, String tag) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.grid_text)).getText().toString().equals(tag)) return cell;
        }
        throw new AssertionError("no cell " + tag);
    }

    /** Waits until the hashtag news screen shows an answer with rows. */
    private void waitForNews() {
        idle();
        waitFor("the hashtag news", () -> current() instanceof HashTagNewsFragment
                && ((RecyclerView) view(R.id.rclvHomeNewsList)).getAdapter().getItemCount() > 0);
    }

    private List<String> news() {
        return titles((RecyclerView) view(R.id.rclvHomeNewsList));
    }

    private boolean menuItemShown(int id) {
        idle();
        Toolbar toolbar = find(main.getWindow().getDecorView(), Toolbar.class);
        return toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible();
    }

    private void pickDate(int menuPosition, LocalDate date) {
        view(R.id.llHashTagDatePickerDialog).performClick();
        clickPopupItem(menuPosition);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }
}
