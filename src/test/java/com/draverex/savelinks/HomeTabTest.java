/*
 * Robolectric tests that drive the Home tab through MainActivity. They seed the AllLinks table
 * through LinkDatabase and read it back with raw SQL, so each test compares what is stored with
 * what the screen shows. Helpers pump the main looper, poll for work done off the main thread, lay
 * out the whole list so every row has a view holder, and reach the latest dialog and toast through
 * Robolectric shadows. Each start builds a new activity and waits for the home loading bar to
 * hide, so rows seeded after one start appear after the next.
 */
package com.draverex.savelinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.links.list.LinkAdapter2;
import app.search.HomeFragment;
import app.search.SearchFragment;
import app.storage.LinkDatabase;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The Home tab's work, each run from its start through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The activity from the latest start call; the view helpers read from it, so calling start
     * again replaces what they see.
     */
    MainActivity a;

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each time so results posted by
     * background work get to run. After about 5 s the final assert fails if the condition is still
     * false.
     */
    static void until(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static void seed(String date, String... titleLinks) {
        LinkDatabase db = new LinkDatabase(RuntimeEnvironment.getApplication());
        for (int i = 0; i < titleLinks.length; i += 2) db.insertLink(date, titleLinks[i], titleLinks[i + 1]);
    }

    /**
     * Joins each row as "id date title link;" in id order, so a whole table can be checked with
     * one assertEquals. where is pasted into the SQL as is, "1" selects every row, and an empty
     * result gives "".
     */
    static String rows(String where) {
        SQLiteDatabase db = new LinkDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT id, date, title, link FROM AllLinks WHERE " + where + " ORDER BY id", null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ')
                .append(c.getString(2)).append(' ').append(c.getString(3)).append(';');
        c.close();
        db.close();
        return s.toString();
    }

    void start(Intent intent) throws InterruptedException {
        a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> home().loadingBar.getVisibility() == View.GONE);
    }

    HomeFragment home() {
        return (HomeFragment) a.getSupportFragmentManager().findFragmentByTag("zero");
    }

    /**
     * A 1000 by 30000 pixel layout lets every test row fit and get a view holder. Without it,
     * findViewHolderForAdapterPosition gives null for rows that were never laid out. Each call
     * lays out again, so positions follow the latest adapter changes.
     */
    RecyclerView list() {
        RecyclerView r = home().recyclerView;
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 30000);
        return r;
    }

    /**
     * Gives null when position i has no row, and tap or a field read on it then throws.
     */
    LinkAdapter2.LinkViewHolder row(int i) {
        return (LinkAdapter2.LinkViewHolder) list().findViewHolderForAdapterPosition(i);
    }

    void tap(int rowIndex, int id) {
        row(rowIndex).itemView.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * ShadowDialog keeps the latest dialog even after it is dismissed, which is how the tests can
     * assert isShowing is false.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(int id, String s) {
        ((EditText) dialog().findViewById(id)).setText(s);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Uses the same dd/MM/yyyy form as the stored dates; a run that crosses midnight can disagree
     * with the date the app saved.
     */
    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    @Test
    public void listsSavedLinks() throws Exception {
        // On an empty table the no-data card is shown and the header shows a title in place of a
        // count.
        start(null);
        assertEquals(View.VISIBLE, shown(R.id.noDataFound));
        assertEquals("Save Links", text(R.id.totalLinks));
        // Seeding does not change the running activity; only the second start reloads from the
        // table.
        seed("01/05/2024", "a", "https://a", "b", "https://b", "c", "https://c");
        start(null);
        assertEquals(View.VISIBLE, shown(R.id.recyclerView));
        assertEquals(View.GONE, shown(R.id.noDataFound));
        assertEquals("3", text(R.id.totalLinks));
        assertEquals(3, list().getAdapter().getItemCount());
        // Adapter positions follow id order, so position 0 holds the oldest row "a" and position 2
        // holds "c".
        assertEquals("c", row(2).name.getText().toString());
        assertEquals("https://a", row(0).url.getText().toString());
        // newest first: the list is laid out from the end
        assertTrue(row(2).itemView.getTop() < row(0).itemView.getTop());

        // a raised schema version drops the table and creates it again
        LinkDatabase helper = new LinkDatabase(a);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Calling onUpgrade from version 1 to 2 by hand tests the drop and recreate; rows("1")
        // then opens its own helper and finds no rows.
        helper.onUpgrade(db, 1, 2);
        db.close();
        assertEquals("", rows("1"));
    }

    @Test
    public void addsLinkFromEmptyCardThenFloatingButton() throws Exception {
        start(null);
        // The empty-state card has its own add button, separate from the floating addLink button.
        a.findViewById(R.id.addLinkHome).performClick();
        type(R.id.enterTitle, "first");
        type(R.id.enterUrl, "https://first");
        dialog().findViewById(R.id.addBtn).performClick();
        assertFalse(dialog().isShowing());
        // The first add from the empty state reloads the list, so the test waits for both the
        // count and the hidden loading bar; the saved row carries today's date.
        until(() -> "1".equals(text(R.id.totalLinks)) && home().loadingBar.getVisibility() == View.GONE);
        assertEquals("1 " + today() + " first https://first;", rows("1"));
        assertEquals("first", row(0).name.getText().toString());

        // A one-slot array lets the anonymous observer record the insert start; -1 means no insert
        // was seen.
        int[] inserted = {-1};
        home().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        // With rows already shown, the add is checked right after the click with no waiting, and
        // the observer sees an insert at position 1, the end of the list.
        a.findViewById(R.id.addLink).performClick();
        type(R.id.enterTitle, "second");
        type(R.id.enterUrl, "https://second");
        dialog().findViewById(R.id.addBtn).performClick();
        assertEquals("2", text(R.id.totalLinks));
        assertEquals("2 " + today() + " second https://second;", rows("id = 2"));
        assertEquals("second", row(1).name.getText().toString());
        assertEquals(1, inserted[0]);

        // Swiping both rows empties the list and brings back the no-data card, so the next add
        // must show the list again.
        home().swipeCallback.onSwiped(row(1), ItemTouchHelper.LEFT);
        home().swipeCallback.onSwiped(row(0), ItemTouchHelper.LEFT);
        assertEquals(View.VISIBLE, shown(R.id.noDataFound));
        a.findViewById(R.id.addLinkHome).performClick();
        type(R.id.enterTitle, "third");
        type(R.id.enterUrl, "https://third");
        dialog().findViewById(R.id.addBtn).performClick();
        assertEquals(View.VISIBLE, shown(R.id.recyclerView));
        assertEquals(View.GONE, shown(R.id.noDataFound));
        assertEquals("third", row(0).name.getText().toString());
    }

    @Test
    public void addRefusesBlankAndSendsSavedLinkToSearch() throws Exception {
        seed("01/05/2024", "a", "https://a");
        start(null);
        // Each field left blank is refused on its own; the dialog stays open and the table keeps
        // only the seeded row.
        a.findViewById(R.id.addLink).performClick();
        type(R.id.enterUrl, "https://new");
        dialog().findViewById(R.id.addBtn).performClick();
        assertEquals("Fill the blank field first", toast());
        type(R.id.enterTitle, "t");
        type(R.id.enterUrl, "");
        dialog().findViewById(R.id.addBtn).performClick();
        assertEquals("Fill the blank field first", toast());
        assertTrue(dialog().isShowing());
        assertEquals("1 01/05/2024 a https://a;", rows("1"));

        // An existing URL is not inserted again. SearchUsing is set to "link", and the search tab
        // must open with the URL in its field, which comes later on the looper and is why until is
        // used.
        type(R.id.enterUrl, "https://a");
        dialog().findViewById(R.id.addBtn).performClick();
        assertEquals("Link Already Exist And Here It Is :)", toast());
        assertEquals("link", a.getSharedPreferences("com.draverex.savelinks", Context.MODE_PRIVATE)
                .getString("SearchUsing", ""));
        assertEquals("1 01/05/2024 a https://a;", rows("1"));
        until(() -> a.getSupportFragmentManager().findFragmentByTag("two") != null
                && SearchFragment.searchView != null && "https://a".equals(SearchFragment.searchView.getText().toString()));
        assertEquals(2, MainActivity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void pasteAndClearIconsInAddDialog() throws Exception {
        start(null);
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("x", "https://clip"));
        a.findViewById(R.id.addLink).performClick();
        for (int[] f : new int[][]{{R.id.enterTitle, R.id.pasteBtn}, {R.id.enterUrl, R.id.pasteBtnLink}}) {
            EditText field = dialog().findViewById(f[0]);
            View icon = dialog().findViewById(f[1]);
            icon.performClick();
            assertEquals("https://clip", field.getText().toString());
            assertEquals(R.drawable.ic_cancel, icon(icon));
            icon.performClick();
            assertEquals("", field.getText().toString());
            assertEquals(R.drawable.ic_paste, icon(icon));
            icon.performClick();
            assertEquals("https://clip", field.getText().toString());
        }
    }

    /**
     * Names the resource the ImageView's drawable was loaded from; throws ClassCastException if v
     * is not an ImageView.
     */
    static int icon(View v) {
        return shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sharedLinkOpensAddDialog() throws Exception {
        // A text/plain ACTION_SEND like one from another app's share sheet; Home must open the add
        // dialog with the URL already filled in and ask for a title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://shared");
        start(send);
        assertTrue(home().isVisible());
        assertTrue(dialog().isShowing());
        assertEquals("https://shared", ((EditText) dialog().findViewById(R.id.enterUrl)).getText().toString());
        assertTrue(ShadowToast.showedToast("What you'd like to call this link."));
    }

    @Test
    public void swipeDeletesRowAndUndoPutsItBack() throws Exception {
        seed("01/05/2024", "a", "https://a", "b", "https://b", "c", "https://c", "d", "https://d");
        start(null);
        HomeFragment h = home();
        RecyclerView r = list();
        // The shadow records draw calls on this canvas. A dX of -600 with ACTION_STATE_SWIPE
        // stands for a left drag in progress, and the first text drawn must be the label.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888));
        h.swipeCallback.onChildDraw(canvas, r, row(1), -600, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals("swipe to delete", shadowOf(canvas).getDrawnTextEvent(0).text);

        // Swiping position 1 deletes id 2 ("b") from the list and the table and leaves ids 1, 3
        // and 4.
        h.swipeCallback.onSwiped(row(1), ItemTouchHelper.LEFT);
        assertEquals(3, r.getAdapter().getItemCount());
        assertEquals("1 01/05/2024 a https://a;3 01/05/2024 c https://c;4 01/05/2024 d https://d;", rows("1"));
        assertEquals("3", text(R.id.totalLinks));
        assertEquals(View.VISIBLE, shown(R.id.snackbarLayout));
        // the rows below the removed one, and after the undo, edit their own links
        editRow(2, "https://d", "https://d2");
        // Position 2 now holds id 4, which used to sit at position 3; only id 4 changes, so the
        // row acts on its new item.
        assertEquals("4 01/05/2024 d https://d2;", rows("id = 4"));
        // Undo puts id 2 back with its old date and hides the snackbar. The count returns to 4 and
        // h.links holds id 2 at position 1 again.
        a.findViewById(R.id.undoBtn).performClick();
        assertEquals(View.GONE, shown(R.id.snackbarLayout));
        assertEquals("4", text(R.id.totalLinks));
        assertEquals("1 01/05/2024 a https://a;2 01/05/2024 b https://b;3 01/05/2024 c https://c;4 01/05/2024 d https://d2;", rows("1"));
        assertEquals(2, h.links.get(1)._id);
        assertEquals("b", row(1).name.getText().toString());
        // After the undo, position 2 is id 3 again, and editing it changes only "c".
        editRow(2, "https://c", "https://c2");
        assertEquals("3 01/05/2024 c https://c2;", rows("id = 3"));
        assertEquals("https://c2", row(2).url.getText().toString());

        // Each swipe reposts the hide task 4000 ms ahead: the snackbar is still shown at 3900 ms
        // and gone by 4100 ms.
        h.swipeCallback.onSwiped(row(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, shown(R.id.snackbarLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, shown(R.id.snackbarLayout));
    }

    /**
     * Checks that the edit dialog opens with the row's current link, then replaces it and saves.
     */
    void editRow(int i, String shownLink, String newLink) {
        tap(i, R.id.edit_link);
        assertEquals(shownLink, ((EditText) dialog().findViewById(R.id.enterUrl)).getText().toString());
        type(R.id.enterUrl, newLink);
        save();
    }

    @Test
    public void filtersByDate() throws Exception {
        start(null);
        // With no rows, the filter icon only shows a toast.
        a.findViewById(R.id.filterIcon).performClick();
        assertEquals("No Data Available To Filter", toast());
        seed("01/05/2024", "a", "https://a", "b", "https://b");
        seed("03/05/2024", "c", "https://c");
        seed("05/05/2024", "d", "https://d");
        a.findViewById(R.id.filterIcon).performClick();
        // The picker's range runs from the oldest stored date to the newest, with each date parsed
        // at midnight in the default zone.
        DatePicker picker = dialog().findViewById(R.id.datePicker);
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        assertEquals(f.parse("01/05/2024").getTime(), picker.getMinDate());
        assertEquals(f.parse("05/05/2024").getTime(), picker.getMaxDate());
        // allTimeData reloads every row, and until waits for the count of four.
        dialog().findViewById(R.id.allTimeData).performClick();
        until(() -> "4".equals(text(R.id.totalLinks)));

        // DatePicker months start at 0, so (2024, 4, 3) is 3 May 2024, "03/05/2024", which matches
        // only "c".
        filter(2024, 4, 3);
        assertEquals("1", text(R.id.totalLinks));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("c", row(0).name.getText().toString());

        // 2 May has no rows, so the filter's empty card shows and the header falls back to
        // "savelinks"; showAllTimeData on that card reloads all four rows.
        filter(2024, 4, 2);
        assertEquals(View.VISIBLE, shown(R.id.noFilterDataFound));
        assertEquals("savelinks", text(R.id.totalLinks));
        a.findViewById(R.id.showAllTimeData).performClick();
        until(() -> "4".equals(text(R.id.totalLinks)));
        assertEquals(View.GONE, shown(R.id.noFilterDataFound));
        assertEquals(4, list().getAdapter().getItemCount());

        // oldest and newest by the calendar, across months
        seed("28/04/2024", "e", "https://e");
        seed("02/06/2024", "f", "https://f");
        a.findViewById(R.id.filterIcon).performClick();
        picker = dialog().findViewById(R.id.datePicker);
        // As text, "28/04/2024" sorts after "05/05/2024" and "02/06/2024" sorts before it, so
        // these bounds hold only if the dates are compared by calendar.
        assertEquals(f.parse("28/04/2024").getTime(), picker.getMinDate());
        assertEquals(f.parse("02/06/2024").getTime(), picker.getMaxDate());
    }

    /**
     * m is the zero-based month that DatePicker takes; the helper applies the date and waits for
     * the loading bar to hide.
     */
    void filter(int y, int m, int d) throws InterruptedException {
        a.findViewById(R.id.filterIcon).performClick();
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(y, m, d);
        dialog().findViewById(R.id.applyDate).performClick();
        until(() -> home().loadingBar.getVisibility() == View.GONE);
    }

    @Test
    public void expandsAndCollapsesRow() throws Exception {
        seed("01/05/2024", "a", "https://a");
        start(null);
        // Outside selection mode a tap expands the row: the date shows with a ": " prefix and
        // title and URL lose their line limit. expandButton collapses them back to one line each.
        row(0).mainFrame.performClick();
        assertEquals(View.VISIBLE, row(0).date.getVisibility());
        assertEquals(": 01/05/2024", row(0).date.getText().toString());
        assertEquals(Integer.MAX_VALUE, row(0).name.getMaxLines());
        assertEquals(Integer.MAX_VALUE, row(0).url.getMaxLines());
        row(0).expandButton.performClick();
        assertEquals(View.GONE, row(0).date.getVisibility());
        assertEquals(1, row(0).name.getMaxLines());
        assertEquals(1, row(0).url.getMaxLines());
    }

    @Test
    public void copyOpenShareRow() throws Exception {
        seed("01/05/2024", "a", "https://a");
        start(null);
        // Copy puts the URL on the clipboard, open starts ACTION_VIEW with the URL as data, and
        // share wraps ACTION_SEND in a chooser whose inner intent is under EXTRA_INTENT.
        tap(0, R.id.copyBtn);
        assertEquals("https://a", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link Copied", toast());
        tap(0, R.id.openBtn);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://a"), open.getData());
        tap(0, R.id.shareBtn);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://a", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editsLink() throws Exception {
        seed("01/05/2024", "a", "https://a", "b", "https://b");
        start(null);
        tap(0, R.id.edit_link);
        // Edit reuses the add dialog with the title locked and saveBtn in place of addBtn.
        assertFalse(dialog().findViewById(R.id.enterTitle).isEnabled());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.saveBtn).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.addBtn).getVisibility());
        type(R.id.enterUrl, "");
        save();
        assertEquals("Fill the blank field first", toast());
        type(R.id.enterUrl, "https://a");
        save();
        // Saving an unchanged URL is refused.
        assertEquals("Edit link first!", toast());
        tap(0, R.id.edit_link);
        type(R.id.enterUrl, "https://a2");
        save();
        // A plain edit keeps the stored date 01/05/2024.
        assertEquals("1 01/05/2024 a https://a2;", rows("id = 1"));
        assertEquals("https://a2", row(0).url.getText().toString());

        tap(0, R.id.edit_link);
        // The update switch also stamps today's date on the row.
        dialog().findViewById(R.id.updateSwitchLayout).performClick();
        type(R.id.enterUrl, "https://a3");
        save();
        assertEquals("1 " + today() + " a https://a3;", rows("id = 1"));
        assertEquals("https://a3", row(0).url.getText().toString());

        tap(0, R.id.edit_link);
        // A URL that another row already holds is refused, and id 1 stays as it was.
        type(R.id.enterUrl, "https://b");
        save();
        assertEquals("Link Already Exist And Here It Is :)", toast());
        assertEquals("1 " + today() + " a https://a3;", rows("id = 1"));
    }

    static void save() {
        dialog().findViewById(R.id.saveBtn).performClick();
    }

    @Test
    public void selectsManyRows() throws Exception {
        seed("01/05/2024", "a", "https://a", "b", "https://b", "c", "https://c");
        start(null);
        // A long click starts selection mode: the menu bar replaces the bottom bar and the add
        // button, and the counter reads 1. Later taps toggle rows, and selectAll pressed with
        // every row selected ends the mode.
        row(0).mainFrame.performLongClick();
        assertEquals(View.VISIBLE, shown(R.id.menuLayout));
        assertEquals(View.GONE, shown(R.id.bottomAppBar));
        assertEquals(View.GONE, shown(R.id.addLink));
        assertEquals("1", text(R.id.totalSelected));
        row(1).mainFrame.performClick();
        assertEquals("2", text(R.id.totalSelected));
        row(1).mainFrame.performClick();
        assertEquals("1", text(R.id.totalSelected));
        a.findViewById(R.id.selectAllBtn).performClick();
        assertEquals("3", text(R.id.totalSelected));
        a.findViewById(R.id.shareAllBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The shared text is the selected URLs in list order, joined by newlines.
        assertEquals("https://a\nhttps://b\nhttps://c",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.selectAllBtn).performClick();
        assertEquals(View.GONE, shown(R.id.menuLayout));
        assertEquals(View.VISIBLE, shown(R.id.bottomAppBar));

        row(0).mainFrame.performLongClick();
        row(2).mainFrame.performClick();
        // Positions 0 and 2 are ids 1 and 3, so only id 2 should remain.
        a.findViewById(R.id.deleteAllBtn).performClick();
        assertEquals("Deleting Data...", toast());
        // the table is done in the background; the shown list changes on the main thread only
        for (int i = 0; i < 500 && !rows("1").equals("2 01/05/2024 b https://b;"); i++) Thread.sleep(10);
        // The wait above only sleeps and never idles, so this count of 3 is read before any
        // main-thread result has run.
        assertEquals(3, home().links.size());
        // until idles the looper, which lets the posted result run: a toast, one row, a count of 1
        // and selection mode closed.
        until(() -> "Data Deleted Successfully!".equals(toast()));
        assertEquals("2 01/05/2024 b https://b;", rows("1"));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("1", text(R.id.totalLinks));
        assertEquals(View.GONE, shown(R.id.menuLayout));
        assertEquals(View.VISIBLE, shown(R.id.addLink));

        row(0).mainFrame.performLongClick();
        a.findViewById(R.id.deleteAllBtn).performClick();
        // Deleting the last row takes the empty path: the header shows "savelinks" again and the
        // no-data card replaces the list.
        until(() -> "".equals(rows("1")) && "savelinks".equals(text(R.id.totalLinks)));
        assertEquals(View.VISIBLE, shown(R.id.noDataFound));
        assertEquals(View.GONE, shown(R.id.recyclerView));

        seed("01/05/2024", "d", "https://d");
        start(null);
        row(0).mainFrame.performLongClick();
        // Cancel ends selection mode, restores the bottom bar and hides the row's checkbox.
        a.findViewById(R.id.cancelSelectionBtn).performClick();
        assertEquals(View.GONE, shown(R.id.menuLayout));
        assertEquals(View.VISIBLE, shown(R.id.bottomAppBar));
        assertEquals(View.GONE, row(0).checkBox.getVisibility());
    }

    @Test
    public void suggestionCardsAtEveryFourthRow() throws Exception {
        // Six rows at positions 0 to 5; a banner slot is filled where i % 4 == 1, which here means
        // positions 1 and 5.
        seed("01/05/2024", "a", "1", "b", "2", "c", "3", "d", "4", "e", "5", "f", "6");
        start(null);
        RecyclerView r = list();
        for (int i = 0; i < 6; i++) {
            ViewGroup slot = row(i).itemView.findViewById(R.id.suggestionView);
            assertEquals(i % 4 == 1 ? 1 : 0, slot.getChildCount());
            if (i % 4 == 1) assertTrue(slot.getChildAt(0) instanceof AdView);
        }
        idle();
        // After idling, each row's card view is hidden.
        for (int i = 0; i < 6; i++) assertEquals(View.GONE, row(i).card.getVisibility());
        // a row bound again keeps one banner
        r.getAdapter().bindViewHolder(row(1), 1);
        // Binding position 1 again must leave one AdView in its slot, not add a second.
        assertEquals(1, ((ViewGroup) row(1).itemView.findViewById(R.id.suggestionView)).getChildCount());
    }
}
