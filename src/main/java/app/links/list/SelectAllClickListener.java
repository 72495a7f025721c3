/*
 * Select-all button for LinkAdapter, working as a toggle: it deselects everything when every shown
 * link is already selected, and otherwise selects the URL of each link in page.links.
 */
package app.links.list;

import android.view.View;

public class SelectAllClickListener implements View.OnClickListener {
    public final LinkAdapter page;

    public SelectAllClickListener(LinkAdapter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Example: with 5 links shown and 5 selected, the selection is cleared and "0" is
        // published, which closes the menu; with 2 of 5 selected, all 5 URLs are put in and "5" is
        // published.
        if (page.selectedLinks.size() == page.links.size()) {
            page.selectMode = false;
            page.selectedLinks.clear();
        } else {
            page.selectMode = true;
            try {
                page.selectedLinks.clear();
                for (int i = 0; i < page.links.size(); i++) {
                    page.selectedLinks.add(page.links.get(i).link);
                }
            } catch (Exception e) {
                e.printStackTrace();
                page.selectedLinks.clear();
                for (int i = 0; i < page.links.size(); i++) {
                    page.selectedLinks.add(page.links.get(i).link);
                }
            }
        }
        page.viewModel.selectedLink.setValue(String.valueOf(page.selectedLinks.size()));
        page.notifyDataSetChanged();
    }
}
