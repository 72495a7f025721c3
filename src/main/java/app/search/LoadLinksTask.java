/*
 * Background task that fills HomeFragment.links from a cursor and then updates the home screen.
 * doInBackground appends one SavedLink per row. onPostExecute closes the database and cursor and
 * shows one of two things. If no rows matched, it shows the no-filter-data card, whose "show all
 * time" text reloads all links. Otherwise it builds a new adapter over the list. Callers pass an
 * open cursor with its database and reset fragment.links beforehand, since rows are appended.
 */
package app.search;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.common.BackgroundTask;
import app.links.list.LinkAdapter2;
import app.model.SavedLink;

public class LoadLinksTask extends BackgroundTask {
    public final HomeFragment fragment;
    public final Cursor cursor;
    public final SQLiteDatabase database;

    public LoadLinksTask(HomeFragment fragment, Activity activity, Cursor cursor, SQLiteDatabase database) {
        super(activity);
        this.fragment = fragment;
        this.cursor = cursor;
        this.database = database;
    }

    @Override
    public void doInBackground() {
        // Reads columns by position as id, date, title, link and walks the rows through getCount,
        // so zero rows adds nothing.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            fragment.links.add(new SavedLink(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            cursor.moveToNext();
        }
    }

    @Override
    public void onPostExecute() {
        // Both are closed only after the read, because the cursor is used in doInBackground.
        database.close();
        cursor.close();
        fragment.loadingBar.setVisibility(View.GONE);
        if (fragment.links.size() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noDataCard.setVisibility(View.GONE);
            fragment.noFilterDataCard.setVisibility(View.VISIBLE);
            fragment.showAllTimeText.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadLinksTask.this.fragment.loadLinks();
                }
            }));
            // With no matches, the count label shows the word savelinks instead of a number.
            fragment.totalLinksText.setText("savelinks");
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.noDataCard.setVisibility(View.GONE);
            fragment.noFilterDataCard.setVisibility(View.GONE);
            HomeFragment home = fragment;
            // a new adapter over the filtered list, as loadLinks builds one over all links
            home.adapter = new LinkAdapter2(home.links, home.activity);
            // The list, adapter and layout manager are passed to HomeFragment's static setup.
            HomeFragment.setupRecycler(home, home.adapter, home.layoutManager);
            fragment.totalLinksText.setText(String.valueOf(fragment.adapter.getItemCount()));
        }
    }
}
