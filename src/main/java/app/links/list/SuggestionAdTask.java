package app.links.list;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.draverex.savelinks.R;

import app.common.BackgroundTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fills the holder's suggestion slot with a banner and shows or hides the holder's card depending
 * on which listener callback fires.
 */
public class SuggestionAdTask extends BackgroundTask {
    public final LinkAdapter parent;
    public final LinkAdapter.ItemHolder holder;

    public SuggestionAdTask(LinkAdapter parent, Activity activity, LinkAdapter.ItemHolder holder) {
        super(activity);
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void doInBackground() {

        // Views may only be created and attached on the UI thread, so all of the banner work is
        // posted through runOnUiThread.
        parent.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // create ad code here

                FrameLayout suggestionView = holder.itemView.findViewById(R.id.suggestionView);
                BaseAdView mAdView = new AdView(parent.activity);

                mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // The banner replaces that of an earlier bind, and is attached before its size and
                // request are set.
                suggestionView.removeAllViews();
                suggestionView.addView(mAdView);

                AdSize adSize = AdSize.BANNER;
                mAdView.setAdSize(adSize);

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();

                mAdView.loadAd(adRequest);

                // The card's visibility is left untouched until one of these callbacks runs: a
                // failure hides it, so a failed banner leaves no empty card, and a load shows it.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        holder.cardView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        holder.cardView.setVisibility(View.VISIBLE);

                    }
                });
            }
        });

    }

    @Override
    public void onPostExecute() {

    }
}
