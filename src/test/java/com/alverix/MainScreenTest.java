/*
 * Tests drive MainActivity under Robolectric: drawer navigation, the back key, the exit and
 * rate-us dialogs, the subscription notice, the theme picker and pausing push notifications. Each
 * test starts from a launched main screen. Tests that change stored preferences or the
 * subscription info build a new MainActivity afterwards, so that its setup sees the change. The
 * click, openDrawer and press helpers end in idleAndDraw, so queued work and drawer animations
 * finish before the next assertion. Dialog checks read the latest dialog, so each one refers to
 * the step just before it.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.alverix.common.PersistData;
import com.alverix.common.SubscriptionMessageDialog;
import com.alverix.fragments.BookmarkFragment;
import com.alverix.fragments.BookmarkHashTagFragment;
import com.alverix.fragments.ContactFragment;
import com.alverix.fragments.FAQFragment;
import com.alverix.fragments.FacebookPageFragment;
import com.alverix.fragments.HomeFragment;
import com.alverix.fragments.OthersAppsFragment;
import com.alverix.fragments.PremiumAdvantagesWebFragment;
import com.alverix.fragments.PushDetailsWebFragment;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.fragments.TermsOfServicesFragment;
import com.alverix.model.SubscriptionInfo;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity, the drawer and the back key, the notice, exit and rate-us, the theme, push on and off. */
public class MainScreenTest extends AppTestCase {
    /**
     * Application context shared with the activity; preferences written through it are the ones
     * MainActivity reads.
     */
    private final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Reassigned whenever a test builds a fresh activity, so helpers always act on the newest
     * screen.
     */
    private MainActivity main;

