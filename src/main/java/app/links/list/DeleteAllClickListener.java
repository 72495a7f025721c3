package app.links.list;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.common.AppUtils;
import app.common.BackgroundTask;
import app.model.SavedLink;
import app.search.SearchFragment;
import app.storage.LinkDatabase;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.draverex.savelinks.R;

import java.util.ArrayList;

public class DeleteAllClickListener implements View.OnClickListener {
    public final LinkAdapter page;

    public DeleteAllClickListener(LinkAdapter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The database is opened before the task starts and closed only in onPostExecute, so it
        // stays open for the whole background loop.
        final SQLiteDatabase db = new LinkDatabase(page.activity).getWritableDatabase();
        // The background loop works on copies; the adapter's lists, which the UI thread reads,
        // take them over in onPostExecute.
        final ArrayList<SavedLink> links = new ArrayList<>(page.links);
        final ArrayList<SavedLink> allLinks = new ArrayList<>(page.allLinks);
        AppUtils.showShortToast(page.activity, "Deleting Data...");
        new BackgroundTask(page.activity) {
            @Override
            public void doInBackground() {
                for (String str : page.selectedLinks) {
                    // remove from the shown list and the database, then from the full list
                    for (int i = 0; i < links.size(); i++) {
                        // Only the first match in each list is removed for each selected URL. The
                        // database row is deleted only when the URL is found in links, and
                        // that delete removes every row with that link.
                        if (links.get(i).link.equals(str)) {
                            links.remove(i);
                            db.delete("AllLinks", "link = ?", new String[]{str});
                            break;
                        }
                    }
                    for (int i = 0; i < allLinks.size(); i++) {
                        if (allLinks.get(i).link.equals(str)) {
                            allLinks.remove(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPostExecute() {
                db.close();
                page.links.clear();
                page.links.addAll(links);
                page.allLinks.clear();
                page.allLinks.addAll(allLinks);
                AppUtils.showShortToast(page.activity, "Data Deleted Successfully!");
                // Clicking cancel clears the selection and sends "0", which restores the normal
                // bottom bar.
                page.activity.findViewById(R.id.cancelSelectionBtn).performClick();
                page.notifyDataSetChanged();
                if (page.links.size() == 0) {
                    SearchFragment.searchNoDataCard.setVisibility(View.VISIBLE);
                }
                // With no links left at all, the empty view replaces the list and search is
                // cleared and disabled.
                if (page.allLinks.size() == 0) {
                    page.activity.findViewById(R.id.noDataFound).setVisibility(View.VISIBLE);
                    page.activity.findViewById(R.id.recyclerView).setVisibility(View.GONE);
                    SearchFragment.searchView.setText("");
                    SearchFragment.searchView.setHint("search");
                    SearchFragment.searchView.setEnabled(false);
                }
                // This applies when fewer than four links remain, for example after deleting 5 of
                // 8.
                if (page.allLinks.size() < 4) {
                    ((BottomAppBar) page.activity.findViewById(R.id.bottomAppBar)).performShow();
                }
            }
        }.execute();
    }
}
