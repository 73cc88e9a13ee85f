/*
 * Robolectric tests that drive MainActivity's bottom menu and drawer rows, and connectivity
 * broadcasts, then check what the app shows, sends to the test server or stores. The contact tests
 * fill the developer-contact form, submit it, and compare the dialog, the field errors and the
 * server's recorded "contacts" list. The page tests compare the URL last loaded with string
 * resources. The Wi-Fi test sends CONNECTIVITY_ACTION broadcasts under three network states and
 * counts posted notifications. That test replaces the AsyncTask executor, so the @After method
 * resets it after every test.
 */
package com.alverix;

import static com.alverix.AccountSettingsTest.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Contact the developer, static pages and the update notice on Wi-Fi. */
public class PagesTest extends AppTestCase {

    /**
     * Runs after every test, failed ones included, so the inline executor set by the Wi-Fi test
     * does not carry over into the next test in the same run.
     */
    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * A valid form is submitted. The success dialog appears only once the request's answer has
     * come back, so the test waits for the dialog before checking anything.
     */
    @Test
    public void contactMessageReachesTheServer() throws Exception {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.imvMenuDevContactBottom).performClick();
        View form = current(main).getView();
        // nanoTime makes the comment unique, so the contains check below cannot match an entry
        // another test left in the server's contacts.
        String comment = "tf comment " + System.nanoTime();
        fill(form, R.id.edtTxtDeveloperName, "Tf Reader");
        fill(form, R.id.edtTxtDeveloperEmail, "reader@example.com");
        fill(form, R.id.edtTxtDeveloperMobile, "01711000000");
        fill(form, R.id.edtTxtOpenion, comment);
        form.findViewById(R.id.linLayDeveloperSubmint).performClick();
        waitFor("the success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.contact_submit_successful_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The progress bar shown during the request must be hidden again once the answer arrives.
        assertEquals(View.GONE, form.findViewById(R.id.developerContactProgressBar).getVisibility());
        assertTrue(String.valueOf(serverState("contacts")).contains(comment));

        // Confirming the dialog clears the form. idle runs the work the click queued before the
        // opinion field is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", ((EditText) form.findViewById(R.id.edtTxtOpenion)).getText().toString());
    }

    /**
     * Each submit marks only the first empty or invalid field, in the order name, email, mobile,
     * comment. No request may go out while any field fails.
     */
    @Test
    public void contactFormStopsAtTheFirstMissingOrWrongField() throws Exception {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.imvMenuDevContactBottom).performClick();
        View form = current(main).getView();
        // The contacts count is taken before any submit, so a later equal count proves that none
        // of the failed submits reached the server.
        int sent = ((List<?>) serverState("contacts")).size();

        form.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertEquals(main.getString(R.string.contact_write_your_name), error(form, R.id.edtTxtDeveloperName));
        fill(form, R.id.edtTxtDeveloperName, "Tf Reader");
        fill(form, R.id.edtTxtDeveloperEmail, "not-an-email");
        form.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertEquals(main.getString(R.string.contact_write_correct_email), error(form, R.id.edtTxtDeveloperEmail));
        fill(form, R.id.edtTxtDeveloperEmail, "reader@example.com");
        form.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertEquals(main.getString(R.string.contact_write_yout_phone_number), error(form, R.id.edtTxtDeveloperMobile));
        fill(form, R.id.edtTxtDeveloperMobile, "01711000000");
        form.findViewById(R.id.linLayDeveloperSubmint).performClick();
        assertEquals(main.getString(R.string.contact_write_your_comments), error(form, R.id.edtTxtOpenion));

        // The condition is true at once, so this only gives waitFor's own pass a chance to run
        // before the contacts count is compared.
        waitFor("nothing", () -> true);
        assertEquals(sent, ((List<?>) serverState("contacts")).size());
        assertEquals(View.GONE, form.findViewById(R.id.developerContactProgressBar).getVisibility());
    }

    /**
     * Each menu item or drawer row loads its page. lastUrl reads back the URL most recently
     * loaded, so each assertion checks the click just made.
     */
    @Test
    public void staticPagesLoadTheirAddresses() throws Exception {
        MainActivity main = loggedIn(newUser());
        main.findViewById(R.id.imvMenuFAQBottom).performClick();
        assertEquals(main.getString(R.string.USER_FAQ_URL), lastUrl(main));
        main.findViewById(R.id.imvMenuFbPageBottom).performClick();
        assertEquals(main.getString(R.string.FACE_BOOK_PAGE_URL), lastUrl(main));
        main.findViewById(R.id.relLayOthersApps).performClick();
        assertEquals(main.getString(R.string.OTHERS_APPS_URL), lastUrl(main));
        main.findViewById(R.id.relLayTermsOfServices).performClick();
        assertEquals(main.getString(R.string.TERMS_OF_SERVICE_URL), lastUrl(main));
        main.findViewById(R.id.imvMenuMessageBottom).performClick();
        // The support URL is the SUPPORT_USER_URL resource plus the access token, then width and
        // height parameters. The test does not fix their values, so it checks only the prefix and
        // that a height is present.
        assertTrue(lastUrl(main).startsWith(main.getString(R.string.SUPPORT_USER_URL) + "&access_token=" + AppConstant.access_token + "&width="));
        assertTrue(lastUrl(main).contains("&height="));
    }

    /**
     * With no active network, tapping FAQ must load no page (lastUrl stays null) and show an alert
     * instead.
     */
    @Test
    public void offlineFaqLoadsNothingAndSaysSo() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.imvMenuFAQBottom).performClick();
        assertNull(lastUrl(main));
        // The expected alert text is a literal here, not a resource lookup.
        assertEquals("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Three broadcasts walk through the network states. Only the last, with the active network
     * reported as connected Wi-Fi, may post the update notice. A fourth broadcast then checks that
     * the notice is not posted twice.
     */
    @Test
    public void wifiConnectionPostsOneUpdateNoticeADay() {
        Context app = RuntimeEnvironment.getApplication();
        // The version check runs at once on this thread; its answer comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor((Executor) Runnable::run);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, shadowOf(nm).size());

        // The radio on while the data still goes over the mobile network fetches nothing.
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, shadowOf(nm).size());

        // The active network now reports TYPE_WIFI in the CONNECTED state. This is the state in
        // which the version check runs and posts the notice.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shadowOf(nm).size());
        // Tapping the notice opens the market details URI for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getDataString());
        // Posting the notice stores a notification_date. A non-empty value proves the date was
        // written, which is what limits the notice to one a day.
        assertFalse(PersistData.getStringData(app, "notification_date").isEmpty());

        // A second Wi-Fi broadcast after the date was stored must leave the count at one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shadowOf(nm).size());
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so an expected message compared with it fails as
     * an assertion rather than throwing.
     */
    private static String error(View form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
