/*
 * Toggles a LinkAdapter2 row between a collapsed and an expanded look, using the date view's
 * visibility as the only record of which state the row is in.
 */
package app.links.list;

import android.view.View;

import app.model.SavedLink;

import androidx.core.content.ContextCompat;

import com.draverex.savelinks.R;

public class ExpandClickListener implements View.OnClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final SavedLink link;

    public ExpandClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder, SavedLink link) {
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        boolean shouldShorten;

        // A visible date means expanded, so this branch collapses: expand icon, date hidden, name
        // and URL back to one line.
        if (holder.date.getVisibility() == View.VISIBLE) {
            holder.expandButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_expand));
            holder.date.setVisibility(View.GONE);
            shouldShorten = true;
        } else {
            holder.expandButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_round_expand_less));
            holder.date.setVisibility(View.VISIBLE);
            // The date text is set again on each expand, with a ": " prefix.
            holder.date.setText(": " + link.date);
            shouldShorten = false;
        }

        holder.name.setSingleLine(shouldShorten);
        holder.url.setSingleLine(shouldShorten);
    }
}
