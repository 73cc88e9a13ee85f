/*
 * Robolectric tests for news search, each starting from a MainActivity whose drawer already lists
 * the server's newspapers. The search helper opens the Home menu's dialog, sets a keyword and a
 * match type, submits, and waits until NewsSearchFragment's shimmer hides. Tests then change the
 * sort order, the newspaper, the match type or the dates, and compare row titles read by binding
 * every adapter position. Several helpers are static and package-visible, so other tests in the
 * package can use them.
 */
package com.alverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alverix.common.CommonMethod;
import com.alverix.fragments.NewsSearchFragment;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News search: the Home menu's search dialog, NewsSearchFragment's filters, and its rules. */
public class SearchTest extends AppTestCase {
    /**
     * Set before each test. The helpers read the current fragment through it.
     */
    private MainActivity main;

    @Before
    public void openHome() {
        main = launchWithNewspapers();
    }

    /** Leaving the search screen gives the shared newspaper lists back without its "all" entry, as others expect them. */
    @After
    public void leaveSearch() {
        Fragment screen = current(main);
        if (screen instanceof NewsSearchFragment) {
            // commitNowAllowingStateLoss removes the fragment synchronously, and does so even if
            // the activity's state was already saved, so its teardown has finished before the next
            // test starts.
            main.getSupportFragmentManager().beginTransaction().remove(screen).commitNowAllowingStateLoss();
        }
    }

    @Test
    public void searchFromTheHomeMenuShowsTheMatchingNewsOfTheLastSevenDays() {
        // Without date changes the range runs from seven days ago to today. Both dates are shown
        // in Bengali digits, as bangla() builds them.
        search("বাজেট", R.id.rbSearchHaving);

        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে", "বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে"), titles());
        LocalDate today = LocalDate.now();
        assertEquals(bangla(today.minusDays(7)), text(R.id.tvSearchStartDate));
        assertEquals(bangla(today), text(R.id.tvSearchEndDate));
    }

    @Test
    public void sortOrderAndNewspaperNarrowTheResults() {
        search("বাজেট", R.id.rbSearchHaving);

        // Toggling the sort reverses the two results and shows the ascending icon.
        view(R.id.llSearchNewsAscDec).performClick();
        waitForResults();
        assertEquals(Arrays.asList("বাজেটে শিক্ষা খাতে বরাদ্দ বাড়ছে", "বাজেট ঘোষণা আজ সংসদে"), titles());
        assertEquals(View.VISIBLE, view(R.id.imvSearchNewsAsc).getVisibility());

        Spinner papers = (Spinner) view(R.id.spinnerNewsPaperSearch);
        // Position 0 is the "all newspapers" entry that the search screen adds to the shared list.
        assertEquals("সকল মাধ্যম", papers.getItemAtPosition(0));
        // setSelection(i, false): under Robolectric setSelection(i) calls the listener once more than a device does.
        papers.setSelection(2, false); // সংবাদ প্রতিদিন
        // Narrowing to one newspaper leaves only that paper's matching item.
        waitForResults();
        assertEquals(Arrays.asList("বাজেট ঘোষণা আজ সংসদে"), titles());
    }

    @Test
    public void matchTypeStartWithFindsNothingInsideWordsAndHavingDoes() {
        // The keyword occurs only inside words, so start-with matches nothing and the empty
        // message is shown.
        search("ষ্টি", R.id.rbSearchStartWith);
        waitFor("the empty answer", () -> view(R.id.txtSearchNewsEmptyMessage).getVisibility() == View.VISIBLE);
        assertTrue(titles().isEmpty());

        // The options menu's match-type item opens a popup. Its item 1 is "having", which does
        // match inside words.
        shadowOf(main).clickMenuItem(R.id.searchTypeSelect);
        clickPopupItem(1); // having
        waitForResults();
        assertEquals(Arrays.asList("ঢাকায় ভারী বৃষ্টিতে জলাবদ্ধতা", "আবহাওয়া: আরও তিন দিন বৃষ্টির সম্ভাবনা"), titles());
        assertEquals(View.GONE, view(R.id.txtSearchNewsEmptyMessage).getVisibility());
    }

    @Test
    public void dateRangeIsPickedInBengaliDigitsAndAStartAfterTheEndIsRefused() {
        // Two items match: today's and yesterday's.
        search("ক্রিকেট", R.id.rbSearchHaving);
        assertEquals(2, titles().size()); // today and yesterday

        LocalDate today = LocalDate.now();
        // Moving the start to today drops yesterday's item.
        pickDate(view(R.id.llSearchDatePickerDialog), 0, today); // from today
        waitForResults();
        assertEquals(bangla(today), text(R.id.tvSearchStartDate));
        assertEquals(Arrays.asList("ক্রিকেট: শেষ ওভারে জয় পেল বাংলাদেশ"), titles());

        // An end date before the start is refused with a toast. The end date and the results both
        // stay as they were.
        pickDate(view(R.id.llSearchDatePickerDialog), 1, today.minusDays(1)); // to yesterday: before the start
        assertEquals(getString(R.string.news_search_date_range_wrong_message), ShadowToast.getTextOfLatestToast());
        assertEquals(bangla(today), text(R.id.tvSearchEndDate));
        assertEquals(1, titles().size());
    }

