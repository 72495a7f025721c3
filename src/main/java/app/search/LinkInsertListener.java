/*
 * Puts a saved link back into both the home list and the database. It inserts the link into
 * fragment.links at selectedPosition and writes the same id, date, title and link into AllLinks.
 * It then tells the adapter, shows the list, updates the count and hides the snackbar layout.
 */
package app.search;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SavedLink;

public class LinkInsertListener implements View.OnClickListener {
    public final SwipeToDeleteCallback host;
    public final int linkId;
    public final String date;
    public final String title;
    public final String link;

    @Override
    public void onClick(View v) {
        HomeFragment home = host.fragment;
        // The insert index must lie between 0 and the list size, or ArrayList.add throws.
        home.links.add(home.selectedPosition, new SavedLink(linkId, date, title, link));
        SQLiteOpenHelper database = host.fragment.linkDatabase;
        int linkId = this.linkId;
        String date = this.date;
        String title = this.title;
        String link = this.link;

        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The link's own id is written back, so the row gets the same id it had in the list.
        values.put("id", linkId);
        values.put("date", date);
        values.put("title", title);
        values.put("link", link);
        db.insert("AllLinks", null, values);
        db.close();

        if (host.fragment.links.size() > 0) {
            host.fragment.recyclerView.setVisibility(View.VISIBLE);
            host.fragment.noDataCard.setVisibility(View.GONE);
        }

        HomeFragment home1 = host.fragment;
        RecyclerView.Adapter adapter = home1.adapter;
        int selectedPosition = home1.selectedPosition;
        // Rebinds from the inserted row to the end. Inserting at position 2 into a list that now
        // holds 5 marks rows 2 through 4 (5 - 2 = 3 rows) as changed.
        adapter.notifyItemRangeInserted(selectedPosition, 1);
        adapter.notifyItemRangeChanged(selectedPosition, home1.links.size() - selectedPosition);

        HomeFragment home2 = host.fragment;
        home2.totalLinksText.setText(String.valueOf(home2.links.size()));
        host.fragment.snackbarLayout.setVisibility(View.GONE);
    }

    public LinkInsertListener(SwipeToDeleteCallback host, int linkId, String date, String title, String link) {
        this.host = host;
        this.linkId = linkId;
        this.date = date;
        this.title = title;
        this.link = link;
    }
}
