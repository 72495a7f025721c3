/*
 * Handles a tap on a row's copy control. In selection mode the tap toggles that row's selection;
 * otherwise the row's URL goes to the system clipboard and a short toast confirms it.
 */
package app.links.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.common.AppUtils;
import app.model.SavedLink;

public class CopyClickListener implements View.OnClickListener {
    public final LinkAdapter owner;
    public final LinkAdapter.ItemHolder holder;
    public final SavedLink link;

    public CopyClickListener(LinkAdapter owner, LinkAdapter.ItemHolder holder, SavedLink data) {

        this.owner = owner;
        this.holder = holder;
        this.link = data;
    }

    @Override
    public void onClick(View view) {

        // In selection mode this control acts as a select toggle, so nothing is copied.
        if (owner.selectionUsed ) {
            LinkAdapter.toggleSelection(owner, holder);
        }
        else {
            ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title is only the clip's label; the text that gets pasted is the URL.
            ClipData clip = ClipData.newPlainText(link.title, link.link);
            clipboard.setPrimaryClip(clip);
            AppUtils.showShortToast(owner.activity, "Link Copied");
        }
    }
}
