/*
 * Long press on a LinkAdapter2 row: the first one enters selection mode, marks this row and points
 * the shared menu buttons (cancel, select all, share, delete) at LinkAdapter2's handlers; later
 * long presses just toggle the row. It also installs a LinkCountObserver, which shows or hides the
 * menu as the count changes and ends the mode at "0".
 */
package app.links.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.draverex.savelinks.R;

public class LinkLongClickListener implements View.OnLongClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final LinkAdapter2 fragment;

    public LinkLongClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!LinkAdapter2.selectionActive) {
            LinkAdapter2.selectionActive = true;
            LinkAdapter2.toggleSelection(fragment, holder);
            RelativeLayout menuLayout = fragment.activity.findViewById(R.id.menuLayout);
            fragment.activity.findViewById(R.id.cancelSelectionBtn).setOnClickListener(new ClearSelectionClickListener(fragment));
            final TextView totalSelected = fragment.activity.findViewById(R.id.totalSelected);
            // The activity must implement LifecycleOwner, or this cast fails.
            fragment.viewModel.selectedLink.removeObservers((LifecycleOwner) fragment.activity);
            // Observers are removed first, so each entry into selection mode leaves exactly one
            // count observer for this activity instead of stacking another.
            fragment.viewModel.selectedLink.observe((LifecycleOwner) fragment.activity, new LinkCountObserver(fragment, totalSelected, menuLayout));
            fragment.activity.findViewById(R.id.selectAllBtn).setOnClickListener(new SelectAllListener(fragment));
            fragment.activity.findViewById(R.id.shareAllBtn).setOnClickListener(new ShareAllListener(fragment));
            fragment.activity.findViewById(R.id.deleteAllBtn).setOnClickListener(new DeleteListener(fragment));
        } else {
            LinkAdapter2.toggleSelection(fragment, holder);
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
