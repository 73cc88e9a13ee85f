/*
 * Drives MainActivity under Robolectric to check bookmarks kept in the local database through
 * DbUtils. It covers their newest-first listing, survival across recreate, deletion after
 * confirmation, opening in the details pager, filtering by newspaper, toggling from the news
 * details toolbar, and upload to the server after a login. Each test begins with start, because
 * news(id) looks items up in the static HomeFragment.mNewTopNewsList and bookmark copies their
 * fields into the table. The static helpers stay package-visible for other tests; row and
 * rowTitles force a layout first so the RecyclerView has bound holders to read.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alverix.common.PersistData;
import com.alverix.dao.BookMarkList;
import com.alverix.fragments.BookmarkDetailsFragment;
import com.alverix.fragments.BookmarkFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.model.NewTopNewsList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Local bookmarks of a logged-out user, and their sync to the server after login. */
public class BookmarkTest extends AppTestCase {

    @Test
    public void localBookmarksListedNewestFirstOpenedAndDeleted() {
        MainActivity main = start();
        DbUtils db = new DbUtils(main);
        // Inserted as 101, 105, 109; the screen is expected to list them in the reverse order.
        bookmark(db, news("101"));
        bookmark(db, news("105"));
        bookmark(db, news("109"));

        openBookmarks(main);
        // Titles are compared because the rows show only text; news(id) supplies each expected
        // title from the home list.
        assertEquals(List.of(news("109").getNews_title(), news("105").getNews_title(), news("101").getNews_title()), rowTitles(main));

        // a configuration change makes a new screen and bookmark list, which show the same rows
        main.recreate();
        // recreate destroys this activity, so after idling the live instance is fetched from
        // MainActivity.getInstance instead of the old reference.
        idle();
        main = MainActivity.getInstance();
        assertEquals(List.of(news("109").getNews_title(), news("105").getNews_title(), news("101").getNews_title()), rowTitles(main));

        // delete the middle one, after the confirmation
        row(main, 1).findViewById(R.id.llBookmarkDelete).performClick();
        // Both the table and the adapter are checked, so the deletion must reach the database and
        // the rows alike.
        confirm();
        assertEquals(List.of("109", "101"), newsIds(db.readAllBookmark()));
        assertEquals(List.of(news("109").getNews_title(), news("101").getNews_title()), rowTitles(main));

        // tap opens the details pager on that bookmark
        row(main, 1).findViewById(R.id.llSqlBookmarkItem).performClick();
        idle();
        // container_body holds the main screen's current fragment, whose collected texts must
        // include the bookmarked title.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(shown instanceof BookmarkDetailsFragment);
        assertTrue(texts(shown.getView()).contains(news("101").getNews_title()));
    }

    @Test
    public void localBookmarksSearchedByNewspaper() {
        MainActivity main = start();
        openBookmarks(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtNoBookmark).getVisibility());
        // nothing bookmarked: search only says so
        shadowOf(main).clickMenuItem(R.id.imgBtnBookmarkSearch);
        assertEquals(main.getString(R.string.bookmark_no_news_bookmarked), ShadowToast.getTextOfLatestToast());

