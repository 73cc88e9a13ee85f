/*
 * Drives the app's server-backed bookmark screens under Robolectric against a live server, for one
 * premium subscriber. That subscriber is created once per JVM and shared by every test. Each test
 * seeds categories and bookmarks through the Server helpers, then starts the app through
 * BookmarkTest.start. It acts on the UI through menu items, dialogs, rows and popup menus, waits
 * for asynchronous results with waitFor, and checks the views and the server's records. The suffix
 * n is taken per test instance, so categories made by different tests on the shared account carry
 * distinct names.
 */
package com.alverix;

import static com.alverix.BookmarkTest.layout;
import static com.alverix.BookmarkTest.news;
import static com.alverix.BookmarkTest.openBookmarks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alverix.BookmarkTest.Server;
import com.alverix.common.BookmarkCategoryDialog;
import com.alverix.common.BookmarkCategoryEditDialog;
import com.alverix.common.BookmarkListCategoryDialog;
import com.alverix.common.CategoryEditDialog;
import com.alverix.fragments.BookmarkCategoryDetailsFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.NewsDetailsFragment;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsApplication;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Server bookmarks with categories for a logged-in premium subscriber. */
public class ServerBookmarkTest extends AppTestCase {
    /** The server's coupon serves once per JVM: one premium subscriber for all tests. */
    private static User premium;
    /**
     * The current test's subscriber, which is always the shared premium one.
     */
    private User user;
    /**
     * The remainder of System.nanoTime() by a million, appended to every category name a test
     * makes so that names from earlier tests on the same account don't match.
     */
    private final long n = System.nanoTime() % 1_000_000;

    /** Stores the subscriber as a real login does; the app's start then logs in on the server. */
    @Before
    public void loggedInPremium() throws Exception {
        // made is true only in the first test of the JVM, which creates the user and redeems the
        // coupon; later tests only log in and out again.
        boolean made = premium == null;
        if (made) premium = newUser();
        user = premium;
        // This login exists only to get an access token for the coupon call below.
        String token = server("userLogin", "email", user.email, "password", user.password, "force", "yes")
                .getJSONObject("data").getString("access_token");
        // The redemption is checked by the presence of a success key in the server's answer.
        if (made) assertTrue(server("couponRedeem", "access_token", token, "coupon_code", "BOOKMARKS365").has("success"));
        // The token's session is closed before the credentials are stored, so the session the test
        // runs on is the one the app opens at start.
        server("userLogout", "access_token", token);
        // storeSubscriber saves the email and password where the app's start reads them for
        // auto-login.
        storeSubscriber(user.email, user.password);
    }

    /**
     * Fails the test at once if the app did not see the subscription as premium, which is the case
     * if the login or the coupon did not take.
     */
    private MainActivity start() {
        MainActivity main = BookmarkTest.start();
        assertEquals("premium", TopBDNewsApplication.getSubscriptionInfo().getType());
        return main;
    }

    /**
     * Taps the home list at the position of that news in mNewTopNewsList; an id that is not in the
     * list gives position -1.
     */
    private void openDetails(String newsId) {
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(HomeFragment.mNewTopNewsList.indexOf(news(newsId)));
        idle();
    }

    /**
     * The drawable the bookmark icon was created from: btn_bookmark_lite marks a bookmarked page,
     * btn_bookmark one that is not.
     */
    private int icon(MainActivity main) {
        return shadowOf(BookmarkTest.bookmarkIcon(main)).getCreatedFromResId();
    }

    @Test
    public void newsAddedToChosenCategoryFromDetailsThenRemoved() {
        // The parent argument "0" differs from the Trains category later, whose parent is another
        // category's id.
        String sports = Server.addCategory(user, "Sports" + n, "0");
        Server.addNews(user, "107", sports);
        MainActivity main = start();

        // status per page: 107 is bookmarked on the server, 106 is not
        openDetails("107");
        waitFor("the bookmark status", () -> icon(main) == R.drawable.btn_bookmark_lite);
        // Moves the details pager to news 106 without smooth scrolling; the icon must then refresh
        // to that page's status.
        NewsDetailsFragment.getInstance().pagerCurrentPosition(HomeFragment.mNewTopNewsList.indexOf(news("106")), false);
        waitFor("the bookmark status", () -> icon(main) == R.drawable.btn_bookmark);

        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BookmarkCategoryDialog);
        RecyclerView categories = dialog.findViewById(R.id.recyclerviewSearchKeyword);
        assertTrue(rowTexts(categories).containsAll(List.of("অন্যান্য", "Sports" + n)));
        // Picks the test's category row, then saves, which bookmarks news 106 under it on the
        // server.
        rowWithText(categories, "Sports" + n).performClick();
        dialog.findViewById(R.id.tvBookmarkSave).performClick();
        waitFor("the bookmark added", () -> icon(main) == R.drawable.btn_bookmark_lite);
        assertEquals(List.of("106", "107"), Server.bookmarkedNewsIds(user, sports));

