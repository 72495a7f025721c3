package app.links.list;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.draverex.savelinks.R;

import app.common.BackgroundTask;
import c.c.b.b.a.c_2;
import c.c.b.b.a.e_2;
import c.c.b.b.a.f;
import c.c.b.b.a.h;
import c.c.b.b.a.j;
import c.c.b.b.a.k;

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

                FrameLayout suggestionView = holder.a.findViewById(R.id.suggestionView);
                j mAdView = new h(parent.activity);

                mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // The banner is attached before its size and request are set.
                suggestionView.addView(mAdView);

                f adSize = f.h;
                mAdView.setAdSize(adSize);

                e_2.a_2 builder = new e_2.a_2();
                e_2 adRequest = new e_2(builder);

                mAdView.a(adRequest);

                // The card's visibility is left untouched until one of these callbacks runs: c
                // hides it, so a failed banner leaves no empty card, and f shows it.
                mAdView.setAdListener(new c_2() {
                    @Override
                    public void c(k error) {
                        holder.cardView.setVisibility(View.GONE);
                    }

                    @Override
                    public void f() {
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
