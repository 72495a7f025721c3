/*
 * Shows every stored link in a reversed RecyclerView and lets the user add links through a dialog,
 * which also opens by itself when the fragment is created with arguments carrying a shared link.
 * loadLinks reads all rows into a fresh links list on a BackgroundTask, then either shows the
 * empty card or builds a LinkAdapter2 over that list and wires it up through setupRecycler. The
 * add dialog inserts through LinkDatabase, reads the new row back, appends it to the current links
 * list and notifies the adapter, or calls loadLinks when no adapter exists yet. A link that is
 * already stored is not inserted; instead searchLink and the SearchUsing preference are set and
 * the search tab is selected. Swiping an item left paints a background, delete icon and hint
 * behind it.
 */
package app.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.BackgroundTask;
import app.common.SwipeDrawParams;
import app.links.list.LinkAdapter2;
import app.model.SavedLink;
import app.storage.LinkDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.draverex.savelinks.R;
import com.draverex.savelinks.utils.Ripple;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeFragment extends Fragment {


    /**
     * Static, so it outlives this fragment instance; the add dialog fills it with a link that
     * already exists, right before selecting the search tab, and together with SearchUsing set to
     * "link" it is what the dialog leaves behind for that tab.
     */
    public static String searchLink = "";
    /**
     * Inflated once and kept; onCreateView returns this same view on later calls instead of
     * inflating again.
     */
    public View rootView;

    public TextView addLinkButton, totalLinksText,showAllTimeText;
    public RecyclerView recyclerView;
    public CardView noDataCard, noFilterDataCard;
    public AppPreferences preferences;

    public LinearLayoutManager layoutManager;

    public Context context;
    public Activity activity;
    public ProgressBar loadingBar;
    public LinkDatabase linkDatabase;
    /**
     * Rows read by loadLinks, which replaces this with a new list each time; the add dialog
     * appends to whichever list is current, and the adapter receives the list when it is built.
     */
    public ArrayList<SavedLink> links;
    /**
     * Stays null until a load finds at least one row; the add dialog checks it to choose between
     * notifying the adapter and calling loadLinks.
     */
    public LinkAdapter2 adapter;
    public RelativeLayout topAppBar,snackbarLayout;
    /**
     * Filled asynchronously by the review-flow request in onCreateView; null until that request
     * succeeds, and passed as is to AppUtils.launchReviewFlow.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;



    public int selectedPosition = -1;
    /**
     * Bound to the main looper, so runnables posted here, such as hideSnackbarTask, run on the UI
     * thread where views may be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides the activity-level snackbar layout looked up in onCreateView, so it must not run
     * before onCreateView has set snackbarLayout.
     */
    public Runnable hideSnackbarTask = new Runnable() {
        @Override
        public void run() {
            snackbarLayout.setVisibility(View.GONE);
        }
    };


    /**
     * Builds a fresh Dialog on each call with title and link fields, paste buttons and add and
     * cancel actions; saving inserts a row, reads its id back and updates the list and counter,
     * while a duplicate link sends the user to the search tab instead.
     */
    public final void showAddLinkDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.setContentView(R.layout.addlinkdialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        final EditText titleInput = (EditText) dialog.findViewById(R.id.enterTitle);
        final EditText linkInput = (EditText) dialog.findViewById(R.id.enterUrl);

        // Arguments are only used to carry a link shared into the app, so when present the link
        // field is prefilled and a toast asks for a title.
        if (getArguments() != null){
            linkInput.setText(getArguments().getString("sharedLink"));// get shared link
            AppUtils.showLongToast(context, "What you'd like to call this link.");
        }

        // One clipboard handle is shared by both paste buttons and both text watchers.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        View cancelButton = dialog.findViewById(R.id.cancelBtn),
                addButton = dialog.findViewById(R.id.addBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isEmpty does not trim, so a field holding only spaces passes this check.
                if (titleInput.getText().toString().isEmpty() || linkInput.getText().toString().isEmpty()) {
                    AppUtils.showShortToast(context, "Fill the blank field first");
                    return;
                }

                // The check is an exact match on the link column, so any difference in spelling or
                // case counts as a new link.
                if (linkDatabase.isLinkSaved(linkInput.getText().toString())) {

                    AppUtils.showLongToast(context, "Link Already Exist And Here It Is :)");
                    dialog.dismiss();
                    // commit writes the preference synchronously, so it is stored before the tab
                    // switch below runs.
                    SharedPreferences.Editor editor = preferences.preferences.edit();
                    editor.putString("SearchUsing","link");
                    editor.commit();
                    searchLink = linkInput.getText().toString();

                    ((TabLayout) activity.findViewById(R.id.tabLayout))
                            .getTabAt(2).select();// switch to search screen

                    AppUtils.launchReviewFlow(activity,reviewInfo,reviewManager);
                    return;
                }
                // Dates are stored as dd/MM/yyyy text; LinkDatabase.getOldestDate depends on this
                // exact layout when it slices the string by position.
                String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                // A second helper instance; insertLink closes the database it opened, so a
                // readable handle is opened again below.
                LinkDatabase db = new LinkDatabase(activity);

                db.insertLink(currentDate, titleInput.getText().toString(), linkInput.getText().toString()); // insert into database

                SQLiteDatabase sdb = db.getReadableDatabase();
                // newest row of the day is the one just inserted
                Cursor cursor = sdb.rawQuery
                        ("SELECT * FROM " + LinkDatabase.tableName + " WHERE date =? ORDER BY id DESC",
                                new String[]{currentDate});

                // The first row of the id-descending query is the highest id for today, which is
                // the row just inserted since SQLite normally gives a new row an id above the
                // current maximum; its id column is read as text and parsed. If no row comes back,
                // nothing is appended.
                if (cursor != null && cursor.moveToFirst()) {
                    links.add
                            (new SavedLink(Integer.parseInt(cursor.getString(0)), currentDate,
                                    titleInput.getText().toString(), linkInput.getText().toString()));
                    cursor.close();
                }// new linkData added to the linkData ArrayList.
                sdb.close();

                if (adapter != null) {
                    // The new row sits at the end of links, so, if the adapter counts that same
                    // list, it is reported at the last index and the reversed layout shows it at
                    // the top; with 4 items before, the count becomes 5 and index 4 is inserted.
                    adapter.notifyItemRangeInserted(adapter.getItemCount() - 1, 1);
                    // the list may have been emptied (swiped or deleted) since the adapter was built
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataCard.setVisibility(View.GONE);
                } else {
                    // With no adapter yet, the whole table, including the row just inserted, is
                    // reloaded and an adapter is built.
                    loadLinks();
                }

                totalLinksText.setText(String.valueOf(links.size()));

                AppUtils.launchReviewFlow(activity,reviewInfo,reviewManager);
                dialog.dismiss();

            }
        });

        ImageView btn_paste_title = dialog.findViewById(R.id.pasteBtn),
                btn_paste_link = dialog.findViewById(R.id.pasteBtnLink);

        btn_paste_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Reads the first clip item; an empty clipboard or a clip without text throws,
                    // which is caught and printed, so the button then does nothing.
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    titleInput.setText(item.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_paste_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    linkInput.setText(item.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The watchers replace the paste listeners set above as soon as the text changes, swapping
        // each button between paste while its field is empty and clear while it has text.
        titleInput.addTextChangedListener(new TitleTextWatcher(HomeFragment.this, btn_paste_title, titleInput, clipboard));
        linkInput.addTextChangedListener(new LinkTextWatcher(HomeFragment.this, btn_paste_link, linkInput, clipboard));
        dialog.setCanceledOnTouchOutside(false); // not dismissible when touching outside the edges
        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired only the first time; when the fragment's view is created
        // again the cached rootView is returned without another load or dialog.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fg, container, false);
            activity = getActivity(); context = getContext();
            recyclerView = rootView.findViewById(R.id.recyclerView);
            addLinkButton = rootView.findViewById(R.id.addLinkHome);
            loadingBar = rootView.findViewById(R.id.loadingData);
            noDataCard = rootView.findViewById(R.id.noDataFound);
            noFilterDataCard = rootView.findViewById(R.id.noFilterDataFound);
            showAllTimeText = rootView.findViewById(R.id.showAllTimeData);
            totalLinksText = rootView.findViewById(R.id.totalLinks);
            filterIcon = rootView.findViewById(R.id.filterIcon);

            // The snackbar layout belongs to the activity rather than this fragment's layout, so
            // it is looked up there.
            snackbarLayout = activity.findViewById(R.id.snackbarLayout);
            linkDatabase = new LinkDatabase(context);
            topAppBar = rootView.findViewById(R.id.topAppBar);
            preferences = new AppPreferences(activity);


            // reverseLayout is true, so the last entry of links, where new links are appended, is
            // drawn at the top.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
            layoutManager.setStackFromEnd(true);


            // The review info is requested early so it may be ready when a link is added; any
            // failure while creating the manager is printed and the fragment carries on without
            // it.
            try {
                Context context = activity; // any context here.
                // The application context is preferred for the review manager when one is
                // available.
                if (context.getApplicationContext() != null) context = context.getApplicationContext();

                reviewManager = ReviewManagerFactory.create(context);

                reviewManager.requestReviewFlow()
                        .addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                            @Override
                            public void onComplete(Task<ReviewInfo> task) {
                                if (task.isSuccessful()) {
                                    reviewInfo = task.getResult();
                                }
                            }
                        });
            } catch (Exception e){
                e.printStackTrace();
            }

            addLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddLinkDialog(activity);
                }
            });


            // Arguments signal a shared link, so the add dialog opens straight away.
            if (this.getArguments() != null) showAddLinkDialog(activity);

            AppUtils.checkForUpdate(activity);


            final Calendar calendar = Calendar.getInstance();

            filterIcon.setOnClickListener(new DateFilterListener(this,calendar));
            loadLinks();
        }
        return rootView;
    }

    /*

    * Creating addLink Button
    *
     */

    @Override
    public void onResume() {
        // recapturing the addLink FloatingActionButton
        ((FloatingActionButton) activity.findViewById(R.id.addLink)).setImageDrawable(context.getDrawable(R.drawable.ic_add));
        // The add button belongs to the activity, so each resume resets its icon and points its
        // click handler back at this fragment's add dialog.
        activity.findViewById(R.id.addLink)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddLinkDialog(activity);
                    }
                });// add link button
        super.onResume();
    }

    /*

    * Load Links for recycler view
     */


    public void loadLinks() {
        // Hides the list and both empty cards and shows the progress bar; onPostExecute decides
        // what to show once the rows are read.
        recyclerView.setVisibility(View.GONE);
        noDataCard.setVisibility(View.GONE);
        noFilterDataCard.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // A new list each load, so an adapter built by an earlier load keeps its own list while
        // later additions go to this one.
        links = new ArrayList<>();
        links.clear();
        final SQLiteDatabase database = linkDatabase.getReadableDatabase();
        // No ORDER BY, so the list order is whatever SQLite returns.
        final Cursor cursor = database.rawQuery("SELECT * FROM " + LinkDatabase.tableName, new String[]{});
        // The cursor and database are opened here on the calling thread and closed in
        // onPostExecute, after the background read is done.
        if (cursor != null)
            new BackgroundTask(activity) {

                @Override
                public void doInBackground() {
                    // Columns are read by position in the table's order of id, date, title, link.
                    cursor.moveToFirst();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        links.add(
                                new SavedLink(cursor.getInt(0),
                                        cursor.getString(1), cursor.getString(2),
                                        cursor.getString(3)
                                )
                        );
                        cursor.moveToNext();
                    }
                }

                @Override
                public void onPostExecute() {
                    // Both handles stay open until now because doInBackground reads through the
                    // cursor.
                    database.close();
                    cursor.close();
                    loadingBar.setVisibility(View.GONE);
                    // With no rows the list stays hidden, the empty card shows, the counter shows
                    // the app-name string instead of 0, and no adapter is created.
                    if (links.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noDataCard.setVisibility(View.VISIBLE);
                        totalLinksText.setText(context.getResources().getString(R.string.savelinks_in_app_name));
                    } else {
                        totalLinksText.setText(String.valueOf(links.size()));
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataCard.setVisibility(View.GONE);
                        // A new adapter over the freshly loaded list replaces any earlier one on
                        // every non-empty load.
                        adapter = new LinkAdapter2(links, activity);
                        setupRecycler(HomeFragment.this,adapter, layoutManager);
                    }

                }
            }.execute();

    }



    /**
     * Static and working only through the fragment passed in; it attaches the fragment's swipe
     * callback, then sets the layout manager, a default animator and the adapter on that
     * fragment's RecyclerView.
     */
    public static void setupRecycler(final HomeFragment fragment, LinkAdapter2 adapter, LinearLayoutManager linearLayoutManager){
        // attach the swipe helper to the list
        new ItemTouchHelper(fragment.swipeCallback).attachToRecyclerView(fragment.recyclerView);
        fragment.recyclerView.setLayoutManager(linearLayoutManager);
        fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
        fragment.recyclerView.setAdapter(adapter);
    }


    /**
     * Ripple control whose clicks go to the DateFilterListener set in onCreateView.
     */
    public Ripple filterIcon;
    /**
     * Deletion behaviour comes from SwipeToDeleteCallback; this override only paints what sits
     * behind an item while it is swiped, then lets the superclass draw the moving item.
     */
    public ItemTouchHelper.SimpleCallback swipeCallback = new SwipeToDeleteCallback(this){

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder,
                                        float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {

            // Padding, text size and icon tint are not set here, so the values SwipeDrawParams
            // already holds are used.
            SwipeDrawParams params = new SwipeDrawParams(c,recyclerView,viewHolder,dX,actionState);
            params.background = recyclerView.getContext().getDrawable(R.drawable.bgitem);
            params.text = "swipe to delete";
            params.textColor = Color.parseColor("#FFFFFF");
            params.iconRes = R.drawable.ic_delete;
            try {
                // draw background, delete icon and hint while swiping left
                if (params.actionState == ItemTouchHelper.ACTION_STATE_SWIPE && params.dX < 0.0F) {
                    if (params.background != null) {
                        Drawable background = params.background;
                        View itemView = params.viewHolder.itemView;
                        // The background fills the whole item rectangle and is painted before
                        // super.onChildDraw, so the sliding item covers it except where it has
                        // moved away.
                        background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        background.draw(params.c);
                    }
                    // iconSize stays 0 and right stays the item's right edge unless the icon is
                    // drawn; the text placement below depends on both.
                    int iconSize = 0;
                    int right = params.viewHolder.itemView.getRight();
                    // The icon appears only once the item has moved farther than textPadding; with
                    // a padding of 50 and a 48 px icon it shows after dX passes -50 and spans from
                    // right minus 98 to right minus 50.
                    if (params.iconRes != 0 && params.dX < -params.textPadding) {
                        Drawable icon = ContextCompat.getDrawable(params.recyclerView.getContext(), params.iconRes);
                        if (icon != null) {
                            iconSize = icon.getIntrinsicHeight();
                            int halfIcon = iconSize / 2;
                            int top = params.viewHolder.itemView.getTop();
                            // Centres the icon vertically as half the item's height minus half the
                            // icon, offset by the item's top.
                            int iconTop = (params.viewHolder.itemView.getBottom() - params.viewHolder.itemView.getTop()) / 2 - halfIcon + top;
                            // right becomes the icon's left edge; halfIcon times 2 equals iconSize
                            // for even sizes and is one less for odd ones.
                            right = params.viewHolder.itemView.getRight() - params.textPadding - halfIcon * 2;
                            icon.setBounds(right, iconTop, params.viewHolder.itemView.getRight() - params.textPadding, icon.getIntrinsicHeight() + iconTop);
                            if (params.iconTint != null) {
                                icon.setColorFilter(params.iconTint.intValue(), PorterDuff.Mode.SRC_IN);
                            }
                            icon.draw(params.c);
                        }
                    }
                    // The hint needs more room: with the numbers above it appears only when dX
                    // passes -98, the padding plus the icon size.
                    if (params.text != null && params.text.length() > 0 && params.dX < -params.textPadding - iconSize) {
                        TextPaint paint = new TextPaint();
                        paint.setAntiAlias(true);
                        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, params.textSize,
                                params.recyclerView.getContext().getResources().getDisplayMetrics()));
                        paint.setColor(params.textColor);
                        paint.setTypeface(ResourcesCompat.getFont(params.recyclerView.getContext(), R.font.def));
                        float textWidth = paint.measureText(params.text);
                        double top = params.viewHolder.itemView.getTop();
                        // The baseline is put at the item's vertical centre plus half the text
                        // size, which roughly centres the glyphs.
                        int textY = (int) ((params.viewHolder.itemView.getBottom() - params.viewHolder.itemView.getTop()) / 2.0 + top + paint.getTextSize() / 2.0F);
                        // Without an icon the text ends a full padding from the item's right edge;
                        // with the icon it ends half a padding left of it, so with padding 50 and
                        // the icon's left edge at right minus 98 the text ends at right minus 123.
                        params.c.drawText(params.text, right - textWidth - (right == params.viewHolder.itemView.getRight() ? params.textPadding : params.textPadding / 2), textY,
                                paint);
                    }
                }
            } catch (Exception e) {
                // Drawing errors are logged and swallowed so the swipe itself still proceeds.
                Log.e(SwipeDrawParams.class.getName(), e.getMessage());
            }
            // Called outside the try, so the item is still translated when painting fails.
            super.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);
        }

    };

}
