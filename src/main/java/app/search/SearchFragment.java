/*
 * Search screen that loads every saved link into a filterable adapter and lets the user add links.
 * onCreateView inflates the view once and wires the search field to SearchTextWatcher and the
 * add-link button to a dialog built from the listener classes in this package. Each onResume turns
 * the activity's shared floating button into a search-settings button. It then calls reloadLinks,
 * which reads AllLinks in a background task and swaps in a new LinkAdapter. The static view fields
 * are how SearchTextWatcher and showKeyboard reach the current views.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.BackgroundTask;
import app.links.list.LinkAdapter;
import app.model.SavedLink;
import app.storage.LinkDatabase;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draverex.savelinks.R;

import java.util.ArrayList;
import java.util.Objects;

public class SearchFragment extends Fragment {
    /**
     * These three are static so other classes can use them without a fragment reference. They
     * point at the views inflated by the last onCreateView.
     */
    public static EditText searchView;
    public static RecyclerView recyclerView;
    public static CardView searchNoDataCard;
    public View rootView;
    public CardView searchingCard;
    public FloatingActionButton addLinkButton;
    public CardView noDataCard;
    public ArrayList<SavedLink> links;
    public LinkDatabase database;
    public LinearLayoutManager layoutManager;
    public Context context;
    public Activity activity;
    public LinearLayout searchLayout;
    public CardView noInputCard;
    public AppPreferences prefs;
    public LottieAnimationView searchAnimation;
    /**
     * Null until the first reloadLinks finds at least one row, and replaced on each later load.
     */
    public LinkAdapter adapter;

    @Override
    public void onResume() {
        AppUtils.checkForUpdate(activity);
        // addLinkButton belongs to the activity, so its icon and click action are set again on
        // every resume.
        addLinkButton.setImageDrawable(context.getDrawable(R.drawable.ic_settings));

        addLinkButton.setOnClickListener(v -> {
            Dialog dialog2 = new Dialog(context, R.style.dialogStyle);
            dialog2.setContentView(R.layout.searchsettings);
            Objects.requireNonNull(dialog2.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RadioButton titleButton = dialog2.findViewById(R.id.selectTitle);
            RadioButton linkButton = dialog2.findViewById(R.id.selectLink);
            // The stored value is matched with contains, title checked first. If neither word is
            // stored, both radio buttons keep their layout state.
            if (prefs.preferences.getString("SearchUsing", "").contains("title")) {
                titleButton.setChecked(true);
                linkButton.setChecked(false);
            } else if (prefs.preferences.getString("SearchUsing", "").contains("link")) {
                titleButton.setChecked(false);
                linkButton.setChecked(true);
            }
            dialog2.findViewById(R.id.applyBtn).setOnClickListener(v1 -> {
                if (titleButton.isChecked()) {
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("SearchUsing", "title");
                    // commit writes synchronously before the search text is cleared. Clearing runs
                    // SearchTextWatcher with empty text.
                    editor.commit();
                    searchView.setText("");
                    searchView.setHint("search");
                    dialog2.dismiss();
                } else if (linkButton.isChecked()) {
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putString("SearchUsing", "link");
                    editor.commit();
                    searchView.setText("");
                    searchView.setHint("search");
                    dialog2.dismiss();
                } else {
                    dialog2.dismiss();
                }
            });
            dialog2.findViewById(R.id.cancelBtn).setOnClickListener(v12 -> dialog2.dismiss());
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
        });
        // Every resume reloads all links, so additions made elsewhere show up.
        reloadLinks();
        super.onResume();
    }

    public void reloadLinks() {
        // Hides the results and disables input while the background read runs, so no search text
        // is filtered against an old adapter.
        recyclerView.setVisibility(View.GONE);
        noDataCard.setVisibility(View.GONE);
        searchingCard.setVisibility(View.VISIBLE);
        searchView.setEnabled(false);
        // A fresh list is built so the previous adapter keeps its own list while rows are read.
        links = new ArrayList<>();
        links.clear();
        SQLiteDatabase db1 = database.getReadableDatabase();
        Cursor cursor1 = db1.rawQuery("SELECT * FROM AllLinks", new String[0]);
        if (cursor1 != null) {
            new BackgroundTask(activity) {
                @Override
                public void doInBackground() {
                    cursor1.moveToFirst();
                    for (int i = 0; i < cursor1.getCount(); i++) {
                        // Columns are read by position as id, date, title, link.
                        links.add(new SavedLink(cursor1.getInt(0), cursor1.getString(1), cursor1.getString(2), cursor1.getString(3)));
                        cursor1.moveToNext();
                    }
                }

                @SuppressLint({"ClickableViewAccessibility"})
                @Override
                public void onPostExecute() {
                    // The database and cursor are closed only after doInBackground has read every
                    // row.
                    db1.close();
                    cursor1.close();
                    searchingCard.setVisibility(View.GONE);
                    // With no rows, the no-data card is shown, no adapter is built and the search
                    // layout is disabled.
                    if (links.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        searchNoDataCard.setVisibility(View.GONE);
                        noDataCard.setVisibility(View.VISIBLE);
                        searchLayout.setEnabled(false);
                    } else {
                        noInputCard.setVisibility(View.VISIBLE);
                        searchView.setEnabled(true);
                        searchLayout.setEnabled(true);
                        searchNoDataCard.setVisibility(View.GONE);
                        // The list stays hidden after loading, and only the no-input card shows
                        // until text is typed.
                        recyclerView.setVisibility(View.GONE);
                        noDataCard.setVisibility(View.GONE);
                        adapter = new LinkAdapter(links, activity);
                        LinkAdapter linkAdapter = adapter;
                        LinearLayoutManager layoutManager = SearchFragment.this.layoutManager;
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(linkAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        // HomeFragment.searchLink carries a search term into this screen. Setting
                        // it as text runs the filter at once, and clearing it afterwards means it
                        // is used once.
                        if (!HomeFragment.searchLink.equals("")) {
                            searchView.setText(HomeFragment.searchLink);
                            HomeFragment.searchLink = "";
                        } else {
                            // Clearing the text runs SearchTextWatcher with empty input, which
                            // shows the no-input card.
                            searchView.setText("");
                            searchView.setHint("search");
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Static, taking the fragment only to reach its activity for the input method service. It
     * works on the shared static searchView.
     */
    public static void showKeyboard(SearchFragment fragment) {
        searchView.requestFocusFromTouch();
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchView, 0);
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept, so later calls return the same view and skip all the wiring below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_fg, container, false);
            activity = getActivity();
            context = getContext();
            // The floating button is looked up in the activity layout, not in this fragment's
            // view.
            addLinkButton = Objects.requireNonNull(activity).findViewById(R.id.addLink);
            searchView = (EditText) rootView.findViewById(R.id.searchView);
            searchAnimation = (LottieAnimationView) rootView.findViewById(R.id.searchAnim);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            searchingCard = (CardView) rootView.findViewById(R.id.searchingLayout);
            // Opens the database helper that reloadLinks reads from.
            database = new LinkDatabase(context);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            noDataCard = (CardView) rootView.findViewById(R.id.noDataFound);
            searchNoDataCard = (CardView) rootView.findViewById(R.id.searchNoData);
            noInputCard = (CardView) rootView.findViewById(R.id.noInputLayout);
            prefs = new AppPreferences(context);
            searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayoutLinear);
            searchAnimation.setOnClickListener(v -> showKeyboard(SearchFragment.this));
            searchLayout.setOnClickListener(v -> showKeyboard(SearchFragment.this));
            // Attached once with the view, which later resumes reuse. Any text set once it is
            // attached goes through the filter.
            searchView.addTextChangedListener(new SearchTextWatcher(this));
            // Each tap builds a new add-link dialog with fresh listeners bound to that dialog's
            // own fields.
            rootView.findViewById(R.id.addLinkSearch).setOnClickListener(v -> {
                Dialog dialog = new Dialog(activity, R.style.dialogStyle);
                dialog.setContentView(R.layout.addlinkdialog);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText linkTitle = dialog.findViewById(R.id.enterTitle);
                EditText linkUrl = dialog.findViewById(R.id.enterUrl);

                dialog.findViewById(R.id.cancelBtn).setOnClickListener(new DismissListener(this, dialog));
                dialog.findViewById(R.id.addBtn).setOnClickListener(new SaveLinkListener(this, linkTitle, linkUrl, activity, dialog));

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ImageView pasteTitle = dialog.findViewById(R.id.pasteBtn);
                ImageView pasteLink = dialog.findViewById(R.id.pasteBtnLink);
                pasteTitle.setOnClickListener(new PasteTitleListener(this, linkTitle, clipboard));
                pasteLink.setOnClickListener(new PasteLinkListener(this, linkUrl, clipboard));
                // The watchers take over the paste icons once text changes, toggling each between
                // paste and clear.
                linkTitle.addTextChangedListener(new TitleWatcher(this, pasteTitle, linkTitle, clipboard));
                linkUrl.addTextChangedListener(new LinkWatcher(this, pasteLink, linkUrl, clipboard));

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            });
        }
        return rootView;
    }
}
