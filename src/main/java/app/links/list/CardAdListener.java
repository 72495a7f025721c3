package app.links.list;

import android.view.View;

import c.c.b.b.a.c_2;
import c.c.b.b.a.k;

/**
 * Ties banner callbacks to one row's card: c hides the card, f shows it.
 */
public class CardAdListener extends c_2 {
    public final LinkAdapter2.LinkViewHolder holder;

    public CardAdListener(LinkAdapter2 adapter, LinkAdapter2.LinkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void c(k error) {
        holder.card.setVisibility(View.GONE);
    }

    @Override
    public void f() {
        holder.card.setVisibility(View.VISIBLE);

    }
}