        DbUtils db = new DbUtils(main);
        bookmark(db, news("101"));
        bookmark(db, news("109"));
        bookmark(db, news("102"));
        // Opened again so the list reloads the table; the screen opened earlier read it while it
        // was still empty.
        openBookmarks(main);
        shadowOf(main).clickMenuItem(R.id.imgBtnBookmarkSearch);
        Dialog search = ShadowDialog.getLatestDialog();
        Spinner papers = search.findViewById(R.id.spinnerNewsPaper);
        papers.setSelection(0); // the first newspaper: দৈনিক আলো (id 1)
        idle();
        search.findViewById(R.id.linLayBookmarkDialogDone).performClick();
        idle();
        // Of the three bookmarks only 101 and 102 are expected under this newspaper, listed in
        // that order.
        assertEquals(List.of(news("101").getNews_title(), news("102").getNews_title()), rowTitles(main));
        // Search results hide the delete control that the full list shows.
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.llBookmarkDelete).getVisibility());

        shadowOf(main).clickMenuItem(R.id.imgBtnBookmarkSearch);
        search = ShadowDialog.getLatestDialog();
        ((Spinner) search.findViewById(R.id.spinnerNewsPaper)).setSelection(1); // সংবাদ প্রতিদিন: none bookmarked
        idle();
        search.findViewById(R.id.linLayBookmarkDialogDone).performClick();
        idle();
        assertEquals(List.of(), rowTitles(main));
        TextView none = main.findViewById(R.id.txtNoBookmark);
        assertEquals(View.VISIBLE, none.getVisibility());
        // The empty-result text begins with the chosen newspaper's name, taken from
        // AppConstant.searchNewsPaperList at the same spinner position.
        assertTrue(none.getText().toString().startsWith(AppConstant.searchNewsPaperList.get(1)));
    }

    @Test
    public void newsDetailsBookmarkIconAddsAndRemovesLocalBookmark() {
        MainActivity main = start();
        // The details screen is opened through HomeFragment at the item's index, as a tap on the
        // home list does.
        int position = HomeFragment.mNewTopNewsList.indexOf(news("105"));
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(position);
        idle();
        DbUtils db = new DbUtils(main);

        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        List<BookMarkList> stored = db.readAllBookmark();
        assertEquals(List.of("105"), newsIds(stored));
        // The stored row carries the newspaper id the home data gives news 105, plus its title.
        assertEquals("2", stored.get(0).getNewspaper_id());
        assertEquals(news("105").getNews_title(), stored.get(0).getNews_title());
        assertEquals(main.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which drawable the menu icon was built from: the lite one
        // marks a bookmarked item.
        assertEquals(R.drawable.btn_bookmark_lite, shadowOf(bookmarkIcon(main)).getCreatedFromResId());

        // A second press on the same item deletes the row and restores the plain icon, so the
        // action toggles.
        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        assertEquals(List.of(), newsIds(db.readAllBookmark()));
        assertEquals(main.getString(R.string.bookmark_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_bookmark, shadowOf(bookmarkIcon(main)).getCreatedFromResId());
    }

    @Test
    public void localBookmarksSyncedToServerAfterLogin() throws Exception {
        User user = newUser();
        MainActivity main = start();
        DbUtils db = new DbUtils(main);
        bookmark(db, news("103"));
        bookmark(db, news("110"));

        main.findViewById(R.id.imvMenuLoginBottom).performClick();
        idle();
        // a wrong password first: nothing is stored or synced
        submitLogin(main, user.email, "wrong-password");
        // The login reply arrives later; an alert dialog appearing is taken as the failure.
        waitFor("the login error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Category "0" asks the server for all of the user's bookmarks, which still holds none.
        assertEquals("", PersistData.getStringData(main, AppConstant.subscriber_login_status));
        assertEquals(List.of(), Server.bookmarkedNewsIds(user, "0"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        submitLogin(main, user.email, user.password);
        // The upload follows the login, so the check waits for both ids; the set ignores the order
        // the server returns them in.
        waitFor("the server to hold the bookmarks", () -> Server.bookmarkedNewsIds(user, "0").size() == 2);
        assertEquals(Set.of("110", "103"), new HashSet<>(Server.bookmarkedNewsIds(user, "0")));
        assertEquals("yes", PersistData.getStringData(main, AppConstant.subscriber_login_status));
    }

    // ---- helpers, shared with ServerBookmarkTest ----

    static MainActivity start() {
        // The home screen loads its news and both newspaper lists asynchronously, so start waits
        // until all three are present before any test reads them.
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        waitFor("the news list", () -> !HomeFragment.mNewTopNewsList.isEmpty()
                && AppConstant.newsPaperList != null && AppConstant.searchNewsPaperList != null);
        return main;
    }

    static NewTopNewsList news(String id) {
        // Linear search by id; an id missing from the home data fails the test at once instead of
        // returning null.
        for (NewTopNewsList n : HomeFragment.mNewTopNewsList) if (n.getId().equals(id)) return n;
        throw new AssertionError("no news " + id + " on the home screen");
    }

    static void bookmark(DbUtils db, NewTopNewsList n) {
        // Arguments follow insertBookmark's parameter order; the first is null, the date string
        // and "no" are fixed, and the stamp is the time of this call.
        db.insertBookmark(null, n.getNewspaper_id(), n.getId(), "2024-01-01", System.currentTimeMillis(), n.getNews_title(),
                n.getSource_newspaper_name(), n.getNews_content(), n.getNews_image_url(), n.getNews_link(), n.getDate_time(), "no");
    }

    static BookmarkFragment openBookmarks(MainActivity main) {
        // The bookmark row replaces the screen with the bookmark list; idle runs that transaction
        // before the fragment instance is read.
        main.findViewById(R.id.relybookMarkLay).performClick();
        idle();
        return BookmarkFragment.getInstance();
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button of the most recent alert dialog accepts the pending action,
        // and idle runs what it posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        // Holders exist only after a measure and layout; a position with no bound holder ends the
        // test with a NullPointerException.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View v) {
        idle();
        // Pending work runs first so the adapter's latest data is bound, then the view gets a
        // fixed 1080 by 5000 pixel size, room for every row of these short lists.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    /** The list laid out short, then tall, as a scroll from its top rows to its end. */
    static void scrollToEnd(RecyclerView list) {
        // The 300-pixel pass binds only the top rows; the full-size layout that follows brings the
        // last rows in, as a scroll to the end would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        layout(list);
    }

    static List<String> rowTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.tvBookmarkNewsTitle);
            // Rows come in two layouts, so the title is looked up by the plain id first and then
            // by the category-row id.
            if (title == null) title = row.findViewById(R.id.tvCategoryBookmarkNewsTitle);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    static List<String> newsIds(List<BookMarkList> marks) {
        List<String> ids = new ArrayList<>();
        for (BookMarkList m : marks) ids.add(m.getNews_id());
        return ids;
    }

    static android.graphics.drawable.Drawable bookmarkIcon(MainActivity main) {
        // The icon is read from the toolbar menu at each call, since every press swaps it.
        return ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon();
    }

    /** The test's own look at the stand-in server, over HTTP as any client. */
    static final class Server {
        static String addCategory(User u, String name, String parentId) {
            // server takes an action name, then key and value pairs; optString gives an empty id
            // when the reply has no category_id.
            return server("addCategory", "email", u.email, "password", u.password, "parent_id", parentId, "category_name", name).optString("category_id");
        }

        static void addNews(User u, String newsId, String categoryId) {
            // A reply without a success key fails the test here.
            assertTrue(server("addNews", "email", u.email, "password", u.password, "news_id", newsId, "category_id", categoryId).has("success"));
        }

        /** The id of the user's category (or sub-category) with that name, or null. */
        static String categoryId(User u, String name) {
            // Top-level names are checked before each category's sub_category array, and the first
            // match wins; each category is expected to carry that array.
            JSONArray data = server("getCategories", "email", u.email, "password", u.password).optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.optJSONObject(i);
                if (c.optString("category_name").equals(name)) return c.optString("id");
                JSONArray subs = c.optJSONArray("sub_category");
                for (int j = 0; j < subs.length(); j++) {
                    if (subs.optJSONObject(j).optString("category_name").equals(name)) return subs.optJSONObject(j).optString("id");
                }
            }
            return null;
        }

        /** News ids of the user's bookmarks in the category ("0" = all), newest first. */
        static List<String> bookmarkedNewsIds(User u, String categoryId) {
            JSONArray data = server("getNews", "email", u.email, "password", u.password, "category_id", categoryId, "offset", "0").optJSONArray("data");
            List<String> ids = new ArrayList<>();
            // The data != null test turns a reply without a data array into an empty list.
            for (int i = 0; data != null && i < data.length(); i++) ids.add(data.optJSONObject(i).optString("id"));
            return ids;
        }
    }
}
