/*
 * Same exit from selection mode as the LinkAdapter version, but for LinkAdapter2; the "0" it
 * publishes makes LinkCountObserver hide the menu and reset LinkAdapter2.selectionActive.
 */
package app.links.list;

import android.view.View;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final LinkAdapter2 fragment;

    public ClearSelectionClickListener(LinkAdapter2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isEditing = false;
        if (fragment.selectedUrls.size() > 0) {
            fragment.notifyDataSetChanged();
        }
        fragment.selectedUrls.clear();
        fragment.viewModel.selectedLink.setValue("0");
    }
}
