/*
 * Drives the app's account screens in a Robolectric MainActivity against the local server that
 * AppTestCase starts. Each test launches the app through the splash screen, opens login or
 * registration from the drawer, fills the fields and taps submit, then runs the main looper until
 * the server's answer shows. Results are read from stored preferences, the latest dialog's
 * message, toasts and field errors. For SMS steps, the code the server printed for a number
 * (codeSentTo) is fed back as an incoming SMS broadcast (receiveSms). The main and pager fields
 * are set by openLogin or registrationPageOne, so the other helpers need one of those called
 * first.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alverix.common.PersistData;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.topbdnews.ActivityForgotPassword;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, forgot password, registration and the SMS receiver. */
public class AccountTest extends AppTestCase {
    /**
     * The limit tests compare this with equals against the latest dialog's message, so it has to
     * match the app's text character for character.
     */
    private static final String LIMIT = "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964";
    /**
     * Static, so it keeps counting across every test run in this JVM; unique uses only its last
     * digit.
     */
    private static int counter;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openLogin and registrationPageOne; waitForMainRestart reads it.
     */
    private MainActivity main;

    // ---------------------------------------------------------------- helpers

    private static String unique() {
        // nanoTime modulo 100_000_000 leaves at most 8 digits, which %08d zero-pads; the counter's
        // last digit is appended. Example: a reading ending in 123456789 with counter going to 1
        // gives "23456789" + "1" = "234567891". The extra digit keeps two calls in a row apart
        // even if the clock reading repeats.
        return String.format("%08d%d", System.nanoTime() % 100_000_000, ++counter % 10);
    }

    /** A Bangladeshi mobile number as typed, e.g. "017xxxxxxxx", different in every call. */
    private static String mobile() {
        // unique always has 9 characters, so the last 8 drop one time digit. Example: "234567891"
        // gives "01734567891", 11 digits; callers turn it into "+8801734567891" by replacing the
        // leading 0.
        String u = unique();
        return "017" + u.substring(u.length() - 8);
    }

