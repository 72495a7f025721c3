/*
 * Ends multi-select on a LinkAdapter list: clears its flag and its selected URLs, then publishes
 * "0", which SelectionCountObserver takes as the signal to hide the selection menu.
 */
package app.links.list;

import android.view.View;

public class CancelSelectionClickListener implements View.OnClickListener {
    public final LinkAdapter page;

    public CancelSelectionClickListener(LinkAdapter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.selectMode = false;
        if (page.selectedLinks.size() > 0) {
            // notify the adapter's observers that the data changed
            page.notifyDataSetChanged();
        }
        page.selectedLinks.clear();
        page.viewModel.selectedLink.setValue("0");
    }
}
