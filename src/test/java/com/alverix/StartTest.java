/*
 * Launches MainActivity as the launcher does under Robolectric, then checks what the start leaves
 * in PersistData, AppConstant and the subscription info. Those values are the fetched API key, the
 * first-use mark, the last-use time and the start count. The tests also cover auto-login of a
 * stored subscriber and its undoing on failure, and the hand-off of a push tap to
 * PushDetailsActivity. The downtime dialog is built directly on a bare activity.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.alverix.common.DownTimeMessageAleart;
import com.alverix.common.PersistData;
import com.alverix.fragments.HomeFragment;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.PushDetailsActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's start path (API key, downtime notice, auto-login, settings, hand-off). */
public class StartTest extends AppTestCase {
    /**
     * The application context, whose stored data is what the app writes during start.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartFetchesKeyAndOpensHomeNews() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        String key = PersistData.getStringData(ctx, AppConstant.API_KEY);
        assertFalse("API key stored", key.isEmpty());
        assertEquals("first_use", PersistData.getStringData(ctx, AppConstant.appIsFirstTimeUse));
        assertFalse(PersistData.getStringData(ctx, AppConstant.USER_LAST_APP_USE_TIME).isEmpty());
        // Without stored credentials the app starts as a logged-out basic user.
        assertEquals("basic", TopBDNewsApplication.getSubscriptionInfo().getType());
        assertEquals("no", TopBDNewsApplication.getSubscriptionInfo().getLogged_in());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
        // The home news list fills asynchronously after the fragment is attached.
        waitFor("the news list", () -> !HomeFragment.mNewTopNewsList.isEmpty());

        // A second start with the key stored skips the key server and keeps the key.
        launch(launcherIntent(), MainActivity.class);
        assertEquals(key, PersistData.getStringData(ctx, AppConstant.API_KEY));
        // Each start counts toward the exit dialog's rate-us offer.
        assertEquals(2, PersistData.getIntData(ctx, AppConstant.appUseCountForRateOurApp));
    }

    @Test
    public void storedSubscriberIsLoggedInAgain() {
        // Credentials stored as after a real login; the start uses them to log in on the server.
        storeSubscriber("user@example.com", "secret1");
        launch(launcherIntent(), MainActivity.class);
        assertEquals("yes", PersistData.getStringData(ctx, AppConstant.subscriber_login_status));
        // The phone number must come from the server's login answer for this account.
        assertEquals("+8801711111111", PersistData.getStringData(ctx, AppConstant.subscriber_phone));
        assertFalse(PersistData.getStringData(ctx, AppConstant.subscriber_name).isEmpty());
        assertFalse("session token", AppConstant.access_token.isEmpty());
        assertEquals("yes", TopBDNewsApplication.getSubscriptionInfo().getLogged_in());
    }

    @Test
    public void failingAutoLoginClearsStoredSubscriber() {
        storeSubscriber("user@example.com", "wrong-password");
        launch(launcherIntent(), MainActivity.class);
        // Every cleared value reads back as an empty string.
        assertEquals("", PersistData.getStringData(ctx, AppConstant.subscriber_login_status));
        assertEquals("", PersistData.getStringData(ctx, AppConstant.subscriber_email));
        assertEquals("", PersistData.getStringData(ctx, AppConstant.subscriber_password));
        assertEquals("", AppConstant.access_token);
        assertEquals("no", TopBDNewsApplication.getSubscriptionInfo().getLogged_in());
    }

    @Test
    public void pushTapOpensPushDetails() {
        // The "topbdnews" extra sends the start to PushDetailsActivity, with "n" as the news id
        // and "s" as the paper id.
        Intent tap = launcherIntent().putExtra("topbdnews", "").putExtra("n", "101").putExtra("s", "1");
        PushDetailsActivity push = launch(tap, PushDetailsActivity.class);
        assertEquals("101", push.getIntent().getStringExtra("pNewsId"));
        assertEquals("1", push.getIntent().getStringExtra("pNewsPaperId"));
        TextView title = push.findViewById(R.id.tvPushnewsDetailsNewsTitle);
        // The title is filled only after the pushed news has been loaded.
        waitFor("the pushed news", () -> title.getText().toString().contains("শেষ ওভারে জয়"));
    }

    /** The stand-in's downtime notice is always empty, so the dialog the splash would show is checked here. */
    @Test
    public void downtimeDialogCannotBeDismissedAndItsButtonEndsTheScreen() {
        // A plain activity stands in for the splash screen, so the test only needs an activity
        // that can finish.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        DownTimeMessageAleart.DownTimeMessageAleart(splash, "Server maintenance until 6 pm", false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Server maintenance until 6 pm", shadowOf(dialog).getMessage());
        dialog.onBackPressed();
        // The back key leaves the dialog showing.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The positive button both dismisses the dialog and finishes the activity that showed it.
        assertTrue(splash.isFinishing());
    }
}
