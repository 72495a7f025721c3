/*
 * Handles a row's share control. In selection mode it toggles the row's selection; otherwise it
 * sends the link's URL as plain text through the system share chooser.
 */
package app.links.list;

import android.content.Intent;
import android.view.View;

import app.model.SavedLink;

public class ShareClickListener implements View.OnClickListener {
    public final LinkAdapter owner;
    public final LinkAdapter.ItemHolder holder;
    public final SavedLink link;

    public ShareClickListener(LinkAdapter owner, LinkAdapter.ItemHolder holder, SavedLink data) {
        this.owner = owner;
        this.holder = holder;
        this.link = data;
    }

    @Override
    public void onClick(View view) {

        if (owner.selectionUsed) {
            LinkAdapter.toggleSelection(owner, holder);
        }

        else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link.link);
            // The chooser asks for a target on each share, even when the user has set a default
            // app.
            owner.activity.startActivity(Intent.createChooser(shareIntent, "Where you want to share ?"));

        }

    }
}
