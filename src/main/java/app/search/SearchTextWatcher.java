/*
 * Drives the search screen from the search field's text. Empty text shows the no-input card, hides
 * the list and the no-match card, and passes the empty text to the adapter's filter. Non-empty
 * text hides the no-input card and filters the adapter by the typed text.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            SearchFragment.searchView.setHint("search");
            fragment.noInputCard.setVisibility(View.VISIBLE);
            SearchFragment.searchNoDataCard.setVisibility(View.GONE);

            // The adapter stays null until reloadLinks finds rows. On the empty-text path the
            // resulting exception is caught and printed.
            try {
                fragment.adapter.getFilter().filter(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchFragment.recyclerView.setVisibility(View.GONE);
            return;
        }

        fragment.noInputCard.setVisibility(View.GONE);

        // This call needs a built adapter.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
