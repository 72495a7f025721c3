/*
 * Drives the Search tab of a fully set-up MainActivity under Robolectric, checking filtering, the
 * search-by setting, adding a link from the tab, and each row action of the list's adapter. Each
 * test starts with open, which seeds the link table and selects the tab. It then works through
 * type, at and act, which idle the main looper between steps. until polls for work finished off
 * the main thread. Row lookups go through SearchFragment's static views, and at lays the list out
 * by hand before each lookup so the wanted row has a view holder.
 */
package com.draverex.savelinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppPreferences;
import app.links.list.LinkAdapter;
import app.search.HomeFragment;
import app.search.SearchFragment;
import app.storage.LinkDatabase;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The Search tab, and the row actions on its LinkAdapter, each run from its start through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    /**
     * OLD is older than any save day, so an edit that keeps the date can be told apart from one
     * that stamps today(). SAVED is the toast that marks a finished delete.
     */
    static final String OLD = "01/02/2020", A = "https://a.com/x", SAVED = "Data Deleted Successfully!";
    MainActivity main;

    @Before
    public void clean() { // statics left by other test classes
        HomeFragment.searchLink = "";
        LinkAdapter.selectionUsed = false;
    }

    /** Stores Alpha News, beta, Gamma (unless empty), starts the app and selects the Search tab. */
    void open(boolean empty) {
        // Robolectric gives each test a fresh application data directory, so the rows inserted
        // here are the only ones the activity reads.
        LinkDatabase db = new LinkDatabase(RuntimeEnvironment.getApplication());
        // The rows let one query split the modes: "alpha" matches only Alpha News by title but
        // only beta by link, since beta's link holds "alpha". "a" matches all three titles, in id
        // order Alpha News, beta, Gamma.
        for (String[] r : empty ? new String[0][] : new String[][]{{"Alpha News", A}, {"beta", "https://b.org/alpha"}, {"Gamma", "https://g.net"}})
            db.insertLink(OLD, r[0], r[1]);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is Search, whose fragment frag() finds by the tag "two".
        MainActivity.tabLayout.getTabAt(2).select();
        loaded();
    }

    /** Waits for the search list's load and the blank filter it sets off. */
    void loaded() {
        // The adapter == null case lets open(true) return, because an empty table never gets a
        // list adapter.
        until(() -> frag() != null && !shown(frag().searchingCard) && (frag().adapter == null || frag().adapter.links != null));
    }

    SearchFragment frag() {
        return (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("two");
    }

    static void until(BooleanSupplier done) {
        // Each of up to 500 rounds idles the main looper and then sleeps 10 ms, giving background
        // threads about five seconds. The final idle delivers what the last round posted, and the
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Types into the search field and waits for LinkFilter's result; gives the shown titles. */
    String type(String text) {
        // Only the list reference is kept. The wait needs LinkFilter to publish a new list object,
        // so a result equal in content to the last one still ends it.
        Object before = frag().adapter.links;
        SearchFragment.searchView.setText(text);
        until(() -> frag().adapter.links != before);
        StringBuilder s = new StringBuilder();
        // Each title gets a trailing ';'. One match gives "Alpha News;" and none gives "".
        for (int i = 0; i < frag().adapter.getItemCount(); i++) s.append(frag().adapter.links.get(i).title).append(';');
        return s.toString();
    }

    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** The view id of the shown row i, rows laid out first. */
    static <T extends View> T at(int i, int id) {
        RecyclerView rv = SearchFragment.recyclerView;
        // Exact specs of 1000 by 8000 px make the list tall enough to bind every seeded row. A row
        // that is not laid out has no holder, and the next line then throws a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 8000);
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    void tap(int id) {
        act(main.findViewById(id), false);
    }

    /** Clicks or long-presses v, then lets a frame pass, as between a user's taps. */
    static void act(View v, boolean longPress) {
        if (longPress) v.performLongClick();
        else v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the same dialog so taps can chain, as tap(tap(d, a), b).
     */
    static Dialog tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        return d;
    }

    /**
     * Reads from whichever dialog opened last, not from one passed in.
     */
    static EditText field(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    AppPreferences prefs() {
        return new AppPreferences(main);
    }

    /** AllLinks as "date title link;" per row, by id. */
    String table() {
        // Opens a separate read connection, which try-with-resources closes along with the cursor.
        // Ordering by id keeps insertion order, so a newly added link ends the string.
        try (SQLiteDatabase db = new LinkDatabase(main).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT date, title, link FROM AllLinks ORDER BY id", null)) {
            String s = "";
            while (c.moveToNext()) s += c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + ";";
            return s;
        }
    }

    static String today() {
        // Same dd/MM/yyyy form as OLD, so a row stamped on save can be matched by string.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    String sent() {
        // Sharing goes through a chooser, and the shared text sits in the wrapped intent's
        // EXTRA_TEXT. getNextStartedActivity also consumes that intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void search() {
        open(false);
        assertTrue(shown(frag().noInputCard));
        assertTrue(SearchFragment.searchView.isEnabled());
        assertEquals("Alpha News;", type("ALPHA"));
        assertTrue(shown(SearchFragment.recyclerView));
        assertFalse(shown(frag().noInputCard));
        // commit writes at once. The next filter uses the new mode, so "alpha" now finds beta
        // through its link.
        prefs().preferences.edit().putString("SearchUsing", "link").commit();
        assertEquals("beta;", type("alpha"));
        assertEquals("", type("zzz"));
        assertTrue(shown(SearchFragment.searchNoDataCard));
        assertFalse(shown(SearchFragment.recyclerView));
        // An empty query shows the no-input card, not the no-data card.
        type("");
        assertTrue(shown(frag().noInputCard));
        assertFalse(shown(SearchFragment.recyclerView) || shown(SearchFragment.searchNoDataCard));
    }

    @Test
    public void searchWithNoLinks() {
        // With an empty table there is no adapter. The field stays disabled, so nothing can be
        // typed.
        open(true);
        assertTrue(shown(frag().noDataCard));
        assertFalse(shown(frag().noInputCard));
        assertFalse(SearchFragment.searchView.isEnabled());
    }

    @Test
    public void searchSettings() {
        open(false);
        // On the Search tab the floating addLink button opens the search-by dialog, not an
        // add-link dialog.
        tap(R.id.addLink);
        tap(ShadowDialog.getLatestDialog(), R.id.selectTitle);
        assertFalse(tap(ShadowDialog.getLatestDialog(), R.id.cancelBtn).isShowing());
        tap(R.id.addLink);
        // Applying the unchanged default closes the dialog. Like the cancel above, it leaves
        // SearchUsing unset.
        assertFalse(tap(ShadowDialog.getLatestDialog(), R.id.applyBtn).isShowing());
        assertNull(prefs().preferences.getString("SearchUsing", null));
        prefs().preferences.edit().putString("SearchUsing", "link").commit();
        type("alpha");
        tap(R.id.addLink);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog opens on the stored mode, "link".
        assertTrue(((RadioButton) d.findViewById(R.id.selectLink)).isChecked());
        assertFalse(((RadioButton) d.findViewById(R.id.selectTitle)).isChecked());
        assertFalse(tap(tap(d, R.id.selectTitle), R.id.applyBtn).isShowing());
        assertEquals("title", prefs().preferences.getString("SearchUsing", null));
        // Applying a changed mode clears the typed query and returns to the no-input card.
        assertEquals("", SearchFragment.searchView.getText().toString());
        assertTrue(shown(frag().noInputCard));
    }

    @Test
    public void addFromSearch() {
        open(false);
        // The tab's own add button sits in the fragment's root view and is separate from the
        // activity's floating button.
        frag().rootView.findViewById(R.id.addLinkSearch).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The clip is set after the dialog opens, so paste reads the clipboard at click time.
        main.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("l", "https://new.io"));
        // Paste fills only the URL. Adding with the title blank keeps the dialog open and shows a
        // toast.
        tap(tap(d, R.id.pasteBtnLink), R.id.addBtn);
        assertEquals("https://new.io", field(R.id.enterUrl).getText().toString());
        assertEquals("Fill the blank field first", toast());
        assertTrue(d.isShowing());
        tap(d, R.id.pasteBtn);
        assertEquals("https://new.io", field(R.id.enterTitle).getText().toString());
        // A second press of the title's paste button clears the field instead of pasting again.
        tap(d, R.id.pasteBtn);
        assertEquals("", field(R.id.enterTitle).getText().toString());
        field(R.id.enterTitle).setText("Delta");
        assertFalse(tap(d, R.id.addBtn).isShowing());
        // The new row is stamped with today's date and, having the highest id, ends the table.
        assertTrue(table().endsWith(today() + " Delta https://new.io;"));
        // The save makes the list reload, so the test waits again before typing.
        loaded();
        assertEquals("Delta;", type("delta"));
    }

    @Test
    public void rowCopyOpenShare() {
        open(false);
        // "alpha" by title leaves only Alpha News, so row 0 holds A.
        type("alpha");
        at(0, R.id.copyBtn).performClick();
        assertEquals("Link Copied", toast());
        assertEquals(A, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        at(0, R.id.openBtn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(A, open.getDataString());
        at(0, R.id.shareBtn).performClick();
        assertEquals(A, sent());
    }

    @Test
    public void rowEdit() {
        open(false);
        // "a" lists all three rows: 1 is beta and 2 is Gamma.
        type("a");
        at(1, R.id.edit_link).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the URL can be edited. Save refuses an unchanged URL and then a blank one, each
        // time with its own toast.
        assertFalse(field(R.id.enterTitle).isEnabled());
        tap(d, R.id.saveBtn);
        assertEquals("Edit link first!", toast());
        field(R.id.enterUrl).setText("");
        tap(d, R.id.saveBtn);
        assertEquals("Fill the blank field first", toast());
        field(R.id.enterUrl).setText("https://b.org/new");
        assertFalse(tap(d, R.id.saveBtn).isShowing());
        // The save updates the shown row in place and keeps the row's stored date, OLD.
        assertEquals("https://b.org/new", ((TextView) at(1, R.id.txtUrl)).getText().toString());
        assertTrue(table().contains(OLD + " beta https://b.org/new;"));
        assertEquals("beta;", type("beta")); // the next search lists the edited link
        assertEquals("https://b.org/new", frag().adapter.links.get(0).link);
        // Back to all three rows for the next edit.
        type("a");

        at(2, R.id.edit_link).performClick();
        // A tap on the layout around the switch toggles it. The assertion reads the first layer of
        // the switch's track for a green SRC_IN filter.
        d = tap(ShadowDialog.getLatestDialog(), R.id.updateSwitchLayout);
        Switch sw = d.findViewById(R.id.updateDateSwitch);
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN), ((LayerDrawable) sw.getTrackDrawable()).getDrawable(0).getColorFilter());
        field(R.id.enterUrl).setText("https://g2.net");
        tap(d, R.id.saveBtn);
        // With the switch on, the saved row takes today's date both in the table and in the
        // adapter's list.
        assertTrue(table().endsWith(today() + " Gamma https://g2.net;"));
        assertEquals(today(), frag().adapter.links.get(2).date);

        // Giving Alpha News the link Gamma now has closes the dialog with the already-exists
        // toast. The table row is left as it was, and SearchUsing is set to "link", though this
        // test never set it.
        at(0, R.id.edit_link).performClick();
        field(R.id.enterUrl).setText("https://g2.net");
        assertFalse(tap(ShadowDialog.getLatestDialog(), R.id.saveBtn).isShowing());
        assertEquals("Link Already Exist And Here It Is :)", toast());
        assertEquals("link", prefs().preferences.getString("SearchUsing", null));
        assertTrue(table().startsWith(OLD + " Alpha News " + A + ";"));
    }

    @Test
    public void rowSelection() {
        open(false);
        type("a");
        // A long press starts selection. menuLayout replaces the floating button and the bottom
        // bar, and the count shows 1.
        act(at(0, R.id.mainframe), true);
        View menu = main.findViewById(R.id.menuLayout);
        TextView count = main.findViewById(R.id.totalSelected);
        assertTrue(shown(menu));
        assertEquals("1", count.getText().toString());
        assertFalse(shown(main.findViewById(R.id.addLink)) || shown(main.findViewById(R.id.bottomAppBar)));
        // While selecting, a plain click adds a row.
        act(at(2, R.id.mainframe), false);
        assertEquals("2", count.getText().toString());
        // The selected links are shared as one text, joined by "\n" in row order: A, then Gamma's
        // link.
        tap(R.id.shareAllBtn);
        assertEquals(A + "\nhttps://g.net", sent());
        // The first press selects all 3. A second press, with all already selected, ends selection
        // and hides the menu.
        tap(R.id.selectAllBtn);
        assertEquals("3", count.getText().toString());
        tap(R.id.selectAllBtn);
        assertFalse(shown(menu));
        act(at(1, R.id.mainframe), true);
        // Cancel also ends selection and brings back the add button.
        tap(R.id.cancelSelectionBtn);
        assertFalse(shown(menu));
        assertTrue(shown(main.findViewById(R.id.addLink)));
    }

    @Test
    public void rowDelete() {
        open(false);
        type("a");
        act(at(1, R.id.mainframe), true);
        main.findViewById(R.id.deleteAllBtn).performClick();
        assertTrue(ShadowToast.showedToast("Deleting Data..."));
        // the table is done in the background; the shown lists change on the main thread only
        for (int i = 0; i < 500 && table().contains("beta"); i++) sleep();
        assertEquals(3, frag().adapter.getItemCount());
        assertEquals(3, frag().adapter.allLinks.size());
        // The lists shrink from 3 to 2 only once until idles the looper and the posted update
        // runs.
        until(() -> SAVED.equals(toast()));
        assertEquals(2, frag().adapter.getItemCount());
        assertEquals(2, frag().adapter.allLinks.size());
        assertFalse(table().contains("beta"));
        assertFalse(shown(main.findViewById(R.id.menuLayout)));
        // Deleting every row empties the table. The tab then shows no-data and disables search, as
        // on an empty start.
        act(at(0, R.id.mainframe), true);
        tap(R.id.selectAllBtn);
        tap(R.id.deleteAllBtn);
        until(() -> SAVED.equals(toast()));
        assertEquals("", table());
        assertTrue(frag().adapter.allLinks.isEmpty());
        assertTrue(shown(frag().noDataCard));
        assertFalse(SearchFragment.searchView.isEnabled());
    }

    @Test
    public void rowSuggestionCard() {
        open(false);
        type("a");
        // The banner's failed load arrives later on the main thread and hides row 1's suggestion
        // card, so the test polls.
        until(() -> !shown(at(1, R.id.sgCardView)));
        assertTrue(((ViewGroup) at(1, R.id.suggestionView)).getChildAt(0) instanceof AdView);
        assertFalse(shown(at(0, R.id.sgCardView)));
        // bound again, the row keeps one banner (the stand-in's no-fill hides the card once more)
        at(1, R.id.sgCardView).setVisibility(View.VISIBLE);
        // Binding the same holder again must reuse its banner, so suggestionView still holds a
        // single child.
        frag().adapter.bindViewHolder(SearchFragment.recyclerView.findViewHolderForAdapterPosition(1), 1);
        until(() -> !shown(at(1, R.id.sgCardView)));
        assertEquals(1, ((ViewGroup) at(1, R.id.suggestionView)).getChildCount());
    }
}
