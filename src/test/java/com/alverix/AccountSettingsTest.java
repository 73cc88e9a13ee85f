package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alverix.common.PersistData;
import com.alverix.fragments.ChangePasswordDialogFragment;
import com.alverix.fragments.EditProfileNameDialogFragment;
import com.alverix.fragments.RedeemCouponDialogFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.standin.StandInServer;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J24-J29: profile, coupon, subscription history, buy/renew, premium page and logout of a subscriber. */
public class AccountSettingsTest extends AppTestCase {

    /** A new process starts with these statics empty. */
    @Before
    public void freshProcess() {
        AppConstant.access_token = "";
        TopBDNewsApplication.setSubscriptionInfo(null);
    }

    @Test
    public void profileShowsAndChangesNamePasswordAndMobile() throws Exception {
        String[] u = newUser();
        MainActivity main = loggedIn(u);
        FragmentDrawer.getInstance().profileMenuClick();
        waitFor("the profile", () -> SubscriptionProfileFragment.getInstance() != null
                && SubscriptionProfileFragment.getInstance().getView() != null);
        View profile = SubscriptionProfileFragment.getInstance().getView();
        assertEquals(u[0], text(profile, R.id.tvProfileName));
        assertEquals(u[1], text(profile, R.id.tvProfileEmail));
        assertEquals(u[2], text(profile, R.id.tvProfileMobile));

        profile.findViewById(R.id.tvProfileEditName).performClick();
        waitFor("the name dialog", () -> EditProfileNameDialogFragment.getInstance() != null
                && EditProfileNameDialogFragment.getInstance().getView() != null);
        View nameDialog = EditProfileNameDialogFragment.getInstance().getView();
        assertEquals(u[0], text(nameDialog, R.id.edt_ProfileName));
        ((EditText) nameDialog.findViewById(R.id.edt_ProfileName)).setText("Renamed " + u[0]);
        nameDialog.findViewById(R.id.btn_edit_profileInfo).performClick();
        waitFor("the new name on the screen", () -> text(profile, R.id.tvProfileName).equals("Renamed " + u[0]));
        assertEquals("Renamed " + u[0], PersistData.getStringData(main, AppConstant.subscriber_name));

        profile.findViewById(R.id.tvProfileChangePassword).performClick();
        main.getFragmentManager().executePendingTransactions();
        View pwDialog = ChangePasswordDialogFragment.getInstance().getView();
        ((EditText) pwDialog.findViewById(R.id.edt_oldPassword)).setText(u[3]);
        ((EditText) pwDialog.findViewById(R.id.edit_newPassword)).setText("newpass7");
        ((EditText) pwDialog.findViewById(R.id.edit_newPasswordAgain)).setText("newpass7");
        pwDialog.findViewById(R.id.btn_edit_password).performClick();
        waitFor("the new password stored", () -> PersistData.getStringData(main, AppConstant.subscriber_password).equals("newpass7"));

        // New mobile number: the code arrives by SMS and IncomingSms hands it to the profile.
        SubscriptionRegFragment.instance = null; // a registration screen left over by another test
        String number = "19" + String.format("%08d", System.nanoTime() % 100_000_000L);
        ((EditText) profile.findViewById(R.id.edtProfileMobile)).setText(number);
        String sms = serverOutput(() -> {
            profile.findViewById(R.id.tvProfileMobileChange).performClick();
            waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        }, "(This is your Top BDNews verification code : \\d{4})");
        main.sendBroadcast(smsIntent(sms));
        waitFor("the new number stored", () -> PersistData.getStringData(main, AppConstant.subscriber_phone).endsWith(number));
        assertTrue(text(profile, R.id.tvProfileMobile).endsWith(number));
        JSONObject account = server("userLogin", "phone", "0" + number, "password", "newpass7").getJSONObject("data");
        assertEquals("Renamed " + u[0], account.getString("name"));
        assertEquals(u[1], account.getString("email"));
    }

