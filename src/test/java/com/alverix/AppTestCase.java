package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.alverix.common.PersistData;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.standin.StandInServer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.topbdnews.SplashActivity;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The tests' host: the stand-in server in this JVM, and the main looper run until an answer arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestCase.ToastWithView.class)
public abstract class AppTestCase {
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

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** A new process starts with these statics empty; earlier tests in this JVM may have set them. */
    @Before
    public void freshProcess() {
        AppConstant.access_token = "";
        AppConstant.hashtagListFragment = false;
        TopBDNewsApplication.setSubscriptionInfo(null);
        SubscriptionRegFragment.instance = null;
        SubscriptionLoginFragment.instance = null;
        SubscriptionProfileFragment.instance = null;
    }

    /** Keeps a copy of what is printed during the test: the stand-in server prints the SMS it would send. */
    @Before
    public void capturePrinted() {
        printed.reset();
        systemOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                systemOut.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
    }

    @After
    public void releasePrinted() {
        System.setOut(systemOut);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the app last asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The launcher's start: SplashActivity with the launcher intent, until it opens the next screen. */
    public static <T extends Activity> T launch(Intent intent, Class<T> expected) {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        waitFor(expected.getSimpleName() + " to be started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(expected);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    // ---- the stand-in server, as the tests see it

    /** One call to the stand-in server, as another client would make it; its inner "response" object. */
    public static JSONObject server(String method, String... nameValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/subscription/" + method).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("response");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in server's Api object; it answers while holding its own lock, so a test holding that lock delays the answers. */
    public static Object serverApi() {
        try {
            Field api = StandInServer.class.getDeclaredField("api");
            api.setAccessible(true);
            return api.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the stand-in server's state (Api's contacts, push, analytics), which it has no call to read. */
    public static Object serverState(String field) {
        Object api = serverApi();
        try {
            Field f = api.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the stand-in server "sent" by SMS to the number during this test, oldest first. */
    public static List<String> smsSentTo(String phone) {
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": (.*)").matcher(printed.toString(StandardCharsets.UTF_8));
        List<String> texts = new ArrayList<>();
        while (m.find()) texts.add(m.group(1));
        return texts;
    }

    /** The code of the last verification SMS that the stand-in server "sent" to the number during this test. */
    public static String codeSentTo(String phone) {
        List<String> sent = smsSentTo(phone);
        assertFalse("no code sent to " + phone, sent.isEmpty());
        Matcher m = Pattern.compile("This is your Top BDNews verification code : (\\d{4})").matcher(sent.get(sent.size() - 1));
        assertTrue(sent.get(sent.size() - 1), m.matches());
        return m.group(1);
    }

    /** The SMS_RECEIVED broadcast of one GSM message (SMS-DELIVER, UCS2) with the given text, as the radio hands it over. */
    public static void receiveSms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        int[] head = {0x00, 0x04, 0x05, 0x81, 0x61, 0x22, 0xF2, 0x00, 0x08, 0x42, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00, body.length};
        for (int b : head) pdu.write(b);
        pdu.write(body, 0, body.length);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp"));
        idle();
    }

    /** A subscriber that the test registered on the stand-in server. */
    public static final class User {
        public final String name, email, phone, password;

        User(String name, String email, String phone, String password) {
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.password = password;
        }
    }

    /** A new subscriber, registered and verified (as through Facebook), without a session. */
    public static User newUser() throws Exception {
        String n = String.format("%08d", System.nanoTime() % 100_000_000L);
        User u = new User("Tf User " + n, "tf" + n + "@example.com", "+88019" + n, "pass" + n);
        String token = server("registration", "name", u.name, "email", u.email, "phone", u.phone, "password", u.password)
                .getJSONObject("data").getString("access_token");
        server("verifyMobileNumber", "access_token", token, "verification_type", "facebook");
        server("userLogout", "access_token", token);
        return u;
    }

    /** Stores the subscriber's login as a real login does; the app's next start logs in on the server. */
    public static void storeSubscriber(String email, String password) {
        Context app = RuntimeEnvironment.getApplication();
        PersistData.setStringData(app, AppConstant.subscriber_login_status, "yes");
        PersistData.setStringData(app, AppConstant.subscriber_email, email);
        PersistData.setStringData(app, AppConstant.subscriber_password, password);
    }

    /** Starts the app with the subscriber's stored login, as after an earlier login: the splash logs in again. */
    public static MainActivity loggedIn(User u) {
        storeSubscriber(u.email, u.password);
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        assertFalse(AppConstant.access_token.isEmpty());
        assertEquals("yes", TopBDNewsApplication.getSubscriptionInfo().getLogged_in());
        return main;
    }

    /** Fills the login screen's fields and taps its submit button. */
    public static void submitLogin(MainActivity main, String emailOrPhone, String password) {
        ((EditText) main.findViewById(R.id.edtSubscriptionLoginEmailOrPhone)).setText(emailOrPhone);
        ((EditText) main.findViewById(R.id.edtSubscriptionLoginPassword)).setText(password);
        main.findViewById(R.id.tvSubscriptionLoginSubmit).performClick();
    }

    // ---- the device and the screen

    public static String stored(String key) {
        return PersistData.getStringData(RuntimeEnvironment.getApplication(), key);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String androidId() {
        return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Robolectric gives each test its own settings, so the id holds for this test only. */
    public static void setAndroidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The screen in MainActivity's fragment host. */
    public static Fragment current(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The views of that type in the tree, in drawing order. */
    public static <T extends View> List<T> findAll(View v, Class<T> type) {
        List<T> all = new ArrayList<>();
        if (type.isInstance(v)) all.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
        return all;
    }

    /** The first view of that type in the tree, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        List<T> all = findAll(v, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The texts of the tree's text views, in drawing order. */
    public static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        for (TextView t : findAll(v, TextView.class)) all.add(t.getText().toString());
        return all;
    }
}