    @Before
    public void start() {
        // Every test begins on the main screen as the launcher would open it.
        main = launch(launcherIntent(), MainActivity.class);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        openDrawer();
        // The search row is checked apart from the table because it shows a dialog instead of
        // replacing the fragment; the dialog is found by its edit field.
        click(R.id.relLaySearchNews);
        assertTrue("search dialog", ShadowDialog.getLatestDialog().findViewById(R.id.edt_tool_search) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // Each row pairs a drawer view id with the fragment class expected in the content area
        // after tapping it.
        Object[][] rows = {
                {R.id.relybookMarkLay, BookmarkFragment.class},
                {R.id.relybookMarkLayHashTag, BookmarkHashTagFragment.class},
                {R.id.relLayOthersApps, OthersAppsFragment.class},
                {R.id.relLaySubscriptionRegistration, SubscriptionRegFragment.class},
                {R.id.relLayTermsOfServices, TermsOfServicesFragment.class},
                {R.id.relLayPremiumAdvantages, PremiumAdvantagesWebFragment.class},
                {R.id.imvMenuLoginBottom, SubscriptionLoginFragment.class},
                {R.id.imvMenuDevContactBottom, ContactFragment.class},
                {R.id.imvMenuFAQBottom, FAQFragment.class},
                {R.id.imvMenuFbPageBottom, FacebookPageFragment.class},
        };
        for (Object[] row : rows) {
            // The drawer is reopened on every pass because each tap closes it, as the last
            // assertion of the loop checks.
            openDrawer();
            click((Integer) row[0]);
            assertEquals(row[1], current(main).getClass());
            assertFalse("drawer closed", drawer().isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void pushReadMoreExtrasShowTheArticleWebView() {
        // Extras as a push notification's read-more carries them, pointing at news 101's page.
        Intent readMore = new Intent(ctx, MainActivity.class).putExtra("pNewsId", "101").putExtra("pNewsPaperId", "1")
                .putExtra("pNewsPaperName", "দৈনিক আলো").putExtra("pNewsPaperUrl", "http://localhost:8089/pages/news101");
        // Built with this intent instead of the launcher intent so that the activity sees the
        // extras during setup.
        main = Robolectric.buildActivity(MainActivity.class, readMore).setup().get();
        assertTrue(current(main) instanceof PushDetailsWebFragment);
        // Back from the pushed article returns to Home rather than asking to exit.
        main.onBackPressed();
        idleAndDraw();
        assertTrue(current(main) instanceof HomeFragment);
    }

    @Test
    public void backClosesDrawerThenPopsThenAsksToExit() {
        openDrawer();
        // The first back press only closes the open drawer: Home stays and no exit dialog appears.
        main.onBackPressed();
        idleAndDraw();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertTrue(current(main) instanceof HomeFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        openDrawer();
        click(R.id.imvMenuFAQBottom);
        // With FAQ on top, back pops it and Home returns.
        main.onBackPressed();
        idleAndDraw();
        assertTrue(current(main) instanceof HomeFragment);

        // Back on Home with nothing to pop asks to exit.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_exit_dialog_message), shadowOf(exit).getMessage());
        // The neutral button is the rate-us offer; with fresh preferences the use count has not
        // reached its threshold, so it is hidden.
        assertEquals("no rate button below the use count", View.GONE, exit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Confirming finishes the activity and starts the home screen.
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(ctx).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rateUsIsOfferedByTheRules() {
        // The use count is set here past the server's user_counter, so only the time rule is left.
        ctx.getSharedPreferences("PersistData", Context.MODE_PRIVATE).edit().putInt(AppConstant.appUseCountForRateOurApp, 10).commit();

        // right after the start, time_duration (30 minutes) has not passed: no rate button
        main.onBackPressed();
        // The use count is high enough, but the start is too recent, so the dialog comes without
        // the neutral button.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("no rate button right after the start", View.GONE, exit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // The negative button only dismisses the dialog; the activity keeps running.
        press(exit, DialogInterface.BUTTON_NEGATIVE);

        // a start stored 31 minutes earlier: the basic user's exit dialog offers a rate button once a day
        long started = Long.parseLong(PersistData.getStringData(ctx, AppConstant.USER_LAST_APP_USE_TIME));
        // Moves the stored start back 31 minutes (31 × 60,000 = 1,860,000 ms), past the 30-minute
        // rule.
        PersistData.setStringData(ctx, AppConstant.USER_LAST_APP_USE_TIME, String.valueOf(started - 31 * 60_000L));
        // A new activity is built, so the exit dialog comes from a screen started after the
        // shifted time was stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, exit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Showing the offer stamps today's date with the count 1, e.g. "<today>:1".
        assertEquals(today() + ":1", PersistData.getStringData(ctx, "rate_us_cancel_date"));
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        // A second back press the same day finds the stamp and hides the button again: once a day.
        main.onBackPressed();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, exit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        press(exit, DialogInterface.BUTTON_NEGATIVE);

        // a non-basic user: the plain exit dialog once rated, else the rate-us dialog; rating is stored and opens the store
        PersistData.setStringData(ctx, "rate_us_cancel_date", "");
        // Set on the application itself, so the current activity sees it on the next back press
        // without being rebuilt.
        TopBDNewsApplication.setSubscriptionInfo(info("", "premium"));
        PersistData.setBooleanData(ctx, AppConstant.appIsRatedByUser, true);
        main.onBackPressed();
        // An already rated user gets the plain AlertDialog.
        assertTrue("rated: plain exit dialog", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        PersistData.setBooleanData(ctx, AppConstant.appIsRatedByUser, false);
        main.onBackPressed();
        // An unrated user gets the custom rate-us dialog, whose rate view marks the app rated.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateUsClick).performClick();
        assertTrue(PersistData.getBooleanData(ctx, AppConstant.appIsRatedByUser));
        // Rating opens the store entry for the app's package and finishes the activity.
        assertEquals("market://details?id=com.alverix.topbdnews", shadowOf(ctx).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noticeFollowsTheAlertStatusOnceADay() {
        // After the default launch (basic user, empty alert) no dialog has been shown at all.
        assertEquals("basic user without alert: no notice", 0, ShadowDialog.getShownDialogs().size());
        // Each case gives the alert status, the subscription type, the expected title's string
        // name and the layout id name that must be visible.
        String[][] cases = {
                {"installed_expired", "basic", "promotional_subscription", "llSubscriberRegistration"},
                {"registration_expired", "basic", "premium_subscription", "llSubscriptionLayout"},
                {"paid_expired", "basic", "promotional_first_time_message_heading", "llSubscriptionExpiredLayout"},
                {"", "promo", "promotional_first_time_message_heading", "llSubscriptionLayout"},
        };
        for (String[] c : cases) {
            // The show date is cleared so that the once-a-day rule lets each case show its notice.
            PersistData.setStringData(ctx, "promotional_message_show_date", "");
            SubscriptionMessageDialog notice = notice(c[0], c[1]);
            assertEquals(string(c[2]), ((TextView) notice.findViewById(R.id.tvSubscriptionTitle)).getText().toString());
            // The layout id is resolved by name at runtime; the name also serves as the failure
            // message.
            assertEquals(c[3], View.VISIBLE, notice.findViewById(ctx.getResources().getIdentifier(c[3], "id", ctx.getPackageName())).getVisibility());
        }
        // Showing a notice marks first use as over.
        assertEquals("not_first_use", PersistData.getStringData(ctx, AppConstant.appIsFirstTimeUse));

        // The date is not cleared now, so a new main screen the same day must add no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        showMain(info("paid_expired", "basic"));
        assertEquals("second notice the same day", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noticeButtonsLeadToRegistrationOrOut() {
        SubscriptionMessageDialog notice = notice("registration_expired", "basic");
        // The subscribe button first asks for confirmation in an AlertDialog.
        notice.findViewById(R.id.tvSubscription).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("promotional_first_time_registration_message"), shadowOf(confirm).getMessage());
        // Confirming closes the notice and opens registration.
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertFalse(notice.isShowing());
        assertTrue(current(main) instanceof SubscriptionRegFragment);

        // Reset so that a second notice can appear in the same day.
        PersistData.setStringData(ctx, "promotional_message_show_date", "");
        notice = notice("paid_expired", "basic");
        // Cancel on the expired notice closes it and sends the user to the home screen.
        notice.findViewById(R.id.tvSubscriptionExpiredCancel).performClick();
        assertFalse(notice.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(ctx).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void themeSwatchIsStoredAndRepaints() {
        openDrawer();
        // The theme row reveals the swatch container; the tenth swatch is then tapped.
        click(R.id.relLayTheme);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLayThemeContainer).getVisibility());
        click(R.id.relLayColorTen);
        // The swatch stores both its hex colour and its index "10".
        assertEquals("#2c3e50", SharePreferenceUtil.getAppThemeColor(ctx));
        assertEquals("10", SharePreferenceUtil.getAppTheme(ctx));
        // Toolbar and menu title repaint at once with the chosen colour.
        assertEquals(Color.parseColor("#2c3e50"), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.parseColor("#2c3e50"), ((ColorDrawable) main.findViewById(R.id.rlvMenuTtitle).getBackground()).getColor());
    }

    @Test
    public void pushOffForHoursThenOnAgain() throws Exception {
        openDrawer();
        click(R.id.llPushONOff);
        Dialog hours = ShadowDialog.getLatestDialog();
        // Closing the hours dialog leaves push on.
        hours.findViewById(R.id.btnDialogClose).performClick();
        assertEquals("close keeps push on", "on", SharePreferenceUtil.getPushStatus(ctx));

        click(R.id.llPushONOff);
        hours = ShadowDialog.getLatestDialog();
        ((Spinner) hours.findViewById(R.id.notificationTimeSpiner)).setSelection(2);
        // Lets the spinner's selection callback run before OK is pressed.
        idleAndDraw();
        ConnectivityManager net = ctx.getSystemService(ConnectivityManager.class);
        // Kept so that the network can be restored after the offline step.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        // Offline, OK stores nothing and the dialog stays open.
        hours.findViewById(R.id.btnDialogOk).performClick();
        assertEquals("offline: nothing stored", "on", SharePreferenceUtil.getPushStatus(ctx));
        assertTrue(hours.isShowing());

        shadowOf(net).setActiveNetworkInfo(online);
        // Taken just before OK, so the stored end time should be about before + 10,800,000 ms.
        long before = new Date().getTime();
        hours.findViewById(R.id.btnDialogOk).performClick();
        assertFalse(hours.isShowing());
        assertEquals("off", SharePreferenceUtil.getPushStatus(ctx));
        // The end time is stored at second precision in 12-hour form with an AM/PM mark, e.g.
        // 10:00:00 AM becomes 01:00:00 PM; hence the 5-second tolerance.
        long until = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").parse(SharePreferenceUtil.getPushCompareTime(ctx)).getTime();
        assertTrue("3 hours from now", Math.abs(until - before - 3 * 3600_000L) < 5_000);
        // The end time must be set, and the drawer label must show the same stored value.
        assertFalse(SharePreferenceUtil.getPushOffTOTime(ctx).equals("00"));
        assertEquals(SharePreferenceUtil.getPushOffTOTime(ctx), ((TextView) main.findViewById(R.id.txtNotificatinToTime)).getText().toString());
        // The server's push map, keyed by device id, records the three hours.
        waitFor("the server to stop push", () -> "3".equals(((Map<?, ?>) serverState("push")).get(device())));

        // Tapping the row while push is off asks for confirmation; yes turns push on and removes
        // the server entry.
        click(R.id.llPushONOff);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("on", SharePreferenceUtil.getPushStatus(ctx));
        waitFor("the server to start push", () -> !((Map<?, ?>) serverState("push")).containsKey(device()));
    }

    @Test
    public void pushTurnsBackOnWhenItsTimeHasPassed() {
        // A pause that ended a minute ago switches back to on when the screen opens.
        pushOffUntil(-60_000);
        assertEquals("on", SharePreferenceUtil.getPushStatus(ctx));
        // A pause ending an hour from now stays off.
        pushOffUntil(3600_000);
        assertEquals("off", SharePreferenceUtil.getPushStatus(ctx));
    }

    /** Push paused until now plus the given milliseconds, then the main screen opened again. */
    private void pushOffUntil(long fromNow) {
        SharePreferenceUtil.setPushStatus(ctx, "off");
        // Written in the same pattern the app parses.
        SharePreferenceUtil.setPushCompareTime(ctx, new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new Date(new Date().getTime() + fromNow)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SubscriptionInfo info(String alert, String type) {
        // Only type and alert vary; every other argument is the same for all callers.
        return new SubscriptionInfo(type, alert, "", "", "no", "no", 3, 15, 10, 30, "yes", "yes", "yes");
    }

    private void showMain(SubscriptionInfo info) {
        // Set before building, so the activity reads it during setup.
        TopBDNewsApplication.setSubscriptionInfo(info);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SubscriptionMessageDialog notice(String alert, String type) {
        showMain(info(alert, type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notice must be the latest dialog and still showing.
        assertTrue(alert + "/" + type + " notice", dialog instanceof SubscriptionMessageDialog && dialog.isShowing());
        return (SubscriptionMessageDialog) dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets click effects such as finishing or a fragment change complete before
        // assertions.
        idleAndDraw();
    }

    private String string(String name) {
        // Resolves a string resource by name, so the notice table can list names.
        return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }

    private DrawerLayout drawer() {
        return main.findViewById(R.id.drawer_layout);
    }

    private void openDrawer() {
        // No animation, though idleAndDraw still follows.
        drawer().openDrawer(GravityCompat.START, false);
        idleAndDraw();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idleAndDraw();
    }

    /** Runs the main looper a second on and draws the window, so the drawer's slide animation ends. */
    private void idleAndDraw() {
        // One second of looper time lets posted callbacks and animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // Drawing the decor into a bitmap of its own size forces a layout and draw pass.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    private String device() {
        String id = androidId();
        // A null Android id becomes an empty string, so lookups in the server's push map never use
        // null.
        return id == null ? "" : id;
    }
}
