package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alverix.common.PersistData;
import com.alverix.fragments.ChangePasswordDialogFragment;
import com.alverix.fragments.EditProfileNameDialogFragment;
import com.alverix.fragments.RedeemCouponDialogFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Profile, coupon, subscription history, buy/renew, premium page and logout of a subscriber. */
public class AccountSettingsTest extends AppTestCase {

    @Test
    public void profileShowsAndChangesNamePasswordAndMobile() throws Exception {
        User u = newUser();
        MainActivity main = loggedIn(u);
        FragmentDrawer.getInstance().profileMenuClick();
        waitFor("the profile", () -> SubscriptionProfileFragment.getInstance() != null
                && SubscriptionProfileFragment.getInstance().getView() != null);
        View profile = SubscriptionProfileFragment.getInstance().getView();
        assertEquals(u.name, text(profile, R.id.tvProfileName));
        assertEquals(u.email, text(profile, R.id.tvProfileEmail));
        assertEquals(u.phone, text(profile, R.id.tvProfileMobile));

        profile.findViewById(R.id.tvProfileEditName).performClick();
        waitFor("the name dialog", () -> EditProfileNameDialogFragment.getInstance() != null
                && EditProfileNameDialogFragment.getInstance().getView() != null);
        View nameDialog = EditProfileNameDialogFragment.getInstance().getView();
        assertEquals(u.name, text(nameDialog, R.id.edt_ProfileName));
        ((EditText) nameDialog.findViewById(R.id.edt_ProfileName)).setText("Renamed " + u.name);
        nameDialog.findViewById(R.id.btn_edit_profileInfo).performClick();
        waitFor("the new name on the screen", () -> text(profile, R.id.tvProfileName).equals("Renamed " + u.name));
        assertEquals("Renamed " + u.name, PersistData.getStringData(main, AppConstant.subscriber_name));

        profile.findViewById(R.id.tvProfileChangePassword).performClick();
        main.getFragmentManager().executePendingTransactions();
        View pwDialog = ChangePasswordDialogFragment.getInstance().getView();
        ((EditText) pwDialog.findViewById(R.id.edt_oldPassword)).setText(u.password);
        ((EditText) pwDialog.findViewById(R.id.edit_newPassword)).setText("newpass7");
        ((EditText) pwDialog.findViewById(R.id.edit_newPasswordAgain)).setText("newpass7");
        pwDialog.findViewById(R.id.btn_edit_password).performClick();
        waitFor("the new password stored", () -> PersistData.getStringData(main, AppConstant.subscriber_password).equals("newpass7"));

        // New mobile number: the code arrives by SMS and IncomingSms hands it to the profile.
        String number = "19" + String.format("%08d", System.nanoTime() % 100_000_000L);
        ((EditText) profile.findViewById(R.id.edtProfileMobile)).setText(number);
        profile.findViewById(R.id.tvProfileMobileChange).performClick();
        waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        receiveSms("This is your Top BDNews verification code : " + codeSentTo("+880" + number));
        waitFor("the new number stored", () -> PersistData.getStringData(main, AppConstant.subscriber_phone).endsWith(number));
        assertTrue(text(profile, R.id.tvProfileMobile).endsWith(number));
        JSONObject account = server("userLogin", "phone", "0" + number, "password", "newpass7").getJSONObject("data");
        assertEquals("Renamed " + u.name, account.getString("name"));
        assertEquals(u.email, account.getString("email"));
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
        // 1013 is not counted; the retry after the background login fails on the code.
        waitFor("the retry", () -> PersistData.getStringData(main, AppConstant.redeemCouponCounter).equals(today() + ":1"));
        assertNotEquals("expired", AppConstant.access_token);

        redeem(dialog, "NOSUCHCODE");
        waitFor("the second failure", () -> PersistData.getStringData(main, AppConstant.redeemCouponCounter).equals(today() + ":2"));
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
        User u = newUser();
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The WebView of the screen in the fragment host. */
    static WebView webView(MainActivity main) {
        return find(current(main).getView(), WebView.class);
    }

    static String lastUrl(MainActivity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }
}