        // the icon now removes it from the server
        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        waitFor("the bookmark removed", () -> icon(main) == R.drawable.btn_bookmark);
        // Only the seeded news 107 remains in the category.
        assertEquals(List.of("107"), Server.bookmarkedNewsIds(user, sports));
    }

    @Test
    public void newCategoryCreatedFromDetailsHoldsTheNews() {
        MainActivity main = start();
        openDetails("108");
        waitFor("the bookmark status", () -> icon(main) == R.drawable.btn_bookmark);

        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edtBookmarkCategory);
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        assertNotNull(name.getError()); // no name typed: no parent picker

        // With a name typed, the add button opens a second dialog; its save button creates the
        // category and bookmarks the news into it.
        name.setText("Tech" + n);
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        Dialog parent = ShadowDialog.getLatestDialog();
        parent.findViewById(R.id.txtBookmarkCategorySave).performClick();
        waitFor("the bookmark added", () -> icon(main) == R.drawable.btn_bookmark_lite);
        // The id is looked up by name, since the category was created through the UI.
        String tech = Server.categoryId(user, "Tech" + n);
        assertEquals(List.of("108"), Server.bookmarkedNewsIds(user, tech));

        // the same name again, from another page: the server refuses, the app says so
        NewsDetailsFragment.getInstance().pagerCurrentPosition(HomeFragment.mNewTopNewsList.indexOf(news("112")), false);
        waitFor("the bookmark status", () -> icon(main) == R.drawable.btn_bookmark);
        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtBookmarkCategory)).setText("tech" + n);
        dialog.findViewById(R.id.tvBookmarkCategoryAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBookmarkCategorySave).performClick();
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.category_all_ready_added)));
        // The refused save must not have bookmarked news 112 under "0" either.
        assertFalse(Server.bookmarkedNewsIds(user, "0").contains("112"));
    }

    @Test
    public void bookmarksListedByCategoryAndRemoved() {
        String reading = Server.addCategory(user, "Reading" + n, "0");
        Server.addNews(user, "111", reading);
        Server.addNews(user, "110", reading);
        MainActivity main = start();
        openBookmarks(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBookmarkSubscriptionHeader).getVisibility());
        // The bookmark list gets an adapter only once the server's bookmarks have arrived.
        waitFor("the server bookmarks", () -> ((RecyclerView) main.findViewById(R.id.rclvBookmarkNewsList)).getAdapter() != null);

        // The click is repeated on each poll until it opens the category dialog, so a click made
        // before the categories are ready does not fail the test.
        waitFor("the category list", () -> {
            main.findViewById(R.id.tvBookmarkNewsCategoryName).performClick();
            return ShadowDialog.getLatestDialog() instanceof BookmarkListCategoryDialog;
        });
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewBookmarkSearch);
        // The tap goes to the row's header view, which is the part that selects the category.
        rowWithText(categories, "Reading" + n).findViewById(R.id.llCategoryHeaderView).performClick();
        waitFor("the category's bookmarks", () -> BookmarkTest.rowTitles(main).size() == 2);
        // News 110 comes first in the list, although 111 was bookmarked first.
        assertEquals(List.of(news("110").getNews_title(), news("111").getNews_title()), BookmarkTest.rowTitles(main));
        assertEquals("Reading" + n, ((TextView) main.findViewById(R.id.tvBookmarkNewsCategoryName)).getText().toString());

        // Deleting the first row asks for confirmation; BookmarkTest.confirm accepts it.
        BookmarkTest.row(main, 0).findViewById(R.id.llCategoryBookmarkDelete).performClick();
        BookmarkTest.confirm();
        waitFor("the row removed", () -> BookmarkTest.rowTitles(main).size() == 1);
        assertEquals(List.of(news("111").getNews_title()), BookmarkTest.rowTitles(main));
        assertEquals(List.of("111"), Server.bookmarkedNewsIds(user, reading));

        // tap opens the category's details pager on that bookmark
        BookmarkTest.row(main, 0).findViewById(R.id.llCategoryBookmarkItem).performClick();
        assertTrue(current(main) instanceof BookmarkCategoryDetailsFragment);
        // The fragment's view is laid out so that texts can find the bound title.
        layout(current(main).getView());
        assertTrue(texts(current(main).getView()).contains(news("111").getNews_title()));
    }

    @Test
    public void bookmarkPagingGoesOnAfterAnOfflineTry() {
        String paging = Server.addCategory(user, "Paging" + n, "0");
        List<String> added = new ArrayList<>();
        // Bookmarks news 101 to 112 (twelve items). Only the ids the server returned are kept, so
        // the cleanup removes exactly what this test added.
        for (int id = 101; id <= 112; id++) {
            JSONObject r = server("addNews", "email", user.email, "password", user.password, "news_id", "" + id, "category_id", paging);
            if (r.has("bookmark_id")) added.add(r.optString("bookmark_id"));
        }
        try {
            MainActivity main = start();
            openBookmarks(main);
            RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
            // The first page holds ten of the twelve bookmarks.
            waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

            // the end of the page reached offline only says so; online again, it loads the next page
            ConnectivityManager net = main.getSystemService(ConnectivityManager.class);
            NetworkInfo online = net.getActiveNetworkInfo();
            // A null active network makes the device look offline to the app.
            shadowOf(net).setActiveNetworkInfo(null);
            BookmarkTest.scrollToEnd(list);
            assertEquals(main.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            shadowOf(net).setActiveNetworkInfo(online);
            BookmarkTest.scrollToEnd(list);
            // Back online, the second page brings the count to the full twelve.
            waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        } finally {
            // Runs even when an assertion fails, so later tests on the shared subscriber don't
            // find these twelve bookmarks.
            for (String b : added) server("removeNews", "email", user.email, "password", user.password, "bookmark_id", b);
        }
    }

    @Test
    public void categoriesRenamedAndDeleted() {
        String travel = Server.addCategory(user, "Travel" + n, "0");
        // Trains is created as a child of Travel.
        Server.addCategory(user, "Trains" + n, travel);
        Server.addCategory(user, "Old" + n, "0");
        MainActivity main = start();
        openBookmarks(main);
        waitFor("the edit list", () -> {
            main.findViewById(R.id.llEditCategoryList).performClick();
            return ShadowDialog.getLatestDialog() instanceof BookmarkCategoryEditDialog;
        });
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewEditCategory);
        List<String> shown = rowTexts(list);
        assertTrue(shown.containsAll(List.of("Travel" + n, "Trains" + n, "Old" + n)));
        // The edit list shows only the user's categories, not "অন্যান্য", which the details dialog
        // does show.
        assertFalse(shown.contains("অন্যান্য"));

        // rename through the header's menu; an empty name is refused on the spot
        rowWithText(list, "Travel" + n).findViewById(R.id.imvBookmarkCategoryHeaderImageDott).performClick();
        // Picks the popup item that opens CategoryEditDialog.
        clickPopupItem("নাম বদলান");
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof CategoryEditDialog);
        EditText name = edit.findViewById(R.id.edtCategoryEditName);
        assertEquals("Travel" + n, name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.txtCategoryEditSave).performClick();
        // An empty name sets an error on the field and does not save.
        assertNotNull(name.getError());
        name.setText("Journeys" + n);
        edit.findViewById(R.id.txtCategoryEditSave).performClick();
        waitFor("the list refreshed", () -> rowTexts(list).contains("Journeys" + n));
        // The rename keeps the category's id.
        assertEquals(travel, Server.categoryId(user, "Journeys" + n));

        // delete through the header's menu, after the confirmation
        rowWithText(list, "Old" + n).findViewById(R.id.imvBookmarkCategoryHeaderImageDott).performClick();
        clickPopupItem("মুছুন");
        BookmarkTest.confirm();
        waitFor("the list refreshed", () -> !rowTexts(list).contains("Old" + n));
        // After the delete, no category with that name is found, so the lookup gives null.
        assertEquals(null, Server.categoryId(user, "Old" + n));
    }

    /**
     * Lays out the dialog's root and then the list, so rows bound since the last pass are present
     * before their texts are read.
     */
    private static List<String> rowTexts(RecyclerView list) {
        layout(list.getRootView());
        layout(list);
        return texts(list);
    }

    /**
     * Returns the first laid-out row whose texts include the given text, or fails and lists every
     * text found.
     */
    private static View rowWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Picks the item of the popup menu that is showing, as a tap on it does. */
    private static void clickPopupItem(String title) {
        // Idles first so the popup requested by the tap is in a window.
        idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches from the end of the window list backward, so the most recently added window,
        // which holds a fresh popup, is searched first.
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (ListView items : findAll(windows.get(w), ListView.class)) {
                for (int i = 0; i < items.getAdapter().getCount(); i++) {
                    if (String.valueOf(items.getAdapter().getItem(i)).equals(title)) {
                        // The click is made with a null view, passing the item's position and id
                        // as a tap would.
                        items.performItemClick(null, i, items.getAdapter().getItemId(i));
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }
}
