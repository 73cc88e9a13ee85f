package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alverix.common.PersistData;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.topbdnews.ActivityForgotPassword;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21 login, J22 forgot password, J23 registration and the SMS receiver (§9.2). */
public class AccountTest extends AppTestCase {
    private static final String LIMIT = "\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09a6\u09bf\u09a8 \u098f \u09e9 \u09ac\u09be\u09b0 \u098f\u09b0 \u09ac\u09c7\u09b6\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u0995\u09cb\u09a1 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964";
    private static int counter;
    private final StringBuilder serverOut = new StringBuilder();
    private PrintStream out;
    private String androidId;
    private Context app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fragment instances and the token of earlier tests' screens are statics; a fresh process starts without them.
        SubscriptionRegFragment.instance = null;
        SubscriptionProfileFragment.instance = null;
        SubscriptionLoginFragment.instance = null;
        AppConstant.access_token = "";
        androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        out = System.out;
        // The stand-in server prints the SMS it would send; keep a copy to read the codes from.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (serverOut) {
                    serverOut.append((char) b);
                }
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        AppConstant.access_token = "";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    // ---------------------------------------------------------------- helpers

    private static String unique() {
        return String.format("%08d%d", System.nanoTime() % 100_000_000, ++counter % 10);
    }

    /** A Bangladeshi mobile number as typed, e.g. "017xxxxxxxx", different in every call. */
    private static String mobile() {
        String u = unique();
        return "017" + u.substring(u.length() - 8);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but lets the app's delayed steps (handlers posted with a delay) run meanwhile. */
    private static void waitWithClock(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void type(android.view.View v, String text) {
        ((EditText) v).setText(text);
    }

    private String stored(String key) {
        return PersistData.getStringData(app, key);
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The message of the dialog shown last (framework or AppCompat alert). */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** A stand-in server call as another phone would make it. */
    private static JSONObject server(String method, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/subscription/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("response");
    }

    /** The last verification code the server "sent" to this number. */
    private String codeSentTo(String phone) {
        Matcher m;
        synchronized (serverOut) {
            m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": This is your Top BDNews verification code : (\\d{4})").matcher(serverOut);
        }
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no code sent to " + phone, code);
        return code;
    }

    /** A GSM SMS-DELIVER PDU (7-bit default alphabet) carrying the text, as the radio hands it over. */
    private static byte[] smsPdu(String text) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00); // no service centre address
        b.write(0x04); // SMS-DELIVER, no more messages
        b.write(5); // sender "16200": 5 digits, unknown type, semi-octets swapped
        b.write(0x81);
        b.write(0x61);
        b.write(0x02);
        b.write(0xF0);
        b.write(0x00); // protocol id
        b.write(0x00); // data coding: 7-bit default alphabet
        b.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        b.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                b.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) b.write(acc & 0xff);
        return b.toByteArray();
    }

    private void receiveSms(String text) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu(text)}).putExtra("format", "3gpp"));
        idle();
    }

    /** Starts the app and opens the login screen from the drawer's bottom login icon. */
    private SubscriptionLoginFragment openLogin() {
        main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.imvMenuLoginBottom).performClick();
        idle();
        return (SubscriptionLoginFragment) content();
    }

    private void submitLogin(String emailOrPhone, String password) {
        type(main.findViewById(R.id.edtSubscriptionLoginEmailOrPhone), emailOrPhone);
        type(main.findViewById(R.id.edtSubscriptionLoginPassword), password);
        main.findViewById(R.id.tvSubscriptionLoginSubmit).performClick();
    }

    /** Waits until the app, after logging in, finished this MainActivity and started a fresh one. */
    private void waitForMainRestart() {
        waitWithClock("MainActivity to restart", () -> main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- J21 login

    @Test
    public void loginWithEmailStoresSubscriberAndRestartsMain() {
        openLogin();
        submitLogin("user@example.com", "secret1");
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
        openLogin();
        EditText id = main.findViewById(R.id.edtSubscriptionLoginEmailOrPhone);
        EditText pw = main.findViewById(R.id.edtSubscriptionLoginPassword);

        submitLogin("", "secret1");
        assertEquals(app.getString(R.string.write_your_email_phone_number), id.getError().toString());
        submitLogin("user@example", "secret1");
        assertEquals(app.getString(R.string.contact_write_correct_email), id.getError().toString());
        submitLogin("user@example.com", "");
        assertEquals(app.getString(R.string.registration_password_empty), pw.getError().toString());
        submitLogin("user@example.com", "short");
        assertEquals(app.getString(R.string.registration_password_length), pw.getError().toString());
        submitLogin("0171111111", "secret1");
        assertEquals("মোবাইল নম্বর কমপক্ষে ১১ ডিজিট হতে হবে।", id.getError().toString());
        submitLogin("01711111111", "secret1");
        assertEquals("দেশের কোড সহ মোবাইল নম্বর লিখুন।", dialogMessage());

        // A phone number with its dial code is sent; the wrong password is answered with the server's error.
        submitLogin("+8801711111111", "wrong-password");
        waitFor("the login answer", () -> dialogMessage().equals("Invalid email, mobile number or password"));
        assertEquals("", stored(AppConstant.subscriber_login_status));
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginFromSecondDeviceAsksAndForces() throws Exception {
        // The user registered and verified the number on another phone, which still holds the session.
        String email = "second" + unique() + "@example.com", phone = "+880" + mobile().substring(1);
        assertEquals("Registered", server("registration", "name", "Second", "email", email, "phone", phone,
                "password", "secret22", "device_uuid", "other-phone").getString("success"));
        server("sendVerificationCode", "email", email, "password", "secret22", "phone", phone);
        server("verifyMobileNumber", "email", email, "password", "secret22", "phone", phone, "code", codeSentTo(phone));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        openLogin();
        submitLogin(email, "secret22");
        waitFor("the another-device dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnAnotherDeviceLoginSubmit) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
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
        server("registration", "name", "Late", "email", email, "phone", "+880" + mobile().substring(1), "password", "secret33");
        SubscriptionLoginFragment login = openLogin();
        submitLogin(email, "secret33");
        waitFor("the mobile number dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_ProfileMobileNo) != null);
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        String typed = mobile();
        type(numberDialog.findViewById(R.id.edt_ProfileMobileNo), typed);
        numberDialog.findViewById(R.id.btnSendVerificationCode).performClick();
        idle();
        String phone = "+880" + typed.substring(1);
        assertTrue(dialogMessage().contains(phone));
        press(DialogInterface.BUTTON_POSITIVE); // "is this number right?" → yes
        waitFor("the PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        assertFalse(numberDialog.isShowing());

        String code = codeSentTo(phone);
        receiveSms("This is your Top BDNews verification code : " + code);
        assertEquals(code, login.edtSubscriptionPinCode.getText().toString());
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSubscriptionSuccessTitle) != null);
        waitForMainRestart();
        assertEquals("yes", stored(AppConstant.subscriber_login_status));
        assertEquals(phone, stored(AppConstant.subscriber_phone));
        assertEquals("secret33", stored(AppConstant.subscriber_password));
    }

    // ---------------------------------------------------------------- J22 forgot password

    @Test
    public void forgotPasswordPageGetsRecoveryCodeFromSms() {
        openLogin();
        main.findViewById(R.id.tvSubscriptionForgotPassword).performClick();
        ActivityForgotPassword forgot = startNext(ActivityForgotPassword.class);
        WebView web = forgot.findViewById(R.id.wvForgotPassword);
        assertEquals(app.getString(R.string.forgot_password_url), shadowOf(web).getLastLoadedUrl());

        receiveSms("Your Top BDNews password recovery code is 4821");
        assertEquals("javascript:getParamValue(4821)", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- J23 registration

    private ViewPager pager;

    /** Opens registration from the drawer row and fills page 1 (name, e-mail). */
    private void registrationPageOne(String name, String email) {
        main = launch(launcherIntent(), MainActivity.class);
        main.findViewById(R.id.relLaySubscriptionRegistration).performClick();
        idle();
        pager = main.findViewById(R.id.scvSubscriptionPager);
        type(main.findViewById(R.id.edtTxtRegistrationName), name);
        type(main.findViewById(R.id.edtTxtRegistrationEmail), email);
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
    }

    private void registrationPageTwo(String password, String confirm) {
        type(main.findViewById(R.id.edtTxtRegistrationPassword), password);
        type(main.findViewById(R.id.edtTxtRegistrationConfirmPasword), confirm);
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
        waitFor("the registration answer", () -> !stored(AppConstant.subscriber_email).isEmpty());
    }

    @Test
    public void registrationVerifiesNumberBySmsAndLogsIn() {
        String email = "reader" + unique() + "@example.com", typed = mobile(), phone = "+880" + typed.substring(1);
        registerUpToNumberQuestion(email, typed);
        assertEquals(email, stored(AppConstant.subscriber_email));
        assertEquals("", stored(AppConstant.subscriber_login_status));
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
        assertFalse(stored(AppConstant.subscriber_User_id).isEmpty());
    }

    @Test
    public void registrationPageRules() {
        registrationPageOne("New Reader", "reader-at-example.com");
        EditText emailField = main.findViewById(R.id.edtTxtRegistrationEmail);
        assertEquals(app.getString(R.string.contact_write_correct_email), emailField.getError().toString());
        type(emailField, "user@example.com");
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
        waitFor("the e-mail check", () -> "Email already exist".equals(dialogMessage()));
        assertEquals(0, pager.getCurrentItem());

        type(emailField, "reader" + unique() + "@example.com");
        main.findViewById(R.id.txtPopUPSubmintInitial).performClick();
        waitFor("page 2", () -> pager.getCurrentItem() == 1);
        EditText pw = main.findViewById(R.id.edtTxtRegistrationPassword);
        EditText confirm = main.findViewById(R.id.edtTxtRegistrationConfirmPasword);
        registrationPageTwo("abc12", "abc12");
        assertEquals(app.getString(R.string.registration_password_length), pw.getError().toString());
        registrationPageTwo("abc123", "abc124");
        assertEquals(app.getString(R.string.registration_password_mitchmatch), confirm.getError().toString());
        assertEquals(1, pager.getCurrentItem());
        registrationPageTwo("abc123", "abc123");
        assertEquals(2, pager.getCurrentItem());

        type(main.findViewById(R.id.edtTxtRegistrationMobile), "0171234");
        main.findViewById(R.id.txtTopUPSubmint).performClick();
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u0997\u0995\u09c3\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964 \u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", dialogMessage());
    }

    @Test
    public void dailySmsLimitStopsTheCode() {
        // 31 codes were sent from this phone today already.
        PersistData.setStringData(RuntimeEnvironment.getApplication(), "sms_counter_key",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ":31");
        registerUpToNumberQuestion("reader" + unique() + "@example.com", mobile());
        waitFor("the limit notice", () -> LIMIT.equals(dialogMessage()));
    }

    @Test
    public void resendStopsAfterThreeCodes() {
        String typed = mobile(), phone = "+880" + typed.substring(1);
        registerUpToNumberQuestion("reader" + unique() + "@example.com", typed);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSubscriptionPinCode) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView resend = pin.findViewById(R.id.tvSubscriptionResend);
        assertEquals(android.view.View.VISIBLE, resend.getVisibility());
        for (int sent = 2; sent <= 3; sent++) {
            int count = sent;
            resend.performClick();
            waitFor("code " + count, () -> countCodes(phone) == count);
        }
        resend.performClick();
        waitFor("the resend limit notice", () -> LIMIT.equals(dialogMessage()));
        assertEquals(3, countCodes(phone));
    }

    private int countCodes(String phone) {
        synchronized (serverOut) {
            Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ":").matcher(serverOut);
            int n = 0;
            while (m.find()) n++;
            return n;
        }
    }
}
