package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13, J14, J18: local bookmarks of a logged-out user, and their sync to the server after login. */
@Config(shadows = BookmarkTest.ToastWithView.class)
public class BookmarkTest extends AppTestCase {

    /** Toasts as a device gives them to an app targeting SDK 28: with a text view that the app may restyle. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setText(text);
            view.addView(message);
            toast.setView(view);
            return toast;
        }
    }

    /** The session token is static: a session of an earlier test is not this test's. */
    @Before
    @After
    public void loggedOut() {
        AppConstant.access_token = "";
    }

    @Test
    public void localBookmarksListedNewestFirstOpenedAndDeleted() {
        MainActivity main = start();
        DbUtils db = new DbUtils(main);
        bookmark(db, news("101"));
        bookmark(db, news("105"));
        bookmark(db, news("109"));

        openBookmarks(main);
        assertEquals(List.of(news("109").getNews_title(), news("105").getNews_title(), news("101").getNews_title()), rowTitles(main));

        // delete the middle one, after the confirmation
        row(main, 1).findViewById(R.id.llBookmarkDelete).performClick();
        confirm();
        assertEquals(List.of("109", "101"), newsIds(db.readAllBookmark()));
        assertEquals(List.of(news("109").getNews_title(), news("101").getNews_title()), rowTitles(main));

        // tap opens the details pager on that bookmark
        row(main, 1).findViewById(R.id.llSqlBookmarkItem).performClick();
        idle();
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
        openBookmarks(main);
        shadowOf(main).clickMenuItem(R.id.imgBtnBookmarkSearch);
        Dialog search = ShadowDialog.getLatestDialog();
        Spinner papers = search.findViewById(R.id.spinnerNewsPaper);
        papers.setSelection(0); // the first newspaper: দৈনিক আলো (id 1)
        idle();
        search.findViewById(R.id.linLayBookmarkDialogDone).performClick();
        idle();
        assertEquals(List.of(news("101").getNews_title(), news("102").getNews_title()), rowTitles(main));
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
        assertTrue(none.getText().toString().startsWith(AppConstant.searchNewsPaperList.get(1)));
    }

