/*
 * Row tap for LinkAdapter2: in selection mode it toggles the row; otherwise it opens the stored
 * URL through a chain of fallbacks, first any app for ACTION_VIEW, then Chrome, then a Google
 * search for the URL text.
 */
package app.links.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.SavedLink;

public class OpenLinkClickListener implements View.OnClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final SavedLink link;
    public final LinkAdapter2 fragment;

    public OpenLinkClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder, SavedLink link) {
        this.fragment = fragment;
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (LinkAdapter2.selectionActive) {
            LinkAdapter2.toggleSelection(fragment, holder);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.link));
                fragment.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.link));
                    intent.setPackage("com.android.chrome");
                    fragment.activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    // Only ActivityNotFoundException reaches this search fallback; the URL is
                    // appended to the query as it is, and a failure here is not caught.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + link.link));
                    fragment.activity.startActivity(intent);
                    e2.printStackTrace();
                }
            }
        }
    }
}
