package app.links.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Shares every selected URL, one per line, as plain text through the system chooser.
 */
public class ShareSelectionClickListener implements View.OnClickListener {
    public final LinkAdapter page;

    public ShareSelectionClickListener(LinkAdapter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", page.selectedLinks));
        page.activity.startActivity(Intent.createChooser(intent, "Where you want to share ?"));
    }
}