    @Test
    public void newsDetailsBookmarkIconAddsAndRemovesLocalBookmark() {
        MainActivity main = start();
        int position = HomeFragment.mNewTopNewsList.indexOf(news("105"));
        HomeFragment.getInstance().userClickedItemOnFragmentTransaction(position);
        idle();
        DbUtils db = new DbUtils(main);

        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        List<BookMarkList> stored = db.readAllBookmark();
        assertEquals(List.of("105"), newsIds(stored));
        assertEquals("2", stored.get(0).getNewspaper_id());
        assertEquals(news("105").getNews_title(), stored.get(0).getNews_title());
        assertEquals(main.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_bookmark_lite, shadowOf(bookmarkIcon(main)).getCreatedFromResId());

        shadowOf(main).clickMenuItem(R.id.btnNewsDetaislBookmark);
        assertEquals(List.of(), newsIds(db.readAllBookmark()));
        assertEquals(main.getString(R.string.bookmark_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_bookmark, shadowOf(bookmarkIcon(main)).getCreatedFromResId());
    }

    @Test
    public void localBookmarksSyncedToServerAfterLogin() throws Exception {
        Server.User user = Server.newUser(false);
        MainActivity main = start();
        DbUtils db = new DbUtils(main);
        bookmark(db, news("103"));
        bookmark(db, news("110"));

        main.findViewById(R.id.imvMenuLoginBottom).performClick();
        idle();
        // a wrong password first: nothing is stored or synced
        login(main, user.email, "wrong-password");
        waitFor("the login error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("", PersistData.getStringData(main, AppConstant.subscriber_login_status));
        assertEquals(List.of(), Server.bookmarkedNewsIds(user, "0"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        login(main, user.email, user.password);
        waitFor("the server to hold the bookmarks", () -> Server.bookmarkedNewsIds(user, "0").size() == 2);
        assertEquals(Set.of("110", "103"), new HashSet<>(Server.bookmarkedNewsIds(user, "0")));
        assertEquals("yes", PersistData.getStringData(main, AppConstant.subscriber_login_status));
    }

    // ---- helpers, shared with ServerBookmarkTest ----

    static MainActivity start() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        waitFor("the news list", () -> !HomeFragment.mNewTopNewsList.isEmpty()
                && AppConstant.newsPaperList != null && AppConstant.searchNewsPaperList != null);
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NewTopNewsList news(String id) {
        for (NewTopNewsList n : HomeFragment.mNewTopNewsList) if (n.getId().equals(id)) return n;
        throw new AssertionError("no news " + id + " on the home screen");
    }

    static void bookmark(DbUtils db, NewTopNewsList n) {
        db.insertBookmark(null, n.getNewspaper_id(), n.getId(), "2024-01-01", System.currentTimeMillis(), n.getNews_title(),
                n.getSource_newspaper_name(), n.getNews_content(), n.getNews_image_url(), n.getNews_link(), n.getDate_time(), "no");
    }

    static BookmarkFragment openBookmarks(MainActivity main) {
        main.findViewById(R.id.relybookMarkLay).performClick();
        idle();
        return BookmarkFragment.getInstance();
    }

    static void login(MainActivity main, String email, String password) {
        ((EditText) main.findViewById(R.id.edtSubscriptionLoginEmailOrPhone)).setText(email);
        ((EditText) main.findViewById(R.id.edtSubscriptionLoginPassword)).setText(password);
        main.findViewById(R.id.tvSubscriptionLoginSubmit).performClick();
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View v) {
        idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    static List<String> rowTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rclvBookmarkNewsList);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.tvBookmarkNewsTitle);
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

    static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        if (v instanceof TextView) all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> all = new ArrayList<>();
        if (type.isInstance(v)) all.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(find(((ViewGroup) v).getChildAt(i), type));
        return all;
    }

    static android.graphics.drawable.Drawable bookmarkIcon(MainActivity main) {
        return ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btnNewsDetaislBookmark).getIcon();
    }

    /** The test's own look at the stand-in server, over HTTP as any client. */
    static final class Server {
        static final class User {
            String email, password, token;
        }

        private static User premium;

        /** A new verified user without a session; premium when asked (through the server's coupon, once per JVM). */
        static User newUser(boolean premiumWanted) {
            if (premiumWanted && premium != null) return premium;
            long n = System.nanoTime();
            User u = new User();
            u.email = "bm" + n + "@example.com";
            u.password = "secret" + (n % 1000);
            JSONObject reg = call("registration", "name", "Bookmark Tester", "email", u.email,
                    "phone", "+88017" + String.format("%08d", n % 100_000_000L), "password", u.password);
            u.token = reg.optJSONObject("data").optString("access_token");
            call("verifyMobileNumber", "access_token", u.token, "verification_type", "facebook");
            if (premiumWanted) {
                assertTrue(call("couponRedeem", "access_token", u.token, "coupon_code", "BOOKMARKS365").has("success"));
                premium = u;
            }
            call("userLogout", "access_token", u.token);
            return u;
        }

        static String addCategory(User u, String name, String parentId) {
            return call("addCategory", "email", u.email, "password", u.password, "parent_id", parentId, "category_name", name).optString("category_id");
        }

        static void addNews(User u, String newsId, String categoryId) {
            assertTrue(call("addNews", "email", u.email, "password", u.password, "news_id", newsId, "category_id", categoryId).has("success"));
        }

        /** The id of the user's category (or sub-category) with that name, or null. */
        static String categoryId(User u, String name) {
            JSONArray data = call("getCategories", "email", u.email, "password", u.password).optJSONArray("data");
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
            JSONArray data = call("getNews", "email", u.email, "password", u.password, "category_id", categoryId, "offset", "0").optJSONArray("data");
            List<String> ids = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) ids.add(data.optJSONObject(i).optString("id"));
            return ids;
        }

        static JSONObject call(String method, String... nameValues) {
            try {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < nameValues.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/subscription/" + method).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("response");
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
