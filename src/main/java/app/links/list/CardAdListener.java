package app.links.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ties banner callbacks to one row's card: a failure hides the card, a load shows it.
 */
public class CardAdListener extends AdListener {
    public final LinkAdapter2.LinkViewHolder holder;

    public CardAdListener(LinkAdapter2 adapter, LinkAdapter2.LinkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        holder.card.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        holder.card.setVisibility(View.VISIBLE);

    }
}
