/*
 * Handles a row's open control. In selection mode it toggles the row's selection; otherwise it
 * opens the saved URL with a view intent. If that start throws, it retries the same intent aimed
 * at one browser package. If no activity handles that either, it opens a web search for the link
 * text.
 */
package app.links.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.SavedLink;

public class OpenClickListener implements View.OnClickListener {
    public final LinkAdapter owner;
    public final LinkAdapter.ItemHolder holder;
    public final SavedLink link;

    public OpenClickListener(LinkAdapter owner, LinkAdapter.ItemHolder holder, SavedLink data) {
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

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.link));
                owner.activity.startActivity(intent);

            } catch (Exception e) {

                e.printStackTrace();

                try {

                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link.link));

                    intent2.setPackage("com.android.chrome");
                    owner.activity.startActivity(intent2);

                } catch (ActivityNotFoundException ex) {

                    // The link text is appended to the search query as is, so a value that failed
                    // as a URI still reaches a search page.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + link.link));
                    owner.activity.startActivity(intent2);
                    ex.printStackTrace();
                }
            }
        }
    }
}
