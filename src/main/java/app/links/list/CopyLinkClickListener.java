/*
 * Row click handler for LinkAdapter2 items: while selection mode is on, the tap toggles this row's
 * selection; otherwise the link's URL goes to the system clipboard and a short toast confirms it.
 */
package app.links.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.common.AppUtils;
import app.model.SavedLink;

public class CopyLinkClickListener implements View.OnClickListener {
    public final LinkAdapter2.LinkViewHolder holder;
    public final SavedLink link;
    public final LinkAdapter2 fragment;

    public CopyLinkClickListener(LinkAdapter2 fragment, LinkAdapter2.LinkViewHolder holder, SavedLink link) {
        this.fragment = fragment;
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (LinkAdapter2.selectionActive) {
            LinkAdapter2.toggleSelection(fragment, holder);
        } else {
            ClipboardManager manager = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title becomes the clip's label and the URL its text, so pasting elsewhere yields
            // just the URL.
            ClipData clipData = ClipData.newPlainText(link.title, link.link);
            manager.setPrimaryClip(clipData);
            AppUtils.showShortToast(fragment.activity, "Link Copied");
        }
    }
}