    /** Like waitFor, but lets the app's delayed steps (handlers posted with a delay) run meanwhile. */
    private static void waitWithClock(String what, BooleanSupplier condition) {
        // The clock advances by 100 ms before each check, so runnables posted with a delay become
        // due. Plain waitFor only runs what is already due, so a delayed step would never run. The
        // 20 s real-time limit of waitFor still applies.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Throws ClassCastException if the view is not an EditText.
     */
    private static void type(android.view.View v, String text) {
        ((EditText) v).setText(text);
    }

    /** The message of the dialog shown last (framework or AppCompat alert). */
    private static String dialogMessage() {
        // Returns "" rather than null when no dialog or message view exists yet, so equals and
        // contains checks can poll inside waitFor before the dialog appears.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * The cast fails if the latest dialog is not a framework AlertDialog. The idle lets the
     * click's follow-up steps run before the caller checks anything.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Starts the app and opens the login screen from the drawer's bottom login icon. */
    private SubscriptionLoginFragment openLogin() {
        // current runs pending fragment transactions before the cast, so the login fragment added
        // by the click is found. If another screen is shown, the cast fails.
        main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.imvMenuLoginBottom).performClick();
        idle();
        return (SubscriptionLoginFragment) current(main);
    }

    /** Waits until the app, after logging in, finished this MainActivity and started a fresh one. */
    private void waitForMainRestart() {
        // The old activity finishing is the signal that login completed. getNextStartedActivity
        // then takes the intent it started and removes it from the queue. If no activity was
        // started, next is null and the assertion fails with a NullPointerException.
        waitWithClock("MainActivity to restart", () -> main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- login

    @Test
    public void loginWithEmailStoresSubscriberAndRestartsMain() {
        // The stored name and phone are not typed here; they come from the server's answer for
        // this account, so these values must match the server's account data.
        openLogin();
        submitLogin(main, "user@example.com", "secret1");
        waitForMainRestart();
        assertEquals("yes", stored(AppConstant.subscriber_login_status));
        assertEquals("Test User", stored(AppConstant.subscriber_name));
        assertEquals("user@example.com", stored(AppConstant.subscriber_email));
        assertEquals("+8801711111111", stored(AppConstant.subscriber_phone));
        assertEquals("secret1", stored(AppConstant.subscriber_password));
        assertEquals(app.getString(R.string.subscriber_login_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRulesAndWrongPassword() {
        // The checks run in order, and each submit overwrites both fields. Each invalid case is
        // caught on the device and shown before any request is sent, which is why no wait is
        // needed.
        openLogin();
        EditText id = main.findViewById(R.id.edtSubscriptionLoginEmailOrPhone);
        EditText pw = main.findViewById(R.id.edtSubscriptionLoginPassword);

        submitLogin(main, "", "secret1");
        assertEquals(app.getString(R.string.write_your_email_phone_number), id.getError().toString());
        submitLogin(main, "user@example", "secret1");
        assertEquals(app.getString(R.string.contact_write_correct_email), id.getError().toString());
        submitLogin(main, "user@example.com", "");
        assertEquals(app.getString(R.string.registration_password_empty), pw.getError().toString());
        submitLogin(main, "user@example.com", "short");
        assertEquals(app.getString(R.string.registration_password_length), pw.getError().toString());
        // Ten digits are rejected on the field itself. The eleven-digit number on the next line
        // gets past that check but has no leading +, and the app reports it in a dialog instead.
        submitLogin(main, "0171111111", "secret1");
        assertEquals("মোবাইল নম্বর কমপক্ষে ১১ ডিজিট হতে হবে।", id.getError().toString());
        submitLogin(main, "01711111111", "secret1");
        assertEquals("দেশের কোড সহ মোবাইল নম্বর লিখুন।", dialogMessage());

        // A phone number with its dial code is sent; the wrong password is answered with the server's error.
        submitLogin(main, "+8801711111111", "wrong-password");
        // No login status is stored, so stored returns "", and the activity stays open because
        // only a successful login restarts it.
        waitFor("the login answer", () -> dialogMessage().equals("Invalid email, mobile number or password"));
        assertEquals("", stored(AppConstant.subscriber_login_status));
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginFromSecondDeviceAsksAndForces() throws Exception {
        // The user registered and verified the number on another phone, which still holds the session.
        String email = "second" + unique() + "@example.com", phone = "+880" + mobile().substring(1);
        // mobile()'s leading 0 is dropped, so "017…" becomes "+88017…". The account is registered
        // under device_uuid "other-phone" and verified by code before this device logs in.
        assertEquals("Registered", server("registration", "name", "Second", "email", email, "phone", phone,
                "password", "secret22", "device_uuid", "other-phone").getString("success"));
        server("sendVerificationCode", "email", email, "password", "secret22", "phone", phone);
        // codeSentTo reads the last code printed for this number during this test, so it must
        // follow sendVerificationCode.
        server("verifyMobileNumber", "email", email, "password", "secret22", "phone", phone, "code", codeSentTo(phone));

        // Gives this device an Android id that differs from the device_uuid used at registration.
        setAndroidId("this-phone");
        openLogin();
        submitLogin(main, email, "secret22");
        // The null check comes first because no dialog may exist yet while the login request is
        // still running.
        waitFor("the another-device dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnAnotherDeviceLoginSubmit) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Nothing is stored until the user confirms the login on this device.
        assertEquals("", stored(AppConstant.subscriber_login_status));
        ask.findViewById(R.id.btnAnotherDeviceLoginSubmit).performClick();
        waitForMainRestart();
        assertFalse(ask.isShowing());
        assertEquals("yes", stored(AppConstant.subscriber_login_status));
        assertEquals(phone, stored(AppConstant.subscriber_phone));
    }

    @Test
    public void loginWithUnverifiedNumberVerifiesBySms() throws Exception {
        String email = "unverified" + unique() + "@example.com";
        // The account is registered without sending or verifying a code, so its number stays
        // unverified.
        server("registration", "name", "Late", "email", email, "phone", "+880" + mobile().substring(1), "password", "secret33");
        SubscriptionLoginFragment login = openLogin();
        submitLogin(main, email, "secret33");
        waitFor("the mobile number dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_ProfileMobileNo) != null);
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        // A new number is typed into the dialog instead of the registered one; the check on the
        // stored phone at the end shows which number was kept.
        String typed = mobile();
        type(numberDialog.findViewById(R.id.edt_ProfileMobileNo), typed);
        numberDialog.findViewById(R.id.btnSendVerificationCode).performClick();
        idle();
        String phone = "+880" + typed.substring(1);
        // The confirmation dialog shows the number with its dial code, built the same way as phone
        // above.
        assertTrue(dialogMessage().contains(phone));
        press(DialogInterface.BUTTON_POSITIVE); // "is this number right?" → yes
        waitFor("the PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        // The number dialog is closed once the PIN dialog replaces it.
        assertFalse(numberDialog.isShowing());

        String code = codeSentTo(phone);
        // The text has the same form as the server's SMS, so the app's SMS receiver can pull the
        // code out of it.
        receiveSms("This is your Top BDNews verification code : " + code);
        // The receiver fills the PIN field by itself, and that is enough to complete verification
        // without a tap.
        assertEquals(code, login.edtSubscriptionPinCode.getText().toString());
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSubscriptionSuccessTitle) != null);
        waitForMainRestart();
        assertEquals("yes", stored(AppConstant.subscriber_login_status));
        // The verified number from the dialog is stored, not the one given at registration.
        assertEquals(phone, stored(AppConstant.subscriber_phone));
        assertEquals("secret33", stored(AppConstant.subscriber_password));
    }

    // ---------------------------------------------------------------- forgot password

    @Test
    public void forgotPasswordPageGetsRecoveryCodeFromSms() {
        openLogin();
        main.findViewById(R.id.tvSubscriptionForgotPassword).performClick();
        // startNext builds the activity from the intent that the tap queued, just as Android would
        // start it.
        ActivityForgotPassword forgot = startNext(ActivityForgotPassword.class);
        WebView web = forgot.findViewById(R.id.wvForgotPassword);
        assertEquals(app.getString(R.string.forgot_password_url), shadowOf(web).getLastLoadedUrl());

        // The digits of the recovery SMS are handed to the page as the argument of its
        // getParamValue JavaScript function.
        receiveSms("Your Top BDNews password recovery code is 4821");
        assertEquals("javascript:getParamValue(4821)", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- registration

    private ViewPager pager;

    /** Opens registration from the drawer row and fills page 1 (name, e-mail). */
    private void registrationPageOne(String name, String email) {
        main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.relLaySubscriptionRegistration).performClick();
        idle();
        pager = main.findViewById(R.id.scvSubscriptionPager);
        type(main.findViewById(R.id.edtTxtRegistrationName), name);
        type(main.findViewById(R.id.edtTxtRegistrationEmail), email);
        // This does not wait, because the e-mail goes to the server before the pager moves on;
        // callers wait for page index 1.
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
    }

    private void registrationPageTwo(String password, String confirm) {
        type(main.findViewById(R.id.edtTxtRegistrationPassword), password);
        type(main.findViewById(R.id.edtTxtRegistrationConfirmPasword), confirm);
        // Password checks happen on the device, so the pager has already moved on return when they
        // pass.
        main.findViewById(R.id.txtTopUPSubmintNext).performClick();
    }

    /** Pages 1-3 up to the server's registration answer and the question whether the number is right. */
    private void registerUpToNumberQuestion(String email, String typedMobile) {
        registrationPageOne("New Reader", email);
        waitFor("page 2", () -> pager.getCurrentItem() == 1);
        registrationPageTwo("secret44", "secret44");
        assertEquals(2, pager.getCurrentItem());
        type(main.findViewById(R.id.edtTxtRegistrationMobile), typedMobile);
        main.findViewById(R.id.txtTopUPSubmint).performClick();
        // A stored subscriber e-mail signals that the server answered registration; the dialog
        // asking whether the number is right is then showing.
        waitFor("the registration answer", () -> !stored(AppConstant.subscriber_email).isEmpty());
    }

    @Test
    public void registrationVerifiesNumberBySmsAndLogsIn() {
        String email = "reader" + unique() + "@example.com", typed = mobile(), phone = "+880" + typed.substring(1);
        registerUpToNumberQuestion(email, typed);
        assertEquals(email, stored(AppConstant.subscriber_email));
        assertEquals("", stored(AppConstant.subscriber_login_status));
        // Registration alone does not log in, and the code is only sent after the number is
        // confirmed.
        assertTrue(dialogMessage().contains(phone));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);

        receiveSms("This is your Top BDNews verification code : " + codeSentTo(phone));
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSubscriptionSuccessTitle) != null);
        waitForMainRestart();
        assertEquals("yes", stored(AppConstant.subscriber_login_status));
        assertEquals("New Reader", stored(AppConstant.subscriber_name));
        assertEquals(phone, stored(AppConstant.subscriber_phone));
        assertEquals("secret44", stored(AppConstant.subscriber_password));
        // A user id from the server is stored as part of the login.
        assertFalse(stored(AppConstant.subscriber_User_id).isEmpty());
    }

    @Test
    public void registrationPageRules() {
        // An address without @ is rejected on the device, so the error is set before the click
        // returns.
        registrationPageOne("New Reader", "reader-at-example.com");
        EditText emailField = main.findViewById(R.id.edtTxtRegistrationEmail);
        assertEquals(app.getString(R.string.contact_write_correct_email), emailField.getError().toString());
        type(emailField, "user@example.com");
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
        // This address is taken on the server, so the answer comes as a dialog and the pager stays
        // on the first page.
        waitFor("the e-mail check", () -> "Email already exist".equals(dialogMessage()));
        assertEquals(0, pager.getCurrentItem());

        type(emailField, "reader" + unique() + "@example.com");
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
        waitFor("page 2", () -> pager.getCurrentItem() == 1);
        EditText pw = main.findViewById(R.id.edtTxtRegistrationPassword);
        EditText confirm = main.findViewById(R.id.edtTxtRegistrationConfirmPasword);
        // Five characters fail the length rule; the next call has six characters but a mismatched
        // confirmation, and in both cases the pager stays on page index 1.
        registrationPageTwo("abc12", "abc12");
        assertEquals(app.getString(R.string.registration_password_length), pw.getError().toString());
        registrationPageTwo("abc123", "abc124");
        assertEquals(app.getString(R.string.registration_password_mitchmatch), confirm.getError().toString());
        assertEquals(1, pager.getCurrentItem());
        registrationPageTwo("abc123", "abc123");
        assertEquals(2, pager.getCurrentItem());

        // A seven-digit number is rejected with a dialog before any request is sent, because the
        // message is read without waiting.
        type(main.findViewById(R.id.edtTxtRegistrationMobile), "0171234");
        main.findViewById(R.id.txtTopUPSubmint).performClick();
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", dialogMessage());
    }

    @Test
    public void dailySmsLimitStopsTheCode() {
        // 31 codes were sent from this phone today already.
        PersistData.setStringData(RuntimeEnvironment.getApplication(), "sms_counter_key", today() + ":31");
        registerUpToNumberQuestion("reader" + unique() + "@example.com", mobile());
        waitFor("the limit notice", () -> LIMIT.equals(dialogMessage()));
    }

    @Test
    public void resendStopsAfterThreeCodes() {
        String typed = mobile(), phone = "+880" + typed.substring(1);
        registerUpToNumberQuestion("reader" + unique() + "@example.com", typed);
        // Confirming the number sends the first code.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        // Advancing the clock 30 s is what makes the resend link visible, as the next assertion
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView resend = pin.findViewById(R.id.tvSubscriptionResend);
        assertEquals(android.view.View.VISIBLE, resend.getVisibility());
        // The loop makes sends two and three; count is an effectively final copy of sent so the
        // lambda can capture it. smsSentTo counts only the texts printed for this number during
        // this test.
        for (int sent = 2; sent <= 3; sent++) {
            int count = sent;
            resend.performClick();
            waitFor("code " + count, () -> smsSentTo(phone).size() == count);
        }
        // A fourth request gets the limit notice instead of a code, so the SMS count stays at
        // three.
        resend.performClick();
        waitFor("the resend limit notice", () -> LIMIT.equals(dialogMessage()));
        assertEquals(3, smsSentTo(phone).size());
    }
}
