/*
 * Replaces the title field's text with the first clipboard item's text. If there is no clip or no
 * text, the exception is caught and printed, and the field is left empty because it was cleared
 * first.
 */
package app.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

public class PasteTitleListener implements View.OnClickListener {
    public final EditText titleInput;
    public final ClipboardManager clipboard;

    public PasteTitleListener(SearchFragment fragment, EditText linkTitle, ClipboardManager clipboard) {
        this.titleInput = linkTitle;
        this.clipboard = clipboard;
    }

    @Override
    public void onClick(View v) {
        try {
            titleInput.setText("");
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            titleInput.setText(item.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
