package app.search;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SavedLink;
import app.storage.LinkDatabase;

import com.draverex.savelinks.R;

/**
 * Swipe-left callback of the home list. A swiped row is deleted from the list and the AllLinks
 * table, and the snackbar offers to put it back through LinkInsertListener.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final HomeFragment fragment;

    public SwipeToDeleteCallback(HomeFragment fragment) {
        super(0, ItemTouchHelper.LEFT);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        fragment.selectedPosition = viewHolder.getAdapterPosition();
        SavedLink deleted = fragment.links.remove(fragment.selectedPosition);

        SQLiteDatabase db = fragment.linkDatabase.getWritableDatabase();
        db.delete(LinkDatabase.tableName, "id = ?", new String[]{String.valueOf(deleted._id)});
        db.close();

        fragment.adapter.notifyItemRemoved(fragment.selectedPosition);
        // the rows below moved up: rebind them so their buttons act on their new positions
        fragment.adapter.notifyItemRangeChanged(fragment.selectedPosition, fragment.links.size() - fragment.selectedPosition);
        fragment.totalLinksText.setText(String.valueOf(fragment.links.size()));
        // LinkInsertListener swaps these back once the row is restored.
        if (fragment.links.size() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noDataCard.setVisibility(View.VISIBLE);
        }

        fragment.snackbarLayout.setVisibility(View.VISIBLE);
        fragment.snackbarLayout.findViewById(R.id.undoBtn).setOnClickListener(
                new LinkInsertListener(this, deleted._id, deleted.date, deleted.title, deleted.link));
        fragment.handler.removeCallbacks(fragment.hideSnackbarTask);
        fragment.handler.postDelayed(fragment.hideSnackbarTask, 4000);
    }
}
