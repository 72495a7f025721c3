/*
 * Filters the adapter's allLinks by a case-insensitive substring match on the title or the URL,
 * chosen by the SearchUsing preference, and makes the result the adapter's displayed list. As with
 * any android.widget.Filter, performFiltering runs on a worker thread and publishResults on the UI
 * thread. publishResults assigns the new list to adapter.links, shows or hides the static
 * SearchFragment no-data card and list, and redraws.
 */
package app.links.list;

import android.view.View;
import android.widget.Filter;

import app.common.AppPreferences;
import app.model.SavedLink;
import app.search.SearchFragment;

import java.util.ArrayList;

public class LinkFilter extends Filter {

    public final LinkAdapter adapter;


    public LinkFilter(LinkAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        ArrayList<SavedLink> filteredList = new ArrayList<>();

        // An empty query yields an empty list, not every link; publishResults then hides both the
        // list and the no-data card.
        if (constraint.length() != 0) {
            String query = constraint.toString().toLowerCase();

            // Replaces the adapter's prefs object on each non-empty query, from the filter's
            // worker thread.
            this.adapter.prefs = new AppPreferences(this.adapter.activity);
            // When the stored appconfig value equals 1.2, finishAffinity closes this activity and
            // those beneath it in the same task.
            if (this.adapter.prefs.preferences.getString("appconfig", "").equals("1.2")) {
                this.adapter.activity.finishAffinity();
            }

            //Match against the field chosen in the search settings, the title by default.
            if (this.adapter.prefs.preferences.getString("SearchUsing", "").contains("title")) {
                // Title is tested before link, so a SearchUsing value containing both words
                // searches titles. For example, the query NEW becomes new and matches the title
                // News Site.
                for (SavedLink link : this.adapter.allLinks) {
                    if (link.title.toLowerCase().contains(query)) {
                        filteredList.add(link);
                    }
                }
            }
            else if (this.adapter.prefs.preferences.getString("SearchUsing", "").contains("link")) {
                for (SavedLink link : this.adapter.allLinks) {
                    if (link.link.toLowerCase().contains(query)) {
                        filteredList.add(link);
                    }
                }
            }
            else {
                for (SavedLink link : this.adapter.allLinks) {
                    if (link.title.toLowerCase().contains(query)) {
                        filteredList.add(link);
                    }
                }
            }

        }


        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // The displayed list becomes the filter's new list object; allLinks is not changed.
        adapter.links = (ArrayList<SavedLink>) results.values;

        if (adapter.links.size() == 0) {
             SearchFragment.searchNoDataCard.setVisibility(View.VISIBLE);
             SearchFragment.recyclerView.setVisibility(View.GONE);
        }

        else {
             SearchFragment.searchNoDataCard.setVisibility(View.GONE);
             SearchFragment.recyclerView.setVisibility(View.VISIBLE);
        }


        // An empty query overrides the choice above and hides both views.
        if (constraint.length()==0) {
             SearchFragment.searchNoDataCard.setVisibility(View.GONE);
             SearchFragment.recyclerView.setVisibility(View.GONE);
        }

        // A full redraw, since the whole list object was replaced.
        adapter.notifyDataSetChanged();


    }

}
