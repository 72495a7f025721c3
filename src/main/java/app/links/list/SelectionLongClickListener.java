/*
 * Long press on a LinkAdapter row: if selection mode is off, it turns it on, selects this row and
 * binds the shared menu buttons (cancel, select all, share, delete) to LinkAdapter's handlers,
 * replacing whatever a LinkAdapter2 list bound to the same views; if already on, it just toggles
 * the row.
 */
package app.links.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.draverex.savelinks.R;

public class SelectionLongClickListener implements View.OnLongClickListener {
    public final LinkAdapter page;
    public final int position;
    public final LinkAdapter.ItemHolder holder;

    public SelectionLongClickListener(LinkAdapter page, LinkAdapter.ItemHolder holder, int position) {
        this.page = page;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!LinkAdapter.selectionUsed) {
            LinkAdapter.selectionUsed = true;
            LinkAdapter.toggleSelection(page, holder);
            RelativeLayout menuLayout = page.activity.findViewById(R.id.menuLayout);
            page.activity.findViewById(R.id.cancelSelectionBtn).setOnClickListener(new CancelSelectionClickListener(page));
            TextView totalSelected = page.activity.findViewById(R.id.totalSelected);
            // The activity must implement LifecycleOwner, or this cast fails.
            page.viewModel.selectedLink.removeObservers((LifecycleOwner) page.activity);
            // Every earlier observer of selectedLink for this activity, a LinkCountObserver
            // included, is dropped first, so only this SelectionCountObserver reacts to the count.
            page.viewModel.selectedLink.observe((LifecycleOwner) page.activity, new SelectionCountObserver(page, totalSelected, menuLayout));
            page.activity.findViewById(R.id.selectAllBtn).setOnClickListener(new SelectAllClickListener(page));
            page.activity.findViewById(R.id.shareAllBtn).setOnClickListener(new ShareSelectionClickListener(page));
            page.activity.findViewById(R.id.deleteAllBtn).setOnClickListener(new DeleteAllClickListener(page));
        } else {
            LinkAdapter.toggleSelection(page, holder);
        }
        // Consuming the long press keeps the click listener from firing for the same gesture.
        return true;
    }
}
