/*
 * Plain tap on a LinkAdapter row, which matters only in selection mode: there it toggles the row's
 * selection, and outside it the tap does nothing.
 */
package app.links.list;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {
    public final LinkAdapter.ItemHolder holder;
    public final LinkAdapter page;

    public SelectionClickListener(LinkAdapter page, LinkAdapter.ItemHolder holder) {
        this.page = page;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (LinkAdapter.selectionUsed) {
            LinkAdapter.toggleSelection(page, holder);
        }
    }
}
