/*
 * Row share action for LinkAdapter2: it toggles selection while selection mode is on, and
 * otherwise sends the URL alone as plain text through the system share sheet.
 */
package app.links.list;

import android.content.Intent;
import android.view.View;

import app.model.SavedLink;

public class ShareLinkClickListener implements View.OnClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final SavedLink link;
    public final LinkAdapter2 fragment;

    public ShareLinkClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder, SavedLink link) {
        this.fragment = fragment;
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (LinkAdapter2.selectionActive) {
            LinkAdapter2.toggleSelection(fragment, holder);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link.link);
            // createChooser asks for a target on every share instead of reusing a default app.
            fragment.activity.startActivity(Intent.createChooser(intent, "Where you want to share ?"));
        }
    }
}