    @Test
    public void anEmptyKeywordIsAnsweredWithAnAlert() {
        // An empty keyword brings up an alert. The app stays on Home and the dialog stays open for
        // another try.
        shadowOf(main).clickMenuItem(R.id.btnNewsSearch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llsrcViewResult).performClick();
        idleWithClock();
        assertEquals(getString(R.string.search_key_word_missing), alertMessage());
        assertFalse(current(main) instanceof NewsSearchFragment);
        assertTrue(dialog.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // In the search screen, a filter change after the query was cleared alerts too and asks the server nothing.
        ((EditText) dialog.findViewById(R.id.edt_tool_search)).setText("ঢাকা");
        dialog.findViewById(R.id.llsrcViewResult).performClick();
        waitForResults();
        assertFalse(titles().isEmpty());
        // The query is cleared in the toolbar's SearchView, then the newspaper filter changes.
        // That must show the alert and empty the list instead of searching.
        find(main.getWindow().getDecorView(), SearchView.class).setQuery("", false);
        ((Spinner) view(R.id.spinnerNewsPaperSearch)).setSelection(1, false);
        // Nothing on screen marks the end of that request, so serverTime gives any answer time to
        // arrive before the checks.
        serverTime();
        assertEquals(getString(R.string.search_key_word_missing), alertMessage());
        assertTrue(titles().isEmpty());
    }

    @Test
    public void drawerSearchRowIsHiddenForBasicAndOpensTheSameDialog() {
        // The drawer's search row is hidden for this user, so the test calls userNewsSearch
        // directly to open the dialog.
        assertEquals(View.GONE, main.findViewById(R.id.relLaySearchNews).getVisibility());

        main.userNewsSearch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_tool_search)).setText("Technology");
        dialog.findViewById(R.id.llsrcViewResult).performClick();
        waitForResults();
        assertEquals(Arrays.asList("Technology fair opens in Dhaka", "Budget to boost technology parks"), titles());
    }

    @Test
    public void datesRoundTripBetweenBengaliAndAsciiDigits() {
        // Each ASCII digit maps to its Bengali digit and back. The third assertion shows that
        // letters, punctuation and spaces pass through both ways unchanged.
        assertEquals("২০২৪/১২/৯", CommonMethod.banglaFormateDate("2024/12/9"));
        assertEquals("2024/12/9", CommonMethod.englishFormateDate("২০২৪/১২/৯"));
        assertEquals("ab-/ 7", CommonMethod.englishFormateDate(CommonMethod.banglaFormateDate("ab-/ 7")));
    }

    // ---- helpers ----

    private void search(String keyword, int typeButton) {
        // A valid submit must close the dialog before the results load.
        shadowOf(main).clickMenuItem(R.id.btnNewsSearch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_tool_search)).setText(keyword);
        dialog.findViewById(typeButton).performClick();
        dialog.findViewById(R.id.llsrcViewResult).performClick();
        assertFalse(dialog.isShowing());
        waitForResults();
    }

    /** Waits until the search screen has an answer (the shimmer stops on every answer). */
    private void waitForResults() {
        // Advancing the clock first lets posted, delayed work start the request before the shimmer
        // is polled.
        idleWithClock();
        waitFor("the search answer", () -> current(main) instanceof NewsSearchFragment
                && view(R.id.shimmer_view_container).getVisibility() == View.GONE);
    }

    /** Launches the app and waits until the drawer lists the server's newspapers. */
    static MainActivity launchWithNewspapers() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        waitFor("the drawer's newspapers", () -> {
            RecyclerView papers = main.findViewById(R.id.rclvNewsPaperList);
            // A count above one is taken as a sign that the server's papers have arrived in the
            // drawer.
            return papers.getAdapter() != null && papers.getAdapter().getItemCount() > 1;
        });
        return main;
    }

    /** Picks the date through the screen's date button: its menu's item (0 from, 1 to), then the picker. */
    static void pickDate(View button, int menuPosition, LocalDate date) {
        button.performClick();
        clickPopupItem(menuPosition);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so a date in April (month value 4) is passed as 3.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleWithClock();
    }

    static void clickPopupItem(int position) {
        // Idling first lets the popup show. After the click, idling again runs the work the item
        // listener posted.
        idleWithClock();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        // performItemClick with a null view calls the list's item listener for that position
        // directly.
        list.performItemClick(null, position, position);
        idleWithClock();
    }

    /** The titles the list's rows show, in order. */
    static List<String> titles(RecyclerView list) {
        // The adapter's generic type is not known here, so the cast is unchecked.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder rather than read from attached children,
            // so rows outside the visible area are counted too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.row_news_title)).getText().toString());
        }
        return titles;
    }

    private List<String> titles() {
        return titles((RecyclerView) view(R.id.rclvSearchNewsList));
    }

    static String alertMessage() {
        Dialog alert = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing. Otherwise the message of an old dialog
        // could be read.
        assertTrue(alert.isShowing());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    static String bangla(LocalDate date) {
        // Builds an unpadded year/month/day, for example 2024/12/9, then converts its digits. This
        // matches the screen's own date format.
        return CommonMethod.banglaFormateDate(date.getYear() + "/" + date.getMonthValue() + "/" + date.getDayOfMonth());
    }

    /** Gives the server time for a request whose answer (if any) shows nowhere yet. */
    static void serverTime() {
        try {
            // A real-time sleep gives the test server's thread time to answer. Advancing the
            // looper afterwards delivers that answer on the main thread.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interruption becomes an AssertionError, so the test fails instead of going on
            // without the wait.
            throw new AssertionError(e);
        }
        idleWithClock();
    }

    /** Runs the main looper with its clock 200 ms on. */
    static void idleWithClock() {
        // idleFor advances the paused main looper's clock by 200 ms and runs every task that falls
        // due within that window, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private View view(int id) {
        return current(main).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String getString(int id) {
        return main.getString(id);
    }
}