    @Test
    public void couponRedeemMakesThePremiumUserAndAUsedCouponCounts() throws Exception {
        MainActivity main = loggedIn(newUser());
        assertEquals("basic", TopBDNewsApplication.getSubscriptionInfo().getType());
        View dialog = openCouponDialog(main);
        redeem(dialog, "REDEEM60");
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name) != null);
        assertEquals("Premium 60 days", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name)).getText().toString());
        waitFor("the device update", () -> "premium".equals(TopBDNewsApplication.getSubscriptionInfo().getType()));

        redeem(dialog, "REDEEM60");
        waitFor("the failure counted", () -> PersistData.getStringData(main, AppConstant.redeemCouponCounter).equals(today() + ":1"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_CouponRedeemCounter).getVisibility());
    }

    @Test
    public void couponRedeemAfterAnExpiredSessionLogsInAgainAndStopsAfterThreeFailures() throws Exception {
        MainActivity main = loggedIn(newUser());
        View dialog = openCouponDialog(main);
        AppConstant.access_token = "expired";
        redeem(dialog, "NOSUCHCODE");
        // 1013 counts once, then the retry after the background login fails on the code.
        waitFor("the retry", () -> PersistData.getStringData(main, AppConstant.redeemCouponCounter).equals(today() + ":2"));
        assertNotEquals("expired", AppConstant.access_token);

        redeem(dialog, "NOSUCHCODE");
        waitFor("the third failure", () -> PersistData.getStringData(main, AppConstant.redeemCouponCounter).equals(today() + ":3"));
        ((EditText) dialog.findViewById(R.id.edit_redeem_couponCode)).setText("");
        dialog.findViewById(R.id.btn_redeem_coupon).performClick();
        assertNull("the limit comes before the empty-field check", ((EditText) dialog.findViewById(R.id.edit_redeem_couponCode)).getError());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\u09e9"));
        assertEquals(today() + ":3", PersistData.getStringData(main, AppConstant.redeemCouponCounter));
    }

    @Test
    public void subscriptionHistoryBuyAndPremiumPageCarryTheToken() throws Exception {
        MainActivity main = loggedIn(newUser());
        String token = AppConstant.access_token;
        main.findViewById(R.id.relLaySubscriptionHistory).performClick();
        assertEquals(main.getString(R.string.subscription_history) + token, lastUrl(main));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.relLaySubscription).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.subscription_url) + token + "&app=1", browser.getDataString());

        main.findViewById(R.id.relLayPremiumAdvantages).performClick();
        assertEquals(main.getString(R.string.PREMIUM_ADVANTAGES_URL) + "device_uuid=" + androidId() + "&access_token=" + token, lastUrl(main));
        // A tap on a #subscription link opens the subscription page when logged in.
        WebView page = webView(main);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE,
                "http://localhost:8089/pages/premium#subscription"));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        assertEquals(main.getString(R.string.subscription_url) + token + "&app=1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumPageLinksOfALoggedOutUserOpenLoginAndRegistration() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.relLayPremiumAdvantages).performClick();
        assertEquals(main.getString(R.string.PREMIUM_ADVANTAGES_URL) + "device_uuid=" + androidId(), lastUrl(main));
        WebView page = webView(main);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x#subscription"));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        waitFor("the login screen", () -> current(main) instanceof com.alverix.fragments.SubscriptionLoginFragment);
        main.findViewById(R.id.relLayPremiumAdvantages).performClick();
        page = webView(main);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x#registration"));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        waitFor("the registration screen", () -> current(main) instanceof SubscriptionRegFragment);
    }

    @Test
    public void logoutClearsTheSubscriberAndTheSession() throws Exception {
        String[] u = newUser();
        MainActivity main = loggedIn(u);
        String token = AppConstant.access_token;
        confirmLogout(main);
        waitFor("the logged-out device update", () -> "no".equals(TopBDNewsApplication.getSubscriptionInfo().getLogged_in()));
        assertEquals("", AppConstant.access_token);
        assertEquals("", PersistData.getStringData(main, AppConstant.subscriber_login_status));
        assertEquals("", PersistData.getStringData(main, AppConstant.subscriber_email));
        assertEquals("1013", server("userLogout", "access_token", token).optString("code"));
    }

    @Test
    public void logoutWithAnExpiredSessionLogsInAgainFirst() throws Exception {
        MainActivity main = loggedIn(newUser());
        AppConstant.access_token = "expired";
        confirmLogout(main);
        waitFor("the logout after the background login", () -> PersistData.getStringData(main, AppConstant.subscriber_email).isEmpty());
        assertEquals("", AppConstant.access_token);
        assertEquals(main.getString(R.string.subscriber_log_out_message), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers shared by the group's tests

    private static void confirmLogout(MainActivity main) {
        main.findViewById(R.id.imvMenuLogOuntBottom).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View openCouponDialog(MainActivity main) {
        main.findViewById(R.id.relLaySubscriptionCoupon).performClick();
        waitFor("the coupon dialog", () -> RedeemCouponDialogFragment.getInstance() != null
                && RedeemCouponDialogFragment.getInstance().getView() != null);
        return RedeemCouponDialogFragment.getInstance().getView();
    }

    private static void redeem(View dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit_redeem_couponCode)).setText(code);
        dialog.findViewById(R.id.btn_redeem_coupon).performClick();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String androidId() {
        return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static androidx.fragment.app.Fragment current(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The WebView of the screen in the fragment host. */
    static WebView webView(MainActivity main) {
        return find(current(main).getView(), WebView.class);
    }

    static String lastUrl(MainActivity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** One call to the stand-in server; its inner "response" object. */
    static JSONObject server(String method, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/subscription/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("response");
        }
    }

    /** A registered, verified subscriber without a session: {name, email, phone, password}. */
    static String[] newUser() throws Exception {
        String n = String.format("%08d", System.nanoTime() % 100_000_000L);
        String[] u = {"Tf User " + n, "tf" + n + "@example.com", "+88019" + n, "pass" + n};
        String token = server("registration", "name", u[0], "email", u[1], "phone", u[2], "password", u[3])
                .getJSONObject("data").getString("access_token");
        server("verifyMobileNumber", "access_token", token, "verification_type", "facebook");
        server("userLogout", "access_token", token);
        return u;
    }

    /** Starts the app with the subscriber's stored login, as after an earlier login: the splash logs in again. */
    static MainActivity loggedIn(String[] u) {
        Context app = RuntimeEnvironment.getApplication();
        PersistData.setStringData(app, AppConstant.subscriber_login_status, "yes");
        PersistData.setStringData(app, AppConstant.subscriber_email, u[1]);
        PersistData.setStringData(app, AppConstant.subscriber_password, u[3]);
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        assertFalse(AppConstant.access_token.isEmpty());
        assertEquals("yes", TopBDNewsApplication.getSubscriptionInfo().getLogged_in());
        return main;
    }

    /** Runs the action and returns the first group of the pattern in what the stand-in server printed meanwhile. */
    static String serverOutput(Runnable action, String pattern) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        Matcher m = Pattern.compile(pattern).matcher(out.toString());
        assertTrue("not printed: " + pattern, m.find());
        return m.group(1);
    }

    /** The SMS_RECEIVED broadcast of one GSM message (SMS-DELIVER, UCS2) with the given text. */
    static Intent smsIntent(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        int[] head = {0x00, 0x04, 0x05, 0x81, 0x61, 0x22, 0xF2, 0x00, 0x08, 0x42, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00, body.length};
        for (int b : head) pdu.write(b);
        pdu.write(body, 0, body.length);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** A field of the stand-in server's state (Api's contacts, push, analytics). */
    static Object serverState(String field) throws Exception {
        Field api = StandInServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object state = api.get(null);
        Field f = state.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(state);
    }
}
