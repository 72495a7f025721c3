/*
 * Same expand/collapse toggle as ExpandClickListener, except that while LinkAdapter2's static
 * selection mode is on, a tap only toggles this row's selection and leaves its layout alone.
 */
package app.links.list;

import android.view.View;

import app.model.SavedLink;

import androidx.core.content.ContextCompat;

import com.draverex.savelinks.R;

public class ExpandLinkClickListener implements View.OnClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final SavedLink link;
    public final LinkAdapter2 fragment;

    public ExpandLinkClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder, SavedLink link) {
        this.fragment = fragment;
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (LinkAdapter2.selectionActive) {
            LinkAdapter2.toggleSelection(fragment, holder);
        } else {
            boolean shouldShorten;
            // The date view's visibility is the row's state: if shown, collapse by hiding it and
            // forcing single-line name and URL; if hidden, show it with the link's date and let
            // both texts wrap.
            if (holder.date.getVisibility() == View.VISIBLE) {
                holder.expandButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_expand));
                holder.date.setVisibility(View.GONE);
                shouldShorten = true;
            } else {
                holder.expandButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_round_expand_less));
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(": " + link.date);
                shouldShorten = false;
            }
            holder.name.setSingleLine(shouldShorten);
            holder.url.setSingleLine(shouldShorten);
        }
    }
}
