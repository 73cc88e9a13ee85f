/*
 * Robolectric tests that open PushDetailsActivity either as a notification tap (the launcher
 * intent with push extras) or as a start with explicit pNewsId and pNewsPaperId extras. Each test
 * checks the pushed news, the dialogs, the stored preferences, and the MainActivity that each way
 * out of the screen starts. The expected titles, newspaper names and article URLs are what the
 * local test server returns for the given ids. Network and login state are set on the application
 * before the activity is built, so its startup sees them.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alverix.common.PersistData;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.PushDetailsWebFragment;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.PushDetailsActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The push details screen and the pushed article's web view. */
public class PushDetailsTest extends AppTestCase {

    /** The launcher intent as a push notification tap builds it: news "n" of newspaper "s". */
    private static Intent pushTap(String newsId, String paperId) {
        // The "topbdnews" extra set to "1" marks the intent as coming from a push. "n" and "s"
        // carry the news id and the newspaper id.
        return launcherIntent().putExtra("topbdnews", "1").putExtra("n", newsId).putExtra("s", paperId);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The pushed news is fetched asynchronously, so the test waits for a non-empty title. Read
     * more must finish the push screen and hand the article to MainActivity, which shows it in a
     * web view.
     */
    @Test
    public void pushShowsNewsAndReadMoreOpensArticleInMain() {
        PushDetailsActivity push = launch(pushTap("105", "2"), PushDetailsActivity.class);
        waitFor("the pushed news", () -> !text(push, R.id.tvPushnewsDetailsNewsTitle).isEmpty());
        assertEquals("বাজেট ঘোষণা আজ সংসদে", text(push, R.id.tvPushnewsDetailsNewsTitle));
        assertEquals("সংবাদ প্রতিদিন", text(push, R.id.tvPushToolbar_title));
        assertTrue(text(push, R.id.tvPushNewsDetailsNewsContent).contains("আজ বিকেলে জাতীয় সংসদে বাজেট পেশ করা হবে।"));

        // The overlay-permission question comes once; Cancel turns it off for good.
        AlertDialog overlay = ShadowAlertDialog.getLatestAlertDialog();
        // On this first visit the screen asks for the overlay permission. Pressing the negative
        // button stores CANCEL under OVERLAY_PERMISSION_CANCEL, and that stored value is what
        // stops the question from coming back.
        assertEquals("You need to allow permission to show overlay notification", shadowOf(overlay).getMessage().toString());
        overlay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("CANCEL", PersistData.getStringData(push, AppConstant.OVERLAY_PERMISSION_CANCEL));

        // Read more finishes this screen. startNext then builds the MainActivity it started.
        push.findViewById(R.id.llPushReadmoreBottom).performClick();
        assertTrue(push.isFinishing());
        MainActivity main = startNext(MainActivity.class);
        // MainActivity puts the article fragment into container_body after startup, so the test
        // waits for it.
        waitFor("the article view", () -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof PushDetailsWebFragment);
        Fragment web = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertEquals("সংবাদ প্রতিদিন", text(main, R.id.toolbar_title));
        // The loaded URL is built from the news id: id 105 gives pages/news105 on the local
        // server.
        assertEquals("http://localhost:8089/pages/news105",
                shadowOf((WebView) web.getView().findViewById(R.id.webPushDetailsWebNews)).getLastLoadedUrl());
    }

    /**
     * Back must finish the push screen and start MainActivity without pNewsPaperUrl, so
     * MainActivity opens on Home rather than an article.
     */
    @Test
    public void backOpensMainWithHome() {
        PushDetailsActivity push = launch(pushTap("101", "1"), PushDetailsActivity.class);
        push.onBackPressed();
        assertTrue(push.isFinishing());
        MainActivity main = startNext(MainActivity.class);
        assertNull(main.getIntent().getStringExtra("pNewsPaperUrl"));
        waitFor("home", () -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
    }

    @Test
    public void offlineShowsNoticeAndReadMoreOpensMain() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The network is removed before the activity is built, so the screen's startup check
        // already finds it offline.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent fromSplash = new Intent(app, PushDetailsActivity.class).putExtra("pNewsId", "101").putExtra("pNewsPaperId", "1");
        // setup() drives the activity through create, start and resume with the explicit intent,
        // the way another screen would start it rather than a notification tap.
        PushDetailsActivity push = Robolectric.buildActivity(PushDetailsActivity.class, fromSplash).setup().get();
        assertEquals(app.getString(R.string.net_info_status), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Offline, the top-right read more also finishes the screen and starts MainActivity
        // without an article.
        push.findViewById(R.id.llPushReadmoreTopRight).performClick();
        assertTrue(push.isFinishing());
        assertNull(startNext(MainActivity.class).getIntent().getStringExtra("pNewsPaperUrl"));
    }

    @Test
    public void storedLoginThatFailsIsClearedButNewsStillShows() {
        // A subscriber whose password was changed elsewhere opens a push: the screen logs in, fails and forgets the login.
        android.content.Context app = RuntimeEnvironment.getApplication();
        // With an API key and a stored subscriber present, the screen tries to log in with the
        // stored credentials.
        PersistData.setStringData(app, AppConstant.API_KEY, "key");
        storeSubscriber("user@example.com", "changed-elsewhere");
        Intent fromSplash = new Intent(app, PushDetailsActivity.class).putExtra("pNewsId", "102").putExtra("pNewsPaperId", "1");
        PushDetailsActivity push = Robolectric.buildActivity(PushDetailsActivity.class, fromSplash).setup().get();
        // A failed login clears the stored login status. The test waits for that, then for the
        // news, which must load anyway.
        waitFor("the login answer", () -> PersistData.getStringData(app, AppConstant.subscriber_login_status).isEmpty());
        waitFor("the pushed news", () -> !text(push, R.id.tvPushnewsDetailsNewsTitle).isEmpty());
        assertEquals("ঢাকায় ভারী বৃষ্টিতে জলাবদ্ধতা", text(push, R.id.tvPushnewsDetailsNewsTitle));
        // The stored email is cleared along with the status, so the failed login is not retried.
        assertEquals("", PersistData.getStringData(app, AppConstant.subscriber_email));
    }
}
