/*
 * Replaces the link field's text with the first clipboard item's text. If there is no clip or no
 * text, the exception is caught and printed, and the field is left empty because it was cleared
 * first.
 */
package app.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

public class PasteLinkListener implements View.OnClickListener {
    public final EditText linkInput;
    public final ClipboardManager clipboard;

    public PasteLinkListener(SearchFragment fragment, EditText linkUrl, ClipboardManager clipboard) {
        this.linkInput = linkUrl;
        this.clipboard = clipboard;
    }

    @Override
    public void onClick(View v) {
        try {
            linkInput.setText("");
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            linkInput.setText(item.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
