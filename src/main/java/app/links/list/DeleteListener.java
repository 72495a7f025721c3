/*
 * Deletes every selected link from the AllLinks table and from the owner's list, then refreshes
 * the screen. The click opens a writable database on the UI thread and shows a toast. The
 * background step removes matching entries from a copy and deletes their rows. onPostExecute then
 * closes the database, moves the survivors into owner.links, triggers the cancel-selection button
 * and updates the count, the empty-state views and the bottom bar.
 */
package app.links.list;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.BackgroundTask;
import app.model.SavedLink;
import app.storage.LinkDatabase;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.draverex.savelinks.R;

import java.util.ArrayList;

public class DeleteListener implements View.OnClickListener {

    public final LinkAdapter2 owner;

    public DeleteListener(LinkAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        LinkDatabase database = new LinkDatabase(owner.activity);
        SQLiteDatabase db = database.getWritableDatabase();
        // The background loop works on a copy; owner.links, which the UI thread reads, takes it
        // over in onPostExecute.
        final ArrayList<SavedLink> links = new ArrayList<>(owner.links);
        AppUtils.showShortToast(owner.activity,"Deleting Data...");
        new BackgroundTask(owner.activity){

            @Override
            public void doInBackground() {
                // Each selected URL removes at most one list entry, the first match, before the
                // break, while the delete statement removes every row whose link column equals it;
                // a selected URL with no match is skipped.
                for (String link : owner.selectedUrls) {
                    for (int i = 0 ; i < links.size();i++) {
                        if (links.get(i).link.equals(link)) {
                            links.remove(i);
                            db.delete("AllLinks","link = ?",new String[] {link});
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPostExecute() {
                // Closed here, after the background loop has finished using it.
                db.close();
                owner.links.clear();
                owner.links.addAll(links);
                AppUtils.showShortToast(owner.activity,"Data Deleted Successfully!");
                // Simulates a tap on the cancel-selection button so its own click handler runs
                // before the list is redrawn.
                owner.activity.findViewById(R.id.cancelSelectionBtn).performClick();
                owner.notifyDataSetChanged();
                // With nothing left, the empty-state view replaces the list and the counter shows
                // the text savelinks instead of 0.
                if (owner.links.size() == 0) {
                    owner.activity.findViewById(R.id.noDataFound).setVisibility(View.VISIBLE);
                    owner.activity.findViewById(R.id.recyclerView).setVisibility(View.GONE);
                    ((TextView)owner.activity.findViewById(R.id.totalLinks)).setText("savelinks");
                }

                else {
                    ((TextView)owner.activity.findViewById(R.id.totalLinks)).setText(String.valueOf(owner.links.size()));
                }

                // With fewer than four links left the bottom app bar is forced visible; for
                // example, 3 remaining links shows it, while 4 leaves it as it was.
                if (owner.links.size() < 4) {
                    BottomAppBar bottomAppBar = owner.activity.findViewById(R.id.bottomAppBar);
                    bottomAppBar.performShow();
                }
            }
        }.execute();
    }
}
